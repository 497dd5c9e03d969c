/*
 * Lets the player charge a shot by holding use, and fires on release with power that grows with
 * hold time. Right click starts use for getMaxItemUseDuration, which is maxTime with
 * releaseImmediately and 32000 otherwise. onUsingTick stores elapsed time in
 * WEAPON_ANIMATION_TIMER as a fraction of maxTime capped at 1, and plays the start and charged
 * sounds on the client. onPlayerStoppedUsing fires only once at least minTime has passed, and
 * always resets the timer.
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

public class ActivationCharged implements Activation
{
    private int minTime = 4;
    private int maxTime = 20;
    private boolean releaseImmediately;

    public ActivationCharged()
    {
    }

    @Override
    public void onItemRightClick(EntityLivingBase entity, ItemStack stack, FiskTagWeapon weapon)
    {
        if (Vars.RECOIL.get(entity) == 0.0F && canUse(entity, weapon))
        {
            if (entity instanceof EntityPlayer)
            {
                ((EntityPlayer) entity).func_71008_a(stack, getMaxItemUseDuration(stack, weapon));
            }
        }
    }

    @Override
    public void onUsingTick(EntityPlayer player, ItemStack stack, FiskTagWeapon weapon, int count)
    {
        // Use is cut short when canUse fails, or at count 1 when releaseImmediately is set.
        if (!canUse(player, weapon) || releaseImmediately && count == 1)
        {
            player.func_71034_by();
        }
        else
        {
            count = getMaxItemUseDuration(stack, weapon) - count;
            // The fraction is elapsed / maxTime capped at 1, e.g. 10 of 20 ticks gives 0.5.
            Vars.WEAPON_ANIMATION_TIMER.set(player, Math.min((float) count / maxTime, 1.0F));

            if (player.field_70170_p.field_72995_K)
            {
                if (count == maxTime)
                {
                    weapon.dispatchSoundAtEntity(player, SoundTrigger.CHARGED);
                }
                else if (count == 0)
                {
                    weapon.dispatchSoundAtEntity(player, SoundTrigger.START);
                }
            }
        }
    }

    @Override
    public void onPlayerStoppedUsing(EntityPlayer player, ItemStack stack, FiskTagWeapon weapon, int count)
    {
        count = getMaxItemUseDuration(stack, weapon) - count;

        if (count >= minTime && canUse(player, weapon))
        {
            // The power curve is (f^2 + 2f)/3 capped at 1: with maxTime 20, a hold of 10 gives f
            // 0.5 and power (0.25 + 1)/3 ≈ 0.417, while a hold of 20 or more gives 1. Releasing
            // before minTime fires nothing and only plays STOP on the server.
            float f = (float) count / maxTime;
            f = Math.min((f * f + f * 2.0F) / 3.0F, 1.0F);
            weapon.shoot(player, stack, f);
            ICooldownWeapon.setRecoil(player, stack);
        }
        else if (!player.field_70170_p.field_72995_K)
        {
            weapon.dispatchSoundAtEntity(player, SoundTrigger.STOP);
        }
        // Reset on every release, whether or not a shot fired.
        Vars.WEAPON_ANIMATION_TIMER.set(player, 0.0F);
    }

    @Override
    public void onUpdate(Entity entity, ItemStack stack, FiskTagWeapon weapon, boolean isHeld)
    {
        // Clears the timer while held by a non-player, or by a player for whom func_71039_bw is
        // false, so a charge fraction does not remain between uses.
        if (isHeld && (!(entity instanceof EntityPlayer) || !((EntityPlayer) entity).func_71039_bw()))
        {
            Vars.WEAPON_ANIMATION_TIMER.set(entity, 0.0F);
        }
    }

    @Override
    public int getMaxItemUseDuration(ItemStack stack, FiskTagWeapon weapon)
    {
        // Without releaseImmediately the limit is large, so charging in practice ends on release
        // or when canUse fails.
        return releaseImmediately ? maxTime : 32000;
    }

    @Override
    public boolean hasAnimation()
    {
        return true;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("minTime") && in.peek() == JsonToken.NUMBER)
        {
            minTime = (int) in.nextDouble();
        }
        else if (name.equals("maxTime") && in.peek() == JsonToken.NUMBER)
        {
            maxTime = (int) in.nextDouble();
        }
        else if (name.equals("releaseImmediately") && in.peek() == JsonToken.BOOLEAN)
        {
            releaseImmediately = in.nextBoolean();
        }
        else
        {
            in.skipValue();
        }
    }
}
