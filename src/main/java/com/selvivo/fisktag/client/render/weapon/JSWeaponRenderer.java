/*
 * Holds a script-driven weapon renderer that is read from RENDERER_DIR through READER, with
 * textures taken from TEXTURE_DIR. During the script's init() phase, calls register beam
 * properties, overlays, line effects and player animations into lists that other code in this
 * package reads directly. The crosshair is loaded and initialised alongside the inherited
 * resources. load() runs the base loading first, and onInit() runs the base init first, before the
 * crosshair's own step in each case.
 */
package com.selvivo.fisktag.client.render.weapon;

import com.selvivo.heroes.client.pack.js.JSRendererClass;
import com.selvivo.heroes.client.pack.js.hero.AnimationHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ModelHolder;
import com.selvivo.heroes.client.pack.js.hero.TickableResource;
import com.selvivo.heroes.client.pack.json.hero.ResourceMap;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.pack.js.JSClassReader;
import com.selvivo.heroes.pack.js.JSScript;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;

@Accessor
public class JSWeaponRenderer extends JSRendererClass<JSWeaponRenderer>
{
    public static final String RENDERER_DIR = "renderers/fisktag/weapons/";
    public static final String TEXTURE_DIR = "textures/fisktag/weapons/";
    /**
     * Constructs instances through the private constructor for scripts found under RENDERER_DIR.
     */
    public static final JSClassReader<JSWeaponRenderer> READER = new JSClassReader<>(JSWeaponRenderer::new, RENDERER_DIR);

    /**
     * Stays null until the script calls setModel.
     */
    ModelHolder modelHolder;

    public float opacity = 1;

    public final WeaponCrosshair crosshair = new WeaponCrosshair();

    /**
     * Filled only by the init-phase bind and create methods below, in call order; package-private
     * so the weapon rendering code can read them.
     */
    final List<WeaponBeamRenderProp> beams = new ArrayList<>();
    final List<WeaponLineEffect> lines = new ArrayList<>();
    final List<WeaponOverlay> overlays = new ArrayList<>();
    final List<AnimationHolder> playerAnimations = new ArrayList<>();

    private JSWeaponRenderer(IResourceManager manager, String path, JSWeaponRenderer parent) throws ScriptException
    {
        super(manager, path, parent);
    }

    @Override
    protected void load(IResourceManager manager, Minecraft minecraft) throws IOException
    {
        super.load(manager, minecraft);
        // The crosshair is loaded after the base resources; its load step parses any cutout JSON
        // the script passed during init.
        HolderAccess.load(crosshair, manager);
    }

    @Override
    protected void onInit()
    {
        super.onInit();
        // Initialises the crosshair only after the base class init has run.
        HolderAccess.init(crosshair);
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
    protected JSClassReader<JSWeaponRenderer> getReader()
    {
        return READER;
    }

    @Override
    protected String getTextureDir()
    {
        return TEXTURE_DIR;
    }

    @ParamNames("model")
    @ParamDescs({ "The model resource object" })
    @Desc("Sets the model to render.")
    public void setModel(ModelHolder obj)
    {
        modelHolder = obj;
    }

    public WeaponBeamRenderProp bindBeamProperty()
    {
        // assertInit rejects the call outside the init() phase, so these lists are fixed once init
        // ends.
        assertInit("bindBeamProperty");
        WeaponBeamRenderProp prop = new WeaponBeamRenderProp();
        // Each call appends a new property and returns it so the script can chain its setters;
        // calling twice gives two separate beams.
        beams.add(prop);
        return prop;
    }

    public WeaponOverlay bindOverlay()
    {
        assertInit("bindOverlay");
        WeaponOverlay overlay = new WeaponOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public WeaponLineEffect createLineEffect()
    {
        assertInit("createLineEffect");
        WeaponLineEffect effect = new WeaponLineEffect();
        lines.add(effect);
        return effect;
    }

    @ParamNames("value")
    @ParamDescs("The animation resource object")
    @Desc("Binds the specified player animation to the weapon.\n\nCan only be invoked during the init() phase.")
    public void addPlayerAnimation(AnimationHolder value)
    {
        assertInit("addPlayerAnimation");
        playerAnimations.add(value);
        // The animation is both listed for this weapon and passed to HolderAccess.addDependant.
        HolderAccess.addDependant(value);
    }
}
