/*
 * Builds and draws Captain America's shield model. A static block builds the disc once into a
 * ShapeRenderer over a 64 by 32 texture. For each of 24 slices it adds a front wedge, a back wedge
 * and a rim strip. The static render draws the model through a TexturePair, with the enchanted
 * flag passed along. renderItem, as Forge's renderer, places the shield for each view and hands
 * the drawing to LiveryRenderer with the default texture.
 */
package com.selvivo.heroes.client.render.item.weapon;

import com.selvivo.heroes.client.model.shape.ShapeRenderer;
import com.selvivo.heroes.client.render.TexturePair;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

/**
 * Captain America's shield: a round disc 16 pixels across, its front on the left half of the
 * texture and its back on the right, held on the forearm.
 */
public enum RenderItemCapsShield implements IItemRenderer
{
    INSTANCE;

    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/captain_americas_shield.png");
    private static final ShapeRenderer MODEL = new ShapeRenderer(64, 32);

    static
    {
        int sides = 24;
        float radius = 8;
        float depth = 0.5F;

        for (int i = 0; i < sides; ++i)
        {
            // Slice i spans the angles 2πi/24 to 2π(i+1)/24, that is 15 degrees. For i = 0 the
            // edge runs from (8, 0) to about (7.73, 2.07).
            double a0 = Math.PI * 2 * i / sides;
            double a1 = Math.PI * 2 * (i + 1) / sides;
            float x0 = (float) Math.cos(a0) * radius, y0 = (float) Math.sin(a0) * radius;
            float x1 = (float) Math.cos(a1) * radius, y1 = (float) Math.sin(a1) * radius;

            // Front and back, as fans of thin quads round the middle.
            MODEL.startBuildingQuads();
            // Each wedge is a quad whose centre vertex is repeated as its fourth corner. Its u,v
            // is the centre 16,16 plus twice x,y, so the radius-8 edge lands 16 texels from the
            // centre and fills the left 32 by 32 half. The back does the same round 48,16, in the
            // right half.
            MODEL.addVertex(0, 0, -depth, 16, 16);
            // The front lists x1 before x0 and the back lists x0 before x1, so the two faces wind
            // opposite ways, as they face opposite ways.
            MODEL.addVertex(x1, y1, -depth, 16 + x1 * 2, 16 + y1 * 2);
            MODEL.addVertex(x0, y0, -depth, 16 + x0 * 2, 16 + y0 * 2);
            MODEL.addVertex(0, 0, -depth, 16, 16);
            MODEL.build();
            MODEL.addVertex(0, 0, depth, 48, 16);
            MODEL.addVertex(x0, y0, depth, 48 + x0 * 2, 16 + y0 * 2);
            MODEL.addVertex(x1, y1, depth, 48 + x1 * 2, 16 + y1 * 2);
            MODEL.addVertex(0, 0, depth, 48, 16);
            MODEL.build();
            // The rim.
            MODEL.addVertex(x0, y0, -depth, 32, 0);
            // Each rim strip runs z from -0.5 to 0.5, making the disc one unit thick. Every strip
            // samples the same texel square, 32,0 to 33,1.
            MODEL.addVertex(x1, y1, -depth, 33, 0);
            MODEL.addVertex(x1, y1, depth, 33, 1);
            MODEL.addVertex(x0, y0, depth, 32, 1);
            MODEL.build();
        }
    }

    public static void render(ItemStack stack, TexturePair texture, boolean enchanted)
    {
        // At the 1/16 scale the radius of 8 units becomes half a block.
        texture.render(() -> MODEL.render(0.0625F), enchanted);
    }

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type)
    {
        return type != ItemRenderType.FIRST_PERSON_MAP;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper)
    {
        return type == ItemRenderType.INVENTORY || type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data)
    {
        // In the held views Forge passes the holder as the second data value. Elsewhere entity
        // stays null and is handed to LiveryRenderer as is.
        EntityLivingBase entity = data.length > 1 && data[1] instanceof EntityLivingBase ? (EntityLivingBase) data[1] : null;

        GL11.glPushMatrix();

        if (type == ItemRenderType.EQUIPPED_FIRST_PERSON)
        {
            // First person moves the shield out and turns it 100 degrees about y, so it sits on
            // the forearm in view.
            GL11.glTranslatef(0.3F, 0.7F, 0.4F);
            GL11.glRotatef(100, 0, 1, 0);
        }
        else if (type == ItemRenderType.EQUIPPED)
        {
            // Third person uses a 90 degree turn about y and its own offset.
            GL11.glTranslatef(0.6F, 0.55F, 0.35F);
            GL11.glRotatef(90, 0, 1, 0);
        }
        else if (type == ItemRenderType.INVENTORY)
        {
            // The inventory icon is enlarged by 1.4.
            GL11.glScalef(1.4F, 1.4F, 1.4F);
        }

        // LiveryRenderer gets the SHIELD slot, a callback that draws the model at 1/16, and
        // TEXTURE as the default look.
        LiveryRenderer.render(entity, item, LiveryRenderer.SHIELD, () -> MODEL.render(0.0625F), TEXTURE);
        GL11.glPopMatrix();
    }
}
