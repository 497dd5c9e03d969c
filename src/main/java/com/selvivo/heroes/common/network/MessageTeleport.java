/*
 * Shows teleport particle bursts for a living entity, carrying its id and an optional destination.
 * The receiver resolves the entity, its hero iteration, the renderer's teleportation property and
 * that property's cloud colours. Only if all of these are present does it spawn a burst at the
 * entity's current position and, when a destination was sent, another at the destination.
 * doParticles is client-only.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.cloud.JsonCloud;
import com.selvivo.heroes.client.pack.json.cloud.ParticleColor;
import com.selvivo.heroes.client.particle.EntitySHBreachFX;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropTeleportation;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.Vec3Container;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SaveHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class MessageTeleport extends AbstractMessage<MessageTeleport>
{
    private int id;
    private DimensionalCoords dest;

    public MessageTeleport()
    {
    }

    public MessageTeleport(EntityLivingBase entity, DimensionalCoords coords)
    {
        this.id = entity.func_145782_y();
        this.dest = coords;
    }

    @Override
    public void fromBytes(ByteBuf data)
    {
        id = data.readInt();
        dest = SaveHelper.fromBytes(data, DimensionalCoords.class);
    }

    @Override
    public void toBytes(ByteBuf data)
    {
        data.writeInt(id);
        SaveHelper.toBytes(data, dest);
    }

    @Override
    public void receive()
    {
        EntityLivingBase user;
        HeroIteration iter;

        // Each assignment in the condition happens only if the earlier ones succeeded, so any null
        // stops the chain.
        if ((user = getEntity(EntityLivingBase.class, id)) != null && (iter = HeroTracker.iter(user)) != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, user);
            RenderPropTeleportation prop = renderer.getProp(RenderPropTeleportation.class, user);
            JsonCloud cloud;

            if (prop != null && (cloud = PropAccess.getCloud(prop)) != null && cloud.color != null)
            {
                doParticles(user, cloud.color, Vec3Container.wrap(user));

                if (dest != null)
                {
                    // The suppliers aim at the centre of the destination block in x and z, and
                    // half the entity's current height above its y.
                    doParticles(user, cloud.color, new Vec3Container(
                            () -> dest.field_71574_a + 0.5,
                            () -> dest.field_71572_b + user.field_70131_O / 2.0,
                            () -> dest.field_71573_c + 0.5));
                }
            }
        }
    }

    @SideOnly(Side.CLIENT)
    private void doParticles(EntityLivingBase user, ParticleColor[] color, Vec3Container pos)
    {
        Vec3 offset = Vec3.func_72443_a(0, 1.5, 0);
        // The ring count is 5 for the local player in first-person view (view setting 0) and 10
        // otherwise.
        float pitch = user == FiskHeroes.proxy.getPlayer() && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0 ? 5 : 10;
        // Points per ring are twice the rings: 10 × 20 = 200 particles, or 5 × 10 = 50 in first
        // person.
        float yaw = pitch * 2;
        float scale = Vars.SCALE.get(user);

        for (int i = 0; i < pitch; ++i)
        {
            // Each ring tilts the base offset about x by 180/pitch degrees, which is 18° with 10
            // rings; pitch is a float, so the division is not truncated.
            offset.func_72440_a((float) Math.toRadians(180 / pitch));
            // Working on a copy keeps the spin about y from altering the base offset used for the
            // next ring.
            Vec3 off = Vectors.copy(offset);

            for (int j = 0; j < yaw; ++j)
            {
                // 360/yaw degrees per point completes one full turn per ring; for example, 18°
                // with 20 points.
                off.func_72442_b((float) Math.toRadians(360 / yaw));
                // The unit offset is scaled by the entity's width horizontally and half its height
                // vertically, then passed to each particle.
                Vec3 v = Vec3.func_72443_a(off.field_72450_a * user.field_70130_N, off.field_72448_b * user.field_70131_O / 2, off.field_72449_c * user.field_70130_N);
                Minecraft.func_71410_x().field_71452_i.func_78873_a(new EntitySHBreachFX(user.field_70170_p, pos, color, v.field_72450_a, v.field_72448_b, v.field_72449_c, scale));
            }
        }
    }
}
