/*
 * Implements a tentacle power. On each END-phase tick while enabled, it decides whether the wearer
 * is climbing on anchored tentacles and, if lift is on, holds the wearer up and damps their
 * motion. On the local client player it also handles a double-tap jump to toggle lift, plus
 * movement input. Any grabbed entity is pulled toward a point ahead of the wearer. Tentacles are
 * stored as entity ids in Vars.TENTACLES and resolved against the wearer's world by the static
 * helpers.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.effect.EffectTentacles;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Climbing;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.Vectors;
import com.selvivo.heroes.util.WorldHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class ModifierTentacles extends Modifier
{
    /**
     * Holds the last jump state so that only the press edge counts toward the lift toggle.
     */
    private boolean prevJumping;
    /**
     * Counts down the double-tap window. A jump while it is above 0 toggles lift.
     */
    private int liftToggleTimer;

    @Override
    public IntConsumer onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        // A scroll handler is offered only while something is grabbed. Otherwise null is returned.
        if (Vars.GRAB_ID.get(player) != -1)
        {
            return i -> onScrollWheel(player, hero, entry, i);
        }
        return null;
    }

    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int scroll)
    {
        float f = entry.get(PowerProperty.RANGE);

        // Scroll is divided by the range, so longer ranges move in finer steps. With range 10, one
        // notch adds 1 / 10 * 2 = 0.2 before the 0–1 bounds are applied.
        Vars.GRAB_DISTANCE.set(player, MathHelper.func_76131_a(Vars.GRAB_DISTANCE.get(player) + scroll / f * 2, 0, 1)).sync();
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            Climbing c = entry.get(PowerProperty.CLIMBING);
            List<Integer> list = Vars.TENTACLES.get(entity);

            float climbRange = c.getRange();
            boolean lift = Vars.TENTACLE_LIFT.get(entity);
            // Climbing needs a positive climb range, the extend timer at 1 or more, and at least
            // minAnchors anchored tentacles. With a null list, count gives 0, so this passes only
            // when minAnchors is 0 or less.
            boolean climbing = climbRange > 0 && Vars.TENTACLE_EXTEND_TIMER.get(entity) >= 1
                    && count(entity, list, EntityTentacle::isAnchored) >= c.minAnchors;

            if (entity instanceof EntityPlayer)
            {
                // For players, a true field_75100_b cancels climbing.
                climbing = !((EntityPlayer) entity).field_71075_bZ.field_75100_b && climbing;
            }

            if (lift && climbing)
            {
                if (entity.func_70090_H())
                {
                    // Smaller upward push when func_70090_H holds, compared with 0.078 otherwise.
                    entity.field_70181_x += 0.02;
                }
                else
                {
                    entity.field_70181_x += 0.078;
                }

                // Cancels the world's extra gravity so the lift value stays the same everywhere.
                entity.field_70181_x -= WorldHelper.getExtraGravity(entity);

                // Damps all three motion fields by 10% each tick while climbing. field_70143_R is
                // then zeroed so held climbing resets it.
                double d = 0.9;
                entity.field_70159_w *= d;
                entity.field_70181_x *= d;
                entity.field_70179_y *= d;

                entity.field_70143_R = 0;
            }

            if (entity.field_70170_p.field_72995_K)
            {
                EffectRenderHandler.addPersistent(entity, EffectTentacles.INSTANCE);

                if (climbRange > 0 && FiskHeroes.proxy.isClientPlayer(entity) && entity instanceof EntityPlayer)
                {
                    EntityPlayer player = (EntityPlayer) entity;
                    float f = c.getSpeed();

                    if (player.func_70090_H())
                    {
                        f *= 0.7F;
                    }

                    if (liftToggleTimer > 0)
                    {
                        --liftToggleTimer;
                    }

                    // Only a fresh jump press counts, and only while tentacles exist.
                    if (list != null && !list.isEmpty() && FiskHeroes.proxy.getMovementInput().jump() && !prevJumping)
                    {
                        // A second press inside the window flips lift. Turning lift on also clears
                        // field_75100_b and calls func_71016_p.
                        if (liftToggleTimer > 0)
                        {
                            Vars.TENTACLE_LIFT.set(player, !lift).sync();

                            if (!lift && player.field_71075_bZ.field_75100_b)
                            {
                                player.field_71075_bZ.field_75100_b = false;
                                player.func_71016_p();
                            }
                        }

                        // The first press opens a 7-tick window. The timer is not reset after a
                        // toggle, so a third quick press toggles again.
                        if (liftToggleTimer == 0)
                        {
                            liftToggleTimer = 7;
                        }
                    }

                    prevJumping = FiskHeroes.proxy.getMovementInput().jump();

                    if (lift && climbing)
                    {
                        if (prevJumping)
                        {
                            // Jump and sneak add and subtract the speed, so holding both cancels
                            // out.
                            player.field_70181_x += f;
                        }

                        if (FiskHeroes.proxy.getMovementInput().sneak())
                        {
                            player.field_70181_x -= f;
                        }

                        if (player.func_70051_ag())
                        {
                            // The sprint bonus is applied after the vertical step, so it affects
                            // only func_70060_a. For example, speed 0.1 in water gives 0.07
                            // vertically and 0.084 for the call.
                            f *= 1.2F;
                        }

                        player.func_70060_a(player.field_70702_br, player.field_70701_bs, f);
                    }
                }
            }

            Entity grabbed = entity.field_70170_p.func_73045_a(Vars.GRAB_ID.get(entity));

            if (grabbed != null && grabbed.func_70089_S())
            {
                float scale = Vars.SCALE.get(entity);
                float range = entry.get(PowerProperty.RANGE);
                // Items are held at 1 block. Other entities use GRAB_DISTANCE to blend from 2 up
                // to the range. Both cases are then scaled by the wearer's scale.
                double d = (grabbed instanceof EntityItem ? 1 : FiskMath.lerp(2, range, Vars.GRAB_DISTANCE.get(entity))) * scale;

                Vec3 v = Vectors.getOffsetCoords(entity, 0, 0, d).func_72444_a(Vectors.centerOf(grabbed));

                // Each component keeps 0.2 of its old value minus 0.2 of the offset. For example,
                // old 0.5 and offset 1 give 0.1 - 0.2 = -0.1.
                grabbed.field_70159_w = grabbed.field_70159_w * 0.2 - v.field_72450_a * 0.2;
                grabbed.field_70181_x = grabbed.field_70181_x * 0.2 - v.field_72448_b * 0.2;
                grabbed.field_70179_y = grabbed.field_70179_y * 0.2 - v.field_72449_c * 0.2;
                grabbed.field_70143_R = 0;
            }
            else if (Vars.GRAB_ID.get(entity) > -1)
            {
                forEach(entity, list, t -> t.hook(null));
            }

            // The extend timer reads as 1 or more only after this has run fully, which gates
            // climbing above.
            SHHelper.incr(Vars.TENTACLE_EXTEND_TIMER, entity, 10, !Vars.TENTACLES_RETRACTING.get(entity));
        }
    }

    @Override
    public void onRemoved(EntityLivingBase entity, Hero hero, ModifierEntry entry)
    {
        // Clears the id list and syncs it, so the helpers see a null list and return their
        // defaults.
        Vars.TENTACLES.set(entity, null).sync();
    }

    /**
     * Maps each id to its entity in the wearer's world. A null or empty list skips func and
     * returns defVal.
     */
    public static <T> T stream(Entity entity, List<Integer> list, Function<Stream<Entity>, T> func, T defVal)
    {
        return list == null || list.isEmpty() ? defVal : func.apply(list.stream().map(entity.field_70170_p::func_73045_a));
    }

    public static int count(Entity entity, List<Integer> list, Predicate<EntityTentacle> p)
    {
        // Ids that resolve to nothing or to a non-tentacle are counted as 0.
        return stream(entity, list, s -> s.mapToInt(t -> t instanceof EntityTentacle && p.test((EntityTentacle) t) ? 1 : 0).sum(), 0);
    }

    public static boolean anyMatch(Entity entity, List<Integer> list, Predicate<EntityTentacle> p)
    {
        return stream(entity, list, s -> s.anyMatch(t -> t instanceof EntityTentacle && p.test((EntityTentacle) t)), false);
    }

    public static List<EntityTentacle> getTentacles(Entity entity, List<Integer> list, Predicate<EntityTentacle> p)
    {
        // The empty default is the shared immutable Collections.EMPTY_LIST, so callers must not
        // add to it.
        return stream(entity, list, s -> s.filter(t -> t instanceof EntityTentacle && p.test((EntityTentacle) t)).collect(Collectors.toList()),
                Collections.EMPTY_LIST);
    }

    /**
     * Loops directly over the ids. It does nothing for a null list and skips entries that are not
     * tentacles.
     */
    public static void forEach(Entity entity, List<Integer> list, Predicate<EntityTentacle> p, Consumer<EntityTentacle> c)
    {
        if (list != null)
        {
            for (int id : list)
            {
                Entity e = entity.field_70170_p.func_73045_a(id);

                if (e instanceof EntityTentacle && p.test((EntityTentacle) e))
                {
                    c.accept((EntityTentacle) e);
                }
            }
        }
    }

    public static void forEach(Entity entity, List<Integer> list, Consumer<EntityTentacle> c)
    {
        forEach(entity, list, t -> true, c);
    }
}
