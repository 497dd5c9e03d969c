/*
 * Dual-option pistol built on ItemDualOptGun, whose constructor receives the Desert Eagle ammo,
 * range, spread, cooldown, reload, damage-multiplier and recoil rules. It adds the muzzle position
 * for rendered projectiles, which is mirrored by arm and shifts as the scope opens, and a shot
 * sound on top of the inherited shot.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.projectile.TrackingProjectile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

public class ItemDesertEagle extends ItemDualOptGun implements IScopeWeapon
{
    public ItemDesertEagle()
    {
        super(Rule.AMMO_DESERTEAGLE, Rule.RANGE_DESERTEAGLE, Rule.SPREAD_DESERTEAGLE, Rule.COOLDOWN_DESERTEAGLE, Rule.TICKS_RELOAD_DESERT_EAGLE, Rule.DMGMULT_DESERTEAGLE, Rule.RECOIL_DESERTEAGLE);
    }
    
    @SideOnly(Side.CLIENT)
    @Override
    public Pair<BodyPart, Vec3> getProjectileOffset(TrackingProjectile projectile, EntityLivingBase entity, ItemStack stack, boolean isFirstPerson)
    {
        BodyPart part = getSide(projectile);
        // A right-arm shot mirrors the X offset to the negative side, and the left arm keeps it
        // positive.
        double sign = part == BodyPart.RIGHT_ARM ? -1.0F : 1.0F;
        Vec3 offset;
        
        if (isFirstPerson)
        {
            float scope = Vars.SCOPE_TIMER.get(entity);
            // The offset blends with SCOPE_TIMER. At 0 it is (4.7*sign, 3.75, -13), and at 1 it is
            // (0, 1.0, -15), centring the muzzle while scoped.
            offset = Vec3.func_72443_a(4.7D * sign * (1.0F - scope), 3.75D - scope * 2.75D, -13.0F - scope * 2.0F);
        }
        else
        {
            offset = Vec3.func_72443_a(0.5D * sign, 13.0D, -3.0D);
        }
        
        return Pair.of(part, offset);
    }
    
    @Override
    protected void shoot(EntityLivingBase entity, HeroIteration iter, ItemStack stack, SplitShort side)
    {
        super.shoot(entity, iter, stack, side);
        // The pitch is 1 divided by a value between 0.7 and 1.0, so it varies from 1.0 to about
        // 1.43 on each shot.
        entity.func_85030_a(SHSounds.ITEM_GUN_DEAGLE_SHOOT.toString(), 4.0F, 1.0F / (field_77697_d.nextFloat() * 0.3F + 0.7F));
    }
}
