/*
 * Every tenth server tick, onUpdate asks isNearEternium to check the RADIUS around the entity.
 * That check first scans nearby blocks for the eternium block, then looks at the held item of each
 * living entity in the entity's bounding box grown by the radius, using isEternium. A hit adds the
 * weakness effect for DURATION ticks at level 0. The apply sound plays only when the effect was
 * not already present.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.WorldHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;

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
                // Checked before the add so the sound marks the start of the weakness, not each
                // refresh.
                if (!StatusEffect.has(entity, StatEffect.ETERNIUM_WEAKNESS))
                {
                    entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
                }

                // Added again at every check while eternium stays near, so the effect lasts as
                // long as the exposure.
                StatusEffect.add(entity, StatEffect.ETERNIUM_WEAKNESS, entry.get(PowerProperty.DURATION), 0);
            }
        }
    }

    private static boolean isEternium(ItemStack stack)
    {
        // Both the shard item and the item form of the eternium block count.
        return stack != null && (stack.func_77973_b() == ModItems.eterniumShard || stack.func_77973_b() == Item.func_150898_a(ModBlocks.eterniumBlock));
    }

    private static boolean isNearEternium(EntityLivingBase entity, float radius)
    {
        // A nearby block answers the question without searching entities.
        if (WorldHelper.isBlockNear(entity, radius, t -> t == ModBlocks.eterniumBlock))
        {
            return true;
        }

        // The search area is a box, not a sphere: radius 5 widens the bounding box by 5 blocks on
        // every side, so corners reach further than 5.
        AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(radius, radius, radius);

        // The entity's own hands count too, so it is included in the search.
        for (Object obj : entity.field_70170_p.func_72872_a(EntityLivingBase.class, aabb))
        {
            // Only the held item is checked; eternium in inventories or armour slots does not
            // count.
            if (isEternium(((EntityLivingBase) obj).func_70694_bm()))
            {
                return true;
            }
        }

        return false;
    }
}
