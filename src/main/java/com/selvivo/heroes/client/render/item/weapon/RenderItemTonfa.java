/*
 * Draws the tonfa model with GL transforms that depend on the render context: first-person hand,
 * third-person hand, suit, inventory and dropped entity. In either hand, the swing progress of
 * that arm becomes a spin about the Y axis. The mirrored (other-hand) side reads its swing from
 * SHRenderHooks and IS_SWING_IN_PROGRESS, and the normal side reads the entity's own swing fields.
 * A set TonfaState flag for that side moves the resting pose by 180 degrees. Inventory and entity
 * views draw two copies when IDualItem.test reports a dual stack, and every path ends in render,
 * which passes the model and texture to LiveryRenderer.
 */
package com.selvivo.heroes.client.render.item.weapon;

import static com.selvivo.heroes.common.data.var.Vars.IS_SWING_IN_PROGRESS;
import static com.selvivo.heroes.common.event.ClientRenderHandler.renderTick;
import static java.lang.Math.min;
import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.item.ModelTonfa;
import com.selvivo.heroes.common.data.type.TonfaState;
import com.selvivo.heroes.common.item.weapon.IDualItem;
import com.selvivo.heroes.util.SHEnumHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer.ItemRenderType;
import net.minecraftforge.client.IItemRenderer.ItemRendererHelper;

public enum RenderItemTonfa implements IDualItemRenderer
{
    INSTANCE;

    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/tonfa.png");
    private static final ModelTonfa MODEL = new ModelTonfa();

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack stack, ItemRendererHelper helper)
    {
        // The helper is requested only for inventory and dropped-entity views; hand and suit
        // contexts place the model entirely with the transforms below.
        return type == ItemRenderType.INVENTORY || type == ItemRenderType.ENTITY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, EntityLivingBase entity, boolean mirrored, float m, Object... data)
    {
        if (type == ItemRenderType.EQUIPPED_FIRST_PERSON)
        {
            // Starts at 1 degree, so with no entity the only spin applied later is -m degrees.
            float rot = 1;

            // m multiplies the side-dependent rotations and offsets, so flipping its sign mirrors
            // the pose for the other hand.
            glRotatef(m * 85, 0, 1, 0);
            glRotatef(150, 1, 0, 0);
            glRotatef(m * -2, 0, 0, 1);

            glTranslatef(m * 0.05F, 0.1F, -0.75F);
            glRotatef(-5, 1, 0, 0);

            if (entity != null)
            {
                float swing = mirrored ? SHRenderHooks.getSwingProgress(entity, renderTick) : entity.func_70678_g(renderTick);

                // A zero progress with no swing running is treated as a finished swing, so an idle
                // tonfa rests in the end-of-swing pose rather than the start pose.
                if (swing == 0.0F && (mirrored ? !IS_SWING_IN_PROGRESS.get(entity).booleanValue() : !entity.field_82175_bq))
                {
                    swing = 1.0F;
                }

                // This speeds up the spin so it completes in the first two thirds of the swing:
                // 0.4 becomes 0.6, and 0.8 becomes 1.2, which is clamped to 1.
                swing = min(swing * 1.5F, 1);

                if ((mirrored ? TonfaState.LEFT : TonfaState.RIGHT).get(entity))
                {
                    // This shifts the range from [0, 1] to [-1, 0]. At rest an unflagged tonfa
                    // gets rot = 1 + 180 = 181, while a flagged one gets swing 0 and rot = 1, half
                    // a turn apart.
                    --swing;
                }

                rot += 180 * swing;
            }

            glRotatef(-m * rot, 0, 1, 0);

            float scale = 1.4F;
            glScalef(scale, scale, scale);

            render(stack, entity);
        }
        else if (type == ItemRenderType.EQUIPPED)
        {
            float rot = 1;

            glRotatef(m * 85, 0, 1, 0);
            glRotatef(142, 1, 0, 0);
            glRotatef(m * -2, 0, 0, 1);

            glTranslatef(m * 0.05F, 0.4F, -0.725F);

            if (entity != null)
            {
                // This uses the same swing-to-spin mapping as the first-person branch, so both
                // views agree on the resting pose for each TonfaState flag.
                float swing = mirrored ? SHRenderHooks.getSwingProgress(entity, renderTick) : entity.func_70678_g(renderTick);

                if (swing == 0.0F && (mirrored ? !IS_SWING_IN_PROGRESS.get(entity).booleanValue() : !entity.field_82175_bq))
                {
                    swing = 1.0F;
                }

                swing = min(swing * 1.5F, 1);

                if ((mirrored ? TonfaState.LEFT : TonfaState.RIGHT).get(entity))
                {
                    --swing;
                }

                rot += 180 * swing;
            }

            // The half turn about X, together with the all-negative scale below, sets the model's
            // facing in the third-person hand. The spin is applied after it, so it still turns
            // about the model's own Y axis.
            glRotatef(180, 1, 0, 0);
            glRotatef(-m * rot, 0, 1, 0);

            float scale = 1.2F;
            glScalef(-scale, -scale, -scale);

            render(stack, entity);
        }
        else if (type == SHEnumHelper.EQUIPPED_SUIT)
        {
            // Suit rendering uses the caller's transform unchanged.
            render(stack, entity);
        }
        else
        {
            // Dual stacks show two tonfas side by side in inventory and entity views.
            boolean dual = IDualItem.test(stack);

            if (type == ItemRenderType.INVENTORY)
            {
                if (dual)
                {
                    float scale = 1.7F;
                    glRotatef(90, 0, 1, 0);
                    glTranslatef(0, -0.05F, -0.2F);

                    // The push and pop undo the first copy's translate and scale, so the second
                    // copy starts from the same base and lands 0.8 units away on X.
                    glPushMatrix();
                    glTranslatef(0.4F, 0, 0);
                    glScalef(scale, -scale, -scale);
                    render(stack, entity);
                    glPopMatrix();

                    glTranslatef(-0.4F, 0, 0);
                    glScalef(scale, -scale, -scale);
                    render(stack, entity);
                }
                else
                {
                    float scale = 2.2F;
                    glRotatef(90, 0, 1, 0);
                    glTranslatef(0, -0.1F, -0.25F);
                    glScalef(scale, -scale, -scale);
                    render(stack, entity);
                }
            }
            else if (type == ItemRenderType.ENTITY)
            {
                float scale = 1.8F;

                if (dual)
                {
                    glRotatef(-90, 0, 1, 0);

                    // Each copy is shifted 0.25 to its side, so the pair sits 0.5 apart, with both
                    // 0.2 back on Z.
                    glPushMatrix();
                    glTranslatef(0.25F, 0, -0.2F);
                    glScalef(scale, -scale, -scale);
                    render(stack, entity);
                    glPopMatrix();

                    glTranslatef(-0.25F, 0, -0.2F);
                    glScalef(scale, -scale, -scale);
                    render(stack, entity);
                }
                else
                {
                    glRotatef(-90, 0, 1, 0);
                    glTranslatef(0, 0, -0.2F);
                    glScalef(scale, -scale, -scale);
                    render(stack, entity);
                }
            }
        }
    }

    public static void render(ItemStack stack, Entity entity)
    {
        // Every context funnels through here, so the "TONFA" livery key and texture apply equally
        // to held, suit, inventory and dropped views.
        LiveryRenderer.render(entity, stack, "TONFA", MODEL::render, TEXTURE);
    }
}
