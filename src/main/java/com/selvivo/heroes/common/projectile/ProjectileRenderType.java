/*
 * Lists the renderer kinds a projectile can be drawn with, and encodes each as a single byte for
 * network messages.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.fisktag.client.render.projectile.FTLaserProjectileRenderer;
import com.selvivo.heroes.client.render.projectile.BulletProjectileRenderer;
import com.selvivo.heroes.client.render.projectile.LaserProjectileRenderer;
import com.selvivo.heroes.client.render.projectile.ProjectileRenderer;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.function.Supplier;

public enum ProjectileRenderType
{
    REPULSOR_BLAST(() -> LaserProjectileRenderer.REPULSOR),
    BULLET_SUIT(() -> BulletProjectileRenderer.INSTANCE),
    BULLET_GUN(() -> BulletProjectileRenderer.INSTANCE),
    FISKTAG_LASER(() -> FTLaserProjectileRenderer.INSTANCE),
    FISKTAG_LASER_UNANCHORED(() -> FTLaserProjectileRenderer.UNANCHORED);

    /**
     * Cached because values() returns a new array on every call.
     */
    private static final ProjectileRenderType[] TYPES = values();

    /**
     * The supplier delays loading renderer classes until a renderer is first requested on the
     * client.
     */
    private final Supplier<ProjectileRenderer> rendererFactory;
    @SideOnly(Side.CLIENT)
    private ProjectileRenderer renderer;

    private ProjectileRenderType(Supplier<ProjectileRenderer> rendererFactory)
    {
        this.rendererFactory = rendererFactory;
    }

    @SideOnly(Side.CLIENT)
    public ProjectileRenderer getRenderer()
    {
        // The renderer is created on first use and reused after that.
        if (renderer == null)
        {
            renderer = rendererFactory.get();
        }

        return renderer;
    }

    public void serialize(ByteBuf buf)
    {
        buf.writeByte(ordinal() & 0xFF);
    }

    public static ProjectileRenderType deserialize(ByteBuf buf)
    {
        int ordinal = buf.readByte() & 0xFF;
        // Reads the byte as a value from 0 to 255 and wraps it by the constant count, so with five
        // constants a value of 7 selects BULLET_GUN.
        return TYPES[ordinal % TYPES.length];
    }
}
