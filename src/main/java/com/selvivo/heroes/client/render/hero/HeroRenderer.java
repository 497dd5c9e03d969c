package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.animation.AnimationEntry;
import com.selvivo.heroes.client.animation.AnimationState;
import com.selvivo.heroes.client.animation.DefaultAnimation;
import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.animation.fsk.BodyAnimation;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.AnimationHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.ResourceMap;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

/**
 * Draws the suits of one hero iteration: textures per armour slot, which body parts each slot
 * shows, the effects and properties bound to it, and the animations it plays. Passes: 0 is the
 * base texture, 1 the full-bright lights, 2 the enchantment glint, 4 overlays re-drawing the
 * model.
 */
public abstract class HeroRenderer implements ResourceMap.Provider
{
    /**
     * Renderers by hero iteration name, filled by HeroRendererLoader on each resource reload.
     */
    public static final Map<String, HeroRenderer> REGISTRY = new HashMap<>();
    /**
     * Used for every iteration that has no renderer of its own.
     */
    public static final HeroRenderer DEFAULT = new Default();

    public final String domain;
    public final ModelBipedMultiLayer model;

    protected final Minecraft mc = Minecraft.func_71410_x();
    /**
     * The textures last resolved per armour slot: [slot][0] base, [slot][1] lights.
     */
    protected final ResourceLocation[][] defaultTex = new ResourceLocation[4][2];

    public HeroRenderer(String domain, ModelBipedMultiLayer model)
    {
        this.domain = domain;
        this.model = model;
    }

    public HeroRenderer(String domain)
    {
        // Each renderer gets a model of its own.
        this(domain, new ModelBipedMultiLayer());
    }

    public static void register(String name, HeroRenderer renderer)
    {
        // A second renderer under the same name replaces the first.
        REGISTRY.put(name, renderer);
    }

    public static HeroRenderer get(HeroIteration iter, Entity entity)
    {
        // No iteration, or a name with no renderer registered, falls back to DEFAULT; the entity
        // plays no part in the choice.
        return iter != null ? REGISTRY.getOrDefault(iter.getName(), DEFAULT) : DEFAULT;
    }

    public abstract void loadTextures(IResourceManager manager) throws IOException;

    @Override
    public abstract ResourceLocation getResource(Entity entity, ItemStack stack, String key);

    public abstract ResourceLocation getTexture(ItemStack stack, Entity entity, int slot);

    public abstract ResourceLocation getLightsTexture(Entity entity, int slot);

    public abstract String[] getItemIcons();

    /**
     * Shows the body parts the piece in the slot shows, and hides the others.
     */
    public void setupRenderLayers(ModelBiped model, int slot)
    {
        for (BodyPart part : BodyPart.values())
        {
            // Every part is set on each call, so a part hidden for an earlier slot is shown again
            // when this slot shows it.
            part.getPart(model).field_78806_j = showModel(part, slot);
        }
    }

    public abstract boolean showModel(BodyPart part, int slot);

    public abstract boolean fixHatLayer(EntityPlayer player, int slot);

    /**
     * Runs before the suit of the entity is drawn, once per worn piece (hand: in first person).
     */
    public void preRender(Entity entity, boolean hand)
    {
    }

    public abstract void postRenderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale);

    /**
     * False stops the arm of this piece from being drawn for the pass.
     */
    public boolean preRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass)
    {
        return true;
    }

    public abstract void postRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass, List<Runnable>[] renderQueue);

    /**
     * Whether the player's own model (skin and worn equipment) is still drawn under the suit.
     */
    public boolean shouldRenderDefaultModel(EntityPlayer player, HeroIteration iter, boolean body)
    {
        return true;
    }

    /**
     * Slot is the armour slot for a lone piece, or -1 for a full suit.
     */
    public abstract void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase);

    public Collection<HeroEffectJson> getEffects()
    {
        return Collections.emptyList();
    }

    public Collection<HeroEffectJson> getEffects(Entity entity, SlotType slot, int pass)
    {
        return Collections.emptyList();
    }

    public abstract boolean hasEffect(Class type);

    /**
     * Null when the renderer has no JSON effects at all.
     */
    public <T extends HeroEffectJson> Stream<T> getEffectStream(Class<T> type, Predicate<T> p)
    {
        // The base has no JSON effects, so the list form of the lookup is empty and the single
        // form is null.
        return null;
    }

    /**
     * The effects of the type whose conditions hold for the entity.
     */
    public <T extends HeroEffectJson> List<T> getEffects(Class<T> type, Entity entity)
    {
        Stream<T> s = getEffectStream(type, t -> t.isActive(entity));
        // An absent stream becomes an empty list, never null.
        return s != null ? s.collect(Collectors.toList()) : Collections.emptyList();
    }

    public <T extends HeroEffectJson> T getEffect(Class<T> type, Entity entity)
    {
        Stream<T> s = getEffectStream(type, t -> t.isActive(entity));
        // The first active effect in the stream's order; null both when there are no effects and
        // when none is active.
        return s != null ? s.findFirst().orElse(null) : null;
    }

    /**
     * Null when the renderer has no properties at all.
     */
    public abstract <T extends HeroRenderProp> Stream<T> getPropStream(Class<T> type, Predicate<T> p);

    public <T extends HeroRenderProp> List<T> getProps(Class<T> type, Predicate<T> p)
    {
        Stream<T> s = getPropStream(type, p);
        return s != null ? s.collect(Collectors.toList()) : Collections.emptyList();
    }

    /**
     * The properties of the type enabled for the entity.
     */
    public <T extends HeroRenderProp> List<T> getProps(Class<T> type, Entity entity)
    {
        // The cast picks the predicate overload and gives the lambda its parameter type.
        return getProps(type, (Predicate<T>) t -> PropAccess.isActive(t, entity));
    }

    public <T extends HeroRenderProp> T getProp(Class<T> type, Predicate<T> p)
    {
        Stream<T> s = getPropStream(type, p);
        // Null both when there are no properties and when none matches.
        return s != null ? s.findFirst().orElse(null) : null;
    }

    public <T extends HeroRenderProp> T getProp(Class<T> type, Entity entity)
    {
        return getProp(type, (Predicate<T>) t -> PropAccess.isActive(t, entity));
    }

    /**
     * The animations bound to an animation key; null when none are bound.
     */
    public abstract BodyAnimation[] getAnimations(Entity entity, String key);

    public Collection<AnimationHolder> getCustomAnimations()
    {
        return Collections.emptyList();
    }

    /**
     * Null when the default animation keeps its place.
     */
    public Float getDefaultAnimationPriority(DefaultAnimation anim)
    {
        return null;
    }

    /**
     * Poses the model; runs twice per frame, before (pre) and after the vanilla angles.
     */
    public abstract void applyAngles(EntityLivingBase entity, Vec3 motion, Vec3 look, boolean pre, ModelBiped model, AnimationState state, ItemStack heldItem, float aiming, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch);

    /**
     * Turns the whole body, through the given proxy (GL or a matrix).
     */
    public abstract void applyRotations(EntityLivingBase entity, Vec3 motion, Vec3 look, GLProxy gl, AnimationState state, float scale, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch);

    public abstract void applyFirstPerson(EntityPlayer player, Vec3 motion, Vec3 look, AnimationState state, ItemStack stack, float ticks);

    protected void applyAnimation(Entity entity, String key, float data, Consumer<BodyAnimation> c)
    {
        BodyAnimation[] anims;

        // Data of exactly 0 skips the lookup entirely, and a null animation array also does
        // nothing. The assignment runs only when data is non-zero.
        if (data != 0.0F && (anims = getAnimations(entity, key)) != null)
        {
            for (BodyAnimation anim : anims)
            {
                c.accept(anim);
            }
        }
    }

    protected void applyAnimation(Entity entity, AnimationEntry entry, float data, Consumer<BodyAnimation> c)
    {
        applyAnimation(entity, entry.anim.key, data, c);
    }

    protected void applyAnimation(Entity entity, String key, ModelBiped model, float data, Vec3 motion, Vec3 look, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
    {
        // Each bound animation poses the model in turn, in array order, and each is passed the
        // same data.
        applyAnimation(entity, key, data, t -> t.apply(model, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch, motion, look, data));
    }

    protected void applyAnimation(Entity entity, AnimationEntry entry, ModelBiped model, float data, Vec3 motion, Vec3 look, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
    {
        applyAnimation(entity, entry, data, t -> t.apply(model, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch, motion, look, data));
    }

    protected void applyAnimation(Entity entity, String key, GLProxy gl, float scale, float data, Vec3 motion, Vec3 look, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
    {
        applyAnimation(entity, key, data, t -> t.apply(motion, look, gl, scale, ticks, renderYawOffset, rotationYaw, rotationPitch, data));
    }

    protected void applyAnimation(Entity entity, AnimationEntry entry, GLProxy gl, float scale, float data, Vec3 motion, Vec3 look, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
    {
        applyAnimation(entity, entry, data, t -> t.apply(motion, look, gl, scale, ticks, renderYawOffset, rotationYaw, rotationPitch, data));
    }

    protected void applyAnimationFP(EntityPlayer player, String key, float data, Vec3 motion, Vec3 look, float ticks)
    {
        applyAnimation(player, key, data, t -> t.applyFirstPerson(motion, look, ticks, data));
    }

    protected void applyAnimationFP(EntityPlayer player, AnimationEntry entry, float data, Vec3 motion, Vec3 look, float ticks)
    {
        applyAnimation(player, entry, data, t -> t.applyFirstPerson(motion, look, ticks, data));
    }

    /**
     * The texture a pass of the current armour slot last resolved to; null for the passes that
     * are not texture passes.
     */
    public ResourceLocation getDefaultTexture(int pass)
    {
        // Read at model.armorSlot, so a texture must already have been resolved for the slot the
        // model is set up for. Only passes 0 and 1 index the two-entry row; any other pass returns
        // null rather than going out of range.
        return Pass.isTexturePass(pass) ? defaultTex[model.armorSlot][pass] : null;
    }

    /**
     * Whether the pass draws with a texture of this renderer: always for the non-texture passes.
     */
    public boolean isPassTextured(int pass)
    {
        // Passes 2 and 4 always count as textured; passes 0 and 1 count only once a texture has
        // been resolved for them.
        return !Pass.isTexturePass(pass) || getDefaultTexture(pass) != null;
    }

    public void bindDefaultTexture(int pass)
    {
        ResourceLocation texture = getDefaultTexture(pass);

        if (texture != null)
        {
            // With no texture nothing is bound, and whatever was bound last stays bound.
            mc.func_110434_K().func_110577_a(texture);
        }
    }

    /**
     * Binds a texture of the given set for the pass; one never set binds the suit's own.
     */
    public void bindTexture(Entity entity, MultiTexture texture, int pass)
    {
        // An unmodified set binds the suit's own texture for the pass.
        if (!texture.isModified())
        {
            bindDefaultTexture(pass);
            return;
        }

        // The set's key for the pass is resolved against the entity's armour stack; a null result
        // leaves the current binding as it is.
        ResourceLocation location = getResource(entity, model.getArmorStack(entity), texture.get(pass));

        if (location != null)
        {
            mc.func_110434_K().func_110577_a(location);
        }
    }

    /**
     * Everything drawn as part of a hero's render passes.
     */
    public interface Pass
    {
        /**
         * The passes that draw with one of the suit's textures: base (0) and lights (1).
         */
        static boolean isTexturePass(int pass)
        {
            return pass == 0 || pass == 1;
        }
    }

    /**
     * A plain suit for iterations without a renderer of their own: the missing texture on the
     * parts a vanilla armour piece of the slot covers.
     */
    private static class Default extends HeroRenderer
    {
        private Default()
        {
            // Its resources belong to the mod's own domain.
            super("fiskheroes");
        }

        @Override
        public void loadTextures(IResourceManager manager)
        {
        }

        @Override
        public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
        {
            // No named resources, so bindTexture with a modified set binds nothing.
            return null;
        }

        @Override
        public ResourceLocation getTexture(ItemStack stack, Entity entity, int slot)
        {
            // Records the missing texture as the slot's base, so getDefaultTexture finds it for
            // pass 0. The lights entry is never set, so pass 1 reports untextured.
            return defaultTex[slot][0] = TextureHelper.MISSING_TEXTURE;
        }

        @Override
        public ResourceLocation getLightsTexture(Entity entity, int slot)
        {
            return null;
        }

        @Override
        public String[] getItemIcons()
        {
            // Four empty icon names, one per armour slot.
            return new String[4];
        }

        @Override
        public boolean showModel(BodyPart part, int slot)
        {
            // Head and headwear show for slot 0, body and arms for slot 1, and every other part
            // for slots 2 and 3; a slot outside 0 to 3 shows nothing.
            switch (part)
            {
            case HEAD:
            case HEADWEAR:
                return slot == 0;
            case BODY:
            case RIGHT_ARM:
            case LEFT_ARM:
                return slot == 1;
            default:
                return slot == 2 || slot == 3;
            }
        }

        @Override
        public boolean fixHatLayer(EntityPlayer player, int slot)
        {
            return false;
        }

        @Override
        public void postRenderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
        {
        }

        @Override
        public void postRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass, List<Runnable>[] renderQueue)
        {
        }

        @Override
        public void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
        {
        }

        @Override
        public boolean hasEffect(Class type)
        {
            // No effects of any type.
            return false;
        }

        @Override
        public <T extends HeroRenderProp> Stream<T> getPropStream(Class<T> type, Predicate<T> p)
        {
            // No properties: getProps gives empty lists and getProp gives null.
            return null;
        }

        @Override
        public BodyAnimation[] getAnimations(Entity entity, String key)
        {
            // No animations, so applyAnimation never reaches its consumer.
            return null;
        }

        @Override
        public void applyAngles(EntityLivingBase entity, Vec3 motion, Vec3 look, boolean pre, ModelBiped model, AnimationState state, ItemStack heldItem, float aiming, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
        {
        }

        @Override
        public void applyRotations(EntityLivingBase entity, Vec3 motion, Vec3 look, GLProxy gl, AnimationState state, float scale, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
        {
        }

        @Override
        public void applyFirstPerson(EntityPlayer player, Vec3 motion, Vec3 look, AnimationState state, ItemStack stack, float ticks)
        {
        }
    }
}
