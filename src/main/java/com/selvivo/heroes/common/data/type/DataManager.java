package com.selvivo.heroes.common.data.type;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.arrow.IArrowData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Arrows stuck in entities, and the arrow collection counts behind the all-arrows achievement.
 */
public class DataManager
{
    /**
     * Amount of each arrow type that completes it.
     */
    public static final int ARROWS_PER_TYPE = 32;

    /**
     * Number of arrow types the server has, as it last told this side.
     */
    public static int serverArrows;

    /**
     * Weak keys let an entity's entry go once nothing else references the entity.
     */
    private static final Map<Entity, List<IArrowData>> ARROWS = new WeakHashMap<>();

    public static List<IArrowData> getArrowsInEntity(Entity entity)
    {
        List<IArrowData> list = ARROWS.get(entity);
        // Entities without arrows get a shared empty list that cannot be added to; use
        // addArrowToEntity instead.
        return list != null ? list : Collections.emptyList();
    }

    public static void addArrowToEntity(Entity entity, IArrowData data)
    {
        ARROWS.computeIfAbsent(entity, k -> new ArrayList<>()).add(data);
    }

    /**
     * Number of arrow types the player has collected in full.
     */
    public static int getArrowsCollected(EntityPlayer player)
    {
        // Only types with at least ARROWS_PER_TYPE count, so 31 arrows of a type counts for
        // nothing.
        return (int) SHPlayerData.getData(player).arrowCollection.values().stream().filter(t -> t >= ARROWS_PER_TYPE).count();
    }
}
