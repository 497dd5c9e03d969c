package com.selvivo.heroes.common.data.effect;

import com.selvivo.heroes.common.data.SHEntityData;
import com.selvivo.heroes.common.data.SHPlayerData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * One StatEffect active on an entity, with the ticks it has left and its strength. Both sides
 * count the effects down; the server tells a player's clients when that player's effects change.
 */
public class StatusEffect
{
    public final StatEffect effect;
    public int duration;
    public int amplifier;

    public StatusEffect(StatEffect effect, int duration, int amplifier)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * The effects on the entity; changes to the list change the entity.
     */
    public static List<StatusEffect> get(EntityLivingBase entity)
    {
        return SHEntityData.getData(entity).activeEffects;
    }

    public static StatusEffect get(EntityLivingBase entity, StatEffect effect)
    {
        for (StatusEffect e : get(entity))
        {
            if (e.effect == effect)
            {
                return e;
            }
        }

        return null;
    }

    public static boolean has(EntityLivingBase entity, StatEffect effect)
    {
        return get(entity, effect) != null;
    }

    /**
     * An effect already on the entity is renewed when the new one lasts longer or is stronger.
     */
    public static void add(EntityLivingBase entity, StatEffect effect, int duration, int amplifier)
    {
        StatusEffect e = get(entity, effect);

        if (e == null)
        {
            get(entity).add(new StatusEffect(effect, duration, amplifier));
        }
        else if (duration > e.duration || amplifier > e.amplifier)
        {
            // Each value is raised separately, so 100 ticks at amplifier 2 renewed with 200 ticks
            // at amplifier 0 becomes 200 ticks at amplifier 2.
            e.duration = Math.max(duration, e.duration);
            e.amplifier = Math.max(amplifier, e.amplifier);
        }
        else
        {
            // When the new effect is neither longer nor stronger, nothing changes and no sync is
            // sent.
            return;
        }

        onChanged(entity);
    }

    /**
     * Counts every effect down one tick and drops the ones that ran out.
     */
    public static void tick(EntityLivingBase entity)
    {
        List<StatusEffect> list = get(entity);

        if (!list.isEmpty())
        {
            // All effects lose a tick before any are dropped, so one added with 1 tick or less is
            // gone after the next tick.
            list.forEach(t -> --t.duration);

            // Only a removal triggers a sync; the plain countdown is not sent, since both sides
            // count.
            if (list.removeIf(t -> t.duration <= 0))
            {
                onChanged(entity);
            }
        }
    }

    private static void onChanged(EntityLivingBase entity)
    {
        // Only players are synced; effects on other living entities are not sent from here.
        if (!entity.field_70170_p.field_72995_K && entity instanceof EntityPlayer)
        {
            SHPlayerData.getData((EntityPlayer) entity).sync();
        }
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeShort(StatEffect.getIdFromEffect(effect));
        buf.writeInt(duration);
        // Written as one byte, so amplifiers above 127 read back negative.
        buf.writeByte(amplifier);
    }

    /**
     * Null for an effect id this side does not know; its bytes are read all the same.
     */
    public static StatusEffect fromBytes(ByteBuf buf)
    {
        // All three fields are read before the check so the buffer stays in step for whatever
        // follows.
        StatEffect effect = StatEffect.REGISTRY.getObjectById(buf.readShort());
        int duration = buf.readInt();
        int amplifier = buf.readByte();
        return effect != null ? new StatusEffect(effect, duration, amplifier) : null;
    }

    public NBTTagCompound writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("Effect", effect.getName());
        nbt.func_74768_a("Duration", duration);
        nbt.func_74774_a("Amplifier", (byte) amplifier);
        return nbt;
    }

    public static StatusEffect readFromNBT(NBTTagCompound nbt)
    {
        StatEffect effect = StatEffect.getEffectFromName(nbt.func_74779_i("Effect"));
        return effect != null ? new StatusEffect(effect, nbt.func_74762_e("Duration"), nbt.func_74771_c("Amplifier")) : null;
    }
}
