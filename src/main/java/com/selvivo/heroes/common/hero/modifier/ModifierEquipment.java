package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.IntConsumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * The utility belt. Holding the key opens the belt wheel on the local client and scrolling then
 * picks the active equipment; the equipment's cooldowns run on the client that uses them.
 */
public class ModifierEquipment extends Modifier
{
    public static final String KEY = "UTILITY_BELT";

    /**
     * Set when the equipment was changed while the key was held, so letting go of the key does not
     * also put the belt away. Cleared by that release.
     */
    public static boolean beltChanged;
    /**
     * The direction of the last change: 1 to the next equipment, -1 to the previous one.
     */
    public static int scrollDirection;
    /**
     * How far the belt wheel is open, from 0 to 1, this tick and the last.
     */
    public static float beltTimer, prevBeltTimer;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            EquipmentSet set = entry.get(PowerProperty.EQUIPMENT);
            // The belt timers are static, so only the local client player drives them.
            boolean isClientPlayer = entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity);

            if (isClientPlayer)
            {
                prevBeltTimer = beltTimer;
                // Opens over 4 ticks while the key is held and closes as fast.
                beltTimer = Math.max(Math.min(beltTimer + (enabled && hero.isKeyPressed(entity, KEY) ? 0.25F : -0.25F), 1), 0);

                if (enabled)
                {
                    // Equipment updates run only on the local client player, and only while the
                    // modifier is enabled.
                    set.forEach(Equipment::onUpdate);
                }
            }
        }
    }

    @Override
    public IntConsumer onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        // Scrolling is taken only while the belt key is held. Otherwise this returns null.
        return hero.isKeyPressed(player, KEY) ? roll -> onScrollWheel(player, hero, entry, roll) : null;
    }

    /**
     * Scrolling down moves to the next equipment, wrapping around; a belt put away starts again
     * from the equipment it last had.
     */
    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int roll)
    {
        EquipmentSet set = entry.get(PowerProperty.EQUIPMENT);

        if (!set.isEmpty())
        {
            int type = Vars.UTILITY_BELT_TYPE.get(player);

            // A negative type means the belt is put away. The previous type is clamped into the
            // set's range in case the set has shrunk.
            if (type < 0)
            {
                type = Math.min(Math.max(Vars.PREV_UTILITY_BELT_TYPE.get(player), 0), set.size() - 1);
            }

            // Scrolling up (roll above 0) goes back one equipment.
            scrollDirection = roll > 0 ? -1 : 1;
            beltChanged = true;

            // floorMod wraps both ways: from 0 going back in a set of 4 gives 3.
            Vars.UTILITY_BELT_TYPE.set(player, (byte) Math.floorMod(type + scrollDirection, set.size())).sync();
            entry.dispatchSoundAtEntity(player, SoundTrigger.SWITCH);
            set.getActive(player).dispatchSoundAtEntity(player, SoundTrigger.SWITCH);
        }
    }
}
