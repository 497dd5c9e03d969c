/*
 * Implements a hold-to-charge, click-to-fire weapon mode: holding use for more than chargeTime
 * ticks stores a Charged flag in the item's tag compound, and the next right click with zero
 * recoil fires one full-charge shot and clears it. onUsingTick plays start and charged sounds
 * during the hold, onPlayerStoppedUsing decides whether the hold earned a charge, and onUpdate
 * moves the WEAPON_ANIMATION_TIMER var toward 1 while holding or charged and halves it otherwise.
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
import net.minecraft.nbt.NBTTagCompound;

public class ActivationPreCharged implements Activation
{
    private static final String TAG = "Charged";

    /**
     * Ticks of holding needed to charge, set by the chargeTime JSON property; it also sets the
     * step of the animation ramp.
     */
    private int chargeTime = 20;

    @Override
    public void onItemRightClick(EntityLivingBase entity, ItemStack itemStack, FiskTagWeapon weapon)
    {
        if (Vars.RECOIL.get(entity) == 0 && canUse(entity, weapon))
        {
            // A stored charge fires at full strength (1) and is cleared, so each charge gives one
            // shot.
            if (itemStack.func_77942_o() && itemStack.func_77978_p().func_74767_n(TAG))
            {
                weapon.shoot(entity, itemStack, 1);
                ICooldownWeapon.setRecoil(entity, itemStack);

                itemStack.func_77978_p().func_74757_a(TAG, false);
            }
            else if (entity instanceof EntityPlayer)
            {
                ((EntityPlayer) entity).func_71008_a(itemStack, getMaxItemUseDuration(itemStack, weapon));
            }
        }
    }

    @Override
    public void onUsingTick(EntityPlayer entity, ItemStack itemStack, FiskTagWeapon weapon, int timeLeft)
    {
        if (!canUse(entity, weapon))
        {
            entity.func_71034_by();
        }
        else if (entity.field_70170_p.field_72995_K)
        {
            // Ticks held so far, since the use starts at 32000 and counts down; e.g. timeLeft
            // 31980 gives 20, which with the default chargeTime plays CHARGED.
            int duration = getMaxItemUseDuration(itemStack, weapon) - timeLeft;

            if (duration == chargeTime)
            {
                weapon.dispatchSoundAtEntity(entity, SoundTrigger.CHARGED);
            }
            else if (duration == 0)
            {
                weapon.dispatchSoundAtEntity(entity, SoundTrigger.START);
            }
        }
    }

    @Override
    public void onPlayerStoppedUsing(EntityPlayer entity, ItemStack itemStack, FiskTagWeapon weapon, int timeLeft)
    {
        int duration = getMaxItemUseDuration(itemStack, weapon) - timeLeft;

        // Needs strictly more than chargeTime ticks; a shorter hold, or one that can no longer be
        // used, falls through to the STOP sound instead.
        if (duration > chargeTime && canUse(entity, weapon))
        {
            if (!itemStack.func_77942_o())
            {
                itemStack.func_77982_d(new NBTTagCompound());
            }

            itemStack.func_77978_p().func_74757_a(TAG, true);
        }
        else if (!entity.field_70170_p.field_72995_K)
        {
            weapon.dispatchSoundAtEntity(entity, SoundTrigger.STOP);
        }
    }

    @Override
    public void onUpdate(Entity entity, ItemStack itemStack, FiskTagWeapon weapon, boolean isHeld)
    {
        if (isHeld && entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;

            if (itemStack.func_77942_o() && itemStack.func_77978_p().func_74767_n(TAG))
            {
                Vars.WEAPON_ANIMATION_TIMER.set(entity, 1F);
            }
            else
            {
                float timer = Vars.WEAPON_ANIMATION_TIMER.get(entity);

                if (player.func_71039_bw())
                {
                    if (timer < 1F)
                    {
                        // Each call adds 1/chargeTime, so with chargeTime 20 the timer climbs 0.05
                        // a call and reaches 1 after 20; a chargeTime of 0 makes the step
                        // infinite, which Math.min caps at 1.
                        timer += 1F / chargeTime;
                        Vars.WEAPON_ANIMATION_TIMER.set(entity, Math.min(timer, 1F));
                    }
                }
                else if (timer > 0F)
                {
                    timer *= 0.5F;
                    Vars.WEAPON_ANIMATION_TIMER.set(entity, timer);
                }
            }
        }
        else if (itemStack.func_77942_o() && itemStack.func_77978_p().func_74767_n(TAG))
        {
            // When the weapon is not held by a player, a stored charge is dropped, so switching
            // away loses it.
            itemStack.func_77978_p().func_74757_a(TAG, false);
        }
    }

    @Override
    public int getMaxItemUseDuration(ItemStack itemStack, FiskTagWeapon weapon)
    {
        // Fixed use length; ticks held are measured as this minus timeLeft.
        return 32000;
    }

    @Override
    public boolean hasAnimation()
    {
        return true;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("chargeTime") && in.peek() == JsonToken.NUMBER)
        {
            // Fractions are truncated, e.g. 12.7 becomes 12; a non-number is skipped and the
            // default 20 stays.
            chargeTime = (int) in.nextDouble();
        }
        else
        {
            in.skipValue();
        }
    }
}
