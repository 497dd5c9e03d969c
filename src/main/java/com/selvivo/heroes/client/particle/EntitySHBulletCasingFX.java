/*
 * Throws a casing model as a particle. The constructor adds a tenth of the given motion to the
 * shooter's own motion, and each tick applies gravity, drag and ground bounce. Rendering draws the
 * model with its own GL transform instead of a textured quad, lit and alpha-blended. spin and
 * prevSpin advance only while the casing is airborne and are interpolated by partial tick for the
 * rotation. Lifetime is 60 to 79 ticks.
 */
package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.model.ModelBulletCasing;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * A spent casing thrown from a gun: the casing model with its texture, tumbling as it falls and
 * bouncing off the ground until it comes to rest and fades.
 */
@SideOnly(Side.CLIENT)
public class EntitySHBulletCasingFX extends EntityFX
{
    /**
     * Shared by all casings; each render positions and rotates it with its own matrix.
     */
    private static final ModelBulletCasing MODEL = new ModelBulletCasing();

    private final ResourceLocation texture;
    private float spin, prevSpin;
    private final float spinSpeed;

    public EntitySHBulletCasingFX(EntityLivingBase entity, ResourceLocation texture, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(entity.field_70170_p, x, y, z, 0, 0, 0);
        this.texture = texture;
        // Thrown at a tenth of the given speed, on top of the shooter's own motion.
        field_70159_w = entity.field_70159_w + motionX * 0.1D;
        field_70181_x = entity.field_70181_x + motionY * 0.1D;
        field_70179_y = entity.field_70179_y + motionZ * 0.1D;
        field_70547_e = 60 + field_70146_Z.nextInt(20);
        field_70545_g = 1.0F;
        field_70544_f = 1.0F;
        // Degrees added per airborne tick, from 20 up to just under 40.
        spinSpeed = 20 + field_70146_Z.nextFloat() * 20;
        // A 0.05 collision box lets the movement code land the casing on surfaces as a tiny
        // object.
        func_70105_a(0.05F, 0.05F);
    }

    @Override
    public int func_70537_b()
    {
        // Drawn in a batch of its own, like the textured particles.
        return 3;
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        prevSpin = spin;

        // The check sees the age before the increment, so the casing is marked dead only once age
        // has reached the lifetime, and the rest of this tick still runs.
        if (field_70546_d++ >= field_70547_e)
        {
            func_70106_y();
        }

        // Gravity of 0.04 per tick, scaled by the gravity factor of 1.0 set in the constructor;
        // the 2% drag is applied after moving.
        field_70181_x -= 0.04D * field_70545_g;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70159_w *= 0.98D;
        field_70181_x *= 0.98D;
        field_70179_y *= 0.98D;

        // On the ground, a downward speed of 0.2 flips to 0.06 upward, while any speed within 0.05
        // is zeroed so small bounces end.
        if (field_70122_E)
        {
            // Bounces back up at a third of its speed and rolls to a stop.
            field_70181_x = Math.abs(field_70181_x) > 0.05D ? -field_70181_x * 0.3D : 0;
            field_70159_w *= 0.6D;
            field_70179_y *= 0.6D;
        }
        else
        {
            spin += spinSpeed;
        }
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float rotX, float rotXZ, float rotZ, float rotYZ, float rotXY)
    {
        Entity view = Minecraft.func_71410_x().field_71451_h;
        // Sets the shared interpolated viewer position from the render view entity; the x, y and z
        // offsets below are measured from it.
        EntityFX.field_70556_an = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * partialTicks;
        EntityFX.field_70554_ao = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * partialTicks;
        EntityFX.field_70555_ap = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * partialTicks;

        float x = (float) (SHRenderHelper.interpolate(field_70165_t, field_70169_q) - field_70556_an);
        float y = (float) (SHRenderHelper.interpolate(field_70163_u, field_70167_r) - field_70554_ao);
        float z = (float) (SHRenderHelper.interpolate(field_70161_v, field_70166_s) - field_70555_ap);
        // The last 10 ticks fade the casing out.
        float alpha = Math.min((field_70547_e - field_70546_d - partialTicks) / 10.0F, 1.0F);

        // With partial ticks the alpha can reach zero or less on the last frame: lifetime 70, age
        // 70 and partial tick 0.5 give -0.05, and nothing is drawn.
        if (alpha <= 0)
        {
            return;
        }

        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        // Item lighting and blending are enabled for the model and both disabled again once it is
        // drawn.
        RenderHelper.func_74519_b();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1, 1, 1, alpha);

        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, z);
        // Rotates about the (1, 0, 1) axis by the interpolated spin, so the casing tumbles as it
        // flies.
        GL11.glRotatef(SHRenderHelper.interpolate(spin, prevSpin), 1, 0, 1);
        GL11.glScalef(field_70544_f, field_70544_f, field_70544_f);
        // 0.0625 is one sixteenth, the per-pixel scale of model boxes.
        MODEL.render(0.0625F);
        GL11.glPopMatrix();

        GL11.glDisable(GL11.GL_BLEND);
        RenderHelper.func_74518_a();
    }
}
