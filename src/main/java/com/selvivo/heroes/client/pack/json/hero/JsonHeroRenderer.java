/*
 * Reads the legacy JSON hero renderer and serves its textures. The Adapter parses each section
 * into the fields, and collects every function the texture getters switch on into the shared
 * functions set. inherit then fills absent sections from the parent and merges variables,
 * animation names and effects. init must come after inherit, because it works on the merged maps:
 * it turns animation names into animations and initialises every effect. load then registers the
 * textures and loads the effects, and getResource answers texture keys through the resource map.
 */
package com.selvivo.heroes.client.pack.json.hero;

import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.BodyAnimation;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectJson;
import com.selvivo.heroes.client.render.hero.property.AbstractHeroEffectProp;
import com.selvivo.heroes.common.data.var.DataVar;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * The legacy JSON form of a hero renderer, "renderers/heroes/<name>.json", used when a hero has no
 * script renderer:
 * {"parent": "domain:other", "resources": {"base": "domain:hero/base", "hued": {"texture": ...,
 * "operations": [...]}}, "texture": <getter>, "lights": <getter>, "itemIcons": [4 names],
 * "showModel": {"HELMET": ["head", "headwear"], ...}, "fixHatLayer": ["HELMET"], "variables":
 * {"name": "domain:data_var"}, "animations": {"HEAT_VISION": ["domain:anim"]}, "effects": {"id":
 * {"type": ...}}}. Every section is optional; a null field means the section is absent.
 */
public class JsonHeroRenderer implements IJsonObject<JsonHeroRenderer>
{
    public static final String RENDERER_DIR = "renderers/heroes/";
    public static final String TEXTURE_DIR = "textures/heroes/";

    /**
     * Registers the hand-written Adapter, so Gson builds this class by reading tokens rather than
     * by reflection.
     */
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonHeroRenderer.class, new Adapter());
    public static final JsonObjectReader<JsonHeroRenderer> READER = new JsonObjectReader<>(JsonHeroRenderer.class, "hero renderer", RENDERER_DIR, GSON_FACTORY);

    public String parent;

    /**
     * Reached only through getResourceKeys and the getResource methods, which answer null while
     * this is absent.
     */
    private ResourceMap resources;
    public TextureGetter texture;
    public TextureGetter lights;
    /**
     * When read from a file this always has four entries, with null where the file gave fewer.
     */
    public String[] itemIcons;
    /**
     * [BodyPart ordinal][SlotType ordinal].
     */
    public boolean[][] showModel;
    /**
     * By SlotType ordinal.
     */
    public boolean[] fixHatLayer;

    /**
     * The functions the texture getters switch on.
     */
    public Set<String> functions = new LinkedHashSet<>();
    /**
     * Maps a variable name to a lookup built in the Adapter; the texture getters reach these as
     * "vars:name".
     */
    public Map<String, Variable> variables;

    /**
     * Holds the raw location strings until init replaces them with the animations below.
     */
    private Map<String, List<String>> animationNames;
    public Map<String, BodyAnimation[]> animations = new HashMap<>();

    public Map<String, HeroEffectJson> effects;
    /**
     * The effects that bind a render property, by id.
     */
    public Map<String, AbstractHeroEffectProp> propertyEffects;

    @Override
    public String getParent()
    {
        return parent;
    }

    /**
     * Sections this file leaves out are taken from the parent; effects and variables are merged,
     * this file's winning.
     */
    @Override
    public void inherit(JsonHeroRenderer parent) throws IOException
    {
        // With no section of its own the child takes the parent's map object itself, not a copy.
        if (resources == null)
        {
            resources = parent.resources;
        }
        else if (parent.resources != null)
        {
            for (String key : parent.resources.keySet())
            {
                if (!resources.keySet().contains(key))
                {
                    // Only keys the child lacks are added, so a child key of the same name wins;
                    // the parent's ResourceVar instance is reused as is.
                    resources.put(key, parent.resources.getVar(key));
                }
            }
        }

        // These sections are replaced whole: a child that sets, say, showModel for one slot loses
        // all of the parent's showModel entries.
        if (texture == null)
        {
            texture = parent.texture;
        }

        if (lights == null)
        {
            lights = parent.lights;
        }

        if (itemIcons == null)
        {
            itemIcons = parent.itemIcons;
        }

        if (showModel == null)
        {
            showModel = parent.showModel;
        }

        if (fixHatLayer == null)
        {
            fixHatLayer = parent.fixHatLayer;
        }

        // Keeps the functions the parent's getters switch on, since an inherited texture or lights
        // getter may still need them.
        functions.addAll(parent.functions);
        variables = merge(parent.variables, variables);
        animationNames = merge(parent.animationNames, animationNames);
        effects = merge(parent.effects, effects);
    }

    /**
     * The parent's entries are copied first and the child's then overwrite them. For example,
     * parent {a:1, b:2} and child {b:3} give {a:1, b:3}, in the parent's key order. A null parent
     * returns the child map itself, possibly null; a null child gives a copy of the parent.
     */
    private static <T> Map<String, T> merge(Map<String, T> parent, Map<String, T> map)
    {
        if (parent == null)
        {
            return map;
        }

        Map<String, T> merged = new LinkedHashMap<>(parent);

        if (map != null)
        {
            merged.putAll(map);
        }

        return merged;
    }

    /**
     * Builds the animations and hands every effect its renderer; property effects are also kept
     * apart.
     */
    @Override
    public void init(IResourceManager manager) throws IOException
    {
        // Each location is read as a biped FSK animation, and a read failure propagates as
        // IOException out of init.
        if (animationNames != null)
        {
            for (Map.Entry<String, List<String>> e : animationNames.entrySet())
            {
                List<BodyAnimation> list = new ArrayList<>();

                for (String s : e.getValue())
                {
                    list.add(new BodyAnimation(FskAnimation.read(manager, new ResourceLocation(s), AnimationType.BIPED)));
                }

                // The array keeps the listed order, one BodyAnimation per name.
                animations.put(e.getKey(), list.toArray(new BodyAnimation[0]));
            }
        }

        if (effects != null)
        {
            for (HeroEffectJson effect : effects.values())
            {
                // Each effect is handed this renderer after inheritance, so it sees the merged
                // sections.
                effect.init(this);

                if (effect instanceof AbstractHeroEffectProp)
                {
                    // Stays null when no effect binds a render property, so callers must check for
                    // null.
                    if (propertyEffects == null)
                    {
                        propertyEffects = new LinkedHashMap<>();
                    }

                    propertyEffects.put(effect.id, (AbstractHeroEffectProp) effect);
                }
            }
        }
    }

    /**
     * Registers the resource textures first, then lets each effect load in map order; any
     * IOException stops the rest.
     */
    public void load(IResourceManager manager, TextureManager textureManager) throws IOException
    {
        if (resources != null)
        {
            resources.load(manager, textureManager);
        }

        if (effects != null)
        {
            for (HeroEffectJson effect : effects.values())
            {
                effect.load(this, manager, textureManager);
            }
        }
    }

    public Set<String> getResourceKeys()
    {
        // Null rather than an empty set when there is no resources section; otherwise the map's
        // live key view.
        return resources != null ? resources.keySet() : null;
    }

    public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
    {
        return resources != null ? resources.getResource(entity, stack, key) : null;
    }

    public ResourceLocation getResource(Entity entity, int slot, String key)
    {
        // The slot is a render slot, 0 helmet to 3 boots, which ResourceMap turns into the worn
        // armour stack.
        return resources != null ? resources.getResource(entity, slot, key) : null;
    }

    /**
     * A value the texture getters can switch on ("vars:name"): a data variable of the entity.
     */
    public interface Variable
    {
        /**
         * Built in the Adapter from a data variable's name; returns null for an unknown name.
         */
        Object get(EntityLivingBase entity, ItemStack stack);
    }

    public static class Adapter extends JsonTypeDeserializer<JsonHeroRenderer>
    {
        @Override
        public JsonHeroRenderer deserialize(JsonReader in) throws IOException
        {
            // Each known name with the expected token is consumed and followed by continue. An
            // unknown name, or a known one with the wrong token, falls through to the skipValue
            // below, so that section stays null.
            JsonHeroRenderer json = new JsonHeroRenderer();

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();
                    JsonToken next = in.peek();

                    if (name.equals("parent") && next == JsonToken.STRING)
                    {
                        json.parent = in.nextString();
                        continue;
                    }
                    else if (name.equals("resources") && next == JsonToken.BEGIN_OBJECT)
                    {
                        // String values become plain textures. Object values become made textures,
                        // given their key so their made location is distinct. Any other value is
                        // skipped.
                        json.resources = new ResourceMap(TEXTURE_DIR);
                        in.beginObject();

                        while (in.hasNext())
                        {
                            String key = in.nextName();

                            if (in.peek() == JsonToken.STRING)
                            {
                                json.resources.put(key, new ResourceVar(in.nextString(), TEXTURE_DIR));
                            }
                            else if (in.peek() == JsonToken.BEGIN_OBJECT)
                            {
                                json.resources.put(key, ResourceVarTx.read(in, key, TEXTURE_DIR));
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("texture"))
                    {
                        // No token check is needed: TextureGetter.read returns null and skips
                        // anything but a string or object, adding any switched function to
                        // json.functions.
                        json.texture = TextureGetter.read(in, json.functions);
                        continue;
                    }
                    else if (name.equals("lights"))
                    {
                        json.lights = TextureGetter.read(in, json.functions);
                        continue;
                    }
                    else if (name.equals("itemIcons") && next == JsonToken.BEGIN_ARRAY)
                    {
                        List<String> list = JsonHelper.readStringList(in);
                        // Copies at most four names; ["a", "b"] gives [a, b, null, null], and a
                        // fifth name is dropped.
                        json.itemIcons = new String[4];
                        System.arraycopy(list.toArray(new String[0]), 0, json.itemIcons, 0, Math.min(list.size(), 4));
                        continue;
                    }
                    else if (name.equals("showModel") && next == JsonToken.BEGIN_OBJECT)
                    {
                        // Rows are BodyPart ordinals, columns SlotType ordinals, all false to
                        // start. "HELMET": ["head", "headwear"] sets [0][0] and [1][0]. An unknown
                        // slot name fails in valueOf, and an unknown part name throws below.
                        json.showModel = new boolean[BodyPart.values().length][SlotType.values().length];
                        in.beginObject();

                        while (in.hasNext())
                        {
                            SlotType slot = SlotType.valueOf(in.nextName());

                            JsonHelper.iterateStrings(in, s ->
                            {
                                BodyPart part = BodyPart.get(s);

                                if (part == null)
                                {
                                    throw new IllegalArgumentException(String.format("Unknown body part '%s'", s));
                                }

                                json.showModel[part.ordinal()][slot.ordinal()] = true;
                            });
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("fixHatLayer"))
                    {
                        // An unknown slot name throws IllegalArgumentException from valueOf,
                        // failing the whole file.
                        json.fixHatLayer = new boolean[SlotType.values().length];
                        JsonHelper.iterateStrings(in, s -> json.fixHatLayer[SlotType.valueOf(s).ordinal()] = true);
                        continue;
                    }
                    else if (name.equals("variables") && next == JsonToken.BEGIN_OBJECT)
                    {
                        json.variables = new HashMap<>();
                        in.beginObject();

                        while (in.hasNext())
                        {
                            String key = in.nextName();

                            if (in.peek() == JsonToken.STRING)
                            {
                                String data = in.nextString();
                                // The data variable is looked up by name at each call, not at
                                // parse time, so an unknown name simply yields null.
                                json.variables.put(key, (entity, stack) -> DataVar.getDataFromName(data) != null ? DataVar.getDataFromName(data).get(entity) : null);
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("animations") && next == JsonToken.BEGIN_OBJECT)
                    {
                        json.animationNames = new HashMap<>();
                        in.beginObject();

                        while (in.hasNext())
                        {
                            String key = in.nextName();
                            // A null result means the value was not a usable list; it is then
                            // skipped and the key left out.
                            List<String> list = JsonHelper.readStringList(in, true);

                            if (list != null)
                            {
                                json.animationNames.put(key, list);
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("effects") && next == JsonToken.BEGIN_OBJECT)
                    {
                        // Insertion order is kept, so init and load visit effects in file order,
                        // and merge keeps the parent's first.
                        json.effects = new LinkedHashMap<>();
                        in.beginObject();

                        while (in.hasNext())
                        {
                            String id = in.nextName();
                            json.effects.put(id, HeroEffectJson.read(in, id));
                        }

                        in.endObject();
                        continue;
                    }
                }

                // Skips the value of any unmatched name, and any stray non-name token.
                in.skipValue();
            }

            in.endObject();
            return json;
        }
    }
}
