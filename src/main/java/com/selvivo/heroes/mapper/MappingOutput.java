/*
 * Collects the mapper's results: a format number, class entries keyed by name, named mapping
 * collections created on first access, and optional header names per collection key.
 */
package com.selvivo.heroes.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MappingOutput
{
    public int format = 0;

    public Map<String, MappingClass> accessors = new HashMap<>();

    public Map<String, Object> mappings = new HashMap<>();
    public Map<String, String[]> headers = new HashMap<>();

    /**
     * Each key holds one collection. Calling list and then map with the same key throws
     * ClassCastException at the cast.
     */
    public List list(String key)
    {
        return (List) mappings.computeIfAbsent(key, k -> new ArrayList<>());
    }

    public Map map(String key)
    {
        return (Map) mappings.computeIfAbsent(key, k -> new HashMap<>());
    }

    /**
     * The names replace any headers stored earlier for this key, even if the map already exists.
     */
    public Map map(String key, String... names)
    {
        headers.put(key, names);
        return map(key);
    }
}
