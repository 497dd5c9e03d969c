/*
 * Fires a weapon repeatedly while the player keeps using it. Right click starts item use for
 * maxDuration, and onUsingTick fires on a schedule whose interval shrinks from rate + windup down
 * to rate. Release sets recoil and plays the stop sound on the server. WEAPON_ANIMATION_TIMER is
 * raised on each use tick while below 1 and decays by 10% on each held update. rate, windup and
 * maxDuration come from the per-key read.
 */
package com.selvivo.fisktag.common.weapon.activation;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.weapon.ICooldownWeapon;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class ActivationAuto implements Activation
{
    /**
     * Defaults give one shot every 3 use ticks once wound up, 4 extra ticks of interval at the
     * start, and a use length of 200.
     */
    private int rate = 3;
    private int windup = 4;
    private int maxDuration = 200;

    public ActivationAuto()
    {
    }

    @Override
    public void onItemRightClick(EntityLivingBase entity, ItemStack stack, FiskTagWeapon weapon)
    {
        // Firing is blocked while RECOIL is non-zero; non-player entities can pass both checks,
        // but nothing starts for them.
        if (Vars.RECOIL.get(entity) == 0.0F && canUse(entity, weapon))
        {
            if (entity instanceof EntityPlayer)
            {
                ((EntityPlayer) entity).func_71008_a(stack, maxDuration);
            }
        }
    }

    @Override
    public void onUsingTick(EntityPlayer player, ItemStack stack, FiskTagWeapon weapon, int count)
    {
        // Use is stopped when count reaches 1; count is then rewritten as maxDuration - count,
        // which is 0 on the first call when count starts at maxDuration.
        if (count == 1)
        {
            player.func_71034_by();
        }
        count = maxDuration - count;

        // The interval drops by one for every 10 elapsed ticks until it reaches rate: with rate 3
        // and windup 4, elapsed 0 gives 7, elapsed 25 gives 4.5 truncated to 4, and from elapsed
        // 40 on it stays 3.
        int offset = (int) Math.max(rate + windup - (count / 10f), rate);

        if (count == 0 && player.field_70170_p.field_72995_K)
        {
            weapon.dispatchSoundAtEntity(player, SoundTrigger.START);
        }

        // A shot fires when elapsed % offset == offset - 1, e.g. elapsed 6 with offset 7; an
        // interval of 1 fires every tick. If canUse fails at that moment, use stops instead.
        if (offset == 1 || count % offset == offset - 1)
        {
            if (canUse(player, weapon))
            {
                weapon.shoot(player, stack, 1.0F);
            }
            else
            {
                player.func_71034_by();
            }
        }

        float f = Vars.WEAPON_ANIMATION_TIMER.get(player);

        if (f < 1.0F)
        {
            // With windup 4 the step is 0.1 / 4 = 0.025; a windup of 0 adds 1.
            f += windup > 0 ? 0.1F / windup : 1.0F;
            Vars.WEAPON_ANIMATION_TIMER.incr(player, f);
        }
    }

    @Override
    public void onPlayerStoppedUsing(EntityPlayer player, ItemStack stack, FiskTagWeapon weapon, int count)
    {
        ICooldownWeapon.setRecoil(player, stack);

        if (!player.field_70170_p.field_72995_K)
        {
            weapon.dispatchSoundAtEntity(player, SoundTrigger.STOP);
        }
    }

    @Override
    public void onUpdate(Entity entity, ItemStack stack, FiskTagWeapon weapon, boolean isHeld)
    {
        if (isHeld)
        {
            float f = Vars.WEAPON_ANIMATION_TIMER.get(entity);
            // Multiplying by 0.9 on each update decays the timer, e.g. 1 becomes 0.9 and then
            // 0.81.
            Vars.WEAPON_ANIMATION_TIMER.set(entity, f * 0.9F);
        }
    }

    @Override
    public int getMaxItemUseDuration(ItemStack stack, FiskTagWeapon weapon)
    {
        return maxDuration;
    }

    @Override
    public boolean hasAnimation()
    {
        return true;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("rate") && in.peek() == JsonToken.NUMBER)
        {
            // Values are truncated to int, and any other key or a non-number value is skipped, so
            // exactly one value is consumed.
            rate = (int) in.nextDouble();
        }
        else if (name.equals("windup") && in.peek() == JsonToken.NUMBER)
        {
            windup = (int) in.nextDouble();
        }
        else if (name.equals("maxDuration") && in.peek() == JsonToken.NUMBER)
        {
            maxDuration = (int) in.nextDouble();
        }
        else
        {
            in.skipValue();
        }
    }
}
