/*
 * Gun item whose stacks can be plain or flagged dual, and the dual flag scales the inherited
 * stats: fire rate and max ammo double, spread and spread factor grow by 1.3, cooldown grows by
 * 1.2, the scope is disabled and the unlocalized name gains ".dual". Right-click looks up the
 * player's hero iteration, checks canUseGun, then calls trigger with the cooldown from
 * getCooldownTime and the dual flag. Both client animation overrides keep ItemGun's behaviour
 * unless IDualItem.test accepts the stack. The Battlegear hooks keep dual stacks out of the
 * offhand and turn offhand swings into no-ops.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.client.animation.DefaultAnimation;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.projectile.TrackingProjectile;
import com.selvivo.heroes.util.FiskMath;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import mods.battlegear2.api.IAllowItem;
import mods.battlegear2.api.IOffhandWield;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

/**
 * FML strips these two interfaces when the battlegear2 mod is absent, so the Battlegear methods
 * below are then plain unused methods.
 */
@Optional.InterfaceList({ @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IOffhandWield"), @Optional.Interface(modid = "battlegear2", iface = "mods.battlegear2.api.IAllowItem") })
public abstract class ItemDualOptGun extends ItemGun implements IDualOptionalItem, IOffhandWield, IAllowItem
{
	public ItemDualOptGun(Rule<Integer> ammo, Rule<Float> range, Rule<Float> spread, Rule<Integer> cooldown, Rule<Integer> reload, Rule<Float> damage, Rule<Float> recoil)
	{
		super(ammo, range, spread, cooldown, reload, damage, recoil);
	}

	@Override
	public DefaultAnimation getAnimationType(ItemStack item)
	{
		return DefaultAnimation.GUNS;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void applyItemAnimations(ModelBiped model, EntityLivingBase player, ItemStack item, Vec3 motion, Vec3 look, float limbSwing, float velocity, float modelSize, float mpi, float ypi, float mxi, float yxi)
	{
		if (!IDualItem.test(item))
		{
			super.applyItemAnimations(model, player, item, motion, look, limbSwing, velocity, modelSize, mpi, ypi, mxi, yxi);
		}
		else
		{
			// Reload progress interpolated for the current frame; while it is zero or below, a
			// dual stack gets no extra arm pose.
			float timer = Vars.RELOAD_TIMER.interpolate(player).floatValue();

			if (timer > 0)
			{
				// Two eased curves feed sin(x·π), so every offset is zero at both ends of the
				// reload and peaks in between. For timer 0.5: uprot goes 0.75, then 0.25, then
				// 0.9375, and timer goes 0.5, then 0.75, giving upr ≈ 0.707 and up ≈ 0.195. At
				// timer 1 both become sin(π) = 0.
				float uprot = 1.0F - Math.min(timer * 1.5F, 1.0F);
				uprot = 1.0F - uprot * uprot;
				timer = 1.0F - timer;
				timer = 1.0F - timer * timer;
				float upr = MathHelper.func_76126_a(timer * (float) Math.PI);
				float up = MathHelper.func_76126_a(uprot * (float) Math.PI);

				model.field_78112_f.field_78797_d += 1.0F * up;
				model.field_78112_f.field_78798_e += 2.0F * upr;
				model.field_78112_f.field_78795_f -= 1.7F * upr;
				model.field_78112_f.field_78796_g -= 0.3F * upr - 0.2F * up;
				model.field_78112_f.field_78808_h -= 0.3F * up;

				// The second model part takes the same position offsets, but its yaw and roll
				// terms use swapped coefficients and opposite signs compared with the first part.
				model.field_78113_g.field_78797_d += 1.0F * up;
				model.field_78113_g.field_78798_e += 2.0F * upr;
				model.field_78113_g.field_78795_f -= 1.5F * upr;
				model.field_78113_g.field_78796_g += 0.2F * upr - 0.3F * up;
				model.field_78113_g.field_78808_h += 0.3F * up;
			}
		}
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void applyItemAnimations(EntityLivingBase player, ItemStack item, float reload, float recoil, float swayOffZero, boolean off, boolean firstPerson)
	{
		if (!IDualItem.test(item))
		{
			super.applyItemAnimations(player, item, reload, recoil, swayOffZero, off, firstPerson);
		}
		else
		{
			float timer = reload;
			float upr;

			if (timer > 0)
			{
				// The same ease as the model pose, so the GL transforms stay in step with the arm
				// movement.
				timer = 1.0F - timer;
				timer = 1.0F - timer * timer;

				upr = MathHelper.func_76126_a(timer * (float) Math.PI);

				if (firstPerson)
				{
					GL11.glTranslatef(swayOffZero * upr * 0.1F, -0.3F * upr, 0.5F * upr);
					// Spins the gun about X by -360 × FiskMath.curve of the eased timer, on top of
					// the sway, drop and push-forward translation.
					GL11.glRotatef(-360.0F * FiskMath.curve(timer), 1.0F, 0.0F, 0.0F);
				}
				else
				{
					// The y and z terms are multiplied by zero, so in third person only the sway
					// offset shifts the gun, and it is scaled by upr².
					GL11.glTranslatef(swayOffZero * upr * upr * 0.2F, -0.0F * upr, 0.0F * upr);
					GL11.glRotatef(swayOffZero * 10.0F * upr, 0.0F, 1.0F, 0.0F);
					GL11.glRotatef(-360.0F * FiskMath.curve(timer), 1.0F, 0.0F, 0.0F);
				}
			}

			// Recoil tilt applies in third person only, and it applies whether or not a reload is
			// running.
			if (!firstPerson)
			{
				GL11.glRotatef(-10.0F * recoil, 1.0F, 0.0F, 0.0F);
			}
		}
	}

	@Override
	public float getFirerate(ItemStack item)
	{
		// Fire rate doubles for dual stacks.
		return super.getFirerate(item) * (isDual(item) ? 2 : 1);
	}

	@Override
	public ItemStack func_77659_a(ItemStack item, World world, EntityPlayer player)
	{
		HeroIteration ite = HeroTracker.iter(player);

		if (canUseGun(player, ite))
		{
			// The cooldown comes from getCooldownTime, so the dual 1.2 factor is already included
			// when trigger receives it.
			trigger(item, player, ite, getCooldownTime(item, player, ite.hero), isDual(item));
		}
		return item;
	}

	@Override
	public float getSpread(ItemStack item, EntityLivingBase user)
	{
		// Penalties multiply together. With a base of 2: dual gives 2.6, sprinting gives 4.16, and
		// being airborne gives 5.824 before negateScope.
		float f = spread.getHero(user).floatValue() * (isDual(item) ? 1.3F : 1);

		if (user != null)
		{
			if (user.func_70051_ag())
			{
				f *= 1.6F;
			}

			// The airborne penalty is skipped when the user is on the ground, hovering, flagged
			// flying, or matches IS_FLYING.
			if (!user.field_70122_E && !Vars.HOVERING.get(user).booleanValue() && !Vars.FLYING.get(user).booleanValue() && !SHPredicates.IS_FLYING.test(user))
			{
				f *= 1.4F;
			}
		}
		return negateScope(user, f);
	}

	@Override
	protected float getSpreadFactor(ItemStack item, EntityLivingBase user)
	{
		return super.getSpreadFactor(item, user) * (isDual(item) ? 1.3F : 1);
	}

	@Override
	public int getCooldownTime(ItemStack item, EntityLivingBase user, Hero hero)
	{
		// The result is rounded after scaling. A cooldown of 5 becomes 6.0, so 6. A cooldown of 7
		// becomes 8.4, so 8.
		return Math.round(cooldown.get(user, hero).intValue() * (isDual(item) ? 1.2F : 1));
	}

	@Override
	public int getMaxAmmo(ItemStack item)
	{
		return super.getMaxAmmo(item) * (isDual(item) ? 2 : 1);
	}

	@Override
	public boolean canUseScope(ItemStack item)
	{
		// Dual stacks cannot scope.
		return !isDual(item);
	}

	@Override
	public String func_77667_c(ItemStack item)
	{
		String str = super.func_77667_c(item);
		return isDual(item) ? str + ".dual" : str;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_150895_a(Item item, CreativeTabs tabs, List list)
	{
		// The creative list gets two entries: the plain stack and a copy flagged dual through
		// IDualOptionalItem.setDual.
		list.add(new ItemStack(item));
		list.add(IDualOptionalItem.setDual(new ItemStack(item)));
	}

	@Override
	public boolean canSwingOffHand(EntityPlayer player, ItemStack item)
	{
		return false;
	}

	@Override
	public boolean onEntitySwingOffHand(EntityPlayer player, ItemStack item)
	{
		return false;
	}

	@Override
	public boolean onSwingEnd(EntityPlayer player, ItemStack item, boolean off)
	{
		return false;
	}

	public boolean isOffhandWieldable(ItemStack item, EntityPlayer player)
	{
		// Only single stacks may go in the Battlegear offhand.
		return !isDual(item);
	}

	public boolean allowOffhand(ItemStack item0, ItemStack item1)
	{
		// Returns false when the offhand stack is null or dual. The main-hand stack is not
		// checked.
		return item1 != null && !isDual(item1);
	}

	@SideOnly(Side.CLIENT)
	protected BodyPart getSide(TrackingProjectile projectile)
	{
		// A projectile whose first data value is 0 is drawn from the left arm. Any other value, or
		// empty data, uses the right arm.
		return projectile.data.length > 0 && projectile.data[0] == 0 ? BodyPart.LEFT_ARM : BodyPart.RIGHT_ARM;
	}
}
