/*
 * Keeps a list of short-lived explosions on the client and draws each one as a sphere that grows
 * and fades, tinted by the thrower's team colour. addExplosion appends to INSTANCE's list with a
 * lifetime of 6 ticks. onClientTick advances every entry at tick end while func_147113_T is false
 * and mc.field_71441_e is non-null, and drops entries past their lifetime. onRenderWorldLast draws
 * whatever entries remain.
 */
package com.selvivo.fisktag.client.render.world;

import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.model.ModelSphere;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.lwjgl.opengl.GL11;

public enum FTExplosionRenderer
{
    INSTANCE;
    
    private static final ModelSphere SPHERE = new ModelSphere(1.0F, 36, 18);
    private final Minecraft mc = Minecraft.func_71410_x();
    private final List<FTExplosion> explosions = new ArrayList<>();
    
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END && !mc.func_147113_T() && mc.field_71441_e != null)
        {
            // tick pre-increments, so an entry with maxTicks 6 is removed on its seventh counted
            // tick.
            explosions.removeIf(FTExplosion::tick);
        }
    }
    
    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        mc.field_71460_t.func_78463_b(event.partialTicks);
        RenderHelper.func_74519_b();
        SHRenderHelper.setupRenderLightning();
        
        GL11.glTranslated(-TileEntityRendererDispatcher.field_147554_b, -TileEntityRendererDispatcher.field_147555_c, -TileEntityRendererDispatcher.field_147552_d);
        GL11.glDisable(GL11.GL_CULL_FACE);

        for (FTExplosion explosion : explosions)
        {
            final float f = explosion.progress();
            
            // Radius grows linearly with progress; radius 4 at f = 0.5 gives scale 2.
            final float scale = f * explosion.radius;
            // White stays whenever the thrower is null, is not a player, has no FTScoreTeam, or
            // its team lookup is empty.
            int color = 0xffffff;
            FTScoreTeam team;
            
            if (explosion.thrower instanceof EntityPlayer && (team = FTScoreTeam.get((EntityPlayer) explosion.thrower)) != null)
            {
                color = team.getTeam(mc.field_71441_e).map(FTTeam::getGameColor).orElse(color);
            }
            // Opacity falls as 1 - f², for example 0.75 at f = 0.5.
            SHRenderHelper.setGlColor(color, 1.0F - f * f);
            
            GL11.glPushMatrix();
            GL11.glTranslated(explosion.x, explosion.y, explosion.z);
            GL11.glScalef(scale, scale, scale);
            SPHERE.render(1.0F);
            GL11.glPopMatrix();
        }
        GL11.glEnable(GL11.GL_CULL_FACE);
        SHRenderHelper.finishRenderLightning();
        RenderHelper.func_74518_a();
        mc.field_71460_t.func_78483_a(event.partialTicks);
    }
    
    public static void addExplosion(double x, double y, double z, float radius, Entity thrower)
    {
        INSTANCE.explosions.add(new FTExplosion(x, y, z, radius, 6, thrower));
    }
    
    /**
     * One explosion: a fixed position and radius, plus a tick counter advanced by the client tick.
     */
    private static class FTExplosion
    {
        private final double x;
        private final double y;
        private final double z;
        private final float radius;
        private final int maxTicks;
        private final Entity thrower;
        private int ticks;
        
        public FTExplosion(double x, double y, double z, float radius, int maxTicks, Entity thrower)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            this.radius = radius;
            this.maxTicks = maxTicks;
            this.thrower = thrower;
        }
        
        public boolean tick()
        {
            return ++ticks > maxTicks;
        }
        
        public float progress()
        {
            // Adds getRenderTick to the whole ticks for smooth growth between ticks. If
            // getRenderTick gave 0.5 at ticks 3 of 6, progress would be 3.5 / 6 ≈ 0.58.
            return (ticks + FiskHeroes.proxy.getRenderTick()) / maxTicks;
        }
    }
}
