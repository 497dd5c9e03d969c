/*
 * Turns a hit into a sweep that attacks every living entity in a box around the attacker, except
 * the attacker itself. Each entity in the sweep gets its own damage, fire, knockback and player
 * side effects. The item's own numbers feed that sweep: the attribute modifier added at the end
 * raises the attack value read for each entity. The stack loses 1 durability per sweep and 2 per
 * block hit when func_149712_f is nonzero.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.item.ItemUntextured;
import com.selvivo.heroes.util.Vectors;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.command.IEntitySelector;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.stats.AchievementList;
import net.minecraft.stats.StatList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ItemBoStaff extends ItemUntextured implements IPunchWeapon
{
    public ItemBoStaff()
    {
        func_77625_d(1);
        func_77656_e(800);
    }

    @Override
    public boolean onBlockStartBreak(ItemStack itemstack, int x, int y, int z, EntityPlayer player)
    {
        // The result comes only from the player's field_75098_d flag; the stack and coordinates
        // play no part.
        return player.field_71075_bZ.field_75098_d;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker)
    {
        // The box reaches width in each horizontal direction, so its side is four times
        // field_70130_N; for example, 0.6 gives a box 2.4 across.
        float width = attacker.field_70130_N * 2.0F;
        Vec3 vec3 = Vectors.getOffsetCoords(attacker, 0.0D, 0.0D, -0.2F);

        // Sweep every living entity in a box around the attacker
        AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(-width, 0, -width, width, attacker.field_70131_O, width).func_72317_d(vec3.field_72450_a, attacker.field_70121_D.field_72338_b, vec3.field_72449_c);
        // The box is centred horizontally on the point Vectors.getOffsetCoords returns for offsets
        // 0, 0, -0.2. It rises from attacker.field_70121_D.field_72338_b by field_70131_O.
        List<EntityLivingBase> list = attacker.field_70170_p.func_82733_a(EntityLivingBase.class, aabb, IEntitySelector.field_94557_a);

        for (EntityLivingBase entity : list)
        {
            // The attacker always lies inside its own box, so it has to be filtered out here.
            if (entity != attacker)
            {
                ItemStack heldItem = attacker.func_70694_bm();

                // If the held item's onLeftClickEntity returns true, only this entity is skipped,
                // and the sweep goes on to the next one.
                if (attacker instanceof EntityPlayer && heldItem != null && heldItem.func_77973_b().onLeftClickEntity(heldItem, (EntityPlayer)attacker, entity))
                {
                    continue;
                }

                if (entity.func_70075_an() && !entity.func_85031_j(attacker))
                {
                    float attackDamage = (float)attacker.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
                    float livingModifier = EnchantmentHelper.func_77512_a(attacker, entity);
                    int knockback = EnchantmentHelper.func_77507_b(attacker, entity);

                    if (attacker.func_70051_ag())
                    {
                        knockback++;
                    }

                    // If neither value is positive, the entity takes nothing, and the knockback
                    // computed above goes unused.
                    if (attackDamage > 0.0F || livingModifier > 0.0F)
                    {
                        // crit depends only on the attacker's state, so it has the same value for
                        // every entity in one sweep.
                        boolean crit = attacker.field_70143_R > 0.0F && !attacker.field_70122_E && !attacker.func_70617_f_() && !attacker.func_70090_H() && !attacker.func_70644_a(Potion.field_76440_q) && attacker.field_70154_o == null;

                        if (crit && attackDamage > 0.0F)
                        {
                            attackDamage *= 1.5F;
                        }

                        // The bonus is added after the 1.5 multiplier, so it is never scaled. For
                        // example, base 6 on a crit becomes 9, and with a bonus of 2 the result is
                        // 11.
                        attackDamage += livingModifier;
                        boolean onFire = false;
                        int fire = EnchantmentHelper.func_90036_a(attacker);

                        if (fire > 0 && !entity.func_70027_ad())
                        {
                            onFire = true;
                            // This 1 is only provisional. It is removed at the end of the loop if
                            // the damage fails, and it is raised to fire * 4 only when the
                            // attacker is a player.
                            entity.func_70015_d(1);
                        }

                        boolean success = entity.func_70097_a(attacker instanceof EntityPlayer ? DamageSource.func_76365_a((EntityPlayer)attacker) : DamageSource.func_76358_a(attacker), attackDamage);

                        if (success)
                        {
                            if (knockback > 0)
                            {
                                // Scale the horizontal offset to roughly the knockback distance
                                double minDistance = knockback * 0.25F;
                                double x = attacker.field_70165_t - entity.field_70165_t;
                                double z = attacker.field_70161_v - entity.field_70161_v;
                                double shrink;

                                // The offset points from the entity toward the attacker and is
                                // brought to about minDistance. For example, with knockback 2,
                                // minDistance is 0.5; a distance of 1.0 shrinks 14 times to about
                                // 0.488, then grows once to about 0.512. The zero check in the
                                // second loop stops it from running forever when both positions
                                // share x and z.
                                while (Math.sqrt(x * x + z * z) > minDistance)
                                {
                                    shrink = 0.95D;
                                    x *= shrink;
                                    z *= shrink;
                                }

                                double grow;

                                while ((x != 0.0D || z != 0.0D) && Math.sqrt(x * x + z * z) < minDistance)
                                {
                                    grow = 1.05D;
                                    x *= grow;
                                    z *= grow;
                                }

                                // Negating the offset pushes the entity away from the attacker.
                                // The attacker's two motion fields are cut to 0.6 for each entity
                                // knocked back, so three such hits leave 0.216 of the motion.
                                entity.func_70024_g(-x, 0.1D, -z);
                                attacker.field_70159_w *= 0.6D;
                                attacker.field_70179_y *= 0.6D;
                                attacker.func_70031_b(false);
                            }

                            if (attacker instanceof EntityPlayer)
                            {
                                EntityPlayer player = (EntityPlayer)attacker;

                                if (crit)
                                {
                                    player.func_71009_b(entity);
                                }

                                if (livingModifier > 0.0F)
                                {
                                    player.func_71047_c(entity);
                                }

                                // The test uses the final damage, so it includes the crit
                                // multiplier and the enchantment bonus.
                                if (attackDamage >= 18.0F)
                                {
                                    player.func_71029_a(AchievementList.field_75999_E);
                                }

                                player.func_130011_c(entity);
                                EnchantmentHelper.func_151384_a(entity, player);
                                EnchantmentHelper.func_151385_b(player, entity);
                                // For example, 11 damage adds 110.
                                player.func_71064_a(StatList.field_75951_w, Math.round(attackDamage * 10.0F));

                                if (fire > 0)
                                {
                                    entity.func_70015_d(fire * 4);
                                }

                                // This runs once for each entity damaged, so a sweep of three
                                // entities calls it three times.
                                player.func_71020_j(0.3F);
                            }
                        }
                        else if (onFire)
                        {
                            entity.func_70066_B();
                        }
                    }
                }
            }
        }

        // Durability drops by 1 per sweep, however many entities were hit, even none.
        stack.func_77972_a(1, attacker);
        return true;
    }

    @Override
    public boolean func_77662_d()
    {
        return true;
    }

    @Override
    public int func_77619_b()
    {
        return 10;
    }

    @Override
    public boolean func_82789_a(ItemStack stack1, ItemStack stack2)
    {
        // A second stack holding Items.field_151042_j always gives true; any other item falls back
        // to the parent's check.
        return stack2.func_77973_b() == Items.field_151042_j ? true : super.func_82789_a(stack1, stack2);
    }

    @Override
    public boolean func_150894_a(ItemStack stack, World world, Block block, int x, int y, int z, EntityLivingBase entity)
    {
        // Blocks for which func_149712_f returns zero cost no durability, but the method returns
        // true either way.
        if (block.func_149712_f(world, x, y, z) != 0.0D)
        {
            stack.func_77972_a(2, entity);
        }

        return true;
    }

    @Override
    public Multimap getAttributeModifiers(ItemStack stack)
    {
        Multimap multimap = super.getAttributeModifiers(stack);
        // Operation 0 adds 5 under the same attribute key that the sweep reads for its base
        // damage.
        multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", 5D, 0));
        return multimap;
    }
}
