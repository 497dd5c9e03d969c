/*
 * Runs a frost blast in two phases that share this object's fields. doExplosionA casts rays
 * outward to collect block positions into affectedBlockPositions, then pushes, damages and chills
 * entities inside twice the blast size, saving each player's push in motionMap. doExplosionB plays
 * sounds and spawns particles, and when placeIceLayers is set it turns the collected positions
 * into frosted ice or ice layers, so it must run after doExplosionA. create runs both phases; when
 * world.field_72995_K is false it also sends each player within 64 blocks a MessageFreezeExplosion
 * with the positions and that player's saved push.
 */
package com.selvivo.heroes.common.world;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.network.MessageFreezeExplosion;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;
import com.selvivo.heroes.util.TemperatureHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.enchantment.EnchantmentProtection;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.ChunkPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class FreezeExplosion
{
    /**
     * Used only for sound pitch and ice-layer amounts; ray strength and particle jitter use the
     * world's own random.
     */
    private final Random explosionRNG = new Random();
    /**
     * May be null, in which case entities are only pushed and are neither damaged nor chilled.
     */
    private final DamageProfile damageProfile;

    private final World worldObj;
    public final Entity exploder;
    /**
     * False unless the caller sets it, as create does; gates all block changes in doExplosionB.
     */
    public boolean placeIceLayers;
    /**
     * Chooses between the two explosion particle names, gates the smoke particles and, in create's
     * second branch, clears the positions before they are sent.
     */
    public boolean isSmoking = true;
    public double explosionX;
    public double explosionY;
    public double explosionZ;
    public float explosionSize;
    /**
     * Filled only by doExplosionA from a HashSet, so each position appears once per call.
     */
    public List affectedBlockPositions = new ArrayList();
    /**
     * Maps each pushed player to a Vec3 of direction times d11, taken before the protection
     * reduction that is applied to the actual motion.
     */
    private final Map motionMap = new HashMap();

    public FreezeExplosion(World world, Entity entity, double posX, double posY, double posZ, float size, DamageProfile damageProfile)
    {
        worldObj = world;
        exploder = entity;
        explosionSize = size;
        explosionX = posX;
        explosionY = posY;
        explosionZ = posZ;
        this.damageProfile = damageProfile;
    }

    /**
     * Rays start on the surface of an i-by-i-by-i grid, step through the world in 0.3-block steps
     * and lose 0.225 strength per step. Block hardness never weakens them; only a solid block ends
     * one.
     */
    public void doExplosionA()
    {
        float originalSize = explosionSize;
        HashSet hashset = new HashSet();
        int i;
        int j;
        int k;
        int l;
        double d0;
        double d1;
        double d2;

        // For size 2 this gives i = 10; of the 1000 grid cells, the 488 on the outer faces each
        // cast one ray.
        i = MathHelper.func_76123_f(explosionSize * 5.0F);

        for (j = 0; j < i; ++j)
        {
            for (k = 0; k < i; ++k)
            {
                for (l = 0; l < i; ++l)
                {
                    if (j == 0 || j == i - 1 || k == 0 || k == i - 1 || l == 0 || l == i - 1)
                    {
                        // Maps an index 0..i-1 to the range -1..1 on each axis, then divides by
                        // the length so each ray direction has unit length.
                        d0 = (double) j / ((double) i - 1.0D) * 2.0D - 1.0D;
                        d1 = (double) k / ((double) i - 1.0D) * 2.0D - 1.0D;
                        d2 = (double) l / ((double) i - 1.0D) * 2.0D - 1.0D;
                        double d3 = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                        d0 /= d3;
                        d1 /= d3;
                        d2 /= d3;
                        // Starting strength is 0.7 to 1.3 times the size. With strength 2 the loop
                        // runs 9 steps (2 / 0.225 ≈ 8.9), so the ray reaches about 2.7 blocks.
                        float f = explosionSize * (0.7F + worldObj.field_73012_v.nextFloat() * 0.6F);
                        double d4 = explosionX;
                        double d6 = explosionY;
                        double d8 = explosionZ;
                        float f1 = 0.3F;

                        for (; f > 0.0F; f -= f1 * 0.75F)
                        {
                            int i1 = MathHelper.func_76128_c(d4);
                            int j1 = MathHelper.func_76128_c(d6);
                            int k1 = MathHelper.func_76128_c(d8);
                            Block block = worldObj.func_147439_a(i1, j1, k1);

                            // A non-replaceable block that passes func_149662_c and whose material
                            // isn't Material.field_151579_a ends the ray, and that block itself is
                            // not recorded. Ice layers are exempt so rays pass through them and
                            // they can be thickened later.
                            if (block.func_149688_o() != Material.field_151579_a && !block.isReplaceable(worldObj, i1, j1, k1) && block.func_149662_c() && block != ModBlocks.iceLayer)
                            {
                                f = 0.0F;
                            }

                            if (f > 0.0F)
                            {
                                // Every cell the ray passes through is recorded, air included; the
                                // set merges the many rays that cross the same cell.
                                hashset.add(new ChunkPosition(i1, j1, k1));
                            }

                            d4 += d0 * f1;
                            d6 += d1 * f1;
                            d8 += d2 * f1;
                        }
                    }
                }
            }
        }

        affectedBlockPositions.addAll(hashset);
        // Entities are affected out to twice the block radius: size 2 reaches 4 blocks, searched
        // in a box from 5 blocks below the centre to 5 above on each axis.
        explosionSize *= 2.0F;
        i = MathHelper.func_76128_c(explosionX - explosionSize - 1.0);
        j = MathHelper.func_76128_c(explosionX + explosionSize + 1.0);
        k = MathHelper.func_76128_c(explosionY - explosionSize - 1.0);
        l = MathHelper.func_76128_c(explosionY + explosionSize + 1.0);
        int j2 = MathHelper.func_76128_c(explosionZ - explosionSize - 1.0);
        int k2 = MathHelper.func_76128_c(explosionZ + explosionSize + 1.0);
        List list = worldObj.func_72839_b(exploder, AxisAlignedBB.func_72330_a(i, k, j2, j, l, k2));
        Vec3 vec3 = Vec3.func_72443_a(explosionX, explosionY, explosionZ);

        for (int l1 = 0; l1 < list.size(); ++l1)
        {
            Entity entity = (Entity) list.get(l1);

            // Distance as a fraction of the doubled size, so 0 is the centre and anything above 1
            // is skipped.
            double d5 = entity.func_70011_f(explosionX, explosionY, explosionZ) / explosionSize;

            if (d5 <= 1.0D)
            {
                d0 = entity.field_70165_t - explosionX;
                d1 = entity.field_70163_u + entity.func_70047_e() - explosionY;
                d2 = entity.field_70161_v - explosionZ;
                double d9 = MathHelper.func_76133_a(d0 * d0 + d1 * d1 + d2 * d2);

                // An entity whose eye sits exactly on the centre has no direction to be pushed in
                // and is skipped, which also avoids dividing by zero.
                if (d9 != 0.0D)
                {
                    d0 /= d9;
                    d1 /= d9;
                    d2 /= d9;
                    double d10 = worldObj.func_72842_a(vec3, entity.field_70121_D);
                    // Strength falls off linearly with distance and is scaled by the exposure from
                    // func_72842_a. An entity 2 blocks away at size 2 (doubled radius 4) that is
                    // fully exposed gets 0.5.
                    double d11 = (1.0D - d5) * d10;

                    if (damageProfile != null)
                    {
                        // Hanging entities take no damage but are still pushed below.
                        if (!(entity instanceof EntityHanging))
                        {
                            damageProfile.apply(
                                    entity, getExplosivePlacedBy(),
                                    ModDamageSources.causeFreezeExplosionDamage(this),
                                    (float) d11, false);
                        }

                        if (entity instanceof EntityLivingBase)
                        {
                            // Half the strength times the profile's damage is subtracted from the
                            // temperature; strength 0.5 with damage 10 lowers it by 2.5.
                            float heat = (float) (d11 * damageProfile.damage() / 2.0D);
                            TemperatureHelper.setTemperature((EntityLivingBase) entity, TemperatureHelper.getTemperature((EntityLivingBase) entity) - heat);
                        }
                    }

                    // The applied push is reduced by EnchantmentProtection.func_92092_a, while
                    // motionMap below keeps the unreduced d11.
                    double d12 = EnchantmentProtection.func_92092_a(entity, d11);
                    entity.field_70159_w += d0 * d12;
                    entity.field_70181_x += d1 * d12;
                    entity.field_70179_y += d2 * d12;

                    if (entity instanceof EntityPlayer)
                    {
                        motionMap.put(entity, Vec3.func_72443_a(d0 * d11, d1 * d11, d2 * d11));
                    }
                }
            }
        }

        // Restores the size so doExplosionB and the ice falloff use the original radius.
        explosionSize = originalSize;
    }

    /**
     * spawnParticles controls only the smoke particles; sounds and the explosion particle are
     * always emitted.
     */
    public void doExplosionB(boolean spawnParticles)
    {
        worldObj.func_72908_a(explosionX, explosionY, explosionZ, SHSounds.ENTITY_FREEZEGRENADE_FREEZE.toString(), 1.5F, 0.9F + explosionRNG.nextFloat() * 0.3F);
        worldObj.func_72908_a(explosionX, explosionY, explosionZ, "random.explode", 2.0F, 0.8F + explosionRNG.nextFloat() * 0.2F);

        // The larger particle is used only for a smoking blast of size 2 or more.
        if (explosionSize >= 2.0F && isSmoking)
        {
            worldObj.func_72869_a("hugeexplosion", explosionX, explosionY, explosionZ, 1.0D, 0.0D, 0.0D);
        }
        else
        {
            worldObj.func_72869_a("largeexplode", explosionX, explosionY, explosionZ, 1.0D, 0.0D, 0.0D);
        }

        Block block;
        double d0;
        double d1;
        double d3;
        double d4;
        double d5;
        double d6;
        double d7;
        double d8;

        if (isSmoking)
        {
            for (Iterator iterator = affectedBlockPositions.iterator(); iterator.hasNext();)
            {
                ChunkPosition chunkposition = (ChunkPosition) iterator.next();
                int i1 = chunkposition.field_151329_a;
                int j1 = chunkposition.field_151327_b;
                int k1 = chunkposition.field_151328_c;
                worldObj.func_147439_a(i1, j1, k1);

                if (spawnParticles)
                {
                    d3 = i1 + worldObj.field_73012_v.nextFloat();
                    d4 = j1 + worldObj.field_73012_v.nextFloat();
                    d5 = k1 + worldObj.field_73012_v.nextFloat();
                    d6 = d3 - explosionX;
                    d7 = d4 - explosionY;
                    d8 = d5 - explosionZ;
                    d0 = MathHelper.func_76133_a(d6 * d6 + d7 * d7 + d8 * d8);
                    d6 /= d0;
                    d7 /= d0;
                    d8 /= d0;
                    // Particle speed shrinks with distance: at a distance equal to the size it is
                    // 0.5 / 1.1 ≈ 0.45, then scaled by a random 0.3 to 1.3. Each particle starts
                    // halfway to the centre with doubled velocity.
                    d1 = 0.5D / (d0 / explosionSize + 0.1D);
                    d1 *= worldObj.field_73012_v.nextFloat() * worldObj.field_73012_v.nextFloat() + 0.3F;
                    d6 *= d1;
                    d7 *= d1;
                    d8 *= d1;
                    SHParticleType.FREEZE_SMOKE.spawn((d3 + explosionX) / 2.0, (d4 + explosionY) / 2.0D, (d5 + explosionZ) / 2.0D, d6 * 2, d7 * 2, d8 * 2);
                }
            }
        }

        if (placeIceLayers)
        {
            // Maps each position that gets an ice layer to the ordinal of the first direction that
            // qualified; that ordinal becomes the new block's metadata.
            Map<ChunkPosition, Integer> map = new HashMap();

            for (Iterator iterator = affectedBlockPositions.iterator(); iterator.hasNext();)
            {
                ChunkPosition chunkposition = (ChunkPosition) iterator.next();
                int i1 = chunkposition.field_151329_a;
                int j1 = chunkposition.field_151327_b;
                int k1 = chunkposition.field_151328_c;
                block = worldObj.func_147439_a(i1, j1, k1);

                for (ForgeDirection dir : ForgeDirection.VALID_DIRECTIONS)
                {
                    // The neighbour checked is the one opposite dir, the block the layer would
                    // rest against.
                    int x = i1 - dir.offsetX;
                    int y = j1 - dir.offsetY;
                    int z = k1 - dir.offsetZ;
                    Block block1 = worldObj.func_147439_a(x, y, z);

                    AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(i1, j1, k1, i1 + 1, j1 + 1, k1 + 1);
                    // A position holding a hanging entity gets no change at all. The check is
                    // repeated for each direction with the same result.
                    List<Entity> list1 = worldObj.func_72839_b(null, aabb);

                    if (!list1.isEmpty() && list1.stream().anyMatch(EntityHanging.class::isInstance))
                    {
                        continue;
                    }

                    // A position holding either of these two vanilla blocks becomes frostedIce;
                    // for that position the remaining checks below are skipped in every direction.
                    if (block == Blocks.field_150355_j || block == Blocks.field_150358_i)
                    {
                        worldObj.func_147449_b(i1, j1, k1, ModBlocks.frostedIce);
                        continue;
                    }

                    // An existing ice layer always qualifies. Otherwise the position must be
                    // replaceable and its material must fail func_76224_d. The neighbour must be a
                    // non-replaceable block that fails func_147437_c and is not itself an ice
                    // layer. putIfAbsent keeps the first matching direction in VALID_DIRECTIONS
                    // order.
                    if (block == ModBlocks.iceLayer || block1 != ModBlocks.iceLayer && !worldObj.func_147437_c(x, y, z) && !block.func_149688_o().func_76224_d() && block.isReplaceable(worldObj, i1, j1, k1) && !block1.isReplaceable(worldObj, x, y, z))
                    {
                        map.putIfAbsent(new ChunkPosition(i1, j1, k1), dir.ordinal());
                    }
                }
            }

            for (Iterator<Map.Entry<ChunkPosition, Integer>> iterator = map.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry<ChunkPosition, Integer> e = iterator.next();
                ChunkPosition pos = e.getKey();
                int i1 = pos.field_151329_a;
                int j1 = pos.field_151327_b;
                int k1 = pos.field_151328_c;
                block = worldObj.func_147439_a(i1, j1, k1);
                Vec3 vec3 = Vec3.func_72443_a(explosionX, explosionY, explosionZ);
                // Falloff uses the squared distance to the block centre over the squared size. At
                // size 2, a block 1 block away gives 1 - 1/4 = 0.75.
                float falloff = 1F - Math.min((float) (vec3.func_72445_d(i1 + .5, j1 + .5, k1 + .5) / (explosionSize * explosionSize)), 1F);

                // With falloff 0.75 the amount is 10.5 + 2 plus a random 0..7, truncated to
                // 12..19; at or beyond the size's edge it is 2..9.
                int amount = Math.max((int) (falloff * 14 + explosionRNG.nextInt(8) + 2), 1);

                if (block == ModBlocks.iceLayer)
                {
                    TileEntityIceLayer tile = (TileEntityIceLayer) worldObj.func_147438_o(i1, j1, k1);

                    if (tile != null)
                    {
                        // Existing layers grow by the amount, never past 64.
                        tile.setThickness(Math.min(tile.thickness + amount, 64));
                    }
                }
                else
                {
                    // Places the layer with the stored direction ordinal as metadata and flag 2,
                    // then sets its thickness directly, capped at 64.
                    worldObj.func_147465_d(i1, j1, k1, ModBlocks.iceLayer, e.getValue(), 2);

                    TileEntityIceLayer tile = (TileEntityIceLayer) worldObj.func_147438_o(i1, j1, k1);

                    if (tile != null)
                    {
                        tile.thickness = Math.min(amount, 64);
                    }
                }
            }
        }
    }

    /**
     * Returns the live map, which create reads per player after doExplosionA has filled it.
     */
    public Map getMotion()
    {
        return motionMap;
    }

    /**
     * The blamed entity is the placer reported by a primed TNT's func_94083_c, the exploder itself
     * if it is living, and null otherwise.
     */
    public EntityLivingBase getExplosivePlacedBy()
    {
        return exploder == null ? null : exploder instanceof EntityTNTPrimed ? ((EntityTNTPrimed) exploder).func_94083_c() : exploder instanceof EntityLivingBase ? (EntityLivingBase) exploder : null;
    }

    /**
     * Both branches build and run the blast the same way; only the first spawns smoke particles,
     * and only the second sends packets.
     */
    public static FreezeExplosion create(World world, Entity entity, DamageProfile damageProfile, double x, double y, double z, float size, boolean placeIceLayers, boolean isSmoking)
    {
        if (world.field_72995_K)
        {
            FreezeExplosion explosion = new FreezeExplosion(world, entity, x, y, z, size, damageProfile);
            explosion.placeIceLayers = placeIceLayers;
            explosion.isSmoking = isSmoking;
            explosion.doExplosionA();
            explosion.doExplosionB(true);
            return explosion;
        }
        else
        {
            FreezeExplosion explosion = new FreezeExplosion(world, entity, x, y, z, size, damageProfile);
            explosion.placeIceLayers = placeIceLayers;
            explosion.isSmoking = isSmoking;
            explosion.doExplosionA();
            explosion.doExplosionB(false);

            // Ice placement has already happened here, so clearing only empties the position list
            // that gets sent.
            if (!isSmoking)
            {
                explosion.affectedBlockPositions.clear();
            }

            for (Iterator iterator = world.field_73010_i.iterator(); iterator.hasNext();)
            {
                EntityPlayer entityplayer = (EntityPlayer) iterator.next();

                // 4096 is 64 squared, so only players within 64 blocks are sent the message.
                if (entityplayer.func_70092_e(x, y, z) < 4096.0D)
                {
                    // The motion is null for a player outside the entity radius or one who wasn't
                    // pushed.
                    SHNetworkManager.wrapper.sendTo(new MessageFreezeExplosion(x, y, z, size, explosion.affectedBlockPositions, (Vec3) explosion.getMotion().get(entityplayer)), (EntityPlayerMP) entityplayer);
                }
            }

            return explosion;
        }
    }
}
