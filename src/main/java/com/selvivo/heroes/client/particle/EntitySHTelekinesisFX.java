/*
 * Client particle that circles an entity. Each tick it rotates the rotation vector by the
 * direction components scaled by 0.4 and places itself around origin's centre at a radius set by
 * the entity's size. It takes its colour from the ParticleColors blend at a curved age fraction.
 * The constructor runs one tick at once so the particle starts on the orbit. Alpha is set at
 * render time from age and the global ClientRenderHandler.renderTick.
 */
package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.pack.json.cloud.ParticleColor;
import com.selvivo.heroes.client.pack.json.cloud.ParticleColors;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class EntitySHTelekinesisFX extends EntityFX
{
    /**
     * Built from the given colour array and the particle's own random source; red, green and blue
     * are sampled from it each tick.
     */
    private final ParticleColors colors;
    private final Entity origin;
    private final Vec3 rotation, direction;

    public EntitySHTelekinesisFX(World world, Entity entity, ParticleColor[] color, Vec3 vec3, Vec3 vec31)
    {
        super(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 0, 0, 0);

        origin = entity;
        rotation = vec3;
        direction = vec31;
        colors = new ParticleColors(color, field_70146_Z);

        func_70105_a(0.05F, 0.05F);
        field_70544_f *= 0.8F + field_70146_Z.nextFloat() * 0.2F;
        // Lifetime is int(6 / (r*0.4 + 0.6)), giving 6 to 10 ticks; r = 0.5 gives 6 / 0.8 = 7.
        field_70547_e = (int) (6 / (Math.random() * 0.4D + 0.6D));
        field_70145_X = true;

        // The tick needs origin, rotation, direction and colors, which is why they are assigned
        // first. The age it adds is then taken back, so counting still starts at 0.
        func_70071_h_();
        field_70546_d--;
    }

    @Override
    public int func_70070_b(float f)
    {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float f)
    {
        return 1F;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float f, float f1, float f2, float f3, float f4, float f5)
    {
        // Alpha runs from 0.8 at age 0 to 0.2 at age field_70547_e. It uses
        // ClientRenderHandler.renderTick rather than the float passed to this method.
        field_82339_as = 0.8F - (field_70546_d + ClientRenderHandler.renderTick) / field_70547_e * 0.6F;
        super.func_70539_a(tessellator, f, f1, f2, f3, f4, f5);
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        float f = (field_70546_d + ClientRenderHandler.renderTick) / 20F;

        double x = origin.field_70165_t;
        // The vertical centre is field_70121_D.field_72338_b plus half of field_70131_O.
        double y = origin.field_70121_D.field_72338_b + origin.field_70131_O / 2F;
        double z = origin.field_70161_v;

        // Orbit the origin by rotating the offset vector a little each tick
        float speed = 0.4F;
        rotation.func_72440_a((float) (direction.field_72450_a * speed));
        rotation.func_72442_b((float) (direction.field_72448_b * speed));
        rotation.func_72446_c((float) (direction.field_72449_c * speed));

        float reach = 2.5F;
        // The horizontal radius is half of field_70130_N times 2.5, and the vertical one is half
        // of field_70131_O times 1.5; an entity width of 0.6 gives 0.3 * 2.5 = 0.75.
        x += rotation.field_72450_a * origin.field_70130_N / 2 * reach;
        y += rotation.field_72448_b * origin.field_70131_O / 2 * reach * 0.6F;
        z += rotation.field_72449_c * origin.field_70130_N / 2 * reach;

        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;

        float g = (float) field_70546_d / field_70547_e;
        // The age fraction is doubled before FiskMath.curveCrests, so the curve input runs from 0
        // to 2 over the lifetime.
        g = FiskMath.curveCrests(g * 2);

        field_70552_h = colors.red(g);
        field_70553_i = colors.green(g);
        field_70551_j = colors.blue(g);

        func_70536_a(7 - field_70546_d * 8 / field_70547_e);

        // Removal waits until the incremented age exceeds field_70547_e + 1, so the particle stays
        // past its nominal lifetime while alpha keeps falling below 0.2.
        if (++field_70546_d > field_70547_e + 1)
        {
            func_70106_y();
        }
    }
}
