package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.common.entity.EntityCactus;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws a cactus golem as a stack of cactus blocks, one for each unit of its size, turned with its
 * body.
 */
@SideOnly(Side.CLIENT)
public class RenderCactus extends Render
{
    public void render(EntityCactus entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // One brightness, taken at the entity, lights every block of the stack.
        float brightness = entity.func_70013_c(partialTicks);

        GL11.glPushMatrix();
        // The block is drawn centred on the origin, so the first one is lifted by half its height
        // to stand on the entity's feet.
        GL11.glTranslatef((float) x, (float) y + 0.5F, (float) z);
        // The whole stack turns with the body yaw, not the head's, interpolated between ticks.
        GL11.glRotatef(-SHRenderHelper.interpolate(entity.field_70761_aq, entity.field_70760_ar), 0.0F, 1.0F, 0.0F);
        func_110777_b(entity);

        // Each pass moves one block up, so a size of 3 stands three blocks high; a size of 0 or
        // less draws nothing.
        for (int i = 0; i < entity.getCactusSize(); ++i)
        {
            field_147909_c.func_147800_a(Blocks.field_150434_aF, 0, brightness);
            GL11.glTranslatef(0.0F, 1.0F, 0.0F);
        }

        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // The cactus faces come from the block texture atlas, which is bound above.
        return TextureMap.field_110575_b;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        render((EntityCactus) entity, x, y, z, yaw, partialTicks);
    }
}
