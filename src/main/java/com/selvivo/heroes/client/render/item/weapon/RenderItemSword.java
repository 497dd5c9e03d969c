/*
 * Draws sword items for held, suit, inventory and dropped views. Each constant builds its texture
 * path from its own lowercased name and holds one model instance's render method. renderItem sets
 * a pose for the view. When the holder is a player and func_71039_bw returns true, it adds a
 * shift. The instance render then draws through LiveryRenderer with culling off. A dual stack
 * draws a crossed pair in the inventory and a stacked pair on the ground.
 */
package com.selvivo.heroes.client.render.item.weapon;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.model.item.ModelChokuto;
import com.selvivo.heroes.client.model.item.ModelKatana;
import com.selvivo.heroes.client.model.item.ModelScimitar;
import com.selvivo.heroes.common.item.weapon.IDualItem;
import com.selvivo.heroes.util.SHEnumHelper;

import java.util.Locale;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer.ItemRenderType;
import net.minecraftforge.client.IItemRenderer.ItemRendererHelper;

/**
 * The blades share this renderer and differ only in model, livery key and texture.
 */
public enum RenderItemSword implements IDualItemRenderer {
    /**
     * Each constant creates its model once, when the enum is initialised. The method reference is
     * bound to that model instance.
     */
    KATANA("KATANA", (new ModelKatana())::render), CHOKUTO("CHOKUTO", (new ModelChokuto())::render), SCIMITAR("SCIMITAR", (new ModelScimitar())::render);

    private final String livery;
    private final ResourceLocation texture;
    private final Runnable renderFunc;

    private RenderItemSword(String livery, Runnable render) {
        this.livery = livery;
        // KATANA gives textures/models/katana.png. Locale.ROOT keeps the lowercasing the same
        // whatever the default locale.
        texture = new ResourceLocation("fiskheroes", "textures/models/" + name().toLowerCase(Locale.ROOT) + ".png");
        renderFunc = render;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack stack, ItemRendererHelper helper) {
        // Only dropped items use Forge's helpers. The inventory view sets up its own large-scale
        // transforms instead.
        return type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, EntityLivingBase entity, boolean mirrored, float m, Object... data) {
        if (type == ItemRenderType.EQUIPPED_FIRST_PERSON) {
            glRotatef(m * 80, 0, 1, 0);
            glRotatef(150, 1, 0, 0);
            glRotatef(m * -10, 0, 0, 1);
            glTranslatef(m * 0.1F, -0.03125F, -0.725F);

            // Only player holders qualify. When func_71039_bw returns true, the blade shifts
            // sideways and up.
            if (entity instanceof EntityPlayer && ((EntityPlayer) entity).func_71039_bw()) {
                glTranslatef(m * 0.3F, 0.1F, 0);
            }

            float scale = 0.6F;
            glScalef(scale, scale, scale);
            render(stack, entity);
        } else if (type == ItemRenderType.EQUIPPED) {
            glRotatef(m * 85, 0, 1, 0);
            glRotatef(150, 1, 0, 0);
            glRotatef(m * -2, 0, 0, 1);
            glTranslatef(m * 0.0625F, -0.05F, -0.725F);

            // The same check in third person also pitches the blade back 20 degrees.
            if (entity instanceof EntityPlayer && ((EntityPlayer) entity).func_71039_bw()) {
                glTranslatef(m * 0.05F, 0.1F, 0);
                glRotatef(-20, 1, 0, 0);
            }

            float scale = 0.65F;
            glScalef(scale, scale, scale);
            render(stack, entity);
        } else {
            if (type == SHEnumHelper.EQUIPPED_SUIT) {
                render(stack, entity);
            } else {
                boolean dual = IDualItem.test(stack);

                if (type == ItemRenderType.INVENTORY) {
                    float scale = 8.0F;

                    // The push/pop returns to the slot origin, so the second blade is not placed
                    // relative to the first.
                    glPushMatrix();
                    glTranslatef(5, 10.5F, 0);
                    glRotatef(90, 0, 1, 0);
                    glRotatef(-42, 1, 0, 0);
                    glRotatef(-20, 0, 0, 1);
                    glScalef(scale, scale, scale);
                    render(stack, entity);
                    glPopMatrix();

                    if (dual) {
                        // The second blade mirrors the first: it sits at x 11 instead of 5, with
                        // the y and z rotation signs flipped, so the pair crosses.
                        glTranslatef(11, 10.5F, 0);
                        glRotatef(-90, 0, 1, 0);
                        glRotatef(-42, 1, 0, 0);
                        glRotatef(20, 0, 0, 1);
                        glScalef(scale, scale, scale);
                        render(stack, entity);
                    }
                } else if (type == ItemRenderType.ENTITY) {
                    if (dual) {
                        glRotatef(90, 0, 0, 1);
                        glTranslatef(0, -0.35F, 0.15F);
                        // The y and z flip turns the model over on the ground. The second blade
                        // below is placed after this flip, so its 0.3 z offset is in flipped
                        // space.
                        glScalef(1, -1, -1);
                        render(stack, entity);
                        glTranslatef(0, 0, 0.3F);
                        render(stack, entity);
                    } else {
                        glRotatef(90, 0, 0, 1);
                        glTranslatef(0, -0.35F, 0);
                        glScalef(1, -1, -1);
                        render(stack, entity);
                    }
                }
            }
        }
    }

    /**
     * Culling is disabled only around the livery draw and re-enabled afterwards.
     */
    public void render(ItemStack stack, Entity entity) {
        glDisable(GL_CULL_FACE);
        LiveryRenderer.render(entity, stack, livery, renderFunc, texture);
        glEnable(GL_CULL_FACE);
    }
}
