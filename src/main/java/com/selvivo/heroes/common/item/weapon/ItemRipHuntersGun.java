/*
 * Implements an energy gun with no ammo. A right-click while aiming, with recoil back at zero and
 * the USE_RIPS_GUN permission, spawns a laser EntityEnergyBolt on the server. It also plays the
 * shot sound on both sides and sets recoil, so recoil returning to zero is what limits the fire
 * rate.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ItemUntextured;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemRipHuntersGun extends ItemUntextured implements ICooldownWeapon, IScopeWeapon
{
    public ItemRipHuntersGun()
    {
        func_77625_d(1);
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        if (Vars.AIMING.get(player) && Vars.RECOIL.get(player) == 0)
        {
            HeroIteration iter = HeroTracker.iter(player);

            if (iter != null && iter.hero.hasPermission(player, "USE_RIPS_GUN"))
            {
                if (!world.field_72995_K)
                {
                    world.func_72838_d(new EntityEnergyBolt(world, player, DamageProfiles.LASER_BOLT, iter, true));
                }
                // Pitch is 1 divided by a value between 0.7 and 1.0, so it ranges from 1.0 up to
                // about 1.43.
                player.func_85030_a(SHSounds.ITEM_RIPSGUN_SHOOT.toString(), 1.0F, 1.0F / (field_77697_d.nextFloat() * 0.3F + 0.7F));
                ICooldownWeapon.setRecoil(player, stack, iter.hero);
            }
        }
        return stack;
    }

    /**
     * Uses the same left-click swing check as ItemGun.
     */
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack)
    {
        return SHHelper.hasLeftClickKey(entity, HeroTracker.get(entity));
    }

    @Override
    public int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero)
    {
        return Rule.COOLDOWN_RIPSGUN.get(entity, hero);
    }

    @Override
    public float getScopeZoom(ItemStack stack)
    {
        return 0.45f;
    }
}
