/*
 * Draws the bo staff model in hand, in the inventory and as a dropped item, through Forge's
 * IItemRenderer. renderItem picks the holder out of the render data and applies the per-view GL
 * transforms, including a swing-driven rotation in the hand views, then calls render. render draws
 * the staff through LiveryRenderer so that a hero livery can override the default texture. It
 * draws the model twice, with the second copy turned 180 degrees about x. The progress value
 * handed to the model is 1 in every view except the inventory, where it is 0.
 */
package com.selvivo.heroes.client.render.item.weapon;

import com.selvivo.heroes.client.model.item.ModelBoStaff;
import com.selvivo.heroes.common.event.ClientRenderHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

public enum RenderItemBoStaff implements IItemRenderer
{
    INSTANCE;

    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/bo_staff.png");
    private static final ModelBoStaff MODEL = new ModelBoStaff();

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type)
    {
        // Claims every render type, so Forge routes all views of this item to this renderer.
        return true;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper)
    {
        // The first-person hand view is drawn without the render helper.
        return type == ItemRenderType.EQUIPPED || type == ItemRenderType.INVENTORY || type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data)
    {
        EntityLivingBase entity = null;
        float progress = 1;

        // The holder is taken from data[1] only when it is present and is a living entity.
        // Otherwise entity stays null, which makes LiveryRenderer use the default texture.
        if (data.length > 1 && data[1] instanceof EntityLivingBase)
        {
            entity = (EntityLivingBase) data[1];
        }

        if (type == ItemRenderType.EQUIPPED_FIRST_PERSON)
        {
            GL11.glTranslatef(0.9F, 0.4F, 0.25F);
            GL11.glRotatef(70, 0, 1, 0);

            if (entity != null)
            {
                float swing = entity.func_70678_g(ClientRenderHandler.renderTick);
                // sin(swing*π) rises to 1 at swing 0.5 and returns to 0 at 1, so the roll peaks at
                // -90 degrees mid-swing. A swing of 0.25 gives about -63.6 degrees.
                float sin = MathHelper.func_76126_a((float) (swing * Math.PI));

                if (swing > 0.0F)
                {
                    GL11.glRotatef(-90 * sin, 0, 0, 1);
                }
            }

            float scale = 1.25F;
            GL11.glScalef(scale, -scale, -scale);
        }
        else if (type == ItemRenderType.EQUIPPED)
        {
            GL11.glRotatef(45, 0, 1, 0);
            GL11.glRotatef(-70, 1, 0, 0);
            GL11.glTranslatef(0, -0.9F, 0.9F);

            if (entity != null)
            {
                float swing = entity.func_70678_g(ClientRenderHandler.renderTick);
                float sin = MathHelper.func_76126_a((float) (swing * Math.PI));

                if (swing > 0.0F)
                {
                    // The third-person swing uses the same curve, tilting up to 20 degrees about x
                    // and 40 degrees about z.
                    GL11.glRotatef(-20 * sin, 1, 0, 0);
                    GL11.glRotatef(40 * sin, 0, 0, 1);
                }
            }

            float scale = 2.25F;
            GL11.glScalef(scale, scale, scale);
        }
        else if (type == ItemRenderType.INVENTORY)
        {
            float scale = 1.8F;
            // Inventory icons take their entity from the Minecraft instance rather than from data,
            // and pass progress 0 to the model.
            entity = Minecraft.func_71410_x().field_71439_g;
            progress = 0;

            GL11.glRotatef(-45, 0, 1, 0);
            GL11.glRotatef(-40, 1, 0, 0);
            GL11.glRotatef(-25, 0, 1, 0);
            GL11.glScalef(scale, -scale, -scale);
        }
        else if (type == ItemRenderType.ENTITY)
        {
            // Dropped items get only a 90 degree turn about x, with no scaling.
            GL11.glRotatef(90, 1, 0, 0);
        }

        render(item, entity, progress);
    }

    public static void render(ItemStack item, Entity entity, float swing)
    {
        LiveryRenderer.render(entity, item, LiveryRenderer.BO_STAFF, () ->
        {
            MODEL.render(swing);

            // The push and pop confine the 180 degree turn to the second copy, so the outer matrix
            // is left as it was.
            GL11.glPushMatrix();
            {
                GL11.glRotatef(180, 1, 0, 0);
                MODEL.render(swing);
            }
            GL11.glPopMatrix();
        }, TEXTURE);
    }
}
