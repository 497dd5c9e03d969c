/*
 * Base for effects that re-render the armor model, and then selected other effects, as an overlay
 * on pass 4. Each post-render hook hands a Runnable to the subclass's render method, which decides
 * how that drawing is wrapped. Which other effects follow depends on include, a predicate built
 * from the includeEffects list, combined with each effect's own pass check and slot list.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class AbstractHeroEffectOverlay extends HeroEffectJson
{
    /**
     * Starts out always false, so with no includeEffects entry no other effect is drawn; read ORs
     * in one id match for each listed string.
     */
    protected Predicate<HeroEffectJson> include = t -> false;

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // The pass given here only reaches render; the drawing inside the Runnable always uses
        // pass 4.
        render(model, entity, model.getArmorStack(entity), pass, () ->
        {
            // getEligibleEffects reads json.effects without its own null check, and in this class
            // it is only called behind this guard.
            if (json != null && json.effects != null)
            {
                renderBody(model, entity, 4, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
                getEligibleEffects(model, entity).forEach(t -> t.postRenderBody(model, entity, 4, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale));
            }
        });
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        render(model, player, stack, pass, () ->
        {
            if (json != null && json.effects != null)
            {
                // The scale passed here is 0.0625, which is 1/16.
                renderArm(model, player, stack, iter, 4, 0.0625F);
                getEligibleEffects(model, player).forEach(t -> t.postRenderArm(model, player, stack, iter, 4));
            }
        });
    }

    protected void renderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        model.renderBody(entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    protected void renderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass, float scale)
    {
        model.renderArm(player, pass, scale);
    }

    protected abstract void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, Runnable renderer);

    protected List<HeroEffectJson> getEligibleEffects(ModelBipedMultiLayer model, Entity entity)
    {
        // An effect is kept only if it matches an included id, accepts pass 4 after
        // provideContext(renderer), and lists the slot at the model's armorSlot ordinal in
        // applicable.
        return json.effects.values().stream().filter(include.and(t -> t.provideContext(renderer).shouldRenderPass(model, entity, 4) && t.applicable.contains(SlotType.values()[model.armorSlot]))).collect(Collectors.toList());
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Checks in.peek() rather than the passed next token; non-string entries in the array are
        // skipped.
        if (name.equals("includeEffects") && in.peek() == JsonToken.BEGIN_ARRAY)
        {
            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.STRING)
                {
                    String s = in.nextString();
                    // Each lambda captures its own s, so every listed id adds a separate equality
                    // test.
                    include = include.or(t -> t.id.equals(s));
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endArray();
        }
        else
        {
            in.skipValue();
        }
    }
}
