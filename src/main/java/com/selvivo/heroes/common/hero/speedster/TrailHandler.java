package com.selvivo.heroes.common.hero.speedster;

import com.selvivo.heroes.client.pack.json.trail.JsonTrail;
import com.selvivo.heroes.client.render.LightningData;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.effect.EffectTrail;
import com.selvivo.heroes.common.entity.effect.EntitySpeedBlur;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

/**
 * Client side. Keeps the speed blurs each running entity leaves behind, one per block travelled,
 * and the lightning bolts drawn around it; the trail effect draws them while either is non-empty.
 */
@SideOnly(Side.CLIENT)
public class TrailHandler
{
    /**
     * Weak keys let entities that are gone drop out of these maps without cleanup here.
     */
    public static final Map<Entity, LinkedList<EntitySpeedBlur>> trailData = new WeakHashMap<>();
    public static final Map<Entity, List<LightningData>> lightningData = new WeakHashMap<>();
    public static final Map<Entity, Double> traveledBlocks = new WeakHashMap<>();
    public static final Map<Entity, Vec3> lastPos = new WeakHashMap<>();

    /**
     * Lightning bolts fade out over this many ticks.
     */
    private static final int LIGHTNING_TICKS = 4;

    public static LinkedList<EntitySpeedBlur> getTrail(Entity entity)
    {
        return trailData.computeIfAbsent(entity, k -> new LinkedList<>());
    }

    public static List<LightningData> getLightningData(Entity entity)
    {
        return lightningData.computeIfAbsent(entity, k -> new ArrayList<>());
    }

    /**
     * Called in both phases; only END does anything. While active, a blur is left at every block
     * the entity travels; blurs that have faded are dropped either way.
     */
    public static void tick(EntityLivingBase entity, JsonTrail trail, TickEvent.Phase phase, boolean active)
    {
        if (phase != TickEvent.Phase.END)
        {
            return;
        }

        LinkedList<EntitySpeedBlur> list = getTrail(entity);
        // Dead blurs leave the list on every END tick, active or not.
        list.removeIf(t -> t.field_70128_L);

        if (active && trail != null)
        {
            Vec3 pos = Vectors.centerOf(entity);
            // put returns the last position. On the first active tick there is none, so no
            // distance is added.
            Vec3 prev = lastPos.put(entity, pos);
            double traveled = traveledBlocks.getOrDefault(entity, 0.0) + (prev != null ? pos.func_72438_d(prev) : 0);

            // The leftover is dropped, not carried: at 0.4 a tick a blur appears every third tick,
            // at 1.2.
            if (traveled >= 1)
            {
                EntitySpeedBlur blur = new EntitySpeedBlur(entity, trail);
                entity.field_70170_p.func_72838_d(blur);
                list.add(blur);
                traveled = 0;
            }

            traveledBlocks.put(entity, traveled);
        }
        else
        {
            // Stopping forgets position and distance, so starting again elsewhere does not count
            // the gap between.
            lastPos.remove(entity);
            traveledBlocks.remove(entity);
        }

        if (!list.isEmpty())
        {
            // Re-added each tick the list is non-empty, so the trail still draws while old blurs
            // fade after running stops.
            EffectRenderHandler.addPersistent(entity, EffectTrail.INSTANCE);
        }
    }

    /**
     * Ages the entity's lightning bolts and drops those that have faded.
     */
    public static void tickLightning(Entity entity)
    {
        List<LightningData> list = lightningData.get(entity);

        if (list != null)
        {
            // Progress rises before the check: a new bolt at 0 is dropped on its fourth call, at
            // 4.
            list.removeIf(t -> ++t.progress >= LIGHTNING_TICKS);
        }
    }
}
