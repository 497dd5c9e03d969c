// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.event;

import com.google.common.collect.ImmutableList;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Fired while a world loads, for the block and item names its saved id table holds that no
 * longer exist; each mod sees only the names in its own domain.
 */
public class FMLMissingMappingsEvent extends FMLEvent
{
    public enum Action
    {
        DEFAULT,
        IGNORE,
        WARN,
        FAIL
    }

    public static class MissingMapping
    {
        public final GameRegistry.Type type;
        public final String name;
        public final int id;
        private Action action = Action.DEFAULT;

        public MissingMapping(GameRegistry.Type type, String name, int id)
        {
            this.type = type;
            this.name = name;
            this.id = id;
        }

        /**
         * Only ignore() is offered; FML's MissingMapping also has warn, fail and remap.
         */
        public void ignore()
        {
            action = Action.IGNORE;
        }

        public Action getAction()
        {
            return action;
        }
    }

    private final List<MissingMapping> missing;

    public FMLMissingMappingsEvent(List<MissingMapping> missing)
    {
        this.missing = missing;
    }

    /**
     * The missing names of the mod whose handler runs now.
     */
    public List<MissingMapping> get()
    {
        String prefix = Loader.instance().activeModContainer().getModId() + ":";
        List<MissingMapping> list = new ArrayList<>();

        for (MissingMapping mapping : missing)
        {
            if (mapping.name.startsWith(prefix))
            {
                list.add(mapping);
            }
        }

        return ImmutableList.copyOf(list);
    }
}
