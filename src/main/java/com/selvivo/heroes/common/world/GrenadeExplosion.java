/*
 * Handles a grenade blast on the server, then replays its visuals and player knockback on clients.
 * execute posts a GrenadeExplodeEvent that can cancel the blast or change its position and radius,
 * damages and pushes entities inside the radius, and sends each player within 64 blocks a
 * GRENADE_EXPLODE MessageSFX. executeClient decodes that payload, which holds the position, a size
 * flag and an optional motion. GrenadeInfo pairs the grenade with the FiskTagWeapon it came from.
 */
package com.selvivo.heroes.common.world;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.common.event.GrenadeExplodeEvent;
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
import net.minecraftforge.common.MinecraftForge;

public class GrenadeExplosion
{
    public static void execute(World world, Entity entity, EntityGrenade grenade, double x, double y, double z, float radius, DamageProfile profile, boolean causeSelfDamage)
    {
        // The grenade is wrapped with no weapon; the GrenadeInfo constructor still takes one from
        // the grenade's tempServerData if present.
        execute(world, entity, new GrenadeInfo(grenade, null), x, y, z, radius, profile, causeSelfDamage);
    }

    public static void execute(World world, Entity entity, GrenadeInfo info, double x, double y, double z, float radius, DamageProfile profile, boolean causeSelfDamage)
    {
        GrenadeExplodeEvent event = new GrenadeExplodeEvent(world, entity, info, profile, causeSelfDamage, radius, x, y, z);

        // A cancelled event stops the whole blast: no damage, push, sound or packets.
        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return;
        }

        // Listeners may have moved or resized the blast, so the event's values replace the
        // arguments from here on.
        x = event.x;
        y = event.y;
        z = event.z;
        radius = event.radius;

        Map<Entity, Vec3> motionMap = new HashMap();

        int i = MathHelper.func_76128_c(x - radius - 1.0D);
        int j = MathHelper.func_76128_c(x + radius + 1.0D);
        int k = MathHelper.func_76128_c(y - radius - 1.0D);
        int l = MathHelper.func_76128_c(y + radius + 1.0D);
        int i1 = MathHelper.func_76128_c(z - radius - 1.0D);
        int j1 = MathHelper.func_76128_c(z + radius + 1.0D);

        // Passing null as the excluded entity lets the thrower be hit as well when causeSelfDamage
        // is set.
        List list = world.func_72839_b(causeSelfDamage ? null : entity, AxisAlignedBB.func_72330_a(i, k, i1, j, l, j1));

        Vec3 vec3 = Vec3.func_72443_a(x, y, z);

        for (int k1 = 0; k1 < list.size(); ++k1)
        {
            Entity entity1 = (Entity) list.get(k1);

            // Unlike FreezeExplosion the radius is not doubled. At radius 4, an entity 1 block
            // away has d5 = 0.25 and strength 0.75 times its exposure.
            double d5 = entity1.func_70011_f(x, y, z) / radius;

            if (d5 <= 1.0D)
            {
                double d0 = entity1.field_70165_t - x;
                double d1 = entity1.field_70163_u + entity1.func_70047_e() - y;
                double d2 = entity1.field_70161_v - z;
                double d6 = MathHelper.func_76133_a(d0 * d0 + d1 * d1 + d2 * d2);

                if (d6 != 0.0D)
                {
                    double d7 = world.func_72842_a(vec3, entity1.field_70121_D);
                    double d8 = (1.0D - d5) * d7;

                    d0 /= d6;
                    d1 /= d6;
                    d2 /= d6;

                    // Hanging entities and blasts with a null profile only push; damage is blamed
                    // on the thrower and sourced from info.grenade.
                    if (!(entity1 instanceof EntityHanging) && profile != null)
                    {
                        profile.apply(entity1, entity, ModDamageSources.causeGrenadeExplosionDamage(info.grenade), (float) d8, false);
                    }

                    // The push is reduced by EnchantmentProtection.func_92092_a, but the player
                    // motion saved below uses the unreduced d8.
                    double d9 = EnchantmentProtection.func_92092_a(entity1, d8);
                    entity1.field_70159_w += d0 * d9;
                    entity1.field_70181_x += d1 * d9;
                    entity1.field_70179_y += d2 * d9;

                    if (entity1 instanceof EntityPlayer)
                    {
                        motionMap.put(entity1, Vec3.func_72443_a(d0 * d8, d1 * d8, d2 * d8));
                    }
                }
            }
        }

        world.func_72908_a(x, y, z, "random.explode", 4.0F, (1.0F + (world.field_73012_v.nextFloat() - world.field_73012_v.nextFloat()) * 0.2F) * 0.7F);

        float range = 64.0F;

        for (EntityPlayer player : (List<EntityPlayer>) world.field_73010_i)
        {
            if (player.func_70092_e(x, y, z) < range * range)
            {
                ByteBuf buf = Unpooled.buffer();
                Vec3 motion = motionMap.get(player);

                // Payload: x, y, z as floats, a size flag, then three motion floats only for a
                // player the blast pushed; executeClient tells the two apart with isReadable.
                buf.writeFloat((float) x);
                buf.writeFloat((float) y);
                buf.writeFloat((float) z);
                // Radius 4 or more selects the larger explosion particle on the client.
                buf.writeBoolean(radius >= 4.0F);

                // Motion is written as x, z, y; executeClient reads it back in the same order
                if (motion != null)
                {
                    buf.writeFloat((float) motion.field_72450_a);
                    buf.writeFloat((float) motion.field_72449_c);
                    buf.writeFloat((float) motion.field_72448_b);
                }

                // Only the written bytes are copied, since the buffer's backing array can be
                // longer than writerIndex.
                SHNetworkManager.wrapper.sendTo(new MessageSFX(SFXType.GRENADE_EXPLODE, Arrays.copyOf(buf.array(), buf.writerIndex())), (EntityPlayerMP) player);
            }
        }
    }

    /**
     * Reads must match the write order in execute exactly.
     */
    public static void executeClient(World world, ByteBuf buf)
    {
        float x = buf.readFloat();
        float y = buf.readFloat();
        float z = buf.readFloat();

        if (buf.readBoolean())
        {
            world.func_72869_a("hugeexplosion", x, y, z, 1.0D, 0.0D, 0.0D);
        }
        else
        {
            world.func_72869_a("largeexplode", x, y, z, 1.0D, 0.0D, 0.0D);
        }

        // Remaining bytes mean this player was pushed by the blast.
        if (buf.isReadable())
        {
            EntityPlayer player = FiskHeroes.proxy.getPlayer();

            player.field_70159_w += buf.readFloat();
            player.field_70179_y += buf.readFloat();

            // Adds the vertical push, then zeroes field_70143_R if the resulting vertical motion
            // is at least -0.5.
            if ((player.field_70181_x += buf.readFloat()) >= -0.5D)
            {
                player.field_70143_R = 0.0F;
            }
        }
    }

    /**
     * NONE carries neither a grenade nor a weapon.
     */
    public static class GrenadeInfo
    {
        public static final GrenadeInfo NONE = new GrenadeInfo(null, null);

        public final EntityGrenade grenade;
        public final FiskTagWeapon weapon;

        public GrenadeInfo(EntityGrenade grenade, FiskTagWeapon weapon)
        {
            this.grenade = grenade;

            // A FiskTagWeapon stored on the grenade takes precedence over the weapon argument.
            if (grenade != null && grenade.tempServerData instanceof FiskTagWeapon)
            {
                this.weapon = (FiskTagWeapon) grenade.tempServerData;
            }
            else
            {
                this.weapon = weapon;
            }
        }
    }
}
