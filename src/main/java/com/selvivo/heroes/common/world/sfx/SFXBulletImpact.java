/*
 * Bullet impact effects. executeEntity and executeBlock pack the hit into a buffer and hand it to
 * the matching SFXType, which sends it to clients within 64 blocks and also runs the decoder on
 * the calling world. Each client decoder reads fields in the exact order they were written and
 * does nothing on a server world.
 */
package com.selvivo.heroes.common.world.sfx;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.common.BlockPos;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class SFXBulletImpact
{
    public static void executeEntity(World w, Vec3 pos, Vec3 dir)
    {
        // Payload: the impact point, then the direction, as six floats.
        SFXType.BULLET_IMPACT_ENTITY.execute(w, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 64, buf ->
        {
            buf.writeFloat((float) pos.field_72450_a);
            buf.writeFloat((float) pos.field_72448_b);
            buf.writeFloat((float) pos.field_72449_c);

            buf.writeFloat((float) dir.field_72450_a);
            buf.writeFloat((float) dir.field_72448_b);
            buf.writeFloat((float) dir.field_72449_c);
        });
    }

    public static void executeBlock(World w, Vec3 pos, BlockPos blockPos, int side)
    {
        // Payload: the impact point, the hit block's position through BlockPos.toBytes, then the
        // side as one byte.
        SFXType.BULLET_IMPACT_BLOCK.execute(w, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 64, buf ->
        {
            buf.writeFloat((float) pos.field_72450_a);
            buf.writeFloat((float) pos.field_72448_b);
            buf.writeFloat((float) pos.field_72449_c);

            BlockPos.toBytes(buf, blockPos);
            buf.writeByte(side);
        });
    }

    public static void executeClientEntity(World w, ByteBuf buf)
    {
        // SFXType.execute also calls this on the world it was invoked with, so this check stops a
        // server world from reading the buffer and spawning particles.
        if (w.field_72995_K)
        {
            float x = buf.readFloat();
            float y = buf.readFloat();
            float z = buf.readFloat();

            float mx = buf.readFloat();
            float my = buf.readFloat();
            float mz = buf.readFloat();

            // Sparks move along the direction at a fifth of its length, and all six share the same
            // velocity.
            double v = 0.2;

            for (int i = 0; i < 6; ++i)
            {
                SHParticleType.BULLET_SPARK.spawn(x, y, z, mx * v, my * v, mz * v);
            }
        }
    }

    public static void executeClientBlock(World w, ByteBuf buf)
    {
        if (w.field_72995_K)
        {
            float x = buf.readFloat();
            float y = buf.readFloat();
            float z = buf.readFloat();

            BlockPos pos = BlockPos.fromBytes(buf);
            Block block = w.func_147439_a(pos.x, pos.y, pos.z);

            // Side of the hit block, not used here
            buf.readByte();

            // A hit on air gives neither particles nor sound.
            if (block.func_149688_o() != Material.field_151579_a)
            {
                for (int i = 0; i < 4; ++i)
                {
                    // The particle name carries the block's numeric id and its current metadata,
                    // so the fragments match that block.
                    w.func_72869_a("blockcrack_" + Block.func_149682_b(block) + "_" + w.func_72805_g(pos.x, pos.y, pos.z), x, y, z, 0.0, 0.0, 0.0);
                }

                // The break sound plays at (volume+1)/4 and at half pitch, so a volume of 1.0
                // plays at 0.5.
                w.func_72980_b(x, y, z, block.field_149762_H.func_150498_e(), (block.field_149762_H.func_150497_c() + 1.0F) / 4.0F, block.field_149762_H.func_150494_d() * 0.5F, false);
            }
        }
    }
}
