package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

/**
 * Eternium within RADIUS blocks, as a block or held by anyone, gives the eternium weakness effect
 * for DURATION ticks.
 */
public class ModifierEterniumWeakness extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // Checked every 10 ticks on the server, since it scans the blocks around the entity.
        if (phase == TickEvent.Phase.END && enabled && !entity.field_70170_p.field_72995_K && entity.field_70173_aa % 10 == 0)
        {
            if (isNearEternium(entity, entry.get(PowerProperty.RADIUS)))
            {
                if (!StatusEffect.has(entity, StatEffect.ETERNIUM_WEAKNESS))
                {
                    entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
                }

                StatusEffect.add(entity, StatEffect.ETERNIUM_WEAKNESS, entry.get(PowerProperty.DURATION), 0);
            }
        }
    }

    private static boolean isEternium(ItemStack stack)
    {
        return stack != null && (stack.func_77973_b() == ModItems.eterniumShard || stack.func_77973_b() == Item.func_150898_a(ModBlocks.eterniumBlock));
    }

    public static boolean isNearEternium(EntityLivingBase entity, float radius)
    {
        int r = MathHelper.func_76123_f(radius);
        int x0 = MathHelper.func_76128_c(entity.field_70165_t);
        int y0 = MathHelper.func_76128_c(entity.field_70163_u + entity.field_70131_O / 2);
        int z0 = MathHelper.func_76128_c(entity.field_70161_v);

        for (int x = -r; x <= r; ++x)
        {
            for (int y = -r; y <= r; ++y)
            {
                for (int z = -r; z <= r; ++z)
                {
                    if (x * x + y * y + z * z <= radius * radius && entity.field_70170_p.func_147439_a(x0 + x, y0 + y, z0 + z) == ModBlocks.eterniumBlock)
                    {
                        return true;
                    }
                }
            }
        }

        AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(radius, radius, radius);

        // The entity's own hands count too, so it is included in the search.
        for (Object obj : entity.field_70170_p.func_72872_a(EntityLivingBase.class, aabb))
        {
            if (isEternium(((EntityLivingBase) obj).func_70694_bm()))
            {
                return true;
            }
        }

        return false;
    }
}
