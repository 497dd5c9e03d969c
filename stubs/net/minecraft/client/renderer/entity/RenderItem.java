// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

/**
 * Items in GUIs and dropped: an item with a Forge item renderer for INVENTORY is handed to it,
 * any other goes through the Tessellator as its icon (nothing is drawn).
 */
public class RenderItem extends Render
{
    private static RenderItem instance;
    public boolean field_77024_a = true;
    public float field_77023_b;

    public static RenderItem getInstance()
    {
        if (instance == null)
        {
            instance = new RenderItem();
        }

        return instance;
    }

    /**
     * Empty in this stub, unlike vanilla, whose renderer draws the dropped item in the world.
     */
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Always gives texture sheet 0 and ignores the entity, unlike vanilla, which picks the
        // sheet from the dropped stack's sprite number.
        return field_76990_c.field_78724_e.func_130087_a(0);
    }

    /**
     * The font renderer is ignored, and unlike vanilla, there is no colour tint, no extra render
     * pass and no 3D block drawing.
     */
    public void func_77015_a(FontRenderer fontRenderer, TextureManager textureManager, ItemStack stack, int x, int y)
    {
        textureManager.func_110577_a(textureManager.func_130087_a(stack.func_94608_d()));
        IItemRenderer customRenderer = MinecraftForgeClient.getItemRenderer(stack, IItemRenderer.ItemRenderType.INVENTORY);

        if (customRenderer != null)
        {
            customRenderer.renderItem(IItemRenderer.ItemRenderType.INVENTORY, stack, field_147909_c);
        }
        else
        {
            IIcon icon = stack.func_77973_b().func_77650_f(stack);

            if (icon != null)
            {
                func_94149_a(x, y, icon, 16, 16);
            }
        }
    }

    /**
     * Unlike vanilla, no enchantment glint is drawn after the item.
     */
    public void func_82406_b(FontRenderer fontRenderer, TextureManager textureManager, ItemStack stack, int x, int y)
    {
        if (stack != null)
        {
            func_77015_a(fontRenderer, textureManager, stack, x, y);
        }
    }

    public void func_94149_a(int x, int y, IIcon icon, int width, int height)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a((double) (x + 0), (double) (y + height), (double) field_77023_b, (double) icon.func_94209_e(), (double) icon.func_94210_h());
        tessellator.func_78374_a((double) (x + width), (double) (y + height), (double) field_77023_b, (double) icon.func_94212_f(), (double) icon.func_94210_h());
        tessellator.func_78374_a((double) (x + width), (double) (y + 0), (double) field_77023_b, (double) icon.func_94212_f(), (double) icon.func_94206_g());
        tessellator.func_78374_a((double) (x + 0), (double) (y + 0), (double) field_77023_b, (double) icon.func_94209_e(), (double) icon.func_94206_g());
        tessellator.func_78381_a();
    }
}
