// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

/**
 * Held items: an item with a Forge item renderer for the type is handed to it, any other is
 * drawn as its icon through the Tessellator (so nothing is drawn).
 */
public class ItemRenderer
{
    private final Minecraft mc;
    private float equippedProgress;
    private final RenderBlocks renderBlocksIr = new RenderBlocks();

    public ItemRenderer(Minecraft mc)
    {
        this.mc = mc;
    }

    public void func_78443_a(EntityLivingBase entity, ItemStack stack, int pass)
    {
        renderItem(entity, stack, pass, IItemRenderer.ItemRenderType.EQUIPPED);
    }

    public void renderItem(EntityLivingBase entity, ItemStack stack, int pass, IItemRenderer.ItemRenderType type)
    {
        TextureManager textureManager = mc.func_110434_K();
        IItemRenderer customRenderer = MinecraftForgeClient.getItemRenderer(stack, type);

        if (customRenderer != null)
        {
            textureManager.func_110577_a(textureManager.func_130087_a(stack.func_94608_d()));
            customRenderer.renderItem(type, stack, renderBlocksIr, entity);
        }
        else
        {
            // Vanilla draws a block item that renders in 3D through renderBlocksIr; this stub
            // sends every item without a custom renderer down this flat-icon path.
            IIcon icon = entity.func_70620_b(stack, pass);

            if (icon == null)
            {
                return;
            }

            textureManager.func_110577_a(textureManager.func_130087_a(stack.func_94608_d()));
            func_78439_a(Tessellator.field_78398_a, icon.func_94212_f(), icon.func_94206_g(), icon.func_94209_e(), icon.func_94210_h(), icon.func_94211_a(), icon.func_94216_b(), 0.0625F);
        }
    }

    /**
     * Vanilla also adds edge strips for each pixel column and row, sized by width and height; this
     * stub draws only the front and back and ignores both.
     */
    public static void func_78439_a(Tessellator tessellator, float maxU, float minV, float minU, float maxV, int width, int height, float thickness)
    {
        tessellator.func_78382_b();
        tessellator.func_78375_b(0.0F, 0.0F, 1.0F);
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, (double) maxU, (double) maxV);
        tessellator.func_78374_a(1.0D, 0.0D, 0.0D, (double) minU, (double) maxV);
        tessellator.func_78374_a(1.0D, 1.0D, 0.0D, (double) minU, (double) minV);
        tessellator.func_78374_a(0.0D, 1.0D, 0.0D, (double) maxU, (double) minV);
        tessellator.func_78381_a();
        tessellator.func_78382_b();
        tessellator.func_78375_b(0.0F, 0.0F, -1.0F);
        tessellator.func_78374_a(0.0D, 1.0D, (double) (0.0F - thickness), (double) maxU, (double) minV);
        tessellator.func_78374_a(1.0D, 1.0D, (double) (0.0F - thickness), (double) minU, (double) minV);
        tessellator.func_78374_a(1.0D, 0.0D, (double) (0.0F - thickness), (double) minU, (double) maxV);
        tessellator.func_78374_a(0.0D, 0.0D, (double) (0.0F - thickness), (double) maxU, (double) maxV);
        tessellator.func_78381_a();
    }

    public void func_78444_b()
    {
        equippedProgress = 0.0F;
    }

    public void func_78445_c()
    {
        equippedProgress = 0.0F;
    }
}
