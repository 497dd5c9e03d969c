/*
 * One item serves every FiskTag weapon: each stack names its weapon type in a string NBT tag, set
 * writes that name and get looks it back up in FiskTagWeaponRegistry. The item hooks (use, stop
 * using, update, display name, cooldown, scope, dual wielding) resolve the stack's weapon through
 * FiskTagWeapon.get and hand off to its activation, cooldown, scope or holding pose, falling back
 * to fixed defaults when the stack carries no known type. The creative list builds one tagged
 * stack per non-hidden registered weapon. The battlegear2 off-hand interfaces are only applied
 * when that mod is loaded, and the off-hand hooks here all return false.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeaponRegistry;
import com.selvivo.fisktag.common.weapon.HoldingPose;
import com.selvivo.heroes.client.animation.DefaultAnimation;
import com.selvivo.heroes.client.model.IAnimatedItem;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ItemUntextured;
import com.selvivo.heroes.common.item.weapon.ICooldownWeapon;
import com.selvivo.heroes.common.item.weapon.IDualItem;
import com.selvivo.heroes.common.item.weapon.IScopeWeapon;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import mods.battlegear2.api.IAllowItem;
import mods.battlegear2.api.IOffhandWield;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

@Optional.InterfaceList({
    @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IOffhandWield"),
    @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IAllowItem") })
public class ItemFTWeapon extends ItemUntextured implements IDualItem, IScopeWeapon, ICooldownWeapon, IAnimatedItem, IOffhandWield, IAllowItem
{
    // Key of the string tag that holds the weapon's registry name; get and set must use the same
    // key.
    private static final String TAG = "WeaponType";
    
    public ItemFTWeapon()
    {
        // Stack size is capped at one, so two weapon stacks never merge.
        func_77625_d(1);
        func_77627_a(true);
    }
    
    @Override
    public DefaultAnimation getAnimationType(ItemStack stack)
    {
        return DefaultAnimation.CUSTOM_WEAPON;
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public void applyItemAnimations(ModelBiped model, EntityLivingBase entity, ItemStack stack, Vec3 motion, Vec3 look, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch, float aiming)
    {
        FiskTagWeapon weapon = get(stack);
        WeaponRenderer renderer;
        
        // Nothing is changed when the stack has no known weapon or the weapon has no renderer;
        // renderer is assigned inside the condition and used at the end.
        if ((weapon == null) || ((renderer = WeaponRenderer.get(weapon)) == null))
        {
            return;
        }
        
        // Only the DOUBLE pose reshapes the arms here; every pose still gets the renderer's own
        // angles below.
        if (weapon.holdingPose == HoldingPose.DOUBLE)
        {
            // Dampen the default arm swing, then bring both arms forward to hold the weapon
            float f = 0.25F;
            
            // field_78112_f and field_78113_g are the model's right and left arms; the left arm's
            // X rotation is cut to an eighth rather than a quarter.
            model.field_78112_f.field_78795_f *= f;
            model.field_78112_f.field_78796_g *= f;
            model.field_78112_f.field_78808_h *= f;
            model.field_78113_g.field_78795_f *= f / 2;
            model.field_78113_g.field_78796_g *= f;
            model.field_78113_g.field_78808_h *= f;
            
            model.field_78112_f.field_78800_c -= 0.5F;
            model.field_78112_f.field_78798_e += 1.0F;
            model.field_78112_f.field_78795_f -= 0.8F;
            model.field_78112_f.field_78796_g -= 0.7F;
            model.field_78112_f.field_78808_h += 0.1F;
            // Sneaking (field_78117_n) pulls the left arm further, 0.9 instead of 0.7 radians.
            model.field_78113_g.field_78795_f -= model.field_78117_n ? 0.9F : 0.7F;
            model.field_78113_g.field_78796_g += 0.4F;
            model.field_78113_g.field_78808_h -= 0.2F;
            
            // Aim blending only runs while aiming is above zero, so at rest the arms keep the
            // fixed pose set above.
            if (aiming > 0.0F)
            {
                // Pitch and yaw are wrapped to -180..180 degrees and divided by 57.295776, degrees
                // per radian; pitch is capped at 0.6 radians, so 30 degrees gives about 0.52 but
                // 45 degrees gives 0.6.
                float headX = Math.min(MathHelper.func_76142_g(rotationPitch) / 57.295776F, 0.6F);
                float headY = MathHelper.func_76142_g(rotationYaw) / 57.295776F;
                // deg is the yaw as a fraction of a quarter turn: 45 degrees gives 0.785 / 1.571 =
                // 0.5, and 90 degrees gives 1.
                float deg = Math.abs(headY) / 1.5707964F;
                
                // aiming is reshaped by FiskMath.curve before it scales every offset below.
                aiming = FiskMath.curve(aiming);
                
                model.field_78112_f.field_78800_c += aiming * 1.0F;
                model.field_78112_f.field_78795_f += aiming * (0.1F + headX);
                model.field_78112_f.field_78796_g += aiming * (0.4F + headY - headX * 0.25F);
                // The forward push shrinks as the head turns: a yaw of 45 degrees gives 1.5 + 0 -
                // 0.5 * 2 = 0.5 before the aim factor, while a negative yaw adds four times headY,
                // scaled by 1 - deg.
                model.field_78112_f.field_78798_e += aiming * (1.5F + Math.min(headY * 4.0F, 0.0F) * (1.0F - deg) - deg * 2.0F);
                
                model.field_78113_g.field_78800_c -= aiming * (1.5F + Math.max(headY, -0.5F));
                model.field_78113_g.field_78798_e -= aiming * (0.5F + Math.max(headY, -0.5F));
                // Unlike the other offsets this one is assigned, not added, so the left arm's Y
                // pivot ends at 2 plus the curved aim whatever happened before.
                model.field_78113_g.field_78797_d = 2.0F + aiming;
                model.field_78113_g.field_78795_f -= aiming * (0.5F - headX * 1.3F + Math.min(headX + 1.0F, 0.0F));
                model.field_78113_g.field_78796_g += aiming * (0.4F + Math.min(headY, 0.5F) * 1.25F - headX * 0.25F + 0.4F * Math.min(headX, 0.0F));
                model.field_78113_g.field_78808_h += aiming * (0.2F + Math.max(headX, 0.0F) + Math.min(headX, 0.0F) * 0.7F);
            }
        }
        
        // Runs for every pose, after any DOUBLE changes, so the renderer's angles are layered on
        // top.
        renderer.applyAngles(entity, motion, look, model, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
    }
    
    @Override
    public String func_77653_i(ItemStack stack)
    {
        // Shows the weapon's localized name, or the base item name when the stack has no known
        // weapon.
        return FiskTagWeapon.get(stack).map(FiskTagWeapon::getLocalizedName).orElseGet(() -> super.func_77653_i(stack));
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        // Right-click triggers the weapon and returns the same stack, so the held item is not
        // replaced here.
        FiskTagWeapon.get(stack).ifPresent(t -> t.trigger(player, stack));
        return stack;
    }
    
    @Override
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack)
    {
        // The swing result is whether the entity's left-click key is down, as SHHelper reports it
        // for the entity's hero tracker entry.
        return SHHelper.hasLeftClickKey(entity, HeroTracker.get(entity));
    }
    
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isHeld)
    {
        // field_72995_K is the world's client flag, so weapon updates run on the server only.
        if (!world.field_72995_K)
        {
            FiskTagWeapon.get(stack).ifPresent(t -> t.onUpdate(entity, stack, isHeld));
        }
    }
    
    @Override
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count)
    {
        FiskTagWeapon.get(stack).ifPresent(t -> t.activation.onUsingTick(player, stack, t, count));
    }
    
    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count)
    {
        FiskTagWeapon.get(stack).ifPresent(t -> t.activation.onPlayerStoppedUsing(player, stack, t, count));
    }
    
    @Override
    public int func_77626_a(ItemStack stack)
    {
        // Use duration comes from the weapon's activation; stacks without a known weapon get 0.
        return FiskTagWeapon.get(stack).map(t -> t.activation.getMaxItemUseDuration(stack, t)).orElse(0);
    }
    
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        // Lists one stack per registered weapon that isn't hidden, in the weapons' natural sort
        // order, each tagged through set.
        FiskTagWeaponRegistry.weapons().stream()
            .filter(t -> !t.isHidden).sorted()
            .forEach(t -> list.add(set(new ItemStack(this), t)));
    }
    
    @Override
    public int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero)
    {
        // Stacks without a known weapon fall back to a cooldown of 20.
        return FiskTagWeapon.get(stack).map(t -> t.cooldown).orElse(20);
    }
    
    @Override
    public boolean isDual(ItemStack stack)
    {
        // Only the DUAL holding pose counts as dual; DOUBLE does not.
        return FiskTagWeapon.get(stack).map(t -> t.holdingPose == HoldingPose.DUAL).orElse(false);
    }
    
    @Override
    public boolean canSwingOffHand(EntityPlayer player, ItemStack stack) {
        return false;
    }
    
    @Override
    public boolean onEntitySwingOffHand(EntityPlayer player, ItemStack stack) {
        return false;
    }
    
    @Override
    public boolean onSwingEnd(EntityPlayer player, ItemStack stack, boolean right) {
        return false;
    }
    
    @Override
    public boolean canUseScope(ItemStack stack)
    {
        // Optional.map turns a null scope into empty, so this is true only when the weapon has a
        // non-null scope.
        return FiskTagWeapon.get(stack).map(FiskTagWeapon::getScope).isPresent();
    }
    
    @Override
    public float getScopeZoom(ItemStack stack)
    {
        // Zoom is 0 when there is no weapon or no scope.
        return FiskTagWeapon.get(stack).map(FiskTagWeapon::getScope).map(t -> t.zoom).orElse(0.0F);
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public boolean hasScopeOverlay(ItemStack stack)
    {
        return false;
    }
    
    @Override
    public boolean isOffhandWieldable(ItemStack stack, EntityPlayer player)
    {
        return false;
    }
    
    @Override
    public boolean allowOffhand(ItemStack main, ItemStack off)
    {
        return false;
    }
    
    public static FiskTagWeapon get(ItemStack stack)
    {
        // Returns null when the stack has no tag or no entry of NBT type 8, a string, under
        // WeaponType; otherwise the result is the registry's lookup of the stored name.
        return stack.func_77942_o() && stack.func_77978_p().func_150297_b(TAG, 8)
                ? FiskTagWeaponRegistry.get(stack.func_77978_p().func_74779_i(TAG))
                : null;
    }
    
    public static ItemStack set(ItemStack stack, FiskTagWeapon weapon)
    {
        // Creates the tag compound first when missing, then writes the name; the passed stack
        // itself is changed and returned, which lets the creative list build and tag a stack in
        // one expression.
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }
        
        stack.func_77978_p().func_74778_a(TAG, weapon.getName());
        return stack;
    }
}
