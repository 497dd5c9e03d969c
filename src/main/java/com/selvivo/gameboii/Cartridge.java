package com.selvivo.gameboii;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A game for the console, known by its id. The id also names the cartridge's resources and its
 * save data.
 */
public class Cartridge
{
    /**
     * Insertion order is kept, and putting an id again keeps the earlier entry's place in that
     * order.
     */
    private static final Map<String, Cartridge> REGISTRY = new LinkedHashMap<>();

    public final String id;
    /**
     * Engine asks this at most once per cartridge and keeps the game it returns.
     */
    final Supplier<IGame> game;

    public Cartridge(String id, Supplier<IGame> game)
    {
        this.id = id;
        this.game = game;
    }

    /**
     * A later cartridge with the same id replaces the earlier one.
     */
    public static void register(Cartridge cartridge)
    {
        REGISTRY.put(cartridge.id, cartridge);
    }

    /**
     * Null for an unknown id.
     */
    public static Cartridge get(String id)
    {
        return REGISTRY.get(id);
    }

    /**
     * In the order they were registered.
     */
    public static Collection<Cartridge> values()
    {
        // A live read-only view, so cartridges registered later show in it.
        return Collections.unmodifiableCollection(REGISTRY.values());
    }

    @Override
    public String toString()
    {
        return "Cartridge[" + id + "]";
    }
}
