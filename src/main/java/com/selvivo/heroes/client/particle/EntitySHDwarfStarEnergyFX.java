/*
 * Client-only particle whose constructor tints it from a random factor f and randomizes its size
 * and lifetime. Each draw scales field_70544_f and sets field_82339_as from the draw progress,
 * switches the GL blend function around the superclass draw, then puts everything back. Each tick
 * steps the func_70536_a index down and random-walks field_82339_as. It occasionally spawns a
 * weaker copy of itself through SHParticlesClient, or a vanilla "explode" particle. Finally it
 * applies 0.75 drag before the superclass tick.
 */
package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class EntitySHDwarfStarEnergyFX extends EntityFX {

    public EntitySHDwarfStarEnergyFX(World world, double x, double y, double z, double motX, double motY, double motZ) {
        super(world, x, y, z, motX, motY, motZ);

        field_70159_w = motX;
        field_70181_x = motY;
        field_70179_y = motZ;
        // f lies in [0.7, 1.0); with f = 0.8 the three colour fields become 0.32, 0.32 and 0.8.
        float f = 0.7F + 0.3F * field_70146_Z.nextFloat();
        field_70552_h = field_70553_i = 0.4F * f;
        field_70551_j = f;
        func_70536_a(7);
        // Multiplies whatever size the superclass set by a factor in [1.5, 2.1).
        field_70544_f *= 1.5F + field_70146_Z.nextFloat() * 0.6F;
        // The divisor lies in [0.7, 1.2), so the lifetime runs from 5/0.7 → 7 down to 5/1.2 → 4
        // ticks.
        field_70547_e = (int) (5D / (field_70146_Z.nextFloat() * 0.5F + 0.7F));
        field_70545_g = 0F;
        field_70145_X = false;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float x, float y, float z, float dx, float dy) {
        // func_78381_a runs before glBlendFunc and func_78382_b after it, and the same pair wraps
        // the restore below, so the changed blend function covers only this particle's superclass
        // draw.
        tessellator.func_78381_a();
        // Switch to a special blend mode for this particle only
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, 32772);
        tessellator.func_78382_b();
        tessellator.func_78380_c(func_70070_b(partialTicks));
        // Size and alpha are saved and restored around the draw, so the growth never compounds
        // across frames; without the restore field_70544_f would grow on every frame.
        float oldScale = field_70544_f;
        float oldAlpha = field_82339_as;
        // For example, with field_70547_e 5, field_70546_d 3 and partialTicks 0.5, progress is
        // 2.5/5 = 0.5: size doubles and alpha is min(1, 1) = 1.
        float progress = ((field_70546_d - 1) + partialTicks) / field_70547_e;
        field_70544_f *= 1 + 2 * progress;
        // Alpha holds at 1 until progress 0.5, then falls linearly to 0 at progress 1.
        field_82339_as = Math.min(2 - 2 * progress, 1);
        super.func_70539_a(tessellator, partialTicks, x, y, z, dx, dy);
        field_70544_f = oldScale;
        field_82339_as = oldAlpha;
        tessellator.func_78381_a();
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        tessellator.func_78382_b();
    }

    @Override
    public int func_70070_b(float partialTicks) {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float partialTicks) {
        return 1F;
    }

    @Override
    public void func_70071_h_() {
        // Integer division steps the index down over the lifetime; with field_70547_e 5 the ticks
        // give 7, 6, 5, 4, 2, 0.
        func_70536_a(7 - field_70546_d * 7 / field_70547_e);
        // Draws never use this walked value, because func_70539_a overrides alpha and then
        // restores it. It matters only for what a spawned copy inherits (times 0.6) below.
        field_82339_as += (field_70146_Z.nextFloat() * 2 - 1) / 20F;

        // A 3% chance per tick. The copy runs this same tick code, so copies can spawn copies of
        // their own.
        if (field_70146_Z.nextFloat() < 0.03F) {
            float f = (float) Math.pow(0.9, 1);
            float r = 0.15F;
            double mx = field_70159_w * f + (field_70146_Z.nextFloat() - 0.5F) * r;
            // On top of the shared random spread, the copy's second component gets an extra −0.2.
            double my = field_70181_x * f + (field_70146_Z.nextFloat() - 0.5F) * r - 0.2;
            double mz = field_70179_y * f + (field_70146_Z.nextFloat() - 0.5F) * r;
            // The copy's constructor randomizes its colour, size and lifetime anew; only alpha and
            // size are then overridden from this particle.
            EntitySHDwarfStarEnergyFX particle = new EntitySHDwarfStarEnergyFX(field_70170_p, field_70165_t, field_70163_u, field_70161_v, mx, my, mz);
            particle.field_82339_as = field_82339_as * 0.6F;
            particle.field_70544_f = field_70544_f * 0.8F;
            SHParticlesClient.spawnParticleClient(particle);
        }

        if (field_70146_Z.nextFloat() < 0.01F) {
            field_70170_p.func_72869_a("explode", field_70165_t, field_70163_u, field_70161_v, 0, 0, 0);
        }

        // Drag is applied before the superclass tick, so that tick sees the reduced values; 1.0
        // becomes 0.75, then 0.5625.
        float drag = 0.75F;
        field_70159_w *= drag;
        field_70181_x *= drag;
        field_70179_y *= drag;
        super.func_70071_h_();
    }
}
