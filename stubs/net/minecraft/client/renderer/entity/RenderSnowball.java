// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

/**
 * A thrown item, drawn as the item's icon facing the viewer: the icon is looked up and the items
 * atlas bound, nothing is drawn.
 */
public class RenderSnowball extends Render
{
    private Item field_94151_a;
    private int field_94150_f;

    public RenderSnowball(Item item)
    {
        field_94151_a = item;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        IIcon icon = field_94151_a.func_77617_a(field_94150_f);

        if (icon != null)
        {
            func_110777_b(entity);
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TextureMap.field_110576_c;
    }
}
