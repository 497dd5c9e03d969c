package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.proxy.CommonProxy;
import com.selvivo.heroes.common.spell.KeySequence;
import com.selvivo.heroes.common.spell.Spell;
import com.selvivo.heroes.common.spell.SpellSet;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

/**
 * Casting spells by key sequence. While the key is held, each movement input the local player
 * gives is added to the sequence; a sequence matching a spell off cooldown casts it, and one that
 * no spell begins with fails. Letting go of the key starts over.
 */
public class ModifierSpellcasting extends Modifier
{
    public static final String KEY = "SPELL_MENU";

    /**
     * The local player's sequence so far.
     */
    private static final List<KeySequence.Key> INPUT = new ArrayList<>();
    /**
     * The last key read, or null when none was given.
     */
    private static KeySequence.Key prevKey;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            SpellSet spells = entry.get(PowerProperty.SPELLS);

            // Spells are shared by both sides of an integrated server, so there only the server
            // counts the cooldowns down.
            if (!entity.field_70170_p.field_72995_K || MinecraftServer.func_71276_C() == null)
            {
                spells.forEach(Spell::onUpdate);
            }

            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && entity instanceof EntityPlayer)
            {
                if (hero.isKeyPressed(entity, KEY))
                {
                    // Null while no movement is given.
                    KeySequence.Key key = getKey(FiskHeroes.proxy.getMovementInput());

                    // A key counts when it is pressed, so holding it adds it once.
                    if (key != null && key != prevKey)
                    {
                        INPUT.add(key);
                        cast((EntityPlayer) entity, entry, spells);
                    }

                    // Null between presses, so pressing the same key again counts again.
                    prevKey = key;
                }
                else
                {
                    // Letting go drops the sequence and forgets the last key.
                    INPUT.clear();
                    prevKey = null;
                }
            }
        }
    }

    private static void cast(EntityPlayer player, ModifierEntry entry, SpellSet spells)
    {
        boolean prefix = false;

        // The first matching spell in set order wins.
        for (Spell spell : spells)
        {
            KeySequence sequence = spell.getSequence();

            if (sequence != null && sequence.matches(INPUT))
            {
                // A spell on cooldown still ends the sequence, with the fail sound.
                if (spell.cooldown == 0)
                {
                    spell.trigger(player);
                    entry.dispatchSoundAtEntity(player, SoundTrigger.CAST);
                }
                else
                {
                    entry.dispatchSoundAtEntity(player, SoundTrigger.CAST_FAIL);
                }

                INPUT.clear();
                return;
            }

            // A sequence still being entered keeps the input for the next key.
            prefix |= sequence != null && sequence.startsWith(INPUT);
        }

        // With no spells, every key fails.
        if (!prefix)
        {
            entry.dispatchSoundAtEntity(player, SoundTrigger.CAST_FAIL);
            INPUT.clear();
        }
    }

    /**
     * Forward and back win over left and right when both are given.
     */
    private static KeySequence.Key getKey(CommonProxy.IMovementInput input)
    {
        if (input.forward() != 0)
        {
            // Positive forward is UP, negative DOWN.
            return input.forward() > 0 ? KeySequence.Key.UP : KeySequence.Key.DOWN;
        }

        if (input.strafe() != 0)
        {
            // Positive strafe is to the left.
            return input.strafe() > 0 ? KeySequence.Key.LEFT : KeySequence.Key.RIGHT;
        }

        return null;
    }

    /**
     * The sequence the local player has entered so far, for display.
     */
    public static List<KeySequence.Key> getInput()
    {
        // A read-only view of the live list, so it changes as keys are entered.
        return Collections.unmodifiableList(INPUT);
    }
}
