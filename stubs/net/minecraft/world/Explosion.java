// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.enchantment.EnchantmentProtection;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class Explosion
{
    public boolean field_77286_a;
    public boolean field_82755_b = true;
    private final Random explosionRNG = new Random();
    private final World worldObj;
    public double field_77284_b;
    public double field_77285_c;
    public double field_77282_d;
    public Entity field_77283_e;
    public float field_77280_f;
    public List field_77281_g = new ArrayList();

    public Explosion(World world, Entity exploder, double x, double y, double z, float size)
    {
        worldObj = world;
        field_77283_e = exploder;
        field_77280_f = size;
        field_77284_b = x;
        field_77285_c = y;
        field_77282_d = z;
    }

    /**
     * Casts rays out from the centre to find the blocks it breaks, then hurts and pushes the
     * entities in reach by how much of them it can see.
     */
    public void func_77278_a()
    {
        float size = field_77280_f;
        Set<ChunkPosition> positions = new HashSet<>();

        for (int i = 0; i < 16; ++i)
        {
            for (int j = 0; j < 16; ++j)
            {
                for (int k = 0; k < 16; ++k)
                {
                    if (i == 0 || i == 15 || j == 0 || j == 15 || k == 0 || k == 15)
                    {
                        double dx = i / 15.0F * 2.0F - 1.0F;
                        double dy = j / 15.0F * 2.0F - 1.0F;
                        double dz = k / 15.0F * 2.0F - 1.0F;
                        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        dx /= length;
                        dy /= length;
                        dz /= length;
                        float strength = field_77280_f * (0.7F + worldObj.field_73012_v.nextFloat() * 0.6F);
                        double x = field_77284_b;
                        double y = field_77285_c;
                        double z = field_77282_d;

                        for (float step = 0.3F; strength > 0.0F; strength -= step * 0.75F)
                        {
                            int bx = MathHelper.func_76128_c(x);
                            int by = MathHelper.func_76128_c(y);
                            int bz = MathHelper.func_76128_c(z);
                            Block block = worldObj.func_147439_a(bx, by, bz);

                            if (block.func_149688_o() != Material.field_151579_a)
                            {
                                // Forge's Explosion takes the resistance from a non-null
                                // exploder's own method, which entity classes may override, and
                                // lets that exploder refuse each position before it is added. The
                                // stub always asks the block, and adds every position the ray
                                // reaches while it still has strength.
                                float resistance = block.getExplosionResistance(field_77283_e, worldObj, bx, by, bz, field_77284_b, field_77285_c, field_77282_d);
                                strength -= (resistance + 0.3F) * step;
                            }

                            if (strength > 0.0F)
                            {
                                positions.add(new ChunkPosition(bx, by, bz));
                            }

                            x += dx * step;
                            y += dy * step;
                            z += dz * step;
                        }
                    }
                }
            }
        }

        field_77281_g.addAll(positions);
        field_77280_f *= 2.0F;
        int minX = MathHelper.func_76128_c(field_77284_b - field_77280_f - 1.0D);
        int maxX = MathHelper.func_76128_c(field_77284_b + field_77280_f + 1.0D);
        int minY = MathHelper.func_76128_c(field_77285_c - field_77280_f - 1.0D);
        int maxY = MathHelper.func_76128_c(field_77285_c + field_77280_f + 1.0D);
        int minZ = MathHelper.func_76128_c(field_77282_d - field_77280_f - 1.0D);
        int maxZ = MathHelper.func_76128_c(field_77282_d + field_77280_f + 1.0D);
        List list = worldObj.func_72839_b(field_77283_e, AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ));
        Vec3 centre = Vec3.func_72443_a(field_77284_b, field_77285_c, field_77282_d);

        for (Object obj : list)
        {
            Entity entity = (Entity) obj;
            double distance = entity.func_70011_f(field_77284_b, field_77285_c, field_77282_d) / field_77280_f;

            if (distance <= 1.0D)
            {
                double dx = entity.field_70165_t - field_77284_b;
                double dy = entity.field_70163_u + entity.func_70047_e() - field_77285_c;
                double dz = entity.field_70161_v - field_77282_d;
                double length = MathHelper.func_76133_a(dx * dx + dy * dy + dz * dz);

                if (length != 0.0D)
                {
                    dx /= length;
                    dy /= length;
                    dz /= length;
                    double density = worldObj.func_72842_a(centre, entity.field_70121_D);
                    double impact = (1.0D - distance) * density;
                    entity.func_70097_a(DamageSource.func_94539_a(this), (float) (int) ((impact * impact + impact) / 2.0D * 8.0D * field_77280_f + 1.0D));
                    double knockback = EnchantmentProtection.func_92092_a(entity, impact);
                    entity.field_70159_w += dx * knockback;
                    entity.field_70181_x += dy * knockback;
                    // The real method also records each player's push, the direction times impact,
                    // in a map the server puts into the explosion packet for that player. The stub
                    // keeps no such map.
                    entity.field_70179_y += dz * knockback;
                }
            }
        }

        field_77280_f = size;
    }

    /**
     * The sound and particles, then the blocks it reached break (dropping some of their items),
     * and a flaming explosion lights fires.
     */
    public void func_77279_a(boolean spawnParticles)
    {
        worldObj.func_72908_a(field_77284_b, field_77285_c, field_77282_d, "random.explode", 4.0F, (1.0F + (worldObj.field_73012_v.nextFloat() - worldObj.field_73012_v.nextFloat()) * 0.2F) * 0.7F);

        if (field_77280_f >= 2.0F && field_82755_b)
        {
            worldObj.func_72869_a("hugeexplosion", field_77284_b, field_77285_c, field_77282_d, 1.0D, 0.0D, 0.0D);
        }
        else
        {
            worldObj.func_72869_a("largeexplode", field_77284_b, field_77285_c, field_77282_d, 1.0D, 0.0D, 0.0D);
        }

        if (field_82755_b)
        {
            for (Object obj : field_77281_g)
            {
                ChunkPosition pos = (ChunkPosition) obj;
                int x = pos.field_151329_a;
                int y = pos.field_151327_b;
                int z = pos.field_151328_c;
                Block block = worldObj.func_147439_a(x, y, z);

                if (spawnParticles)
                {
                    // The real class gives each position an explode particle halfway to the centre
                    // plus a smoke particle, both moving outward. The stub spawns one motionless
                    // explode particle at a random point in the block.
                    worldObj.func_72869_a("explode", x + worldObj.field_73012_v.nextFloat(), y + worldObj.field_73012_v.nextFloat(), z + worldObj.field_73012_v.nextFloat(), 0.0D, 0.0D, 0.0D);
                }

                if (block.func_149688_o() != Material.field_151579_a)
                {
                    if (block.func_149659_a(this))
                    {
                        block.func_149690_a(worldObj, x, y, z, worldObj.func_72805_g(x, y, z), 1.0F / field_77280_f, 0);
                    }

                    block.onBlockExploded(worldObj, x, y, z, this);
                }
            }
        }

        if (field_77286_a)
        {
            for (Object obj : field_77281_g)
            {
                ChunkPosition pos = (ChunkPosition) obj;
                int x = pos.field_151329_a;
                int y = pos.field_151327_b;
                int z = pos.field_151328_c;

                if (worldObj.func_147439_a(x, y, z).func_149688_o() == Material.field_151579_a && worldObj.func_147439_a(x, y - 1, z).func_149730_j() && explosionRNG.nextInt(3) == 0)
                {
                    worldObj.func_147449_b(x, y, z, Blocks.field_150480_ab);
                }
            }
        }
    }
    public EntityLivingBase func_94613_c()
    {
        if (field_77283_e instanceof EntityTNTPrimed)
        {
            return ((EntityTNTPrimed) field_77283_e).func_94083_c();
        }

        return field_77283_e instanceof EntityLivingBase ? (EntityLivingBase) field_77283_e : null;
    }
}
