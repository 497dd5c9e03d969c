// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.World;

/**
 * The special renderer of each tile entity class (ClientRegistry binds the mods' ones); a tile
 * entity is handed to its renderer, which draws nothing.
 */
public class TileEntityRendererDispatcher
{
    public Map field_147559_m = new HashMap();
    public static TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
    public static double field_147554_b;
    public static double field_147555_c;
    public static double field_147552_d;
    public TextureManager field_147553_e;
    public World field_147550_f;
    public void func_147543_a(World world)
    {
        field_147550_f = world;

        for (Object renderer : field_147559_m.values())
        {
            if (renderer != null)
            {
                ((TileEntitySpecialRenderer) renderer).func_147496_a(world);
            }
        }
    }
}
