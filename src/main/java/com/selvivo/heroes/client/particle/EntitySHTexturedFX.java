/*
 * Abstract base for particles drawn with a texture each subclass returns from getTexture.
 * Subclasses may narrow minU/minV/maxU/maxV. Rendering recomputes the static field_70556_an/ao/ap
 * from the view entity and binds getTexture(). It then draws a single quad in its own tessellator
 * batch, with depth writes off, blending on and a near-zero alpha cutoff, and restores those
 * settings afterwards.
 */
package com.selvivo.heroes.client.particle;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public abstract class EntitySHTexturedFX extends EntityFX
{
    /**
     * Texture coordinates for the quad; the defaults span the whole texture from 0 to 1.
     */
    protected float minU, minV, maxU = 1F, maxV = 1F;

    public EntitySHTexturedFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);
    }

    public abstract ResourceLocation getTexture();

    @Override
    public int func_70537_b()
    {
        return 3;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float cosYaw, float f, float f1, float sinYaw, float cosPitch)
    {
        // field_71451_h must be non-null here. The static offsets written next are shared by every
        // EntityFX, so later particles in the same frame read these values.
        Entity entity = Minecraft.func_71410_x().field_71451_h;
        EntityFX.field_70556_an = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
        EntityFX.field_70554_ao = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
        EntityFX.field_70555_ap = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;

        // Position from SHRenderHelper.interpolate of the current and previous coordinates, made
        // relative to the offsets just computed.
        float x = (float) (SHRenderHelper.interpolate(field_70165_t, field_70169_q) - field_70556_an);
        float y = (float) (SHRenderHelper.interpolate(field_70163_u, field_70167_r) - field_70554_ao);
        float z = (float) (SHRenderHelper.interpolate(field_70161_v, field_70166_s) - field_70555_ap);

        // Half-extent of the quad; a field_70544_f of 1 gives 0.1 along each of the axis vectors
        // passed in.
        float scale = 0.1F * field_70544_f;

        // With depth writes off, overlapping translucent quads do not hide each other. The 1/255
        // alpha cutoff lets faint pixels through. Both are set back to true and 0.1 at the end.
        glDepthMask(false);
        glEnable(3042);
        glDisable(GL_CULL_FACE);
        glBlendFunc(770, 771);
        glAlphaFunc(GL_GREATER, 1F / 255F);
        RenderHelper.func_74518_a();
        glColor4f(1, 1, 1, 1);

        // The texture is bound on every call, so each particle is drawn in a batch of its own.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(getTexture());

        tessellator.func_78382_b();
        // Brightness comes from func_70070_b and colour and alpha from the particle fields, and
        // they are set once for all four vertices.
        tessellator.func_78380_c(func_70070_b(partialTicks));
        tessellator.func_78369_a(field_70552_h, field_70553_i, field_70551_j, field_82339_as);

        // The four corners take the -,- / -,+ / +,+ / +,- combinations of the axis vectors, each
        // paired with one min/max combination of U and V.
        tessellator.func_78374_a(x - cosYaw * scale - sinYaw * scale, y - f * scale, z - f1 * scale - cosPitch * scale, maxU, maxV);
        tessellator.func_78374_a(x - cosYaw * scale + sinYaw * scale, y + f * scale, z - f1 * scale + cosPitch * scale, maxU, minV);
        tessellator.func_78374_a(x + cosYaw * scale + sinYaw * scale, y + f * scale, z + f1 * scale + cosPitch * scale, minU, minV);
        tessellator.func_78374_a(x + cosYaw * scale - sinYaw * scale, y - f * scale, z + f1 * scale - cosPitch * scale, minU, maxV);

        tessellator.func_78381_a();

        RenderHelper.func_74519_b();
        glAlphaFunc(GL_GREATER, 0.1F);
        glDisable(3042);
        glDepthMask(true);
    }
}
