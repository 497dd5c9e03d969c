/*
 * Draws a worn quiver, and the arrows stored in it, on a player. test shows the quiver when the
 * player has one, unless the quiver item is held; display stands are exempt from that rule. render
 * takes the texture from the archery effect of a JSON hero renderer, or from a QUIVER livery for
 * other renderers, and falls back to TEXTURE. It syncs the quiver model's body and arms with the
 * player model and draws it. Finally it moves into the quiver's frame and stacks the arrows of
 * five slots with seeded jitter, so their layout repeats every frame.
 */
package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.item.ModelQuiver;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.arrow.ArrowRenderer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectArchery;
import com.selvivo.heroes.client.render.item.weapon.LiveryRenderer;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.player.EntityDisplayStandBaseClient;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.common.quiver.QuiverHelper;

import java.util.Random;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public enum QuiverRenderer implements EquipmentRenderer
{
    INSTANCE;

    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/heroes/quiver/quiver.png");

    @Override
    public boolean test(EntityPlayer player, HeroIteration iter)
    {
        ItemStack stack = player.func_70694_bm();
        return QuiverHelper.hasQuiver(player) && (stack == null || stack.func_77973_b() != ModItems.quiver || player instanceof EntityDisplayStandBaseClient);
    }

    @Override
    public float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        return new float[3];
    }

    @Override
    public void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks)
    {
        // The quiver supplies both the enchanted flag for the model draw and the arrow counts used
        // below.
        Quiver quiver = Vars.EQUIPPED_QUIVER.get(player);
        TexturePair texture = TexturePair.NULL;
        boolean flag = false;

        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, player);

            if (!renderer.shouldRenderDefaultModel(player, iter, true))
            {
                model.field_78115_e.field_82908_p -= 256;
                flag = true;
            }

            // JSON renderers use their archery effect's quiver texture and keep NULL when there is
            // no such effect; other renderers use the QUIVER livery.
            if (renderer instanceof HeroRendererJson)
            {
                HeroEffectArchery effect = renderer.getEffect(HeroEffectArchery.class, player);

                if (effect != null)
                {
                    texture = TexturePair.from(renderer, player, effect.textureQuiver);
                }
            }
            else
            {
                texture = LiveryRenderer.getLivery(player, renderer, "QUIVER");
            }
        }

        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        ModelBipedMultiLayer.sync(model.field_78115_e, ModelQuiver.INSTANCE.body);
        ModelBipedMultiLayer.sync(model.field_78112_f, ModelQuiver.INSTANCE.rightArm);
        ModelBipedMultiLayer.sync(model.field_78113_g, ModelQuiver.INSTANCE.leftArm);
        // ModelQuiver.INSTANCE is a shared singleton, so these body flags are set explicitly on
        // every draw.
        ModelQuiver.INSTANCE.body.field_78806_j = true;
        ModelQuiver.INSTANCE.body.field_78807_k = false;

        // TEXTURE is the fallback passed to orElse. The second argument comes from
        // quiver.isEnchanted().
        texture.orElse(TexturePair.of(TEXTURE)).render(ModelQuiver.INSTANCE::render, quiver.isEnchanted());
        // The two func_78794_c calls, on the body part and then the quiver part, set the matrix
        // for the arrows. The 180 degree turn about z then flips that frame.
        ModelQuiver.INSTANCE.body.func_78794_c(0.0625F);
        ModelQuiver.INSTANCE.quiver.func_78794_c(0.0625F);

        GL11.glRotatef(180, 0, 0, 1);

        // The body shift is undone after the quiver draw but before the arrows, which do not use
        // the player model.
        if (flag)
        {
            model.field_78115_e.field_82908_p += 256;
        }

        // One Random is reseeded before each use, so arrow positions depend only on slot and arrow
        // index and stay steady between frames.
        Random rand = new Random();
        // Slots 0 to 4 are read, and slots with no arrows are skipped.
        for (int slot = 0; slot < 5; ++slot)
        {
            Pair<ArrowType, Integer> p = quiver.get(slot);
            int amount = p.getValue();

            if (amount > 0)
            {
                ArrowType type = p.getKey();
                ArrowRenderer r = ArrowRenderer.get(type);

                GL11.glPushMatrix();
                GL11.glTranslatef(0.0075F, 0, -0.022F);

                for (int i = 0; i < amount; ++i)
                {
                    GL11.glPushMatrix();

                    try
                    {
                        // Per-arrow jitter seeded from the arrow index: x and z fall within about
                        // ±0.025, and y falls between -0.075 and 0.025.
                        rand.setSeed((i + 1) * 1000000000);
                        GL11.glTranslatef((rand.nextFloat() - 0.5F) / 20, rand.nextFloat() / 10 - 0.075F, (rand.nextFloat() - 0.5F) / 20);

                        // Per-slot spread seeded from the slot index. Every arrow in a slot shares
                        // the same x and z shift, within about ±0.05.
                        rand.setSeed(slot * 100000000);
                        GL11.glTranslatef((rand.nextFloat() - 0.5F) / 10, 0, (rand.nextFloat() - 0.5F) / 10);

                        float scale = 0.7F;
                        GL11.glScalef(scale, scale, scale);
                        r.render(type.getDummyEntity(player), 0, 0, 0, partialTicks, true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    GL11.glPopMatrix();
                }

                GL11.glPopMatrix();
            }
        }
    }
}
