/*
 * Renders a hero from a parsed JsonHeroRenderer definition, passing texture, resource,
 * model-visibility and effect queries to that object and turning shared animation timers into pose
 * changes. getTexture refills the variables map from the entity before it resolves the texture
 * key. getLightsTexture resolves its key from that same map without refreshing it, so the lights
 * texture follows whatever the latest getTexture call computed, and both texture methods also
 * write into defaultTex. Effect lookups filter json.effects by slot and render pass. The three
 * apply methods run the same named animations through model angles, GL transforms and the
 * first-person view, each in its own order.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.animation.AnimationEntry;
import com.selvivo.heroes.client.animation.AnimationState;
import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.animation.fsk.BodyAnimation;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.pack.json.hero.TextureGetter;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectAnimation;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectArmAnimation;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.weapon.ItemChronosRifle;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

public class HeroRendererJson extends HeroRenderer
{
    /**
     * Parsed definition that these methods query; where a method tests one of its fields for null,
     * it falls back to null, false or an empty result.
     */
    public final JsonHeroRenderer json;
    /**
     * Function results keyed by function name, or by "vars:" plus a variable name, rebuilt by
     * evaluateVariables and read when texture expressions are resolved. One map serves every slot,
     * so its contents belong to the last entity and slot evaluated.
     */
    private final Map<String, String> variables = new HashMap<>();

    public HeroRendererJson(String domain, JsonHeroRenderer json)
    {
        super(domain);
        this.json = json;
    }

    public HeroRendererJson(String domain, JsonHeroRenderer json, ModelBipedMultiLayer modelBiped)
    {
        super(domain, modelBiped);
        this.json = json;
    }

    @Override
    public void loadTextures(IResourceManager manager) throws IOException
    {
        json.load(manager, mc.func_110434_K());
    }

    @Override
    public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
    {
        return json.getResource(entity, stack, key);
    }

    @Override
    public ResourceLocation getTexture(ItemStack stack, Entity entity, int slot)
    {
        // Without resource keys there is nothing to look up, so null is returned and the variables
        // are left untouched.
        if (json.getResourceKeys() != null)
        {
            // Variables are recomputed only for living entities; any other entity resolves the
            // texture against values left over from the previous call.
            if (entity instanceof EntityLivingBase)
            {
                evaluateVariables((EntityLivingBase) entity, slot);
            }

            if (json.texture != null)
            {
                // The resolved location is cached in column 0 of defaultTex for this slot as well
                // as returned.
                return defaultTex[slot][0] = json.getResource(entity, stack, json.texture.getResult(variables));
            }
        }

        return null;
    }

    @Override
    public ResourceLocation getLightsTexture(Entity entity, int slot)
    {
        // Reuses the variables filled by the last getTexture call instead of evaluating them
        // again, so it should follow getTexture for the same entity and slot. The result is cached
        // in column 1.
        if (json.getResourceKeys() != null && json.lights != null)
        {
            return defaultTex[slot][1] = json.getResource(entity, slot, json.lights.getResult(variables));
        }

        return null;
    }

    @Override
    public String[] getItemIcons()
    {
        if (json.itemIcons != null)
        {
            return json.itemIcons;
        }
        // Without configured icons, an array of four null entries is returned.
        return new String[4];
    }

    @Override
    public void setupRenderLayers(ModelBiped model, int slot)
    {
        if (json.showModel != null)
        {
            // showModel is indexed by body part ordinal first, then slot, and each part's
            // field_78806_j flag is set from it; nothing changes when the table is absent.
            for (BodyPart part : BodyPart.values())
            {
                part.getPart(model).field_78806_j = json.showModel[part.ordinal()][slot];
            }
        }
    }

    @Override
    public boolean showModel(BodyPart part, int slot)
    {
        return json.showModel != null && json.showModel[part.ordinal()][slot];
    }

    @Override
    public boolean fixHatLayer(EntityPlayer player, int slot)
    {
        return json.fixHatLayer != null && json.fixHatLayer[slot];
    }

    @Override
    public void postRenderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // The slot is taken from the model's armorSlot, so only effects applicable to the slot the
        // model is currently set up for run after the body.
        getEffects(entity, SlotType.values()[model.armorSlot], pass).forEach(t -> t.postRenderBody(model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale));
    }

    @Override
    public void postRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass, List<Runnable>[] renderQueue)
    {
        getEffects(player, SlotType.values()[slot], pass).forEach(t -> t.postRenderArm(model, player, stack, iter, pass));
    }

    @Override
    public void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        if (json.effects != null)
        {
            json.effects.values().forEach(t -> t.onClientTick(entity, iter, slot, phase));
        }
    }

    @Override
    public Collection<HeroEffectJson> getEffects()
    {
        return json.effects != null ? json.effects.values() : Collections.EMPTY_LIST;
    }

    @Override
    public Collection<HeroEffectJson> getEffects(Entity entity, SlotType slot, int pass)
    {
        // An effect passes when the context that provideContext binds to this renderer allows this
        // render pass and its applicable set contains the slot. The result is a new list, or an
        // empty list when no effects are defined.
        return json.effects != null ? json.effects.values().stream().filter(t -> t.provideContext(this).shouldRenderPass(model, entity, pass) && t.applicable.contains(slot)).collect(Collectors.toList()) : Collections.EMPTY_LIST;
    }

    @Override
    public boolean hasEffect(Class type)
    {
        // type::isInstance also matches subclasses of the given class.
        return json.effects != null && json.effects.values().stream().anyMatch(type::isInstance);
    }

    @Override
    public <T extends HeroEffectJson> Stream<T> getEffectStream(Class<T> type, Predicate<T> p)
    {
        if (json.effects != null)
        {
            // The cast is unchecked, but the filter keeps only instances of type.
            Stream<T> s = (Stream<T>) json.effects.values().stream().filter(type::isInstance);
            return p != null ? s.filter(p) : s;
        }

        // Returns null rather than an empty stream when no effects exist, so callers must check.
        return null;
    }

    @Override
    public <T extends HeroRenderProp> Stream<T> getPropStream(Class<T> type, Predicate<T> p)
    {
        if (json.propertyEffects != null)
        {
            // Each property entry is unwrapped through PropAccess.getProp before it is filtered
            // and cast to the requested type.
            Stream<T> s = json.propertyEffects.values().stream().map(PropAccess::getProp).filter(type::isInstance).map(type::cast);
            return p != null ? s.filter(p) : s;
        }

        // Null when no property effects are defined.
        return null;
    }

    /**
     * Rebuilds variables for one entity and slot by running each name listed in json.functions.
     * Built-in names found in TextureGetter.FUNCTIONS store their result under the same name, and
     * names prefixed vars: or !vars: read a JSON-defined variable instead.
     */
    public void evaluateVariables(EntityLivingBase entity, int slot)
    {
        // Clearing first stops values from a previous entity or slot from surviving when a
        // function no longer applies.
        variables.clear();

        for (String func : json.functions)
        {
            if (TextureGetter.FUNCTIONS.containsKey(func))
            {
                variables.put(func, TextureGetter.FUNCTIONS.get(func).apply(entity, slot));
            }
            else if (json.variables != null && (func.startsWith("vars:") || func.startsWith("!vars:")))
            {
                boolean flag = true;

                // The prefix is stripped by length: "!vars:glow" loses six characters and
                // "vars:glow" loses five, and both become "glow".
                if (func.startsWith("!vars:"))
                {
                    func = func.substring(6);
                }
                else
                {
                    func = func.substring(5);
                }

                // Names with no matching variable are skipped and leave no entry.
                if (json.variables.containsKey(func))
                {
                    // The equipment index is 4 - slot, so slot 0 reads index 4 and slot 3 reads
                    // index 1. That stack is handed to the variable.
                    ItemStack stack = entity.func_71124_b(4 - slot);
                    // Both prefixed forms are stored under the vars: key, so "!vars:glow" and
                    // "vars:glow" share one entry holding the value as a string.
                    variables.put("vars:" + func, String.valueOf(json.variables.get(func).get(entity, stack)));
                }
            }
        }
    }

    @Override
    public BodyAnimation[] getAnimations(Entity entity, String key)
    {
        // Returns whatever json.animations holds for the key, which is null when the key has no
        // entry.
        return json.animations.get(key);
    }

    @Override
    public void applyAngles(EntityLivingBase entity, Vec3 motion, Vec3 look, boolean pre, ModelBiped model, AnimationState state, ItemStack heldItem, float aiming, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
    {
        // The pre pass runs only flight and blocking; every other animation belongs to the later
        // pass.
        if (pre)
        {
            // The flight variable is a byte, widened to the float progress value that
            // applyAnimation takes.
            applyAnimation(entity, "PROPELLED_FLIGHT", model, Vars.FLIGHT_ANIMATION.get(entity).byteValue(), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
            applyAnimation(entity, "BLOCKING", model, Vars.SHIELD_BLOCKING_TIMER.interpolate(entity).floatValue(), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
        }
        else
        {
            // Effect-driven animations are applied before any named animation in this pass.
            for (HeroEffectAnimation effect : getEffects(HeroEffectAnimation.class, entity))
            {
                effect.animate(model, entity);
            }

            applyAnimation(entity, "HEAT_VISION", model, Vars.HEAT_VISION_TIMER.interpolate(entity).floatValue(), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
            applyAnimation(entity, "ENERGY_PROJECTION", model, Vars.ENERGY_PROJECTION_TIMER.interpolate(entity).floatValue(), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
            applyAnimation(entity, "CHARGED_BEAM", model, Vars.BEAM_SHOOTING_TIMER.interpolate(entity).floatValue(), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);

            // When an arm-animation effect is present, its right and left arm values replace the
            // aiming argument and the default left value of zero.
            HeroEffectArmAnimation armAnim = getEffect(HeroEffectArmAnimation.class, entity);
            float aimLeft = 0.0F;

            if (armAnim != null)
            {
                applyAnimation(entity, "SWORD_POSE", model, armAnim.swordPose(entity), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);

                aiming = armAnim.rightArm(entity);
                aimLeft = armAnim.leftArm(entity);
            }

            // Entries from the animation state are applied after the sword pose and before web
            // rappel.
            for (AnimationEntry entry : state)
            {
                applyAnimation(entity, entry, model, entry.getTimer(entity), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
            }

            applyAnimation(entity, "WEB_RAPPEL", model, Vars.WEB_RAPPEL_TIMER.interpolate(entity).floatValue(), motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);

            // Aiming poses are skipped while the held item is an ItemChronosRifle; an empty hand
            // still aims.
            if ((heldItem == null || !(heldItem.func_77973_b() instanceof ItemChronosRifle)))
            {
                applyAnimation(entity, "AIMING", model, aiming, motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
                applyAnimation(entity, "AIMING_LEFT", model, aimLeft, motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
            }
        }
    }

    @Override
    public void applyRotations(EntityLivingBase entity, Vec3 motion, Vec3 look, GLProxy gl, AnimationState state, float scale, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
    {
        // Unlike applyAngles, this method reads the held item from the entity itself, and aiming
        // starts from AIMING_TIMER instead of a parameter.
        ItemStack heldItem = entity.func_70694_bm();

        // All animations run in one pass here, in the same order as applyAngles except that effect
        // animations are absent.
        applyAnimation(entity, "PROPELLED_FLIGHT", gl, scale, Vars.FLIGHT_ANIMATION.get(entity).byteValue(), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
        applyAnimation(entity, "BLOCKING", gl, scale, Vars.SHIELD_BLOCKING_TIMER.interpolate(entity).floatValue(), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
        applyAnimation(entity, "HEAT_VISION", gl, scale, Vars.HEAT_VISION_TIMER.interpolate(entity).floatValue(), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
        applyAnimation(entity, "ENERGY_PROJECTION", gl, scale, Vars.ENERGY_PROJECTION_TIMER.interpolate(entity).floatValue(), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
        applyAnimation(entity, "CHARGED_BEAM", gl, scale, Vars.BEAM_SHOOTING_TIMER.interpolate(entity).floatValue(), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);

        for (AnimationEntry entry : state)
        {
            applyAnimation(entity, entry, gl, scale, entry.getTimer(entity), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
        }

        applyAnimation(entity, "WEB_RAPPEL", gl, scale, Vars.WEB_RAPPEL_TIMER.interpolate(entity).floatValue(), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);

        // The arm-animation lookup sits inside the rifle check, so a held ItemChronosRifle also
        // suppresses the sword pose here, unlike in applyAngles.
        if ((heldItem == null || !(heldItem.func_77973_b() instanceof ItemChronosRifle)))
        {
            HeroEffectArmAnimation armAnim = getEffect(HeroEffectArmAnimation.class, entity);
            float aiming = Vars.AIMING_TIMER.interpolate(entity).floatValue();
            float aimLeft = 0.0F;

            if (armAnim != null)
            {
                applyAnimation(entity, "SWORD_POSE", gl, scale, armAnim.swordPose(entity), motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);

                aiming = armAnim.rightArm(entity);
                aimLeft = armAnim.leftArm(entity);
            }

            applyAnimation(entity, "AIMING", gl, scale, aiming, motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
            applyAnimation(entity, "AIMING_LEFT", gl, scale, aimLeft, motion, look, ticks, renderYawOffset, rotationYaw, rotationPitch);
        }
    }

    @Override
    public void applyFirstPerson(EntityPlayer player, Vec3 motion, Vec3 look, AnimationState state, ItemStack stack, float ticks)
    {
        // First-person order differs from the other two methods: aiming runs before blocking,
        // flight and web rappel, and state entries come last.
        applyAnimationFP(player, "HEAT_VISION", Vars.HEAT_VISION_TIMER.interpolate(player).floatValue(), motion, look, ticks);
        applyAnimationFP(player, "ENERGY_PROJECTION", Vars.ENERGY_PROJECTION_TIMER.interpolate(player).floatValue(), motion, look, ticks);
        applyAnimationFP(player, "CHARGED_BEAM", Vars.BEAM_SHOOTING_TIMER.interpolate(player).floatValue(), motion, look, ticks);

        HeroEffectArmAnimation armAnim = getEffect(HeroEffectArmAnimation.class, player);
        float aiming = Vars.AIMING_TIMER.interpolate(player).floatValue();
        float aimLeft = 0.0F;

        // The sword pose and arm overrides also need a non-null held stack. With an empty hand,
        // aiming stays on AIMING_TIMER and the left arm stays at zero.
        if (armAnim != null && stack != null)
        {
            applyAnimationFP(player, "SWORD_POSE", armAnim.swordPose(player), motion, look, ticks);

            aiming = armAnim.rightArm(player);
            aimLeft = armAnim.leftArm(player);
        }

        // No rifle check applies in first person, so both aiming poses are always passed on.
        applyAnimationFP(player, "AIMING", aiming, motion, look, ticks);
        applyAnimationFP(player, "AIMING_LEFT", aimLeft, motion, look, ticks);

        applyAnimationFP(player, "BLOCKING", Vars.SHIELD_BLOCKING_TIMER.interpolate(player).floatValue(), motion, look, ticks);
        applyAnimationFP(player, "PROPELLED_FLIGHT", Vars.FLIGHT_ANIMATION.get(player).byteValue(), motion, look, ticks);
        applyAnimationFP(player, "WEB_RAPPEL", Vars.WEB_RAPPEL_TIMER.interpolate(player).floatValue(), motion, look, ticks);

        for (AnimationEntry entry : state)
        {
            applyAnimationFP(player, entry, entry.getTimer(player), motion, look, ticks);
        }
    }
}
