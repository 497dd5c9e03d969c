/*
 * Draws the hero's equipped weapons on the body, placed by the RenderPropEquippedItem props of the
 * hero renderer. For each non-null weapon slot, it gathers the active props bound to that slot
 * index. For each item entry, it sums the entry's own offset with the extra offsets whose renderer
 * currently applies. It then anchors to a model part, translates, rotates and scales before
 * drawing. renderItem adds a fixed placement and draws the stack through the render manager, once
 * per pass for multi-pass items.
 */
package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquippedItem;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHEnumHelper;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.Map;
import java.util.function.Predicate;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public enum EquippedItemRenderer implements EquipmentRenderer
{
    INSTANCE;

    @Override
    public boolean test(EntityPlayer player, HeroIteration iter)
    {
        // Requiring a non-null iter here also guards render's use of iter.hero.
        return iter != null && SHHelper.getEquippedWeapons(player, iter.hero) != null;
    }

    @Override
    public float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        return new float[3];
    }

    @Override
    public void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks)
    {
        // Fetched again rather than passed from test; a null result simply skips drawing.
        ItemStack[] weapons = SHHelper.getEquippedWeapons(player, iter.hero);

        if (weapons != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, player);

            for (int i = 0; i < weapons.length; ++i)
            {
                if (weapons[i] != null)
                {
                    // An effectively final copy of i, so the lambda can compare slotIndex against
                    // it.
                    int index = i;

                    for (RenderPropEquippedItem prop : renderer.getProps(RenderPropEquippedItem.class, (Predicate<RenderPropEquippedItem>) t -> PropAccess.isActive(t, player) && t.slotIndex == index))
                    {
                        for (RenderPropEquippedItem.EquippedItem e : PropAccess.getItems(prop))
                        {
                            float s = e.getScale();
                            float x = e.offset.x;
                            float y = e.offset.y;
                            float z = e.offset.z;

                            // An extra offset is added only when its key is this renderer or its
                            // key's test passes now. For example, an entry keyed by the quiver
                            // renderer moves the item only while a quiver is shown. A base offset
                            // of (1, 2, 0) plus a matching (0, 0, -2) gives (1, 2, -2).
                            for (Map.Entry<EquipmentRenderer, Point3f> e1 : PropAccess.getOffsets(prop).entrySet())
                            {
                                if (e1.getKey() == this || e1.getKey().test(player, iter))
                                {
                                    x += e1.getValue().x;
                                    y += e1.getValue().y;
                                    z += e1.getValue().z;
                                }
                            }

                            GL11.glPushMatrix();
                            e.getAnchor().getPart(model).func_78794_c(0.0625F);
                            // Offsets are in model pixels. Multiplying by 0.0625 turns them into
                            // block units, so 16 pixels is one block.
                            GL11.glTranslatef(x * 0.0625F, y * 0.0625F, z * 0.0625F);

                            // Rotations are applied about z, then y, then x, in that code order.
                            GL11.glRotatef(e.rotation.z, 0, 0, 1);
                            GL11.glRotatef(e.rotation.y, 0, 1, 0);
                            GL11.glRotatef(e.rotation.x, 1, 0, 0);
                            // A scale of exactly 1 would leave the matrix unchanged, so the call
                            // is skipped.
                            if (s != 1)
                                GL11.glScalef(s, s, s);

                            renderItem(player, weapons[i]);
                            GL11.glPopMatrix();
                        }
                    }
                }
            }
        }
    }

    public static void renderItem(EntityLivingBase entity, ItemStack stack)
    {
        // 1 / 1.5 is about 0.667, i.e. items are drawn at two thirds size.
        float scale = 1 / 1.5F;

        // Fixed placement applied before any pass: shift 15 and 1 pixels, turn about z and then y,
        // scale to two thirds, then lift 0.3 along the scaled y axis. That lift equals 0.2 units
        // before scaling.
        GL11.glTranslatef(15 * 0.0625F, 1 * 0.0625F, 0);
        GL11.glRotatef(-335, 0, 0, 1);
        GL11.glRotatef(-50, 0, 1, 0);
        GL11.glScalef(scale, scale, scale);
        GL11.glTranslatef(0, 0.3F, 0);

        // Multi-pass items draw each pass with its own color from applyColorFromItemStack; other
        // items draw only pass 0.
        if (stack.func_77973_b().func_77623_v())
        {
            int passes = stack.func_77973_b().getRenderPasses(stack.func_77960_j());
            for (int pass = 0; pass < passes; pass++)
            {
                SHRenderHelper.applyColorFromItemStack(stack, pass);
                RenderManager.field_78727_a.field_78721_f.renderItem(entity, stack, pass, SHEnumHelper.EQUIPPED_SUIT);
            }
        }
        else
        {
            SHRenderHelper.applyColorFromItemStack(stack, 0);
            RenderManager.field_78727_a.field_78721_f.renderItem(entity, stack, 0, SHEnumHelper.EQUIPPED_SUIT);
        }
    }
}
