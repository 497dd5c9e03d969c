/*
 * Holds the per-suit rendering configuration that a script builds up through public accessor
 * methods: texture and light-layer callbacks, item icon names, per-slot body-part visibility,
 * hat-layer flags, effects, properties and animations. Instances are only built through READER,
 * whose constructor reference reaches the private constructor, with the renderers/heroes/
 * directory. Several setters call assertInit before changing anything, while setItemIcons,
 * setItemIcon, showModel and fixHatLayer have no such call. Effects and properties created here
 * are kept in local lists and also queued on the inherited initQueue and loadQueue.
 * Package-private getters expose the inherited script, resources and tickables to other classes in
 * this package.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.animation.DefaultAnimation;
import com.selvivo.heroes.client.pack.js.JSRendererClass;
import com.selvivo.heroes.client.pack.js.hero.AnimationEventHolder;
import com.selvivo.heroes.client.pack.js.hero.AnimationHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.TickableResource;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.ResourceMap;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.mapper.Accessor.ParamType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSClassReader;
import com.selvivo.heroes.pack.js.JSScript;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.script.ScriptException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;

@Accessor
public class JSHeroRenderer extends JSRendererClass<JSHeroRenderer>
{
    public static final String RENDERER_DIR = "renderers/heroes/";
    /**
     * Built once for the class; the method reference JSHeroRenderer::new is how code outside this
     * class gets instances, since the constructor itself is private.
     */
    public static final JSClassReader<JSHeroRenderer> READER = new JSClassReader<>(JSHeroRenderer::new, RENDERER_DIR);

    /**
     * Called with an entity and a render layer name and returning a texture path; stays null until
     * setTexture is called.
     */
    BiFunction<JSEntity, String, String> texture;
    BiFunction<JSEntity, String, String> lights;
    /**
     * One icon name per armor piece. setItemIcon indexes it by SlotType ordinal, and setItemIcons
     * fills it in the order helmet, chestplate, leggings, boots; entries never set stay null.
     */
    final String[] itemIcons = new String[4];

    /**
     * Rows are BodyPart ordinals and columns are SlotType ordinals; showModel rewrites one column
     * at a time. Every entry starts false, because Java zero-fills boolean arrays.
     */
    final boolean[][] showModel = new boolean[BodyPart.values().length][SlotType.values().length];
    /**
     * Written by fixHatLayer, which indexes it by SlotType ordinal; every entry starts false.
     */
    final boolean[] fixHatLayer = new boolean[BodyPart.values().length];

    List<HeroEffectJS> effects = new ArrayList<>();
    List<HeroRenderProp> properties = new ArrayList<>();

    /**
     * Keyed by trigger name. A second put under the same trigger replaces the first holder, which
     * addAnimationEvent then hands to HolderAccess.unbind.
     */
    final Map<String, AnimationEventHolder> animationEvents = new HashMap<>();
    final Map<String, AnimationHolder> customAnimations = new HashMap<>();
    /**
     * EnumMap keeps its entries in DefaultAnimation declaration order; only animations passed to
     * reprioritizeDefaultAnimation get an entry.
     */
    final Map<DefaultAnimation, Float> defaultAnimPriorities = new EnumMap<>(DefaultAnimation.class);

    private JSHeroRenderer(IResourceManager manager, String s, JSHeroRenderer parent) throws ScriptException
    {
        super(manager, s, parent);
    }

    @Override
    protected void load(IResourceManager manager, Minecraft mc) throws IOException
    {
        super.load(manager, mc);
    }

    JSScript getScript()
    {
        return script;
    }

    ResourceMap getResources()
    {
        return resources;
    }

    List<TickableResource> getTickables()
    {
        return tickables;
    }

    @Override
    protected JSClassReader<JSHeroRenderer> getReader()
    {
        return READER;
    }

    @Override
    protected String getTextureDir()
    {
        return "textures/heroes/";
    }

    @ParamType("function(JSEntity, String): returns String")
    @ParamNames("func")
    @Desc("Sets the base textures to be used for the suit, per the given entity and render layer.\n\nCan only be invoked during the init() phase.")
    public void setTexture(BiFunction<JSEntity, String, String> func)
    {
        // assertInit runs before the assignment, so whatever check it makes happens before the
        // callback is replaced; a later call overwrites the previous callback.
        assertInit("setTexture");
        texture = func;
    }

    @ParamType("function(JSEntity, String): returns String")
    @ParamNames("func")
    @Desc("Sets the light layer textures to be used for the suit, per the given entity and render layer.\n\nCan only be invoked during the init() phase.")
    public void setLights(BiFunction<JSEntity, String, String> func)
    {
        assertInit("setLights");
        lights = func;
    }

    @ParamNames("icons")
    @ParamDescs({"The name of the icon files in /textures/items/heroes/, with \"%s\" representing the id of the suit"})
    @Desc("Sets the item icons to use for the suit in sequential order; helmet, chestplate, leggings, and boots.")
    public void setItemIcons(String... icons)
    {
        // Copies at most four names. With two arguments only the first two entries change and the
        // rest keep their earlier values; any names past the fourth are ignored.
        System.arraycopy(icons, 0, itemIcons, 0, Math.min(icons.length, itemIcons.length));
    }

    @ParamNames({"slot", "icon"})
    @ParamDescs({"The slot name of the armor piece whose item icon is being set", "The name of the icon file in /textures/items/heroes/, with \"%s\" representing the id of the suit"})
    @Desc("Sets what item icon should be used for the armor piece of this suit for the given slot.")
    public void setItemIcon(String slotName, String icon)
    {
        try
        {
            // Enum.valueOf is case-sensitive and needs the exact constant name; a null slot name
            // throws NullPointerException, which this catch does not handle.
            itemIcons[SlotType.valueOf(slotName).ordinal()] = icon;
        }
        catch (IllegalArgumentException e)
        {
            // Rethrown with the rejected name in the message, keeping the original exception as
            // the cause.
            throw new IllegalArgumentException(String.format("Unknown slot type '%s'", slotName), e);
        }
    }

    @ParamNames({"slot", "parts"})
    @ParamDescs({"The slot for which the body parts will be shown", "The body parts which will be shown"})
    @Desc("Sets what body parts should be shown when rendering the armor piece of this suit for the given slot.")
    public void showModel(String slotName, String... parts)
    {
        SlotType slot;

        try
        {
            slot = SlotType.valueOf(slotName);
        }
        catch (IllegalArgumentException e)
        {
            throw new IllegalArgumentException(String.format("Unknown slot type '%s'", slotName), e);
        }

        // The slot's column is cleared first, so each call replaces the earlier visibility instead
        // of adding to it; calling with no parts hides every body part for that slot.
        for (int i = 0; i < BodyPart.values().length; i++)
        {
            showModel[i][slot.ordinal()] = false;
        }

        // An unknown part name stops the loop after the column has already been cleared, so only
        // the names before it stay set. For example, parts (valid, unknown) leaves just the first
        // part shown.
        for (String s : parts)
        {
            try
            {
                BodyPart part = BodyPart.get(s);
                showModel[part.ordinal()][slot.ordinal()] = true;
            }
            catch (IllegalArgumentException e)
            {
                throw new IllegalArgumentException(String.format("Unknown body part '%s'", s), e);
            }
        }
    }

    @ParamNames("slots")
    @ParamDescs("The slots of the armor pieces")
    @Desc("Sets what armor pieces of this suit will flatten the player skin's hat layer when worn.")
    public void fixHatLayer(String... slots)
    {
        // Every flag is reset before the given slots are set, so each call defines the full set;
        // calling with no arguments clears them all.
        for (int i = 0; i < fixHatLayer.length; i++)
        {
            fixHatLayer[i] = false;
        }

        for (String s : slots)
        {
            try
            {
                SlotType slot = SlotType.valueOf(s);
                // Flags for names before an unknown one remain set when the exception is thrown.
                fixHatLayer[slot.ordinal()] = true;
            }
            catch (IllegalArgumentException e)
            {
                throw new IllegalArgumentException(String.format("Unknown slot type '%s'", s), e);
            }
        }
    }

    @ParamNames("key")
    @ParamDescs("The id of the hero renderer effect to create")
    @Desc("Creates a new hero renderer effect resource of the specified type.\n\nCan only be invoked during the init() phase.")
    public HeroEffectJS createEffect(String key)
    {
        assertInit("createEffect");
        // The new effect goes into the effects list and into both inherited queues, so it is
        // picked up by the init and load passes the base class runs over those queues.
        HeroEffectJS effect = HeroEffectJS.create(key);

        effects.add(effect);
        initQueue.add(effect);
        loadQueue.add(effect);

        return effect;
    }

    @ParamNames("key")
    @ParamDescs("The id of the hero renderer property to bind")
    @Desc("Creates and binds a new hero renderer property resource of the specified type.\n\nCan only be invoked during the init() phase.")
    public HeroRenderProp bindProperty(String key)
    {
        assertInit("bindProperty");
        // Handled the same way as createEffect, but kept in the properties list.
        HeroRenderProp prop = HeroRenderProp.create(key);

        properties.add(prop);
        initQueue.add(prop);
        loadQueue.add(prop);

        return prop;
    }

    @ParamNames({"key", "value"})
    @ParamDescs({"The animation event trigger", "The animation event resource object"})
    @Desc("Binds the specified animation event to the suit under the given animation event trigger.\n\nCan only be invoked during the init() phase.")
    public void addAnimationEvent(String key, AnimationEventHolder value)
    {
        assertInit("addAnimationEvent");
        // Map.put returns the holder previously bound to this trigger, or null if there was none,
        // and that value is passed to HolderAccess.unbind together with this renderer.
        HolderAccess.unbind(animationEvents.put(key, value), this);
    }

    @ParamNames({"key", "value"})
    @ParamDescs({"The arbitrary animation name", "The animation resource object"})
    @Desc("Binds the specified animation to the suit. The name provided is arbitrary, and can be anything you choose; it just has to be unique. It's the same name you need to use when removing an animation.\n\nCan only be invoked during the init() phase.")
    public void addCustomAnimation(String key, AnimationHolder value)
    {
        assertInit("addCustomAnimation");
        // Any animation already stored under the name is replaced; the new holder is then
        // registered with HolderAccess.addDependant.
        customAnimations.put(key, value);
        HolderAccess.addDependant(value);
    }

    @ParamNames("key")
    @ParamDescs("The arbitrary animation name")
    @Desc("Unbinds any animation added under the specified name, if any such animation exists.\n\nCan only be invoked during the init() phase.")
    public void removeCustomAnimation(String key)
    {
        assertInit("removeCustomAnimation");
        // Map.remove returns null when nothing was stored under the name, so unbindResource can
        // receive null.
        unbindResource(customAnimations.remove(key));
    }

    @ParamNames({"key", "priority"})
    @ParamDescs({"The default animation name", "The new priority to be assigned"})
    @Desc("Changes the order in which the specified default player animation gets applied, relative to any other animations added by this suit.\n\nCan only be invoked during the init() phase.")
    public void reprioritizeDefaultAnimation(String key, float priority)
    {
        assertInit("reprioritizeDefaultAnimation");
        // DefaultAnimation.get turns the name into the enum key; calling again for the same
        // animation replaces its earlier priority.
        defaultAnimPriorities.put(DefaultAnimation.get(key), priority);
    }
}
