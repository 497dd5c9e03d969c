/*
 * Resolves a custom explosion on the server and replays it on clients. execute finds the entities
 * within size of the centre and estimates how exposed each one is by casting jittered rays. It
 * damages and pushes the exposed entities, plays the sound, then sends each player within 256
 * blocks a packet. The packet holds the exploder id, the centre, the size, and that player's own
 * knockback if the player was hit. executeClient reads the fields in the same order, spawns the
 * particle and renderer effect, and adds any trailing knockback to the local player.
 */
package com.selvivo.fisktag.common.world;

import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.FiskTagSounds;
import com.selvivo.fisktag.client.render.world.FTExplosionRenderer;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.network.MessageSFX;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.world.sfx.SFXType;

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

public class FiskTagExplosion
{
    /**
     * Harm comes from damage when it is positive, otherwise from profile; when damage is zero or
     * less and profile is null, hit entities are only pushed. affectsUser decides whether the
     * exploder is included in the entity search, since passing null excludes nobody.
     */
    public static void execute(World world, Entity exploder, FTPlayerData.FTDamageType damageType, FiskTagWeapon weapon, double x, double y, double z, float size, DamageProfile profile, boolean affectsUser, int damage)
    {
        Map<Entity, Vec3> map = new HashMap<>();
        // The search box reaches size+1 blocks past the centre on each axis; the distance test
        // below makes the exact cut.
        int minX = MathHelper.func_76128_c(x - size - 1.0D);
        int maxX = MathHelper.func_76128_c(x + size + 1.0D);
        int minY = MathHelper.func_76128_c(y - size - 1.0D);
        int maxY = MathHelper.func_76128_c(y + size + 1.0D);
        int minZ = MathHelper.func_76128_c(z - size - 1.0D);
        int maxZ = MathHelper.func_76128_c(z + size + 1.0D);
        List<Entity> list = world.func_72839_b(affectsUser ? null : exploder, AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ));
        Vec3 vec3 = Vec3.func_72443_a(x, y, z);

        for (Entity entity : list)
        {
            // dist is the distance divided by size, so it is 0 at the centre and 1 at the edge,
            // and entities beyond the edge are ignored. Example: size 4 and an entity 3 blocks
            // away give 0.75.
            double dist = entity.func_70011_f(x, y, z) / size;
            if (dist <= 1.0D)
            {
                // The push direction runs from the centre to the entity's eye height and is then
                // normalised. An entity exactly at the centre has no direction and is skipped
                // entirely.
                double dx = entity.field_70165_t - x;
                double dy = entity.field_70163_u + entity.func_70047_e() - y;
                double dz = entity.field_70161_v - z;
                double d = (double) MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);

                if (d == 0)
                {
                    continue;
                }

                dx /= d;
                dy /= d;
                dz /= d;

                // The ray count grows with the bounding box volume and is clamped to 1..200.
                // Example: a 0.6 by 1.8 box gives round(0.6*0.6*1.8*100)=65 rays and a jitter of
                // f=min(65/400,0.25)=0.1625.
                int samples = MathHelper.func_76125_a(Math.round(entity.field_70130_N * entity.field_70130_N * entity.field_70131_O * 100.0F), 1, 200);
                int result = 0;

                float f = Math.min(samples / 400F, 0.25F);

                for (int i = 0; i < samples; i++)
                {
                    // Each ray runs from the centre to a random point inside the entity's box.
                    // With more than 10 rays, the start point is also shifted by up to f on each
                    // axis.
                    Vec3 src = vec3;
                    Vec3 dst = Vec3.func_72443_a(entity.field_70121_D.field_72340_a + entity.field_70130_N * world.field_73012_v.nextFloat(), entity.field_70121_D.field_72338_b + entity.field_70131_O * world.field_73012_v.nextFloat(), entity.field_70121_D.field_72339_c + entity.field_70130_N * world.field_73012_v.nextFloat());

                    if (samples > 10)
                    {
                        src = src.func_72441_c((world.field_73012_v.nextFloat() * 2.0F - 1.0F) * f, (world.field_73012_v.nextFloat() * 2.0F - 1.0F) * f, (world.field_73012_v.nextFloat() * 2.0F - 1.0F) * f);
                    }

                    // A null ray-trace result means no block was hit, so the ray counts as clear.
                    if (world.func_147447_a(src, dst, false, true, false) == null)
                    {
                        ++result;
                    }
                }

                // An entity that no ray reaches takes neither damage nor knockback.
                if (result == 0)
                {
                    continue;
                }

                // Hanging entities are still pushed below but are never damaged.
                if (!(entity instanceof EntityHanging))
                {
                    if (damage > 0)
                    {
                        FTHelper.damageEntity(entity, exploder, damageType, weapon, damage, ModDamageSources.EXPLOSION);
                    }
                    else if (profile != null)
                    {
                        profile.apply(entity, exploder, ModDamageSources.EXPLOSION.apply(exploder), false);
                    }
                }

                // Knockback strength is (1 - dist) times the block density between the centre and
                // the box, then reduced by the entity's blast protection. Example: dist 0.75 and
                // density 1 give 0.25 before protection.
                double density = world.func_72842_a(vec3, entity.field_70121_D);
                double d1 = (1.0D - dist) * density;
                double d2 = EnchantmentProtection.func_92092_a(entity, d1);
                entity.field_70159_w += dx * d2;
                entity.field_70181_x += dy * d2;
                entity.field_70179_y += dz * d2;

                // Players also get the unreduced d1 vector recorded for their packet.
                if (entity instanceof EntityPlayer)
                {
                    map.put(entity, Vec3.func_72443_a(dx * d1, dy * d1, dz * d1));
                }
            }
        }

        world.func_72908_a(x, y, z, FiskTagSounds.EXPLODE.toString(), 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);

        // Players are compared by squared distance, so 256 blocks is tested as 65536.
        float range = 256F;
        for (EntityPlayer player : world.field_73010_i)
        {
            if (player.func_70092_e(x, y, z) < range * range)
            {
                ByteBuf buf = Unpooled.buffer();
                Vec3 m = map.get(player);

                // The value -1 stands for a missing exploder.
                buf.writeInt(exploder != null ? exploder.func_145782_y() : -1);
                buf.writeFloat((float) x);
                buf.writeFloat((float) y);
                buf.writeFloat((float) z);
                buf.writeFloat(size);

                if (m != null)
                {
                    // Knockback is written in the order x, z, y, and executeClient reads it back
                    // in that same order.
                    buf.writeFloat((float) m.field_72450_a);
                    buf.writeFloat((float) m.field_72449_c);
                    buf.writeFloat((float) m.field_72448_b);
                }

                // Only the bytes actually written are copied out of the buffer's backing array.
                // The cast requires every entry of world.field_73010_i to be an EntityPlayerMP.
                SHNetworkManager.wrapper.sendTo(new MessageSFX(SFXType.FISKTAG_EXPLODE, Arrays.copyOf(buf.array(), buf.writerIndex())), (EntityPlayerMP) player);
            }
        }
    }

    /**
     * Fields must be read in exactly the order execute wrote them.
     */
    public static void executeClient(World world, ByteBuf buf)
    {
        int id = buf.readInt();
        float x = buf.readFloat();
        float y = buf.readFloat();
        float z = buf.readFloat();
        float radius = buf.readFloat();

        world.func_72869_a("largeexplode", x, y, z, 2.0F - radius * 0.9F, 0.0D, 0.0D);

        FTExplosionRenderer.addExplosion(x, y, z, radius, world.func_73045_a(id));

        // Extra bytes exist only when the receiving player was hit, so their presence alone
        // signals knockback.
        if (buf.isReadable())
        {
            EntityPlayer player = FiskHeroes.proxy.getPlayer();

            player.field_70159_w += buf.readFloat();
            player.field_70179_y += buf.readFloat();
            // Fall distance is reset unless the new vertical motion is below -0.5. An upward or
            // mild downward blast therefore clears the fall distance already built up.
            if ((player.field_70181_x += buf.readFloat()) >= -0.5D)
            {
                player.field_70143_R = 0;
            }
        }
    }
}
