/*
 * Holds the base state and behaviour of a spell. A spell belongs to a SpellType and a SpellSet,
 * and carries a key sequence and a cooldown counter that onUpdate lowers by one per call. init
 * must run before getMaxCooldown, because the maximum is the base cooldown scaled by the rule init
 * fetches. trigger sends a MessageTriggerSpell either out to players or to the server; subclasses
 * hook in through onTrigger, getTargetPoint and read. On the wire and in NBT, a spell is written
 * as its set's ModifierEntry plus its id, which fromBytes and readFromNBT resolve back through the
 * set.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.client.pack.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.IPowerProperty;
import com.selvivo.heroes.common.interaction.Interaction;
import com.selvivo.heroes.common.network.MessageTriggerSpell;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class Spell implements IPowerProperty<Spell>, IDispatchTarget<Spell>
{
    public final SpellType spellType;
    public final SpellSet spellSet;

    private KeySequence sequence;
    private SoundDispatcher soundDispatcher = SoundDispatcher.EMPTY;
    /**
     * Base cooldown taken from the SpellType or from JSON. getMaxCooldown scales it.
     */
    private int maxCooldown;
    /**
     * prevCooldown keeps the value from before the last onUpdate, so rendering can blend the two.
     */
    public int cooldown, prevCooldown;

    private Rule<Float> cooldownRule;
    /**
     * The index that SpellSet.get uses to find this spell again when decoding. Only its low 8 bits
     * are serialized.
     */
    int id;

    private Spell(SpellType spell, SpellSet set, KeySequence keySequence, int cooldown)
    {
        spellType = spell;
        spellSet = set;
        sequence = keySequence;
        maxCooldown = cooldown;
    }

    /**
     * Takes the sequence and cooldown from the type; read may replace both later.
     */
    public Spell(SpellType spell, SpellSet set)
    {
        this(spell, set, spell.keySequence, spell.maxCooldown);
    }

    @Override
    public Spell init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        // Fetched under key + "cooldown". Until this runs cooldownRule is null, and getMaxCooldown
        // would throw.
        cooldownRule = getter.apply(key.add("cooldown"));
        return this;
    }

    @Override
    public SoundDispatcher getDispatcher()
    {
        return soundDispatcher;
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.SPELL;
    }

    @Override
    public void dispatchToBytes(ByteBuf buffer)
    {
        toBytes(buffer);
    }

    /**
     * Layout is a boolean flag, then the ModifierEntry and one id byte when the spell has a set
     * with an entry; fromBytes reads in the same order. Without a set or entry only false is
     * written, and decoding yields null.
     */
    public void toBytes(ByteBuf buf)
    {
        if (spellSet != null && spellSet.getModifierEntry() != null)
        {
            buf.writeBoolean(true);
            spellSet.getModifierEntry().toBytes(buf);
            buf.writeByte(id & 0xFF);
        }
        else
        {
            buf.writeBoolean(false);
        }
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        if (spellSet != null && spellSet.getModifierEntry() != null)
        {
            spellSet.getModifierEntry().writeToNBT(nbt);
            // Stored as a signed byte. For example, id 200 is written as -56, and readFromNBT gets
            // 200 back with & 0xFF.
            nbt.func_74774_a("Id", (byte) (id & 0xFF));
        }

        return nbt;
    }

    public static Spell fromBytes(ByteBuf buf)
    {
        if (buf.readBoolean())
        {
            ModifierEntry e = ModifierEntry.fromBytes(buf);
            int id = buf.readByte() & 0xFF;

            SpellSet set;
            // Yields null if the entry is missing or has no spell set.
            return e != null && (set = e.get(PowerProperty.SPELLS)) != null ? set.get(id) : null;
        }

        return null;
    }

    public static Spell readFromNBT(NBTTagCompound nbt)
    {
        ModifierEntry e = ModifierEntry.readFromNBT(nbt);

        SpellSet set;
        return e != null && (set = e.get(PowerProperty.SPELLS)) != null ? set.get(nbt.func_74771_c("Id") & 0xFF) : null;
    }

    public void onUpdate()
    {
        // Saved before the decrement so rendering can blend the last two values. The cooldown
        // stops at 0.
        prevCooldown = cooldown;

        if (cooldown > 0)
        {
            cooldown--;
        }
    }

    public void trigger(EntityPlayer player)
    {
        // When field_72995_K is false the trigger is broadcast to players. Otherwise the spell
        // asks the server, and only while its cooldown is 0.
        if (!player.field_70170_p.field_72995_K)
        {
            NetworkRegistry.TargetPoint target = getTargetPoint(player);

            // A null target reaches the whole dimension and a positive range reaches players
            // around the point. A range of 0 or less reaches only the caster, and only if it is an
            // EntityPlayerMP.
            if (target == null)
            {
                SHNetworkManager.wrapper.sendToDimension(new MessageTriggerSpell(player, this), player.field_71093_bK);
            }
            else if (target.range > 0.0D)
            {
                SHNetworkManager.wrapper.sendToAllAround(new MessageTriggerSpell(player, this), target);
            }
            else if (player instanceof EntityPlayerMP)
            {
                SHNetworkManager.wrapper.sendTo(new MessageTriggerSpell(player, this), (EntityPlayerMP) player);
            }
        }
        else if (cooldown == 0)
        {
            SHNetworkManager.wrapper.sendToServer(new MessageTriggerSpell(player, this));
        }
    }

    public void triggerCooldown()
    {
        // Uses the scaled maximum, so the rule value at this moment fixes how long the cooldown
        // lasts.
        cooldown = getMaxCooldown();
    }

    /**
     * Base hooks: triggering is always allowed and has no effect.
     */
    public boolean canTrigger(EntityLivingBase caster)
    {
        return true;
    }

    public void onTrigger(EntityLivingBase caster)
    {
    }

    /**
     * True exactly in the two cases where trigger broadcasts beyond the caster.
     */
    public boolean shouldSync(EntityLivingBase caster)
    {
        NetworkRegistry.TargetPoint target = getTargetPoint(caster);
        return target == null || target.range > 0.0D;
    }

    public NetworkRegistry.TargetPoint getTargetPoint(EntityLivingBase caster)
    {
        return Interaction.TARGET_NONE;
    }

    public int id()
    {
        return id;
    }

    public KeySequence getSequence()
    {
        return sequence;
    }

    public int getMaxCooldown()
    {
        // Example: a base of 100 with a rule value of 1.5 gives 150, and 0.333 gives 33.
        return Math.round(maxCooldown * cooldownRule.get());
    }

    @SideOnly(Side.CLIENT)
    public float getRenderCooldown()
    {
        return SHRenderHelper.interpolate(cooldown, prevCooldown) / getMaxCooldown();
    }

    public void read(JsonReader in, String key, JsonToken next) throws IOException
    {
        // A JSON null is consumed with skipValue and still replaces the sequence, with new
        // KeySequence(null).
        if (key.equals("sequence") && (next == JsonToken.STRING || next == JsonToken.NULL))
        {
            String s = null;

            if (next == JsonToken.STRING)
            {
                s = in.nextString();
            }
            else
            {
                in.skipValue();
            }

            sequence = new KeySequence(s);
        }
        else if (key.equals("cooldown") && next == JsonToken.NUMBER)
        {
            // Fractions are truncated, so 12.7 becomes 12.
            maxCooldown = (int) in.nextDouble();
        }
        else if (key.equals("soundEvents"))
        {
            // Any token type is handed to SoundDispatcher.read.
            soundDispatcher = SoundDispatcher.read(in);
        }
        else
        {
            // Unknown keys, and known keys with the wrong token type, are skipped so the reader
            // moves on to the next name. Subclasses fall back to this method.
            in.skipValue();
        }
    }
}
