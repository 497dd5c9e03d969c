/*
 * A projectile that carries a render type and a raw byte payload, with client-only helpers whose
 * output is derived from its ray. These helpers give render bounds, lighting and how far its trail
 * has faded. The bounding box is built on first request and then reused.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class TrackingProjectile extends Projectile {
    private final ProjectileRenderType renderType;
    /**
     * Built once by computeRenderBounds from the ray's origin and target, then returned unchanged
     * on later calls.
     */
    private AxisAlignedBB bounds;

    @SideOnly(Side.CLIENT)
    public Object clientData;
    public byte[] data;

    public TrackingProjectile(short id, ProjectileRay ray, ProjectileRenderType renderType, byte[] data) {
        super(id, ray);
        this.renderType = renderType;
        this.data = data;
    }

    public ProjectileRenderType getRenderType() {
        return renderType;
    }

    @SideOnly(Side.CLIENT)
    public AxisAlignedBB computeRenderBounds() {
        if (bounds == null) {
            bounds = Vectors.aabb(ray.getOrigin(), ray.getTarget());
        }

        return bounds;
    }

    @SideOnly(Side.CLIENT)
    public int getBrightnessForRender(World world) {
        Vec3 v = ray.getOffsetPosition(0);
        int x = MathHelper.func_76128_c(v.field_72450_a);
        int z = MathHelper.func_76128_c(v.field_72449_c);
        // Samples at the floored x and z of the ray's offset position. When world.func_72899_e at
        // (x, 0, z) is false, the brightness is 0 and func_72802_i is never called.
        return world.func_72899_e(x, 0, z) ? world.func_72802_i(x, MathHelper.func_76128_c(v.field_72448_b), z, 0) : 0;
    }

    @SideOnly(Side.CLIENT)
    public double getTrailFade() {
        // Progress interpolated between prevProgress and progress, minus the end point
        // (maxProgress if set, else the duration), floored at 0 and divided by the trail length.
        // Example: with end 10 and trail length 4, progress 8 gives 1, progress 12 gives 1 - 2/4 =
        // 0.5, and progress 14 gives 0.
        return 1 - Math.max(SHRenderHelper.interpolate(ray.progress, ray.prevProgress) - (ray.maxProgress != null ? ray.maxProgress.doubleValue() : ray.getDuration()), 0) / ray.getTrailLength();
    }
}
