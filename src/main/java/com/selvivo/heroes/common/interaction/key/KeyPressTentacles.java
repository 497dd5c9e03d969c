package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Climbing;
import com.selvivo.heroes.common.hero.power.prop.TentacleStrike;
import com.selvivo.heroes.common.hero.power.prop.Tentacles;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Puts out one tentacle for each position of the power, or, while they are out, retracts them:
 * ModifierTentacles then counts the extend timer down, and at zero the tentacles are removed.
 */
public class KeyPressTentacles extends KeyPressBase
{
    /**
     * The name under which getKey looks this key up in the hero's key set.
     */
    public static final String KEY = "TENTACLES";

    public KeyPressTentacles()
    {
        requireModifier(Modifier.TENTACLES);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        return hero.getKey(player, KEY);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        // Only the server spawns tentacles and sets the vars. The pressing client sends the press
        // because syncWithServer returns true, and it learns the result through the synced vars.
        if (side.isServer())
        {
            Hero hero = HeroTracker.get(sender);
            ModifierEntry e;

            if (hero != null && (e = hero.getEnabledModifier(sender, Modifier.TENTACLES)) != null)
            {
                // A press while a list is stored only flags retraction and returns, so a second
                // set is never spawned on top of the first.
                if (Vars.TENTACLES.get(sender) != null)
                {
                    Vars.TENTACLES_RETRACTING.set(sender, true).sync();
                    return;
                }

                // Each tentacle takes its offset and index from the power's positions, and the rest
                // from the entry as EntityTentacle reads it back from NBT.
                Tentacles tentacles = e.get(PowerProperty.TENTACLES);
                Climbing climbing = e.get(PowerProperty.CLIMBING);
                TentacleStrike strike = e.get(PowerProperty.TENTACLE_STRIKE);
                List<Integer> list = new ArrayList<>();

                for (int i = 0; i < tentacles.positions.length; ++i)
                {
                    EntityTentacle entity = new EntityTentacle(sender.field_70170_p, sender, e, tentacles.positions[i], i, climbing, e.get(PowerProperty.DAMAGE_PROFILE), strike.getProfile(),
                            strike.getChargeTime(), e.get(PowerProperty.RANGE).floatValue(), e.get(PowerProperty.CAN_BREAK_GLASS).booleanValue());
                    sender.field_70170_p.func_72838_d(entity);
                    // The entity ids are stored rather than the entities, so the tentacles can be
                    // found again from the synced var.
                    list.add(entity.func_145782_y());
                }

                // Retracting is cleared before the new list is set, so the new set is never read
                // as already retracting. An empty positions array stores an empty list.
                Vars.TENTACLES_RETRACTING.set(sender, false).sync();
                Vars.TENTACLES.set(sender, list).sync();
            }
        }
    }

    @Override
    public boolean syncWithServer()
    {
        return true;
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer player, InteractionInfo info)
    {
        // The tentacles and the synced data reach the other players themselves.
        return TARGET_NONE;
    }
}
