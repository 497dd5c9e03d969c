/*
 * Runs a dwarf star blast on the server and its visual and knockback echo on clients. execute
 * damages and pushes the entities in the blast sphere except the exploder, scaling both by
 * distance and by line of sight. It then plays the explosion sound and sends each player within 64
 * blocks the blast position, adding the knockback for players it pushed. executeClient reads that
 * packet, spawns particles and applies any knockback to the local player.
 */
package com.selvivo.heroes.common.world.sfx;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.network.MessageSFX;
import com.selvivo.heroes.common.network.SHNetworkManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.enchantment.EnchantmentProtection;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class DwarfStarExplosion
{
    /**
     * Must run on a server world, because each player in range is cast to EntityPlayerMP.
     */
    public static void execute(World world, Entity exploder, double x, double y, double z, float size)
    {
        Map<Entity, Vec3> affectedEntities = new HashMap<Entity, Vec3>();

        // The entity query box is the blast cube widened by one block; the distance test below
        // trims it to a sphere.
        int minX = MathHelper.func_76128_c(x - size - 1.0D);
        int maxX = MathHelper.func_76128_c(x + size + 1.0D);
        int minY = MathHelper.func_76128_c(y - size - 1.0D);
        int maxY = MathHelper.func_76128_c(y + size + 1.0D);
        int minZ = MathHelper.func_76128_c(z - size - 1.0D);
        int maxZ = MathHelper.func_76128_c(z + size + 1.0D);
        List<Entity> list = world.func_72839_b(exploder, AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ));

        Vec3 explosionPosition = Vec3.func_72443_a(x, y, z);

        for (Entity entity : list)
        {
            // Distance as a fraction of size, with 1.0 at the edge: an entity 3 blocks away from a
            // size 6 blast scores 0.5.
            double distanceToEntity = entity.func_70011_f(x, y, z) / size;

            if (distanceToEntity <= 1.0D)
            {
                // Direction is measured to the entity's eye height, not its feet.
                double xDistance = entity.field_70165_t - x;
                double yDistance = entity.field_70163_u + entity.func_70047_e() - y;
                double zDistance = entity.field_70161_v - z;
                double distance = MathHelper.func_76133_a(xDistance * xDistance + yDistance * yDistance + zDistance * zDistance);

                // An entity whose eye sits exactly at the blast point would give a zero-length
                // direction, so it is skipped.
                if (distance != 0.0D)
                {
                    // Fraction of the entity's box exposed to the blast point, from 0 to 1, so
                    // cover reduces both damage and push.
                    double blockDensity = world.func_72842_a(explosionPosition, entity.field_70121_D);
                    // Impact strength: a distance ratio of 0.5 with full exposure gives 0.5.
                    double d11 = (1.0D - distanceToEntity) * blockDensity;

                    xDistance /= distance;
                    yDistance /= distance;
                    zDistance /= distance;

                    if (!(entity instanceof EntityHanging))
                    {
                        DamageProfiles.DWARF_STAR_EXPLOSION.apply(entity, exploder, ModDamageSources.EXPLOSION.apply(exploder), (float) d11, false);
                    }

                    // The upward component is capped at 0.5 before the horizontal components are
                    // doubled.
                    if (yDistance > 0.5D)
                    {
                        yDistance = 0.5D;
                    }

                    xDistance *= 2;
                    zDistance *= 2;

                    // The impact is reduced by the entity's blast protection, and that reduced
                    // value, not d11, multiplies the push.
                    double protection = EnchantmentProtection.func_92092_a(entity, d11);
                    entity.field_70159_w += xDistance * protection;
                    entity.field_70179_y += zDistance * protection;
                    entity.field_70181_x += yDistance * protection;

                    // Clearing fall distance unless the entity is still dropping faster than 0.5
                    // per tick means a lifting blast also cancels pending fall damage.
                    if (entity.field_70181_x >= -0.5D)
                    {
                        entity.field_70143_R = 0.0F;
                    }

                    if (entity instanceof EntityPlayer)
                    {
                        // Players get direction times d11, without the protection scaling used for
                        // the server-side push.
                        affectedEntities.put(entity, Vec3.func_72443_a(xDistance * d11, yDistance * d11, zDistance * d11));
                    }
                }
            }
        }

        world.func_72908_a(x, y, z, "random.explode", 3.0F, 0.8F + world.field_73012_v.nextFloat() * 0.2F);

        float range = 64;

        // Compared as squared distance, so 64 blocks becomes 4096.
        for (EntityPlayer player : (List<EntityPlayer>) world.field_73010_i)
        {
            if (player.func_70092_e(x, y, z) < range * range)
            {
                // Packet layout is x, y, z as floats, then, for pushed players only, the push in
                // x, z, y order, which executeClient reads back in the same order.
                ByteBuf buf = Unpooled.buffer();
                Vec3 motion = affectedEntities.get(player);
                buf.writeFloat((float) x);
                buf.writeFloat((float) y);
                buf.writeFloat((float) z);
                if (motion != null)
                {
                    buf.writeFloat((float) motion.field_72450_a);
                    buf.writeFloat((float) motion.field_72449_c);
                    buf.writeFloat((float) motion.field_72448_b);
                }
                // The payload is cut to writerIndex because the client decides whether knockback
                // is present by checking for unread bytes. The backing array can be longer than
                // what was written.
                SHNetworkManager.wrapper.sendTo(new MessageSFX(SFXType.DWARF_STAR_EXPLODE, Arrays.copyOf(buf.array(), buf.writerIndex())), (EntityPlayerMP) player);
            }
        }
    }

    public static void executeClient(World world, ByteBuf buf)
    {
        float x = buf.readFloat(), y = buf.readFloat(), z = buf.readFloat();

        // Particles start within a 1.5-block cube around the point and get random velocities
        // between -1 and 1 on each axis.
        float spread = 1.5F, speed = 2F;

        for (int i = 0; i < 100; ++i)
        {
            SHParticleType.DWARF_STAR_ENERGY.spawn(x + (world.field_73012_v.nextFloat() - 0.5F) * spread, y + (world.field_73012_v.nextFloat() - 0.5F) * spread, z + (world.field_73012_v.nextFloat() - 0.5F) * spread, (world.field_73012_v.nextFloat() - 0.5F) * speed,
                    (world.field_73012_v.nextFloat() - 0.5F) * speed, (world.field_73012_v.nextFloat() - 0.5F) * speed);
        }

        world.func_72869_a("largeexplode", x, y, z, 0.0D, 0.0D, 0.0D);

        // Knockback is only sent to players that were hit
        if (buf.isReadable())
        {
            // The push is added to the local player's motion so it mirrors the server-side change,
            // and the same fall-distance rule applies.
            EntityPlayer player = FiskHeroes.proxy.getPlayer();
            player.field_70159_w += buf.readFloat();
            player.field_70179_y += buf.readFloat();
            player.field_70181_x += buf.readFloat();

            if (player.field_70181_x >= -0.5D)
            {
                player.field_70143_R = 0.0F;
            }
        }
    }
}
