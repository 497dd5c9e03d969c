/*
 * Implements a magazine-fed gun item whose stats come from Rule objects, which are read each time
 * a value is needed rather than copied into fields. A right-click must pass canUseGun. Then
 * trigger picks a hand from two packed TICKS_SINCE_GUNSHOT counters, and shoot fires the loaded
 * Bullet type on the server, consumes ammo, applies pitch recoil and records recoil through
 * ICooldownWeapon. reload refills the magazine from the ammo bag first and then the main
 * inventory, and it accepts only one bullet type. On the client the class draws reload and recoil
 * poses, a durability bar showing spent rounds, and a stat tooltip.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.client.model.IAnimatedItem;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ItemUntextured;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.world.sfx.SFXGunShoot;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public abstract class ItemGun extends ItemUntextured implements ICooldownWeapon, IProjectileWeapon, IGun, IAnimatedItem
{
    /**
     * Ammo is read with no entity. Cooldown, reload and recoil are read per entity and hero. Range
     * and spread are read through getHero.
     */
    protected final Rule<Integer> ammo;
    protected final Rule<Integer> cooldown;
    protected final Rule<Integer> reload;
    protected final Rule<Float> range;
    protected final Rule<Float> spread;
    protected final Rule<Float> damage;
    protected final Rule<Float> recoil;

    /**
     * Caps the stack size at one. Ammo count and bullet type are kept on each individual stack and
     * accessed through IGun.
     */
    public ItemGun(Rule<Integer> ammo, Rule<Float> range, Rule<Float> spread, Rule<Integer> cooldown, Rule<Integer> reload, Rule<Float> damage, Rule<Float> recoil)
    {
        func_77625_d(1);
        this.ammo = ammo;
        this.range = range;
        this.spread = spread;
        this.cooldown = cooldown;
        this.reload = reload;
        this.damage = damage;
        this.recoil = recoil;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void applyItemAnimations(ModelBiped model, EntityLivingBase entity, ItemStack stack, Vec3 motion, Vec3 look, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch, float aiming)
    {
        // The reload timer is interpolated between ticks. A value of zero means no reload is
        // running, and the arm pose is left untouched.
        float reload = Vars.RELOAD_TIMER.interpolate(entity);

        if (reload > 0)
        {
            ModelRenderer rightArm = model.field_78112_f;
            ModelRenderer leftArm = model.field_78113_g;
            float reloadCurve = FiskMath.curve(FiskMath.animate(reload, 1, 0, 0.3f, 0.4f));
            // For a timer between 0 and 1, sine is 0 at both ends and 1 at 0.5. At 0.5, inverse is
            // 0, so the earlier arm rotations are fully replaced by the reload pose. At 0.25, sine
            // is about 0.71, and about 29% of the old pose remains.
            float sine = MathHelper.func_76126_a(3.1415927F * reload);
            float inverse = 1 - sine;

            rightArm.field_78795_f *= inverse;
            rightArm.field_78796_g *= inverse;
            rightArm.field_78808_h *= inverse;

            leftArm.field_78795_f *= inverse;
            leftArm.field_78796_g *= inverse;
            leftArm.field_78808_h *= inverse;

            // Offsets are added after the scaling, so the reload pose itself is not damped. The
            // left arm also shifts position, not just rotation.
            rightArm.field_78795_f += -0.6f * sine;
            rightArm.field_78796_g += 0.1f * sine;
            rightArm.field_78808_h += -0.8f * reloadCurve;

            leftArm.field_78800_c += -1 * sine;
            leftArm.field_78797_d += 0.5f * sine;
            leftArm.field_78798_e += -2 * sine;
            leftArm.field_78795_f += -0.5f * reloadCurve;
            leftArm.field_78796_g += -0.6f * sine;
            leftArm.field_78808_h += 0.9f * reloadCurve;
        }
    }

    @SideOnly(Side.CLIENT)
    public void applyItemAnimations(EntityLivingBase entity, ItemStack stack, float reload, float recoil, float m, boolean mirrored, boolean isFirstPerson)
    {
        // In third person the gun tilts by ten degrees per unit of recoil. In first person it is
        // instead lifted while a reload runs.
        if (!isFirstPerson)
        {
            GL11.glRotatef(-10 * recoil, 1.0F, 0.0F, 0.0F);
        }
        else if (reload > 0)
        {
            // Scaling by 1.5 and capping at 1 holds the gun at full height through the middle of
            // the reload. At 0.5 the raw 1.5 clips to 1, giving a lift of 0.8. At 1/6, sin is 0.5,
            // giving 0.75 and a lift of 0.6.
            float lift = Math.min(MathHelper.func_76126_a(3.1415927F * reload) * 1.5f, 1);
            GL11.glTranslatef(0.0F, lift * 0.8f, 0.0F);
        }
    }

    public double getDurabilityForDisplay(ItemStack stack)
    {
        // The bar shows the spent fraction: with 12 of 30 rounds loaded, 1 - 0.4 = 0.6.
        return 1.0D - (double) IGun.getAmmo(stack) / (double) getMaxAmmo(stack);
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack)
    {
        return true;
    }

    /**
     * When the gun is used up as an ingredient, its loaded rounds come back as a stack of the
     * loaded bullet type, sized to the ammo count.
     */
    @Override
    public boolean hasContainerItem(ItemStack stack)
    {
        return IGun.getAmmo(stack) > 0;
    }

    @Override
    public ItemStack getContainerItem(ItemStack stack)
    {
        return Bullet.create(IGun.getBulletType(stack), IGun.getAmmo(stack));
    }

    public float getFirerate(ItemStack stack)
    {
        // Cooldown is in ticks, and 1200 ticks make a minute at 20 ticks per second. A cooldown of
        // 4 therefore gives 300 rounds per minute. The tooltip calls this with no entity or hero.
        return 1200f / getCooldownTime(stack, null, null);
    }

    /**
     * Hook for subclasses. Its lines appear after the stat block and blank line, and before the
     * reload line.
     */
    @SideOnly(Side.CLIENT)
    public void addTooltip(ItemStack stack, EntityPlayer player, List list, boolean flag)
    {
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean flag)
    {
        {
            float dmg = damage.get();
            // Damage is a multiplier shown as a percentage, so 0.8 reads as 80% and is coloured
            // red because it is below 1.
            list.add(I18n.func_135052_a("tooltip.gun.damage", (dmg < 1 ? EnumChatFormatting.RED : EnumChatFormatting.BLUE) + ItemStack.field_111284_a.format(dmg * 100) + "%" + EnumChatFormatting.GRAY));
        }
        list.add(I18n.func_135052_a("tooltip.gun.rate", EnumChatFormatting.GOLD + ItemStack.field_111284_a.format(getFirerate(stack)) + EnumChatFormatting.GRAY));
        list.add(I18n.func_135052_a("tooltip.gun.accuracy", EnumChatFormatting.GOLD + "\u00b1" + ItemStack.field_111284_a.format(getSpread(stack, null)) + EnumChatFormatting.GRAY));
        list.add(I18n.func_135052_a("tooltip.gun.recoil", EnumChatFormatting.GOLD + ItemStack.field_111284_a.format(recoil.get()) + EnumChatFormatting.GRAY));
        list.add(I18n.func_135052_a("tooltip.gun.range", EnumChatFormatting.GOLD + ItemStack.field_111284_a.format(getRange(stack, null)) + EnumChatFormatting.GRAY));
        list.add("");

        addTooltip(stack, player, list, flag);

        // Reload time is in ticks, so dividing by 20 shows seconds.
        list.add(I18n.func_135052_a("tooltip.gun.reload", EnumChatFormatting.YELLOW + ItemStack.field_111284_a.format(getReloadTime(stack, null, null) / 20f) + EnumChatFormatting.GRAY));

        int ammo = IGun.getAmmo(stack);
        Bullet type = IGun.getBulletType(stack);
        String ammoText = (ammo > 0 ? EnumChatFormatting.YELLOW : EnumChatFormatting.RED) + "" + ammo + EnumChatFormatting.GRAY;

        // The bullet name is shown only when there are rounds and a known type. Otherwise the line
        // shows just the count out of the maximum.
        if (ammo > 0 && type != null)
        {
            ItemStack bulletStack = type.create();
            String bulletName = bulletStack.func_82833_r() + EnumChatFormatting.GRAY;
            boolean showInfo = GuiScreen.func_146272_n();

            list.add(I18n.func_135052_a("tooltip.gun.ammo.full", ammoText, getMaxAmmo(stack), EnumChatFormatting.RESET + bulletName));

            // showInfo chooses between appending the bullet item's own tooltip lines and a single
            // hint line.
            if (showInfo)
            {
                bulletStack.func_77973_b().func_77624_a(bulletStack, player, list, flag);
            }
            else
            {
                list.add(EnumChatFormatting.DARK_GRAY + "" + EnumChatFormatting.ITALIC + StatCollector.func_74838_a("tooltip.gun.info"));
            }
        }
        else
        {
            list.add(I18n.func_135052_a("tooltip.gun.ammo", ammoText, getMaxAmmo(stack)));
        }
    }

    public boolean canUseGun(EntityLivingBase entity, HeroIteration iter)
    {
        // Firing needs a hero iteration, aiming, no reload running and the USE_GUN permission. The
        // null check on iter comes first, and func_77659_a relies on it before reading iter.hero.
        return iter != null && Vars.AIMING.get(entity) && Vars.RELOAD_TIMER.get(entity) == 0 && iter.hero.hasPermission(entity, "USE_GUN");
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        HeroIteration iter = HeroTracker.iter(player);

        if (canUseGun(player, iter))
        {
            // dual is false here, so only the right-hand counter decides whether this shot fires.
            trigger(stack, player, iter, getCooldownTime(stack, player, iter.hero), false);
        }
        return stack;
    }

    protected void trigger(ItemStack stack, EntityLivingBase entity, HeroIteration iter, int cooldown, boolean dual)
    {
        int ammo = IGun.getAmmo(stack);

        // An empty magazine only plays a click, with pitch between 1.0 and about 1.11, and leaves
        // the shot counters untouched.
        if (ammo <= 0)
        {
            entity.func_85030_a(SHSounds.ITEM_GUN_CLICK.toString(), 1.0F, 1.0F / (field_77697_d.nextFloat() * 0.1F + 0.9F));
            return;
        }
        // One short holds two tick counters, one per hand, which are read and rebuilt through
        // SplitShort.
        short ticksSinceShot = Vars.TICKS_SINCE_GUNSHOT.get(entity);
        int left = SplitShort.LEFT.get(ticksSinceShot);
        int right = SplitShort.RIGHT.get(ticksSinceShot);

        // In dual mode, odd ammo counts go to the left hand once its counter reaches the cooldown.
        // For example, with 7 rounds and the left counter at 5 against a cooldown of 4, the left
        // fires and the next 6 go right. Otherwise the right fires if ready, and if neither is
        // ready nothing happens. Only the firing hand's counter is reset.
        if (dual && left >= cooldown && (ammo & 1) == 1)
        {
            Vars.TICKS_SINCE_GUNSHOT.set(entity, SplitShort.bake(0, right));
            shoot(entity, iter, stack, SplitShort.LEFT);
        }
        else if (right >= cooldown)
        {
            Vars.TICKS_SINCE_GUNSHOT.set(entity, SplitShort.bake(left, 0));
            shoot(entity, iter, stack, SplitShort.RIGHT);
        }
    }

    protected byte[] createBulletData(EntityLivingBase entity, ItemStack stack, SplitShort side)
    {
        // The default payload is a single byte holding the firing side's ordinal. Subclasses can
        // override this to send more.
        return new byte[] { (byte) side.ordinal() };
    }

    protected void shoot(EntityLivingBase entity, HeroIteration iter, ItemStack stack, SplitShort side)
    {
        Bullet type = IGun.getBulletType(stack);

        if (type == null)
        {
            type = new Bullet();
        }

        float propellantRecoil = type.getPropellant().getRecoil();

        // Only the server spawns the shot and consumes ammo. On the client, camera shake is
        // applied only when the shooter is the local player.
        if (!entity.field_70170_p.field_72995_K)
        {
            type.shoot(entity.field_70170_p, createRay(stack, entity), damage, createBulletData(entity, stack, side));
            consumeAmmo(stack);
        }
        else if (FiskHeroes.proxy.isClientPlayer(entity))
        {
            GunEffectManager.shake(side.ordinal(), propellantRecoil);
        }
        // The rest runs on both sides. Pitch is lowered, which tilts aim upward, by the propellant
        // recoil times the gun's recoil rule.
        float recoil = this.recoil.get(entity, iter);

        entity.field_70125_A -= propellantRecoil * recoil;

        // Sound strength grows half as fast as propellant recoil. For example, recoil 2 with
        // propellant 3 gives 2 * (1 + 0.5 * 2) = 4.
        SFXGunShoot.execute(entity.field_70170_p, entity, side, recoil * (1 + 0.5f * (propellantRecoil - 1)));
        ICooldownWeapon.setRecoil(entity, stack, iter.hero);
    }

    @Override
    public void reload(ItemStack stack, EntityPlayer player, Hero hero)
    {
        Bullet type = IGun.getBulletType(stack);
        int max = getMaxAmmo(stack);
        int ammo = IGun.getAmmo(stack);
        int diff = max - ammo;

        // An empty magazine may take any bullet type. A partly loaded one accepts only the type
        // already in it.
        if (ammo <= 0)
        {
            type = null;
        }

        // padding counts the ammo bag slots still to scan. size is at least the bag's slot count,
        // so the loop reaches every bag slot before switching to the main inventory.
        InventoryAmmoBag inventory = InventoryAmmoBag.getInventory(player);
        int size = player.field_71071_by.field_70462_a.length;
        int padding = 0;

        if (inventory != null)
        {
            padding = inventory.func_70302_i_();
            size = Math.max(padding, size);
        }

        for (int i = 0; i < size; ++i)
        {
            // After i iterations, padding equals the bag size minus i. So while padding is
            // positive, i is a bag slot index.
            ItemStack bulletStack = padding > 0 ? inventory.func_70301_a(i) : player.field_71071_by.field_70462_a[i];

            if (bulletStack != null && bulletStack.func_77973_b() == ModItems.bullet && (type == null || type.equals(Bullet.get(bulletStack))))
            {
                // The first matching stack fixes the type, so later stacks of another type are
                // skipped and a magazine never mixes types.
                type = Bullet.get(bulletStack);

                // Example: with 10 of 30 loaded, diff is 20. A stack of 12 adds 12. A stack of 16
                // then adds 8 and keeps 8, which fills the magazine and ends the loop.
                int toAdd = Math.min(bulletStack.field_77994_a, diff);

                if (!player.field_71075_bZ.field_75098_d)
                {
                    // Emptied slots are set to null rather than left at size zero. The bag is
                    // marked changed after any deduction from it.
                    if ((bulletStack.field_77994_a -= toAdd) <= 0)
                    {
                        if (padding > 0)
                        {
                            inventory.func_70299_a(i, null);
                        }
                        else
                        {
                            player.field_71071_by.field_70462_a[i] = null;
                        }
                    }

                    if (padding > 0)
                    {
                        inventory.func_70296_d();
                    }
                }
                else
                {
                    // In creative mode no bullets are taken, and the remaining space is simply
                    // filled.
                    toAdd = diff;
                }
                ammo += toAdd;

                if ((diff -= toAdd) <= 0)
                {
                    break;
                }
            }

            // Once the ammo bag is exhausted, continue with the player's own inventory from its first slot
            if (padding > 0 && --padding <= 0)
            {
                // Setting i to -1 makes the loop increment start the main inventory at slot 0.
                size = player.field_71071_by.field_70462_a.length;
                i = -1;
            }
        }

        // Creative mode always ends with a full magazine, using a default type if no bullet was
        // found.
        if (player.field_71075_bZ.field_75098_d)
        {
            ammo = max;

            if (type == null)
            {
                type = new Bullet();
            }
        }

        // When no type was found, the stack is left exactly as it was.
        if (type != null)
        {
            IGun.setAmmo(stack, ammo);
            IGun.setBulletType(stack, type);
        }
    }

    protected boolean hasBullet(EntityPlayer player, Bullet preferred)
    {
        InventoryAmmoBag inventory = InventoryAmmoBag.getInventory(player);

        // A result above -1 means the bag holds a usable bullet. Otherwise the main inventory is
        // searched with the same type rule, where a null preferred type accepts any bullet.
        if (inventory != null && inventory.getNextBullet(preferred) > -1)
        {
            return true;
        }

        for (int i = 0; i < player.field_71071_by.field_70462_a.length; ++i)
        {
            ItemStack stack = player.field_71071_by.field_70462_a[i];

            if (stack != null && stack.func_77973_b() == ModItems.bullet && (preferred == null || preferred.equals(Bullet.get(stack))))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canReload(ItemStack stack, EntityPlayer player, Hero hero)
    {
        // Outside creative mode, at least one bullet of the type from IGun.getPreferredBulletType
        // must be present.
        return IGun.super.canReload(stack, player, hero) && (player.field_71075_bZ.field_75098_d || hasBullet(player, IGun.getPreferredBulletType(stack)));
    }

    @Override
    public float getRange(ItemStack stack, EntityLivingBase entity)
    {
        return range.getHero(entity);
    }

    protected float getSpreadFactor(ItemStack stack, EntityLivingBase entity)
    {
        return spread.getHero(entity);
    }

    @Override
    public float getSpread(ItemStack stack, EntityLivingBase entity)
    {
        // With an entity, sprinting multiplies spread by 1.6 and being airborne without hovering
        // or flying multiplies it by 1.4, so a sprint-jump gives 2.24 times. A null entity, as
        // passed by the tooltip, skips both.
        float f = getSpreadFactor(stack, entity);

        if (entity != null)
        {
            if (entity.func_70051_ag())
            {
                f *= 1.6f;
            }

            if (!entity.field_70122_E && !Vars.HOVERING.get(entity) && !Vars.FLYING.get(entity) && !SHPredicates.IS_FLYING.test(entity))
            {
                f *= 1.4f;
            }
        }
        return negateScope(entity, f);
    }

    @Override
    public int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero)
    {
        return Math.round(cooldown.get(entity, hero).intValue());
    }

    @Override
    public int getReloadTime(ItemStack stack, EntityLivingBase entity, Hero hero)
    {
        return reload.get(entity, hero);
    }

    @Override
    public int getMaxAmmo(ItemStack stack)
    {
        // The magazine size takes no entity or hero, so the durability bar, tooltip and reload all
        // use the same maximum.
        return ammo.get();
    }

    public boolean canUseScope(ItemStack stack)
    {
        return true;
    }

    public float getScopeZoom(ItemStack stack)
    {
        return 0.45f;
    }

    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack)
    {
        // Returning true tells Forge to skip normal swing handling when SHHelper.hasLeftClickKey
        // holds for the wielder's hero.
        return SHHelper.hasLeftClickKey(entity, HeroTracker.get(entity));
    }
}
