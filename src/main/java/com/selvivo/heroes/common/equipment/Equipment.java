/*
 * Represents one piece of equipment: a limited number of uses that recharge one at a time over a
 * cooldown, with both limits scaled by config rules that init binds. Hero pack JSON sets the base
 * values through read. EquipmentSet.add gives each instance its index, and toBytes and fromBytes
 * send that index plus the set's modifier entry to name it over the network. Subclasses supply
 * projectileFactory, and onUsed spawns whatever entity it builds.
 */
package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.client.pack.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.IPowerProperty;
import com.selvivo.heroes.common.spell.Spell;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class Equipment implements IPowerProperty<Equipment>, IDispatchTarget<Spell>
{
    public final EquipmentType equipmentType;
    public final EquipmentSet equipmentSet;
    
    /**
     * Starts as SoundDispatcher.EMPTY and is replaced only when the JSON has a "soundEvents"
     * entry.
     */
    private SoundDispatcher soundDispatcher = SoundDispatcher.EMPTY;
    
    private int maxCooldown;
    private int maxUses;
    
    public int cooldown;
    public int prevCooldown;
    public int usesRemaining;
    
    /**
     * Slot 0 holds the cooldown rule and slot 1 the uses rule. Both stay null until init runs, so
     * getMaxCooldown and getMaxUses need init to have been called first.
     */
    private Rule<Float>[] rules = new Rule[2];
    /**
     * Index of this instance in its EquipmentSet, assigned by EquipmentSet.add and sent as a
     * single byte by toBytes.
     */
    int id;
    
    private Equipment(EquipmentType type, EquipmentSet set, int maxUses, int maxCooldown)
    {
        equipmentType = type;
        equipmentSet = set;
        
        this.maxCooldown = maxCooldown;
        // A fresh instance starts with every use available.
        usesRemaining = this.maxUses = maxUses;
    }
    
    public Equipment(EquipmentType type, EquipmentSet set)
    {
        this(type, set, type.maxUses, type.maxCooldown);
    }
    
    @Override
    public Equipment init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        rules[0] = getter.apply(key.add("cooldown"));
        rules[1] = getter.apply(key.add("uses"));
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
        return DispatchTargetFormat.EQUIPMENT;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        toBytes(buf);
    }
    
    public void toBytes(ByteBuf buf)
    {
        // Writes a flag, then the modifier entry, then the id masked to one byte. fromBytes reads
        // them in the same order, so an id must stay within 0..255 to come back unchanged.
        if (equipmentSet != null && equipmentSet.getModifierEntry() != null)
        {
            buf.writeBoolean(true);
            equipmentSet.getModifierEntry().toBytes(buf);
            buf.writeByte(id & 0xFF);
        }
        else
        {
            buf.writeBoolean(false);
        }
    }
    
    /**
     * Returns null when the flag is false, when the entry or its EQUIPMENT set is missing, or when
     * the id is outside the set, because EquipmentSet.get returns null for such an index.
     */
    public static Equipment fromBytes(ByteBuf buf)
    {
        if (buf.readBoolean())
        {
            ModifierEntry e = ModifierEntry.fromBytes(buf);
            int id = buf.readByte() & 0xFF;
            EquipmentSet set;
            
            if (e != null && (set = e.get(PowerProperty.EQUIPMENT)) != null)
            {
                return set.get(id);
            }
        }
        return null;
    }
    
    /**
     * Meant to run once per tick. prevCooldown keeps the previous value so getRenderCooldown can
     * interpolate between the two.
     */
    public void onUpdate()
    {
        prevCooldown = cooldown;

        if (cooldown > 0)
        {
            int uses = getMaxUses();

            // The short-circuit order matters here: the cooldown only ticks while uses are
            // missing, and a use is returned only when it reaches zero. With 3 max uses, 1
            // remaining and a max cooldown of 20, after 20 ticks 2 uses remain and the cooldown
            // restarts at 20. After 20 more ticks 3 remain and it stays at 0.
            if (usesRemaining < uses && --cooldown == 0 && ++usesRemaining < uses)
            {
                cooldown = getMaxCooldown();
            }
        }
    }
    
    /**
     * Spends one use and starts a recharge only if none is running, so a recharge already in
     * progress keeps its remaining ticks.
     */
    public void triggerCooldown()
    {
        --usesRemaining;

        if (cooldown == 0)
        {
            cooldown = getMaxCooldown();
        }
    }
    
    public void doUseAnimation(EntityPlayer player)
    {
    	player.func_71038_i();
    }
    
    public void onUsed(EntityLivingBase entity)
    {
        // Spawns only when field_72995_K is false and a factory exists. A factory that returns
        // null spawns nothing.
        if (!entity.field_70170_p.field_72995_K && projectileFactory() != null)
        {
            Entity e = projectileFactory().apply(entity);

            if (e != null)
            {
                entity.field_70170_p.func_72838_d(e);
            }
        }
    }
    
    /**
     * Base equipment has no projectile. Subclasses return a function that builds one from the
     * user.
     */
    public Function<EntityLivingBase, Entity> projectileFactory()
    {
        return null;
    }
    
    public int getMaxCooldown()
    {
        // A zero or negative base cooldown gives 0 whatever the rule says. A base of 40 with a
        // rule value of 1.5 gives 60.
        return maxCooldown > 0 ? Math.round(maxCooldown * rules[0].get()) : 0;
    }
    
    public int getMaxUses()
    {
        // The result is never below 1: a base of 3 with a rule value of 0.1 rounds 0.3 down to 0,
        // which is then raised to 1.
        return Math.max(Math.round(maxUses * rules[1].get()), 1);
    }
    
    @SideOnly(Side.CLIENT)
    public float getRenderCooldown()
    {
        return SHRenderHelper.interpolate(cooldown, prevCooldown) / getMaxCooldown();
    }
    
    /**
     * Numbers are truncated to int. A known name with the wrong token type, or any unknown name,
     * is skipped with skipValue. Setting "uses" also refills usesRemaining to the new maximum.
     */
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("cooldown") && next == JsonToken.NUMBER)
        {
            maxCooldown = (int) in.nextDouble();
        }
        else if (name.equals("uses") && next == JsonToken.NUMBER)
        {
            maxUses = usesRemaining = (int) in.nextDouble();
        }
        else if (name.equals("soundEvents"))
        {
            soundDispatcher = SoundDispatcher.read(in);
        }
        else
        {
            in.skipValue();
        }
    }
    
    /**
     * Takes the hero's enabled equipment set, or ALL when there is none, and returns the entity's
     * active entry from it.
     */
    public static Equipment get(EntityLivingBase entity, Hero hero)
    {
        return EquipmentSet.get(entity, hero).getActive(entity);
    }
}
