/*
 * Draws the tachyon prototype with a fixed orange glow, but only on display entities. That means a
 * display stand whose tile holds the prototype in slot 4, or a hologram whose back item is the
 * prototype. The offset logic and drawing steps match the device renderer, except that the glow
 * quad is smaller and has a constant color. Depth writes are also turned off while the glow is
 * drawn.
 */
package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.client.render.item.RenderItemTachyonPrototype;
import com.selvivo.heroes.common.entity.player.EntityDisplayHologramClient;
import com.selvivo.heroes.common.entity.player.EntityDisplayStandBaseClient;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStandBase;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public enum TachyonPrototypeRenderer implements EquipmentRenderer
{
    INSTANCE;

    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/tachyon_device_glow.png");

    @Override
    public boolean test(EntityPlayer player, HeroIteration iter)
    {
        // Ordinary players always return false here, as does a stand whose tile is not a
        // TileEntityDisplayStand.
        if (player instanceof EntityDisplayStandBaseClient)
        {
            TileEntityDisplayStandBase tile = ((EntityDisplayStandBaseClient) player).displayStand;

            if (tile instanceof TileEntityDisplayStand)
            {
                ItemStack stack = tile.func_70301_a(4);
                return stack != null && stack.func_77973_b() == ModItems.tachyonPrototype;
            }
        }
        else if (player instanceof EntityDisplayHologramClient)
        {
            ItemStack stack = ((EntityDisplayHologramClient) player).getBackItem();
            return stack != null && stack.func_77973_b() == ModItems.tachyonPrototype;
        }

        return false;
    }

    @Override
    public float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        // Uses the same armor-dependent z offset as the device: -0.175, -0.2 or -0.225.
        return new float[] {0, 0.225F, -0.175F - (HeroTracker.getHeroFromArmor(player, 2) != null ? 0.025F : player.func_82169_q(2) != null ? 0.05F : 0)};
    }

    @Override
    public void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks)
    {
        model.field_78115_e.func_78794_c(0.0625F);
        GL11.glTranslatef(event.xOffset, event.yOffset, event.zOffset);

        RenderItemTachyonPrototype.render();

        Tessellator tessellator = Tessellator.field_78398_a;
        // A half-width of 0.1 makes the glow quad 0.2 units across.
        float size = 0.1F;

        // Depth writes stay off during the glow and are turned back on as the last step, so the
        // translucent quad does not block geometry drawn later behind it.
        GL11.glDepthMask(false);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(770, 32772);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
        GL11.glDisable(GL11.GL_LIGHTING);
        SHRenderHelper.setLighting(0xF000F0);
        // Constant color at full alpha, unlike the device's charge-based glow.
        GL11.glColor4f(1.0F, 0.8F, 0.2F, 1.0F);

        MC.func_110434_K().func_110577_a(TEXTURE);
        tessellator.func_78382_b();

        tessellator.func_78374_a(-size, size, 0, 0, 1);
        tessellator.func_78374_a(size, size, 0, 1, 1);
        tessellator.func_78374_a(size, -size, 0, 1, 0);
        tessellator.func_78374_a(-size, -size, 0, 0, 0);

        tessellator.func_78381_a();
        SHRenderHelper.resetLighting();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glBlendFunc(770, 771);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDepthMask(true);
    }
}
