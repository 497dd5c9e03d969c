/*
 * Item with two modes held in ColdGunMode.STATE: a grenade mode that launches an EntityColdBall at
 * once, and a beam mode that runs over many ticks while the item is in use. A right-click checks
 * for a hero, its USE_COLD_GUN permission, a full AIMING_TIMER and zero RECOIL before either mode
 * runs. onUsingTick repeats those checks on every tick and calls func_71034_by on the player when
 * they fail. The beam ramps up in range, then either builds or thickens ice layers where it hits a
 * block, if GriefRules.COLDGUN allows it, or damages and cools an entity it hits. Releasing the
 * item sets recoil, and getCooldownTime picks the delay by mode.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ItemUntextured;
import com.selvivo.heroes.common.item.mode.ColdGunMode;
import com.selvivo.heroes.common.item.mode.IModeChangingItem;
import com.selvivo.heroes.common.item.mode.ModeState;
import com.selvivo.heroes.common.network.MessageSHSound;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.TemperatureHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ItemColdGun extends ItemUntextured implements ICooldownWeapon, IModeChangingItem<ColdGunMode>
{
    public ItemColdGun()
    {
        func_77625_d(1);
    }
    
    @Override
    public ModeState<ColdGunMode> getState()
    {
        return ColdGunMode.STATE;
    }
    
    @Override
    public void onChangeMode(EntityPlayer player, ItemStack stack, ColdGunMode from, ColdGunMode to)
    {
        // The pitch drops by 0.1 per ordinal of the new mode, so ordinal 0 plays at 0.9 and
        // ordinal 1 at 0.8, which makes each mode sound different.
        player.field_70170_p.func_72956_a(player, SHSounds.ITEM_COLDGUN_AIM.toString(), 1.0F, 0.9F - to.ordinal() * 0.1F);
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced)
    {
        list.add(I18n.func_135052_a("tooltip.mode", new Object[] {EnumChatFormatting.AQUA + I18n.func_135052_a(ColdGunMode.STATE.get(stack).getUnlocalizedName(), new Object[0])}));
    }
    
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        Hero hero;
        
        // All four gates must pass: a hero must be present, it must hold the permission, the aim
        // must be complete and there must be no recoil left. If any gate fails, the stack is
        // returned without any effect.
        if ((hero = HeroTracker.get(player)) != null && hero.hasPermission(player, "USE_COLD_GUN") && Vars.AIMING_TIMER.get(player) >= 1.0F && Vars.RECOIL.get(player) == 0.0F)
        {
            // Grenade mode fires once per click and applies recoil right away. The beam branch
            // instead starts a use that onUsingTick keeps running.
            if (ColdGunMode.STATE.get(stack) == ColdGunMode.GRENADE)
            {
                if (!world.field_72995_K)
                {
                    player.field_70170_p.func_72838_d(new EntityColdBall(world, player, DamageProfiles.COLD_BALL, 1.0F));
                }

                world.func_72956_a(player, SHSounds.ITEM_COLDGUN_GRENADE.toString(), 1.0F, 1.0F);
                ICooldownWeapon.setRecoil(player, stack, hero);
            }
            else
            {
                // Starts using the item for func_77626_a ticks (72000). onUsingTick then receives
                // the remaining count, and func_77615_a runs when the use ends.
                player.func_71008_a(stack, func_77626_a(stack));
                
                if (!world.field_72995_K)
                {
                    SHNetworkManager.wrapper.sendToDimension(new MessageSHSound(player, "cold_gun"), player.field_71093_bK);
                }
            }
        }
        
        return stack;
    }
    
    @Override
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count)
    {
        // Turns the remaining-ticks count into elapsed ticks. For example, 71985 left out of 72000
        // gives 15.
        count = func_77626_a(stack) - count;
        
        // The first 10 ticks are a wind-up in which nothing is traced or hit.
        if (count <= 10)
        {
            return;
        }
        
        Hero hero;
        
        if (Vars.AIMING_TIMER.get(player) >= 1.0F && Vars.RECOIL.get(player) == 0.0F && (hero = HeroTracker.get(player)) != null && hero.hasPermission(player, "USE_COLD_GUN"))
        {
            // Intensity grows from 0 to 1 over ticks 10 to 15. At tick 12 it is 0.4, so range is
            // 40% of RANGE_COLDGUN, and from tick 15 on it is capped at 1.
            float intensity = Math.min((count - 10) / 5.0F, 1.0F);
            
            double range = Rule.RANGE_COLDGUN.get(player, hero) * intensity;
            MovingObjectPosition mop = Raytrace.rayTrace(player, range, 3, 1);

            // Only keep the liquid-aware trace when it actually hit a liquid block
            if (mop != null && (mop.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK || !(player.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) instanceof BlockLiquid)))
            {
                // A null result from the first trace stays null and is not traced again.
                mop = Raytrace.rayTrace(player, range, 0, 1);
            }
            
            if (mop != null)
            {
                if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
                {
                    int x = mop.field_72311_b, y = mop.field_72312_c, z = mop.field_72309_d, side = mop.field_72310_e;
                    ForgeDirection dir = ForgeDirection.getOrientation(side);
                    Block block = player.field_70170_p.func_147439_a(x, y, z);
                    
                    // Non-liquid blocks that are one of the three listed Blocks constants, or that
                    // are replaceable, are targeted in place. Any other hit steps one block out
                    // from the struck face.
                    if (!(block instanceof BlockLiquid) && (block == Blocks.field_150395_bd || block == Blocks.field_150329_H
                            || block == Blocks.field_150330_I || block.isReplaceable(player.field_70170_p, x, y, z)))
                    {
                        // Replaceable blocks other than field_150395_bd have side forced to 1.
                        // That value is later passed as the fifth argument to func_147465_d.
                        if (block.isReplaceable(player.field_70170_p, x, y, z) && block != Blocks.field_150395_bd)
                        {
                            side = 1;
                        }
                    }
                    else
                    {
                        // For example, a hit on side 1 (UP) at (4, 10, 7) moves the target to (4,
                        // 11, 7).
                        x += dir.offsetX;
                        y += dir.offsetY;
                        z += dir.offsetZ;
                    }
                    
                    if (GriefRules.COLDGUN.get())
                    {
                        // Any entity inside the 1x1x1 target cell blocks a new layer from being
                        // placed.
                        List<Entity> list = player.field_70170_p.func_72839_b(null, AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 1));
                        boolean canPlaceLayer = list.isEmpty();

                        // This check uses the hit coordinates from mop, not the shifted x, y and
                        // z. Beaming an existing ice layer thickens it instead of placing a new
                        // one.
                        if (canPlaceLayer && FiskServerUtils.canEntityEdit(player, mop, stack) && player.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == ModBlocks.iceLayer)
                        {
                            TileEntityIceLayer tile = (TileEntityIceLayer) player.field_70170_p.func_147438_o(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
                            
                            // Thickness stops at 64. At 63 it becomes 64; after that,
                            // canPlaceLayer stays true and the placement check below runs instead.
                            if (tile != null && tile.thickness < 64)
                            {
                                canPlaceLayer = false;
                                tile.setThickness(++tile.thickness);
                            }
                        }
                        
                        // Because && binds tighter than ||, placement needs either func_147437_c
                        // to be true at the target cell, or an ice layer at the hit position whose
                        // func_72805_g value differs from side.
                        if (canPlaceLayer && !player.field_70170_p.field_72995_K && player.func_82247_a(x, y, z, side, stack)
                                && (player.field_70170_p.func_147437_c(x, y, z) || player.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == ModBlocks.iceLayer
                                && player.field_70170_p.func_72805_g(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) != side))
                        {
                            player.field_70170_p.func_147465_d(x, y, z, ModBlocks.iceLayer, side, 3);
                        }
                    }
                }
                else if (mop.field_72308_g != null)
                {
                    // Damage is applied on every beam tick that hits an entity, using the FREEZE
                    // source and the DMG_COLDGUN amount.
                    mop.field_72308_g.func_70097_a(ModDamageSources.FREEZE.apply(player), Rule.DMG_COLDGUN.get(player, hero));
                    
                    if (mop.field_72308_g instanceof EntityLivingBase)
                    {
                        EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;
                        
                        // Each tick lowers the temperature by 0.1, but only while body temperature
                        // is above zero.
                        if (TemperatureHelper.getCurrentBodyTemperature(target) > 0)
                        {
                            TemperatureHelper.setTemperature(target, TemperatureHelper.getTemperature(target) - 0.1F);
                        }
                    }
                }
            }
            
            if (player.field_70170_p.field_72995_K)
            {
                EffectRenderHandler.addPersistent(player, EffectBeam.COLD_BEAM);
            }
            else if (count > 610)
            {
                player.func_71034_by();
            }
            
            // The beam length is the hit distance when the trace stored a Double in hitInfo, and
            // the full current range otherwise.
            Vars.HEAT_VISION_LENGTH.set(player, mop != null && mop.hitInfo instanceof Double ? (Double) mop.hitInfo : range);
        }
        else
        {
            player.func_71034_by();
        }
    }
    
    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count)
    {
        // Recoil is set on every release, whatever the mode. The stop sound plays only for players
        // who have a hero.
        ICooldownWeapon.setRecoil(player, stack);
        
        if (HeroTracker.has(player))
        {
            world.func_72956_a(player, SHSounds.ITEM_COLDGUN_BEAM_STOP.toString(), 1.0F, 1.0F);
        }
    }
    
    @Override
    public int func_77626_a(ItemStack stack)
    {
        return 72000;
    }
    
    @Override
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack)
    {
        return SHHelper.hasLeftClickKey(entity, HeroTracker.get(entity));
    }
    
    @Override
    public int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero)
    {
        // Grenade mode uses the COOLDOWN_COLDGUN rule, and the beam uses a fixed 4.
        return ColdGunMode.STATE.get(stack) == ColdGunMode.GRENADE ? Rule.COOLDOWN_COLDGUN.get(entity, hero) : 4;
    }
}
