/*
 * A numerical registry for bullet parts that also maps each part's crafting item back to the part.
 * register stores the id and key in the parent registry and records the item both on the part and
 * in itemMap, which fromItem and fromStack then read.
 */
package com.selvivo.heroes.common.bullet;

import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class BulletComponentRegistry<T extends BulletComponentRegistry.BulletComponent<T>> extends FiskRegistryNumerical<T>
{
    private final Map<Item, T> itemMap = new HashMap<>();

    public BulletComponentRegistry(String key)
    {
        super("fiskheroes", key);
    }

    public Set<Item> getItems()
    {
        return itemMap.keySet();
    }

    public T fromItem(Item item)
    {
        return itemMap.get(item);
    }

    public T fromStack(ItemStack stack)
    {
        return stack != null ? fromItem(stack.func_77973_b()) : null;
    }

    public void register(int id, String key, T value, Item item)
    {
        addObject(id, key, value);
        // Sets the part's item field and keys the map by that item. A later part registered with
        // the same item replaces the earlier one in lookups.
        itemMap.put(value.item = item, value);
    }

    public static abstract class BulletComponent<T extends BulletComponent<T>> extends FiskRegistryEntry<T>
    {
        Item item;

        public Item getItem()
        {
            return item;
        }

        public String getName()
        {
            return getRegistryName().func_110623_a();
        }

        public abstract String getLocalizedName();
    }
}
