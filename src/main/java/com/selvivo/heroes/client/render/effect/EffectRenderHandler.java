/*
 * Holds, per living entity, a list of effect entries on the client, ticks them and draws them
 * after the world pass. Weak keys let an entity's list be collected once nothing else references
 * the entity. add appends a timed entry, addPersistent adds an entry with -1 ticks only if that
 * effect is absent, and kill removes entries matching a predicate. Each client tick removes
 * entries whose tick returns true. Each render pass translates to every visible anchor's
 * interpolated position and lets each entry draw itself.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.event.EntityRemovedEvent;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.google.common.collect.Maps;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public enum EffectRenderHandler
{
    INSTANCE;

    private static final Minecraft MC = Minecraft.func_71410_x();

    /**
     * Keys are held weakly; lists whose entries are all killed stay mapped until the key is
     * cleared or collected.
     */
    private final WeakHashMap<EntityLivingBase, List<Effect.Entry>> entries = new WeakHashMap<>();

    public static List<Effect.Entry> get(EntityLivingBase anchor)
    {
        // Anchors with no list get the shared immutable empty list, so callers must not add to the
        // result.
        return INSTANCE.entries.getOrDefault(anchor, Collections.EMPTY_LIST);
    }

    public static void add(EntityLivingBase anchor, Effect effect, int ticks)
    {
        INSTANCE.entries.computeIfAbsent(anchor, k -> new ArrayList<>()).add(new Effect.Entry(ticks, effect));
    }

    public static void addPersistent(EntityLivingBase anchor, Effect effect)
    {
        // Duplicates are judged by effect identity only, so a second persistent copy of the same
        // effect is never added.
        if (!get(anchor).stream().filter(e -> e.effect == effect).findAny().isPresent())
        {
            add(anchor, effect, -1);
        }
    }

    public static void kill(Entity anchor, Predicate<Effect.Entry> pred)
    {
        // Checks first, so killing on an entity with no list does nothing instead of failing on a
        // null list.
        if (INSTANCE.entries.containsKey(anchor))
        {
            INSTANCE.entries.get(anchor).removeIf(pred);
        }
    }

    public static void kill(Entity anchor, Effect.Entry entry)
    {
        kill(anchor, entry::equals);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END && MC.field_71441_e != null && !MC.func_147113_T())
        {
            // Runs only at tick END with MC.field_71441_e set and MC.func_147113_T() false; it
            // iterates a copy of the map so changes made during ticking don't disturb the walk.
            Maps.newHashMap(entries).keySet().forEach(entity -> kill(entity, t -> t.tick(entity)));
        }
    }

    @SubscribeEvent
    public void onEntityRemoved(EntityRemovedEvent event)
    {
        // Clears the entity's list but leaves its key in the map.
        kill(event.entity, t -> true);
    }

    private void clearEffects(Entity entity)
    {
        // Matches by func_110124_au value rather than object identity, so an entity object that
        // was replaced is still caught.
        entries.entrySet().removeIf(t -> t.getKey().func_110124_au().equals(entity.func_110124_au()));
    }

    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event)
    {
        // A new world drops all effects and the trail handler's stored data together.
        entries.clear();
        TrailHandler.trailData.clear();
        TrailHandler.lightningData.clear();
        TrailHandler.traveledBlocks.clear();
        TrailHandler.lastPos.clear();
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event)
    {
        if (event.entity instanceof EntityPlayer)
        {
            // When a player joins, lists keyed by any entity with the same func_110124_au value
            // are dropped, so effects from an earlier object do not carry over.
            entries.entrySet().removeIf(t -> t.getKey().func_110124_au().equals(event.entity.func_110124_au()));
        }
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        // Lighting is set up for the effect pass here and undone in reverse order after the loop.
        MC.field_71460_t.func_78463_b(event.partialTicks);
        RenderHelper.func_74519_b();

        // Eye position is blended between previous and current position by partialTicks, e.g. 10
        // and 12 at 0.5 give 11.
        double eyeX = MC.field_71451_h.field_70169_q + (MC.field_71451_h.field_70165_t - MC.field_71451_h.field_70169_q) * event.partialTicks;
        double eyeY = MC.field_71451_h.field_70167_r + (MC.field_71451_h.field_70163_u - MC.field_71451_h.field_70167_r) * event.partialTicks;
        double eyeZ = MC.field_71451_h.field_70166_s + (MC.field_71451_h.field_70161_v - MC.field_71451_h.field_70166_s) * event.partialTicks;

        for (Map.Entry<EntityLivingBase, List<Effect.Entry>> e : Maps.newHashMap(entries).entrySet())
        {
            EntityLivingBase anchor = e.getKey();

            // Anchors failing func_145770_h for the eye position are skipped for this frame.
            if (anchor.func_145770_h(eyeX, eyeY, eyeZ))
            {
                boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(anchor);
                boolean isFirstPerson = isClientPlayer && MC.field_71474_y.field_74320_O == 0;
                int light = anchor.func_70070_b(event.partialTicks);

                // On an anchor's first tick the previous position is set to the current one, so
                // interpolation doesn't blend from a stale value.
                if (anchor.field_70173_aa == 0)
                {
                    anchor.field_70142_S = anchor.field_70165_t;
                    anchor.field_70137_T = anchor.field_70163_u;
                    anchor.field_70136_U = anchor.field_70161_v;
                }

                double x = anchor.field_70142_S + (anchor.field_70165_t - anchor.field_70142_S) * event.partialTicks;
                double y = anchor.field_70137_T + (anchor.field_70163_u - anchor.field_70137_T) * event.partialTicks;
                double z = anchor.field_70136_U + (anchor.field_70161_v - anchor.field_70136_U) * event.partialTicks;

                // Splits the packed light value into two lightmap coordinates; 15728880 gives 240
                // and 240.0.
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536.0F);
                GL11.glPushMatrix();
                // Positions are relative to the dispatcher's static offsets, so each effect draws
                // at the anchor's interpolated position with its own push and pop.
                GL11.glTranslatef((float) (x - TileEntityRendererDispatcher.field_147554_b), (float) (y - TileEntityRendererDispatcher.field_147555_c), (float) (z - TileEntityRendererDispatcher.field_147552_d));
                e.getValue().forEach(entry -> entry.effect.doRender(entry, anchor, isClientPlayer, isFirstPerson, event.partialTicks));
                GL11.glPopMatrix();
            }
        }

        RenderHelper.func_74518_a();
        MC.field_71460_t.func_78483_a(event.partialTicks);
    }
}
