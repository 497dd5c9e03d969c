// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

/**
 * Unlike the real bootstrap, this only registers blocks and items; statistics and dispenser
 * behaviours are not set up.
 */
public class Bootstrap
{
    private static boolean field_151355_a = false;

    public static void func_151354_b()
    {
        if (!field_151355_a)
        {
            field_151355_a = true;
            Block.func_149671_p();
            Item.func_150900_l();
        }
    }
}
