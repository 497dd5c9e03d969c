/*
 * Places one chain link on the straight line from a point fixed to the holder to the vertical
 * middle of the held entity's box, and re-places it each tick as both entities move. Colour is set
 * once from progress, and alpha drops over the short life. The link dies early if either entity is
 * dead.
 */
package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.pack.json.cloud.ParticleColor;
import com.selvivo.heroes.client.pack.json.cloud.ParticleColors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * One link of a telekinesis chain: a full-bright particle at the given fraction of the way from
 * the holder's hand to the middle of the held entity, following both while it lives (2 ticks).
 */
@SideOnly(Side.CLIENT)
public class EntitySHChainFX extends EntitySHFX
{
    private final Entity holder;
    private final Entity held;
    private final Vec3 start;
    private final float progress;
    private final ParticleColors colors;

    /**
     * start is the hand's position, in the world; progress runs from 0 at the hand to 1 at the
     * held entity.
     */
    public EntitySHChainFX(World world, Entity holder, Entity held, Vec3 start, float progress, ParticleColor[] color)
    {
        super(world, start.field_72450_a, start.field_72448_b, start.field_72449_c, 0, 0, 0);
        this.holder = holder;
        this.held = held;
        // Stored as an offset from the holder's position at spawn; move() adds it to the holder's
        // current position.
        this.start = Vec3.func_72443_a(start.field_72450_a - holder.field_70165_t, start.field_72448_b - holder.field_70163_u, start.field_72449_c - holder.field_70161_v);
        this.progress = progress;
        colors = new ParticleColors(color, field_70146_Z);

        field_70159_w = field_70181_x = field_70179_y = 0;
        field_70547_e = 2;
        field_70544_f = 0.6F;
        field_70145_X = true;
        func_70536_a(0);
        move();
        // The previous position is set to the computed one, so the first frame draws at the link's
        // place rather than interpolating from the hand.
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        field_70552_h = colors.red(progress);
        field_70553_i = colors.green(progress);
        field_70551_j = colors.blue(progress);
    }

    private void move()
    {
        double x = holder.field_70165_t + start.field_72450_a;
        double y = holder.field_70163_u + start.field_72448_b;
        double z = holder.field_70161_v + start.field_72449_c;
        double tx = held.field_70165_t;
        // The bottom of the bounding box plus half the height gives the entity's middle.
        double ty = held.field_70121_D.field_72338_b + held.field_70131_O / 2.0F;
        double tz = held.field_70161_v;

        // A linear blend: progress 0.25 puts the link a quarter of the way from hand to target.
        func_70107_b(x + (tx - x) * progress, y + (ty - y) * progress, z + (tz - z) * progress);
    }

    @Override
    public int func_70070_b(float partialTicks)
    {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float partialTicks)
    {
        return 1.0F;
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // With a lifetime of 2, the ages checked are 0, 1 and 2, so the link is marked dead on its
        // third tick.
        if (field_70546_d++ >= field_70547_e || holder.field_70128_L || held.field_70128_L)
        {
            func_70106_y();
        }

        move();
        // Alpha is 1 - age / 3, giving 2/3 after the first tick, 1/3 after the second and 0 on the
        // dying tick.
        field_82339_as = 1.0F - (float) field_70546_d / (field_70547_e + 1);
    }
}
