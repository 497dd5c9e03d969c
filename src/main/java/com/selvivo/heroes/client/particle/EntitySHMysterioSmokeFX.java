/*
 * EntitySHTexturedFX subclass that supplies its own texture through getTexture and picks a frame
 * from a four-column grid by life progress. It starts large, with baseScale 8–11, and shrinks
 * toward half while alpha falls. Each tick adds 0.004 to field_70181_x before moving, then applies
 * 0.96 drag, with no ground damping.
 */
package com.selvivo.heroes.client.particle;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntitySHMysterioSmokeFX extends EntitySHTexturedFX {

    /**
     * One static instance shared by all particles of this class and returned by getTexture.
     */
    protected static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/particle/mysterio_smoke.png");

    /**
     * The unscaled size that each draw recomputes field_70544_f from.
     */
    private float baseScale;

    public EntitySHMysterioSmokeFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        field_70159_w = field_70159_w * 0.01D + motionX;
        field_70181_x = field_70181_x * 0.01D + motionY;
        field_70179_y = field_70179_y * 0.01D + motionZ;
        this.baseScale = field_70544_f = 8.0F + field_70146_Z.nextFloat() * 3.0F;
        // The divisor lies in [0.8, 1.0), giving 18/0.8 → 22 + 4 = 26 down to 18 + 4 = 22 ticks.
        field_70547_e = (int) (18.0F / (field_70146_Z.nextFloat() * 0.2F + 0.8F)) + 4;
        field_70145_X = false;
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
        // Reads field_70552_h as the superclass constructor left it, subtracts up to 0.1, and
        // gives the same value to all three channels.
        field_70551_j = field_70553_i = field_70552_h = field_70552_h - field_70146_Z.nextFloat() * 0.1F;
    }

    @Override
    public ResourceLocation getTexture() {
        return TEXTURE;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float x, float y, float z, float dx, float dy) {
        float progress = ((float) field_70546_d + partialTicks) / (float) field_70547_e;
        // The column is i % 4 and the row is i / 4; for i = 6, u runs 0.5–0.76 and v runs
        // 0.25–0.5.
        int i = MathHelper.func_76141_d(progress * 12.0F);
        minU = i % 4 / 4.0F;
        maxU = minU + 0.26F;
        minV = i / 4 / 4.0F;
        maxV = minV + 0.25F;
        field_82339_as = 1.0F - progress;
        // The size factor is 1 at the start, 0.875 at progress 0.5 and 0.5 at the end.
        field_70544_f = baseScale * (1.0F - progress * progress * 0.5F);
        super.func_70539_a(tessellator, partialTicks, x, y, z, dx, dy);
    }

    @Override
    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // Pre-increment: removal is requested on the tick where the count reaches field_70547_e.
        if (++field_70546_d >= field_70547_e) {
            func_70106_y();
        }

        // Added before func_70091_d, so it takes effect on this same tick's move.
        field_70181_x += 0.004F;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        double d = 0.96D;
        field_70159_w *= d;
        field_70181_x *= d;
        field_70179_y *= d;
    }
}
