// Stand-in for Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;

/**
 * Block render ids with their handlers, and the mods' entity renderers (put in RenderManager).
 */
public class RenderingRegistry
{
    private static final RenderingRegistry INSTANCE = new RenderingRegistry();
    private int nextRenderId = 42;
    private Map<Integer, ISimpleBlockRenderingHandler> blockRenderers = new HashMap<Integer, ISimpleBlockRenderingHandler>();

    public static RenderingRegistry instance()
    {
        return INSTANCE;
    }

    public static int getNextAvailableRenderId()
    {
        return instance().nextRenderId++;
    }

    public static void registerBlockHandler(ISimpleBlockRenderingHandler handler)
    {
        instance().blockRenderers.put(handler.getRenderId(), handler);
    }

    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer)
    {
        // FML keeps the renderer in a list and puts it in RenderManager's map when RenderManager
        // loads its renderers; this stub adds it at once.
        RenderManager.field_78727_a.addEntityRenderer(entityClass, renderer);
    }

    public void renderInventoryBlock(RenderBlocks renderer, Block block, int metadata, int modelId)
    {
        ISimpleBlockRenderingHandler handler = blockRenderers.get(modelId);

        if (handler != null)
        {
            handler.renderInventoryBlock(block, metadata, modelId, renderer);
        }
    }
}
