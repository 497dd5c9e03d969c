// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityTracker;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Mod entities go into EntityList under "modid.name" (no global id), with their tracking range,
 * update frequency and velocity updates kept here for the EntityTracker; global entities take an
 * id of EntityList.
 */
public class EntityRegistry
{
    private static final EntityRegistry INSTANCE = new EntityRegistry();

    private final Map<Class<? extends Entity>, EntityRegistration> entityClassRegistrations = new HashMap<>();

    public static EntityRegistry instance()
    {
        return INSTANCE;
    }

    public class EntityRegistration
    {
        private final int modId;
        private final int trackingRange;
        private final int updateFrequency;
        private final boolean sendsVelocityUpdates;

        /**
         * The container, entity class and name are not stored here. FML's EntityRegistration keeps
         * them and returns them from getContainer, getEntityClass and getEntityName.
         */
        public EntityRegistration(ModContainer mc, Class<? extends Entity> entityClass, String entityName, int id, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
        {
            this.modId = id;
            this.trackingRange = trackingRange;
            this.updateFrequency = updateFrequency;
            this.sendsVelocityUpdates = sendsVelocityUpdates;
        }

        public int getTrackingRange()
        {
            return trackingRange;
        }

        public int getUpdateFrequency()
        {
            return updateFrequency;
        }

        public boolean sendsVelocityUpdates()
        {
            return sendsVelocityUpdates;
        }
    }

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        instance().doModEntityRegistration(entityClass, entityName, id, mod, trackingRange, updateFrequency, sendsVelocityUpdates);
    }

    private void doModEntityRegistration(Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        ModContainer mc = FMLCommonHandler.instance().findContainerFor(mod);
        EntityRegistration er = new EntityRegistration(mc, entityClass, entityName, id, trackingRange, updateFrequency, sendsVelocityUpdates);
        // FML also lists each registration under its mod for lookupModSpawn(ModContainer, int).
        // This stub keeps only the class map.
        entityClassRegistrations.put(entityClass, er);

        if (!EntityList.field_75626_c.containsKey(entityClass))
        {
            String entityModName = String.format("%s.%s", mc.getModId(), entityName);
            EntityList.field_75626_c.put(entityClass, entityModName);
            EntityList.field_75625_b.put(entityModName, entityClass);
        }
        else
        {
            Loader.LOGGER.debug("Skipping mod entity {}: it is already registered as the global entity {}", entityName, EntityList.field_75626_c.get(entityClass));
        }
    }

    public static void addSpawn(Class<? extends EntityLiving> entityClass, int weightedProb, int min, int max, EnumCreatureType typeOfCreature, BiomeGenBase... biomes)
    {
        for (BiomeGenBase biome : biomes)
        {
            List<BiomeGenBase.SpawnListEntry> spawns = biome.func_76747_a(typeOfCreature);

            for (BiomeGenBase.SpawnListEntry entry : spawns)
            {
                if (entry.field_76300_b == entityClass)
                {
                    entry.field_76292_a = weightedProb;
                    entry.field_76301_c = min;
                    entry.field_76299_d = max;
                    break;
                }
            }

            spawns.add(new BiomeGenBase.SpawnListEntry(entityClass, weightedProb, min, max));
        }
    }

    public EntityRegistration lookupModSpawn(Class<? extends Entity> clazz, boolean keepLooking)
    {
        Class<?> localClazz = clazz;

        do
        {
            EntityRegistration er = entityClassRegistrations.get(localClazz);

            if (er != null)
            {
                return er;
            }

            localClazz = localClazz.getSuperclass();
            keepLooking = !Object.class.equals(localClazz);
        }
        while (keepLooking);

        return null;
    }

    /**
     * Adds a mod entity to the tracker with its registered range, frequency and velocity
     * updates; false when the entity is not a mod entity.
     */
    public boolean tryTrackingEntity(EntityTracker entityTracker, Entity entity)
    {
        EntityRegistration er = lookupModSpawn(entity.getClass(), true);

        if (er != null)
        {
            entityTracker.func_72785_a(entity, er.getTrackingRange(), er.getUpdateFrequency(), er.sendsVelocityUpdates());
            return true;
        }

        return false;
    }
}
