/*
 * Draws the two chest-worn tachyon devices. They share one static two-part model and differ only
 * in texture. Each constant builds its texture path from its own name, and renderModel binds that
 * texture and draws both parts. The static render draws the DEVICE look at the current origin.
 * renderItem is Forge's item renderer: it first places the model for the view, then turns it half
 * over about z.
 */
package com.selvivo.heroes.client.render.item;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

/**
 * The tachyon device and its prototype, worn on the chest: the casing with the lens in front, in
 * each one's texture. render draws it at the origin, as the equipment renderer places it; the item
 * views place it first.
 */
public enum RenderItemTachyonDevice implements IItemRenderer
{
    DEVICE("tachyon_device"),
    PROTOTYPE("tachyon_prototype");

    /**
     * An empty anonymous ModelBase exists only as the owner both parts are created against.
     */
    private static final ModelBase MODEL = new ModelBase()
    {
    };
    /**
     * The two numbers after the model are the texture offsets, so the casing reads from 0,0 and
     * the lens from 0,8 of the same texture.
     */
    private static final ModelRenderer CASING = new ModelRenderer(MODEL, 0, 0);
    private static final ModelRenderer LENS = new ModelRenderer(MODEL, 0, 8);

    /**
     * Static initialisers run after the enum constants are built, so both parts are set up before
     * any render call can reach them.
     */
    static
    {
        MODEL.field_78090_t = 32;
        MODEL.field_78089_u = 16;
        CASING.func_78787_b(32, 16);
        LENS.func_78787_b(32, 16);
        CASING.func_78790_a(-3.0F, -3.0F, -1.0F, 6, 6, 2, 0.0F);
        LENS.func_78790_a(-2.0F, -2.0F, -1.5F, 4, 4, 1, 0.0F);
    }

    private final ResourceLocation texture;

    RenderItemTachyonDevice(String name)
    {
        // For example, PROTOTYPE gives fiskheroes:textures/models/tachyon_prototype.png.
        texture = new ResourceLocation("fiskheroes", "textures/models/" + name + ".png");
    }

    public static void render()
    {
        DEVICE.renderModel();
    }

    void renderModel()
    {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        // 0.0625 is 1/16, so each model unit is drawn as one sixteenth of a block.
        CASING.func_78785_a(0.0625F);
        LENS.func_78785_a(0.0625F);
    }

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type)
    {
        // Forge hands this renderer every view except the held map.
        return type != ItemRenderType.FIRST_PERSON_MAP;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper)
    {
        // Forge's own helpers are asked for only in the inventory icon and for dropped items,
        // whatever helper is named.
        return type == ItemRenderType.INVENTORY || type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data)
    {
        GL11.glPushMatrix();

        if (type == ItemRenderType.INVENTORY)
        {
            // The inventory icon is drawn at twice the size.
            GL11.glScalef(2.0F, 2.0F, 2.0F);
        }
        else if (type == ItemRenderType.EQUIPPED || type == ItemRenderType.EQUIPPED_FIRST_PERSON)
        {
            // Held views shift the model half a block along each axis before the turn below.
            GL11.glTranslatef(0.5F, 0.5F, 0.5F);
        }

        // Every view turns the model 180 degrees about z, which flips its x and y.
        GL11.glRotatef(180, 0, 0, 1);
        renderModel();
        // The push/pop pair keeps these transforms from leaking into whatever Forge draws next.
        GL11.glPopMatrix();
    }
}
