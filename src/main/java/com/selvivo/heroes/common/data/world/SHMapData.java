/*
 * Per-world saved state holding structure locations indexed by chunk, short redstone power pulses
 * at block positions, timed gravity overrides per entity, and per-dimension projectile simulators
 * and client trackers. One shared instance is fetched through get, and onUpdate must be called
 * each tick with a world. It counts down the pulses and gravity entries of that world's dimension,
 * then ticks that dimension's simulator on the server or its tracker on the client. Structures and
 * pulses go to and from NBT; gravity and projectile maps live only in memory.
 */
package com.selvivo.heroes.common.data.world;

import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.ProjectileTracker;
import com.selvivo.heroes.common.world.structure.StructureLocation;
import com.selvivo.heroes.common.world.structure.StructureType;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;

public class SHMapData extends WorldSavedData
{
    public static final String KEY = "fiskheroes_data";
    
    /**
     * Keyed by packed chunk coordinates; a structure is stored under every chunk its radius
     * overlaps, so one location appears under several keys.
     */
    private Multimap<Long, StructureLocation> structures = HashMultimap.create();
    
    /**
     * Remaining ticks of each power pulse, keyed by block position plus dimension.
     */
    private Map<DimensionalCoords, Integer> power = new HashMap<>();
    /**
     * Dimension id to entity UUID to a gravity override with its own countdown.
     */
    private Map<Integer, Map<UUID, GravityEntry>> gravity = new HashMap<>();
    
    public Map<Integer, ProjectileSimulator> projectileSimulators = new HashMap<>();
    
    @SideOnly(Side.CLIENT)
    private Map<Integer, ProjectileTracker> projectileTrackers;
    
    public SHMapData(String key)
    {
        super(key);
    }
    
    /**
     * Returns the instance already registered in the world's map storage under KEY, or creates
     * one, flags it as changed and registers it so later calls get the same object.
     */
    public static SHMapData get(World world)
    {
        MapStorage storage = world.field_72988_C;
        SHMapData payload = (SHMapData) storage.func_75742_a(SHMapData.class, KEY);
        
        if (payload == null)
        {
            payload = new SHMapData(KEY);
            payload.func_76185_a();
            storage.func_75745_a(KEY, payload);
        }
        
        return payload;
    }
    
    public void onUpdate(World world)
    {
        if (!power.isEmpty())
        {
            // setValue returns the old count, so an entry goes on the tick its old value is
            // already 0 or less: after power sets 10, ten calls bring it to 0 and the eleventh
            // removes it, once its chunk is loaded and neighbours are notified.
            power.entrySet().removeIf(e -> {
                if (e.getKey().dimension == world.field_73011_w.field_76574_g && e.setValue(e.getValue() - 1) <= 0)
                {
                    int x = e.getKey().field_71574_a;
                    int y = e.getKey().field_71572_b;
                    int z = e.getKey().field_71573_c;
                    
                    // If the chunk is not loaded the entry stays, its count keeps falling below
                    // zero, and it is retried on later ticks.
                    if (world.func_72863_F().func_73149_a(x >> 4, z >> 4))
                    {
                        Block block = world.func_147439_a(x, y, z);
                        world.func_147460_e(x, y, z, block);
                        world.markAndNotifyBlock(x, y, z, null, block, block, 3);
                        
                        return true;
                    }
                }
                
                return false;
            });
        }
        
        if (!gravity.isEmpty() && gravity.containsKey(world.field_73011_w.field_76574_g))
        {
            // Entries start at 16, so one set once is removed on the seventeenth call, when
            // --ticks first reaches -1.
            gravity.get(world.field_73011_w.field_76574_g).entrySet().removeIf(e -> --e.getValue().ticks < 0);
        }
        
        // Only the current dimension's simulator or tracker is ticked, and only if one is
        // registered.
        if (world.field_72995_K)
        {
            doClientTick(world);
        }
        else if (!projectileSimulators.isEmpty() && projectileSimulators.containsKey(world.field_73011_w.field_76574_g))
        {
            projectileSimulators.get(world.field_73011_w.field_76574_g).tick(world);
        }
    }
    
    @SideOnly(Side.CLIENT)
    public void doClientTick(World world)
    {
        // getProjectileTrackers runs first so the field is non-null before it is read directly.
        if (!getProjectileTrackers().isEmpty() && projectileTrackers.containsKey(world.field_73011_w.field_76574_g))
        {
            projectileTrackers.get(world.field_73011_w.field_76574_g).tick(world);
        }
    }
    
    @SideOnly(Side.CLIENT)
    public Map<Integer, ProjectileTracker> getProjectileTrackers()
    {
        if (projectileTrackers == null)
        {
            projectileTrackers = new HashMap<>();
        }
        
        return projectileTrackers;
    }
    
    @Override
    public void func_76184_a(NBTTagCompound nbt)
    {
        // Tag type 9 is a list whose elements are read as compounds (10); entries whose Type
        // matches no known structure are skipped.
        if (nbt.func_150297_b("Structures", 9))
        {
            NBTTagList list = nbt.func_150295_c("Structures", 10);
            
            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                NBTTagCompound tag = list.func_150305_b(i);
                StructureType type = StructureType.get(tag.func_74779_i("Type"));
                
                if (type != null)
                {
                    putStructureAt(new DimensionalCoords(tag), type);
                }
            }
        }
        
        if (nbt.func_150297_b("Power", 11))
        {
            // Stored as consecutive groups of x, y, z, dimension, ticks
            int[] aint = nbt.func_74759_k("Power");
            
            if (aint.length > 0)
            {
                int i = 0;
                
                // i counts elements of the current group; at the fifth, the four before it and
                // this one form an entry, so {3, 64, -7, 0, 10} gives (3, 64, -7) in dimension 0
                // with 10 ticks left. A trailing group of fewer than five values is ignored.
                for (int j = 0; j < aint.length; ++j)
                {
                    if (++i >= 5)
                    {
                        power.put(new DimensionalCoords(aint[j - 4], aint[j - 3], aint[j - 2], aint[j - 1]), aint[j]);
                        i = 0;
                    }
                }
            }
        }
    }
    
    @Override
    public void func_76187_b(NBTTagCompound nbt)
    {
        // Each location is written once per chunk key it is stored under, so one spanning four
        // chunks produces four tags.
        if (!structures.isEmpty())
        {
            NBTTagList list = new NBTTagList();
            
            for (StructureLocation location : structures.values())
            {
                NBTTagCompound tag = location.coords.writeToNBT();
                tag.func_74778_a("Type", location.type.key);
                list.func_74742_a(tag);
            }
            
            nbt.func_74782_a("Structures", list);
        }
        
        if (!power.isEmpty())
        {
            // Five ints per pulse in the order func_76184_a reads back; i starts at -1 because
            // every write pre-increments it.
            int[] aint = new int[power.size() * 5];
            int i = -1;
            
            for (Map.Entry<DimensionalCoords, Integer> e : power.entrySet())
            {
                aint[++i] = e.getKey().field_71574_a;
                aint[++i] = e.getKey().field_71572_b;
                aint[++i] = e.getKey().field_71573_c;
                aint[++i] = e.getKey().dimension;
                aint[++i] = e.getValue();
            }
            
            nbt.func_74783_a("Power", aint);
        }
    }
    
    public void power(World world, int x, int y, int z, int direction)
    {
        power.put(new DimensionalCoords(x, y, z, world.field_73011_w.field_76574_g), 10);
    }
    
    /**
     * Full strength 15 while the count is positive, else 0, including entries still waiting for
     * their chunk.
     */
    public int getPower(World world, int x, int y, int z)
    {
        return !power.isEmpty() && power.getOrDefault(new DimensionalCoords(x, y, z, world.field_73011_w.field_76574_g), 0) > 0 ? 15 : 0;
    }
    
    /**
     * Replaces any earlier override for this entity in its current dimension.
     */
    public void setGravity(Entity entity, float amount)
    {
        gravity.computeIfAbsent(entity.field_71093_bK, k -> new HashMap<>()).put(entity.func_110124_au(), new GravityEntry(amount, 16));
    }
    
    /**
     * Defaults to a factor of 1; computeIfAbsent leaves an empty map for the dimension even on a
     * miss.
     */
    public float getGravity(Entity entity)
    {
        GravityEntry g = gravity.computeIfAbsent(entity.field_71093_bK, k -> new HashMap<>()).get(entity.func_110124_au());
        return g != null ? g.factor : 1;
    }
    
    public void putStructureAt(DimensionalCoords coords, StructureType type)
    {
        StructureLocation location = new StructureLocation(type, coords);
        
        // Shift binds looser than + and -, so each bound is (coordinate ± radius) >> 4: x = 100
        // with radius 20 spans chunks 80 >> 4 = 5 to 120 >> 4 = 7. The arithmetic shift rounds
        // negatives down, so -1 lands in chunk -1.
        int minX = coords.field_71574_a - type.structureRadius >> 4;
        int maxX = coords.field_71574_a + type.structureRadius >> 4;
        int minZ = coords.field_71573_c - type.structureRadius >> 4;
        int maxZ = coords.field_71573_c + type.structureRadius >> 4;
        
        // Masking x stops a negative chunk x from sign-extending into z's bits: chunk (-1, 2)
        // packs to 0x2FFFFFFFF.
        for (int x = minX; x <= maxX; ++x)
        {
            for (int z = minZ; z <= maxZ; ++z)
            {
                // Chunk x in the low 32 bits, chunk z in the high 32 bits
                structures.put((x & 0xFFFFFFFFL) | (long) z << 32, location);
            }
        }
        
        func_76185_a();
    }
    
    public void putStructureAt(World world, int x, int y, int z, StructureType type)
    {
        putStructureAt(new DimensionalCoords(x, y, z, world.field_73011_w.field_76574_g), type);
    }
    
    /**
     * Checks only the chunk key, with no range test, and returns the first location in this
     * dimension; with several, HashMultimap iteration order decides.
     */
    public StructureType getStructureAtStrictly(World world, int chunkX, int chunkZ)
    {
        Collection<StructureLocation> c = structures.get((chunkX & 0xFFFFFFFFL) | (long) chunkZ << 32);
        
        for (StructureLocation location : c)
        {
            if (location.coords.dimension == world.field_73011_w.field_76574_g)
            {
                return location.type;
            }
        }
        
        return null;
    }
    
    public StructureType getStructureAt(World world, int x, int y, int z)
    {
        // Same packing as putStructureAt, then each location there tests the exact point against
        // its range.
        Collection<StructureLocation> c = structures.get(((x >> 4) & 0xFFFFFFFFL) | (long) (z >> 4) << 32);
        
        for (StructureLocation location : c)
        {
            if (location.isInRangeTo(x, y, z, world.field_73011_w.field_76574_g))
            {
                return location.type;
            }
        }
        
        return null;
    }
    
    /**
     * factor is fixed; ticks is the countdown onUpdate lowers.
     */
    public static class GravityEntry
    {
        public final float factor;
        public int ticks;
        
        public GravityEntry(float factor, int ticks)
        {
            this.factor = factor;
            this.ticks = ticks;
        }
    }
}
