/*
 * Implements the Beretta 93R, a gun that may be held dual and switches between SINGLE and BURST by
 * scrolling. SINGLE fire goes through the parent gun class. In BURST, trigger fires the first shot
 * and leaves a countdown in the stack's Burst byte, with the low four bits for the right hand and
 * the high four for the left. func_77663_a then runs each tick and updateSide fires the follow-up
 * shots. The mode also scales firerate and cooldown time.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.mode.Beretta93RMode;
import com.selvivo.heroes.common.item.mode.IModeChangingItem;
import com.selvivo.heroes.common.item.mode.ModeState;
import com.selvivo.heroes.common.projectile.TrackingProjectile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ItemBeretta93R extends ItemDualOptGun implements IScopeWeapon, IModeChangingItem<Beretta93RMode> {
    /**
     * Each nibble is only ever set to 6 and counts down, so the byte stays below 0x80 and signed
     * and unsigned reads agree.
     */
    public static final String TAG_BURST = "Burst";

    public ItemBeretta93R() {
        super(Rule.AMMO_BERETTA93R, Rule.RANGE_BERETTA93R, Rule.SPREAD_BERETTA93R, Rule.COOLDOWN_BERETTA93R, Rule.TICKS_RELOAD_BERETTA93R, Rule.DMGMULT_BERETTA93R, Rule.RECOIL_BERETTA93R);
    }

    @Override
    public ModeState<Beretta93RMode> getState() {
        return Beretta93RMode.STATE;
    }

    @Override
    public void onChangeMode(EntityPlayer player, ItemStack stack, Beretta93RMode from, Beretta93RMode to) {
        // Pitch drops with the new mode's ordinal: 0.9 for BURST and 0.8 for SINGLE.
        player.field_70170_p.func_72956_a(player, SHSounds.ITEM_GUN_BERETTA_SWITCH.toString(), 1F, 0.9F - to.ordinal() * 0.1F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public Pair<BodyPart, Vec3> getProjectileOffset(TrackingProjectile projectile, EntityLivingBase entity, ItemStack stack, boolean isFirstPerson) {
        BodyPart part = getSide(projectile);
        // Mirrors the sideways offset: the right arm uses negative x and any other part uses
        // positive x.
        double m = part == BodyPart.RIGHT_ARM ? -1 : 1;

        Vec3 v;

        if (isFirstPerson) {
            // Blends toward the scoped position as the timer goes from 0 to 1: (±4.7, 3, -16) at 0
            // and (0, 0.75, -18) at 1.
            float f = Vars.SCOPE_TIMER.get(entity);
            v = Vec3.func_72443_a(m * 4.7 * (1 - f), 3 - f * 2.25, (-16 - f * 2));
        } else {
            v = Vec3.func_72443_a(0.5 * m, 14, -3);
        }
        return Pair.of(part, v);
    }

    @Override
    public float getFirerate(ItemStack stack) {
        if (Beretta93RMode.STATE.get(stack) == Beretta93RMode.SINGLE) {
            return super.getFirerate(stack);
        }
        return super.getFirerate(stack) * 3;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void addTooltip(ItemStack stack, EntityPlayer player, List list, boolean flag) {
        list.add(I18n.func_135052_a("tooltip.mode", EnumChatFormatting.YELLOW + I18n.func_135052_a(Beretta93RMode.STATE.get(stack).getUnlocalizedName())));
        list.add("");
    }

    @Override
    protected void trigger(ItemStack stack, EntityLivingBase entity, HeroIteration iter, int cooldown, boolean dual) {
        if (Beretta93RMode.STATE.get(stack) == Beretta93RMode.SINGLE) {
            super.trigger(stack, entity, iter, cooldown, dual);
            return;
        }

        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        int burst = stack.func_77978_p().func_74771_c(TAG_BURST) & 0xFF;

        // Proceeds only while at least one hand has no burst running.
        if ((burst & 0xF) == 0 || (burst & 0xF0) == 0) {
            int ammo = IGun.getAmmo(stack);

            if (ammo <= 0) {
                entity.func_85030_a(SHSounds.ITEM_GUN_CLICK.toString(), 1.0F, 1.0F / (field_77697_d.nextFloat() * 0.1F + 0.9F));
                return;
            }

            short s = Vars.TICKS_SINCE_GUNSHOT.get(entity);
            int l = SplitShort.LEFT.get(s);
            int r = SplitShort.RIGHT.get(s);

            // l and r are the ticks since the left and right hands last fired. Nothing fires
            // unless l is at least half of r; for example, r 10 and l 4 blocks both hands.
            if (Math.min(l, r) >= r / 2) {
                // The right hand goes first: it resets its own counter, starts a countdown of 6
                // and fires at once. The left fires only if the gun is dual and the right could
                // not.
                if (r >= cooldown && (burst & 0xF) == 0) {
                    Vars.TICKS_SINCE_GUNSHOT.set(entity, SplitShort.bake(l, 0));
                    stack.func_77978_p().func_74774_a(TAG_BURST, (byte) ((burst & 0xF0) | 6));
                    shoot(entity, iter, stack, SplitShort.RIGHT);
                } else if (dual && l >= cooldown && (burst & 0xF0) == 0) {
                    Vars.TICKS_SINCE_GUNSHOT.set(entity, SplitShort.bake(0, r));
                    stack.func_77978_p().func_74774_a(TAG_BURST, (byte) ((burst & 0xF) | 0x60));
                    shoot(entity, iter, stack, SplitShort.LEFT);
                }
            }
        }
    }

    @Override
    protected void shoot(EntityLivingBase entity, HeroIteration iter, ItemStack stack, SplitShort side) {
        // An empty gun plays the click instead, so follow-up burst ticks click rather than fire
        // once the magazine runs out.
        if (IGun.getAmmo(stack) <= 0) {
            entity.func_85030_a(SHSounds.ITEM_GUN_CLICK.toString(), 1.0F, 1.0F / (field_77697_d.nextFloat() * 0.1F + 0.9F));
            return;
        }

        super.shoot(entity, iter, stack, side);
        entity.func_85030_a(SHSounds.ITEM_GUN_BERETTA_SHOOT.toString(), 4F, 1.0F / (field_77697_d.nextFloat() * 0.3F + 0.7F));
    }

    @Override
    public int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero) {
        // Multiplies the configured cooldown by 1.2 when dual and by the mode's factor, then
        // rounds: a base of 10 gives 12 when dual in BURST and 4 single-handed in SINGLE.
        return Math.round(cooldown.get(entity, hero) * (isDual(stack) ? 1.2F : 1F) * Beretta93RMode.STATE.get(stack).cooldown);
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
        if (stack.func_77942_o() && entity instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase) entity;
            int burst = stack.func_77978_p().func_74771_c(TAG_BURST);

            if (burst != 0) {
                HeroIteration iter;

                // When the stack is not held or canUseGun fails, the rest of the burst is
                // cancelled by clearing the byte.
                if (held && canUseGun(living, iter = HeroTracker.iter(entity))) {
                    burst = updateSide(stack, living, iter, SplitShort.RIGHT, burst);
                    burst = updateSide(stack, living, iter, SplitShort.LEFT, burst);
                } else {
                    burst = 0;
                }
                stack.func_77978_p().func_74774_a(TAG_BURST, (byte) burst);
            }
        }
    }

    // Each side owns one nibble of the burst byte; a shot is fired every third tick until it runs out
    private int updateSide(ItemStack stack, EntityLivingBase entity, HeroIteration iter, SplitShort side, int burst) {
        // RIGHT has ordinal 0 and uses bits 0 to 3 here, LEFT uses bits 4 to 7; this relies on
        // SplitShort's constant order.
        int shift = side.ordinal() * 4;
        // From 6 the count falls 5, 4, 3, 2, 1, 0 and fires at 3 and at 0, giving two follow-up
        // shots after the trigger shot.
        int i = (burst >> shift) & 0xF;

        if (i > 0) {
            if (--i % 3 == 0) {
                shoot(entity, iter, stack, side);
            }
            // Keeps the other side's nibble and writes the new count into this side's; for LEFT,
            // 0xF0 >> 4 is 0x0F.
            return burst & (0xF0 >> shift) | (i << shift);
        }
        return burst;
    }
}
