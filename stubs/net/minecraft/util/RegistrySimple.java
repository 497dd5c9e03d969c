// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RegistrySimple implements IRegistry
{
    private static final Logger logger = LogManager.getLogger();
    protected final Map field_82596_a = func_148740_a();

    protected Map func_148740_a()
    {
        return new HashMap();
    }

    @Override
    public Object func_82594_a(Object key)
    {
        return field_82596_a.get(key);
    }

    @Override
    public void func_82595_a(Object key, Object value)
    {
        if (field_82596_a.containsKey(key))
        {
            logger.debug("Adding duplicate key '" + key + "' to registry");
        }

        field_82596_a.put(key, value);
    }

    public Set func_148742_b()
    {
        return Collections.unmodifiableSet(field_82596_a.keySet());
    }

    public boolean func_148741_d(Object key)
    {
        return field_82596_a.containsKey(key);
    }
}
