package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.common.collect.HashBiMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * An effect of a legacy JSON hero renderer, read from one entry of its "effects" object:
 * {"type": "fiskheroes:cape", "applicable": ["CHESTPLATE"], "conditionals": ["fiskheroes:flying"],
 * ...the effect's own keys}. Types are registered by key (HeroEffectManager); each class needs a
 * public no-argument constructor.
 */
public abstract class HeroEffectJson
{
    /**
     * A bi-map: a key holds one class and a class one key, so putting a class that is already
     * registered under a second key throws.
     */
    private static final HashBiMap<String, Class<? extends HeroEffectJson>> REGISTRY = HashBiMap.create();

    public static void register(String key, Class<? extends HeroEffectJson> value)
    {
        REGISTRY.put(key, value);
    }

    public static Set<String> getKeys()
    {
        return REGISTRY.keySet();
    }

    public static HeroEffectJson create(String key)
    {
        try
        {
            // An unregistered key gives null and so a NullPointerException, reported as an unknown
            // effect; a class without a public no-argument constructor fails the same way.
            return REGISTRY.get(key).newInstance();
        }
        catch (NullPointerException | InstantiationException | IllegalAccessException e)
        {
            throw new IllegalArgumentException(String.format("Unknown hero effect '%s'", key), e);
        }
    }

    protected final Minecraft mc = Minecraft.func_71410_x();

    /**
     * The key of the effect in the renderer's "effects" object.
     */
    public String id;
    /**
     * The armour slots whose piece draws the effect; the chestplate unless given.
     */
    public Set<SlotType> applicable = EnumSet.of(SlotType.CHESTPLATE);
    protected final Conditionals conditionals = new Conditionals();

    protected JsonHeroRenderer json;
    protected HeroRenderer renderer;

    /**
     * -1 means nothing was saved yet, so a popTexture before any pushTexture binds nothing. Only
     * one binding is held: a second push before the pop loses the first.
     */
    private int prevTexture = -1;

    public abstract boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass);

    /**
     * Reads one of the effect's own keys; the value must be consumed (skipped if unknown).
     */
    public abstract void read(JsonReader in, String name, JsonToken next) throws IOException;

    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
    }

    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
    }

    public void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
    }

    /**
     * Once the whole renderer is read.
     */
    public void init(JsonHeroRenderer json)
    {
        this.json = json;
    }

    /**
     * When the renderer's textures load.
     */
    public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
    {
    }

    /**
     * Binds the effect to the renderer drawing it now; returns itself.
     */
    public HeroEffectJson provideContext(HeroRenderer renderer)
    {
        this.renderer = renderer;
        return this;
    }

    /**
     * Whether the effect's conditionals hold for the entity.
     */
    public boolean isActive(Entity entity)
    {
        return conditionals.evaluate(entity);
    }

    protected void pushTexture()
    {
        prevTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
    }

    protected void popTexture()
    {
        if (prevTexture != -1)
        {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, prevTexture);
        }
    }

    /**
     * Binds the texture of the pass from the set, resolved for the piece in the slot; one never
     * set binds the suit's own.
     */
    protected void bindTexture(Entity entity, int slot, MultiTexture texture, int pass)
    {
        if (!texture.isModified())
        {
            bindDefaultTexture(pass);
            return;
        }

        // The equipment index runs opposite to the slot: slot 0 reads index 4, slot 3 index 1. A
        // non-living entity passes a null stack.
        ItemStack stack = entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).func_71124_b(4 - slot) : null;
        ResourceLocation location = renderer.getResource(entity, stack, texture.get(pass));

        // A texture that does not resolve leaves the current binding as it was.
        if (location != null)
        {
            mc.func_110434_K().func_110577_a(location);
        }
    }

    protected void bindDefaultTexture(int pass)
    {
        renderer.bindDefaultTexture(pass);
    }

    /**
     * Reads an effect object: its type first, then the common keys and the type's own.
     */
    public static HeroEffectJson read(JsonReader in, String id) throws IOException
    {
        // The whole object is parsed first, so "type" is found wherever it stands among the keys.
        JsonObject obj = new JsonParser().parse(in).getAsJsonObject();
        JsonElement type = obj.get("type");

        if (type == null || !type.isJsonPrimitive())
        {
            throw new IOException(String.format("Hero effect '%s' has no type", id));
        }

        HeroEffectJson effect = create(type.getAsString());
        effect.id = id;

        for (Map.Entry<String, JsonElement> e : obj.entrySet())
        {
            String name = e.getKey();

            if (name.equals("type"))
            {
                continue;
            }

            // Each value is written back to text and read on its own reader, so a read that
            // consumes too little or too much cannot disturb the next key.
            JsonReader reader = new JsonReader(new StringReader(e.getValue().toString()));
            reader.setLenient(true);

            if (name.equals("applicable"))
            {
                Set<SlotType> set = EnumSet.noneOf(SlotType.class);

                // Each name must match a SlotType constant exactly, or valueOf throws. A given
                // list replaces the default rather than adding to it; an empty one leaves no
                // slots.
                for (String s : JsonHelper.readStringList(reader, true))
                {
                    set.add(SlotType.valueOf(s));
                }

                effect.applicable = set;
            }
            else if (name.equals("conditionals"))
            {
                effect.conditionals.read(reader);
            }
            else
            {
                // The peeked token lets a type check the value's JSON type before reading it.
                effect.read(reader, name, reader.peek());
            }
        }

        return effect;
    }

    /**
     * Data variables that must all hold for the effect to show: keys of boolean or number
     * variables, "!" before a key for ones that must not hold.
     */
    public static class Conditionals
    {
        private final List<String> keys = new ArrayList<>();

        private void read(JsonReader in) throws IOException
        {
            JsonHelper.iterateStrings(in, keys::add);
        }

        public boolean evaluate(Entity entity)
        {
            for (String key : keys)
            {
                // Only one leading "!" is stripped, so "!!key" looks up "!key".
                boolean negate = key.startsWith("!");
                DataVar data = DataVar.getDataFromName(negate ? key.substring(1) : key);

                // A key that names no variable is ignored rather than failing.
                if (data != null)
                {
                    Object obj = data.get(entity);
                    // Booleans count as they are and numbers when not 0; any other value, null
                    // included, counts as false, so a negated key passes.
                    boolean value = obj instanceof Boolean ? (Boolean) obj : obj instanceof Number && ((Number) obj).floatValue() != 0;

                    // Every key must hold; an empty list always evaluates to true.
                    if (value == negate)
                    {
                        return false;
                    }
                }
            }

            return true;
        }
    }
}
