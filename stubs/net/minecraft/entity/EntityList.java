// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Entity names and numeric ids: the vanilla entities the stand-in has, and what EntityRegistry adds.
 */
public class EntityList
{
    private static final Logger field_151516_b = LogManager.getLogger();
    public static Map<String, Class<? extends Entity>> field_75625_b = new HashMap<>();
    public static Map<Class<? extends Entity>, String> field_75626_c = new HashMap<>();
    private static Map<Integer, Class<? extends Entity>> field_75623_d = new HashMap<>();
    private static Map<Class<? extends Entity>, Integer> field_75624_e = new HashMap<>();
    public static HashMap<Integer, EntityList.EntityEggInfo> field_75627_a = new LinkedHashMap<>();

    public static void func_75618_a(Class<? extends Entity> entityClass, String name, int id)
    {
        if (field_75625_b.containsKey(name))
        {
            throw new IllegalArgumentException("ID is already registered: " + name);
        }
        else if (field_75623_d.containsKey(id))
        {
            throw new IllegalArgumentException("ID is already registered: " + id);
        }

        field_75625_b.put(name, entityClass);
        field_75626_c.put(entityClass, name);
        field_75623_d.put(id, entityClass);
        field_75624_e.put(entityClass, id);
    }

    public static void func_75614_a(Class<? extends Entity> entityClass, String name, int id, int primaryColor, int secondaryColor)
    {
        func_75618_a(entityClass, name, id);
        field_75627_a.put(id, new EntityList.EntityEggInfo(id, primaryColor, secondaryColor));
    }

    public static Entity func_75620_a(String name, World world)
    {
        Entity entity = null;

        try
        {
            Class<? extends Entity> entityClass = field_75625_b.get(name);

            if (entityClass != null)
            {
                entity = entityClass.getConstructor(World.class).newInstance(world);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return entity;
    }

    public static Entity func_75615_a(NBTTagCompound nbt, World world)
    {
        Entity entity = null;
        Class<? extends Entity> entityClass = null;

        try
        {
            // Unlike vanilla, an old Minecart id is not renamed by its Type tag before this
            // lookup.
            entityClass = field_75625_b.get(nbt.func_74779_i("id"));

            if (entityClass != null)
            {
                entity = entityClass.getConstructor(World.class).newInstance(world);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (entity != null)
        {
            try
            {
                entity.func_70020_e(nbt);
            }
            catch (Exception e)
            {
                field_151516_b.error("An Entity " + nbt.func_74779_i("id") + "(" + entityClass.getName() + ") has thrown an exception during loading, its state cannot be restored. Report this to the mod author", e);
                entity = null;
            }
        }
        else
        {
            field_151516_b.warn("Skipping Entity with id " + nbt.func_74779_i("id"));
        }

        return entity;
    }

    public static String func_75621_b(Entity entity)
    {
        return field_75626_c.get(entity.getClass());
    }

    public static class EntityEggInfo
    {
        /**
         * This stub ignores all its arguments; the real class keeps the id and both colours in
         * public fields.
         */
        public EntityEggInfo(int id, int primaryColor, int secondaryColor)
        {
        }
    }

    static
    {
        func_75618_a(EntityItem.class, "Item", 1);
        func_75618_a(EntityArrow.class, "Arrow", 10);
        func_75618_a(EntityEnderPearl.class, "ThrownEnderpearl", 14);
        func_75618_a(EntityItemFrame.class, "ItemFrame", 18);
        func_75618_a(EntityTNTPrimed.class, "PrimedTnt", 20);
        func_75614_a(EntityCreeper.class, "Creeper", 50, 894731, 0);
        func_75614_a(EntitySkeleton.class, "Skeleton", 51, 12698049, 4802889);
        func_75614_a(EntitySlime.class, "Slime", 55, 5349438, 8306542);
        func_75614_a(EntityEnderman.class, "Enderman", 58, 1447446, 0);
        func_75614_a(EntitySheep.class, "Sheep", 91, 15198183, 16758197);
        func_75614_a(EntityChicken.class, "Chicken", 93, 10592673, 16711680);
        func_75614_a(EntityVillager.class, "Villager", 120, 5651507, 12422002);
    }
}
