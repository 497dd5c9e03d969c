package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropOpacity;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * The suit model of a hero renderer, drawn once per worn piece (armorSlot) in several passes: the
 * base texture, the full-bright lights and the enchantment glint. Textures are 64x64; the head and
 * arms have second layers, index 0 for the texture passes and index 1, a little larger, for the
 * glint.
 */
public class ModelBipedMultiLayer extends ModelBiped
{
    /**
     * Set while the whole model is to be drawn in one flat colour, untextured.
     */
    public static Vec3 colorOverride;

    /**
     * The headwear layers; ModelBiped's own field_78114_d stays the one that is posed and shown or
     * hidden, and its pose is copied onto these before drawing.
     */
    public final ModelRenderer[] bipedHeadwearL2 = new ModelRenderer[2];
    public final ModelRenderer[] bipedRightArmL2 = new ModelRenderer[2];
    public final ModelRenderer[] bipedLeftArmL2 = new ModelRenderer[2];

    public int armorSlot;
    public HeroRenderer renderer;

    public ModelBipedMultiLayer()
    {
        // Inflation 0.5, no vertical offset, and a 64x64 texture.
        super(0.5F, 0.0F, 64, 64);

        // Suit textures are laid out like 64x64 skins: the left limbs have their own areas, and
        // the arms' second layers sit below the first.
        field_78113_g = new ModelRenderer(this, 32, 48);
        // The left arm is the right arm's box mirrored: it starts at -1 instead of -3.
        field_78113_g.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, 0.5F);
        field_78113_g.func_78793_a(5.0F, 2.0F, 0.0F);
        field_78124_i = new ModelRenderer(this, 16, 48);
        field_78124_i.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, 0.5F);
        field_78124_i.func_78793_a(1.9F, 12.0F, 0.0F);

        for (int i = 0; i < 2; ++i)
        {
            // Layer 0 inflates by 0.5 and layer 1 by 0.55. With the extra below, the headwear gets
            // 1.0 and 1.05 and the arms 0.75 and 0.8, so the glint layer sits just outside the
            // texture layer.
            float inflate = 0.5F + i * 0.05F;

            // These layers get no pivot here; sync gives them the vanilla part's pose before each
            // draw.
            bipedHeadwearL2[i] = new ModelRenderer(this, 32, 0);
            bipedHeadwearL2[i].func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, inflate + 0.5F);

            bipedRightArmL2[i] = new ModelRenderer(this, 40, 32);
            bipedRightArmL2[i].func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, inflate + 0.25F);

            bipedLeftArmL2[i] = new ModelRenderer(this, 48, 48);
            bipedLeftArmL2[i].func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, inflate + 0.25F);
        }
    }

    /**
     * Called as an armour model: draws the base pass with the bound texture, then the lights and,
     * for an enchanted piece, the glint, each followed by the renderer's effects for that pass.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        ModelHelper.renderBipedPre(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

        // A colour override draws only the base pass, with no lights, glint or renderer effects.
        // The colour is reset to opaque white after.
        if (colorOverride != null)
        {
            SHRenderHelper.setGlColor(colorOverride);
            renderBody(entity, 0, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            GL11.glColor4f(1, 1, 1, 1);
            return;
        }

        // Without a renderer, only the base pass is drawn.
        if (renderer == null)
        {
            renderBody(entity, 0, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            return;
        }

        // The suit's opacity properties for this piece multiply together.
        float opacity = 1.0F;

        for (RenderPropOpacity prop : renderer.getProps(RenderPropOpacity.class, entity))
        {
            // armorSlot must be a valid SlotType ordinal, or values() throws.
            opacity *= PropAccess.getOpacity(prop, entity, SlotType.values()[armorSlot].name());
        }

        // A piece whose combined opacity is 0 or less draws nothing at all.
        if (opacity <= 0.0F)
        {
            return;
        }

        float prevAlpha = SHRenderHelper.getAlpha();

        if (opacity < 1.0F)
        {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // For example, a previous alpha of 0.8 with opacity 0.5 gives 0.4. The previous alpha
            // is put back at the end.
            SHRenderHelper.setAlpha(prevAlpha * opacity);
        }

        renderBody(entity, 0, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        renderer.postRenderBody(entity, 0, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        ResourceLocation lights = renderer.getLightsTexture(entity, armorSlot);

        // The renderer's pass-1 effects run even when the piece has no lights texture.
        SHRenderHelper.setupRenderHero(true);

        if (lights != null)
        {
            Minecraft.func_71410_x().func_110434_K().func_110577_a(lights);
            renderBody(entity, 1, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }

        renderer.postRenderBody(entity, 1, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        SHRenderHelper.finishRenderHero(true);

        ItemStack stack = getArmorStack(entity);

        // The glint pass runs only for an enchanted stack. A non-living entity has no stack, so it
        // gets no glint.
        if (stack != null && stack.func_77948_v())
        {
            SHRenderHooks.renderEnchanted(() ->
            {
                renderBody(entity, 2, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
                renderer.postRenderBody(entity, 2, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            });
        }

        // Alpha and blending are restored only when the opacity step above changed them.
        if (opacity < 1.0F)
        {
            SHRenderHelper.setAlpha(prevAlpha);
            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    /**
     * Draws the shown parts for one pass; the glint pass draws the larger second layers.
     */
    public void renderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Only the glint pass (2) uses the larger layer 1; passes 0 and 1 share layer 0.
        int i = pass == 2 ? 1 : 0;

        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_78112_f.func_78785_a(scale);
        field_78113_g.func_78785_a(scale);
        field_78123_h.func_78785_a(scale);
        field_78124_i.func_78785_a(scale);

        // Only the vanilla parts are posed, so the layers copy their pose before every draw.
        // Hiding a vanilla part hides its layer too.
        sync(field_78114_d, bipedHeadwearL2[i]);
        sync(field_78112_f, bipedRightArmL2[i]);
        sync(field_78113_g, bipedLeftArmL2[i]);
        bipedHeadwearL2[i].func_78785_a(scale);
        bipedRightArmL2[i].func_78785_a(scale);
        bipedLeftArmL2[i].func_78785_a(scale);
    }

    /**
     * Draws the right arm for one pass, in first person.
     */
    public void renderArm(EntityLivingBase entity, int pass, float scale)
    {
        int i = pass == 2 ? 1 : 0;

        field_78095_p = 0.0F;
        sync(field_78112_f, bipedRightArmL2[i]);
        field_78112_f.func_78785_a(scale);
        bipedRightArmL2[i].func_78785_a(scale);
    }

    /**
     * Runs something drawn on a part, such as an effect anchored to it.
     */
    public void renderPart(ModelRenderer part, float scale, int index, Runnable render)
    {
        render.run();
    }

    public void renderParts(Entity entity, ModelRenderer part, float scale, Consumer<ModelRenderer> render)
    {
        render.accept(part);
    }

    /**
     * For an anchor: the part (or its mirror part) and the transform that puts drawing on it,
     * which does nothing when the anchor ignores anchoring.
     */
    public void renderParts(Entity entity, AnchorHolder anchor, boolean mirror, float scale, BiConsumer<ModelRenderer, Runnable> render)
    {
        // With mirror set, the anchor's opposite part is used, for example the left arm for the
        // right.
        ModelRenderer part = mirror ? HolderAccess.getPart(anchor).opposite().getPart(this) : HolderAccess.getPart(anchor).getPart(this);

        render.accept(part, () ->
        {
            if (!anchor.shouldIgnoreAnchor())
            {
                // The part's transform is applied only when the renderer runs the given action.
                part.func_78794_c(scale);
            }
        });
    }

    /**
     * The armour piece the entity wears in this model's slot.
     */
    public ItemStack getArmorStack(Entity entity)
    {
        // Maps the model's slot to the entity's equipment index in reverse: armorSlot 0 reads
        // index 4 and armorSlot 3 reads index 1.
        return entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).func_71124_b(4 - armorSlot) : null;
    }

    /**
     * Copies a part's pose (pivot, angles, offsets) and visibility onto the other parts.
     */
    public static void sync(ModelRenderer from, ModelRenderer... to)
    {
        for (ModelRenderer r : to)
        {
            r.field_78800_c = from.field_78800_c;
            r.field_78797_d = from.field_78797_d;
            r.field_78798_e = from.field_78798_e;
            r.field_78795_f = from.field_78795_f;
            r.field_78796_g = from.field_78796_g;
            r.field_78808_h = from.field_78808_h;
            r.field_82906_o = from.field_82906_o;
            r.field_82908_p = from.field_82908_p;
            r.field_82907_q = from.field_82907_q;
            r.field_78806_j = from.field_78806_j;
        }
    }
}
