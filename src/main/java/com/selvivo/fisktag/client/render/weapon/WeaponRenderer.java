/*
 * Draws a FiskTag weapon by running its script's render function each frame and then drawing what
 * the script configured. Renderers are kept in a static registry keyed by weapon name, and lookups
 * return null while hero packs reload. render calls the script through setupRender, draws the
 * model with its texture and opacity, then draws the line effects the script flagged. A script
 * failure is stored and stops all later script calls, while onClientTick advances a timer that
 * makes setupRender repeat the error in chat.
 */
package com.selvivo.fisktag.client.render.weapon;

import com.selvivo.fisktag.client.render.shader.SilhouetteShader;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.animation.fsk.BodyAnimation;
import com.selvivo.heroes.client.pack.js.hero.AnimationHolder;
import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ModelHolder;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.ResourceMap;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.common.PrioritizedExecutor;
import com.selvivo.heroes.common.Triple;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.script.ScriptException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

public class WeaponRenderer implements ResourceMap.Provider
{
    /**
     * Keyed by weapon name. Registering an existing key replaces the earlier renderer.
     */
    public static final Map<String, WeaponRenderer> REGISTRY = new HashMap<>();
    /**
     * Shared by all renderers. Each applyAngles call clears it first, so animations queued by an
     * earlier call are dropped.
     */
    protected static final PrioritizedExecutor ANIMATIONS = new PrioritizedExecutor();

    public static void register(String key, WeaponRenderer value)
    {
        REGISTRY.put(key, value);
    }

    public static WeaponRenderer get(String key)
    {
        // Returns null during a pack reload, so callers must handle a missing renderer.
        return key == null || HeroPackLoader.isReloading() ? null : REGISTRY.get(key);
    }

    public static WeaponRenderer get(FiskTagWeapon key)
    {
        return key == null || HeroPackLoader.isReloading() ? null : REGISTRY.get(key.getName());
    }

    /**
     * Tint for the main model, read in render. The alpha part is multiplied by the script's
     * opacity.
     */
    public static float overrideRed = 1;
    public static float overrideGreen = 1;
    public static float overrideBlue = 1;
    public static float overrideAlpha = 1;

    protected final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Caches one inflated outline model per model holder, so the outline is built only on the
     * first silhouette draw. Nothing in this class clears it.
     */
    private final Map<ModelHolder, TblModelBase> modelOutlines = new HashMap<>();

    protected final JSWeaponRenderer js;
    public final String domain;

    private Exception caughtException;
    /**
     * Counts start-phase ticks while an exception is stored. It goes back to 0 after each warning
     * or once it passes 20.
     */
    private byte warnTimer;

    public WeaponRenderer(String domain, JSWeaponRenderer js)
    {
        this.domain = domain;
        this.js = js;
    }

    @Override
    public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
    {
        return js.getResources().getResource(entity, stack, key);
    }

    public void loadTextures(IResourceManager manager) throws IOException
    {
        js.load(manager, mc);
    }

    public void setupRender(EntityLivingBase entity, GLProxy proxy, String renderType, float scopeTimer, float recoil, boolean isLeftSide)
    {
        if (caughtException != null)
        {
            // Warns only when the tick counter sits exactly at 20, then restarts the count, so the
            // chat message repeats roughly every 20 ticks while the weapon is drawn.
            if (warnTimer == 20)
            {
                IChatComponent text1 = new ChatComponentText("Exception caught while executing FiskTag Weapon Renderer:");
                IChatComponent text2 = new ChatComponentText(caughtException.getLocalizedMessage());
                text1.func_150256_b().func_150238_a(EnumChatFormatting.RED);
                text2.func_150256_b().func_150238_a(EnumChatFormatting.RED);
                mc.field_71439_g.func_146105_b(text1);
                mc.field_71439_g.func_146105_b(text2);
                caughtException.printStackTrace();
                warnTimer = 0;
            }

            return;
        }

        try
        {
            // Calls the script function named "render" with the script object, the wrapped entity,
            // the GL proxy, the render type name and the scope, recoil and side values.
            js.getScript().invoke("render", js, JSEntityLiving.wrap(entity), proxy, renderType, scopeTimer, recoil, isLeftSide);
        }
        catch (NoSuchMethodException | ScriptException e)
        {
            // Once stored, the exception stays set for the life of this renderer, and every later
            // setupRender returns before calling the script.
            caughtException = e;
            e.printStackTrace();
        }
    }

    public void render(EntityLivingBase entity, ItemStack stack, FiskTagWeapon weapon, IItemRenderer.ItemRenderType renderType, float scopeTimer, float recoil, boolean isLeftSide)
    {
        // The left-side proxy mirrors on x, so one script serves both hands.
        setupRender(entity, isLeftSide ? GLProxy.RENDER_MIRROR_X : GLProxy.RENDER, renderType.name(), scopeTimer, recoil, isLeftSide);

        if (js.modelHolder != null && js.opacity > 0.0F)
        {
            // With script opacity 0.5 and overrideAlpha 1, the model is drawn at alpha 0.5.
            GL11.glColor4f(overrideRed, overrideGreen, overrideBlue, js.opacity * overrideAlpha);
            TexturePair tex = TexturePair.from(this, entity, js.modelHolder.texture);
            tex.render(() -> {
                HolderAccess.primeAndApply(js.modelHolder, entity);
                HolderAccess.render(js.modelHolder, false, 0.0625f);
            }, stack != null && stack.hasEffect(0));
            // Resets the color so later drawing is not tinted by the override values.
            GL11.glColor4f(1, 1, 1, 1);

            // Line effects are drawn only when the model itself is drawn. Otherwise their flags
            // stay set until a later pass.
            WeaponLineEffect.renderAll(entity, stack, weapon, js);
        }

    }

    public void renderSilhouette(EntityLivingBase entity, ItemStack stack, int outlineColor, float alpha)
    {
        SilhouetteShader shader = SHResourceHandler.getSilhouetteShader();
        TblModelBase model;

        if (shader != null && js.modelHolder != null && (model = HolderAccess.getModel(js.modelHolder)) != null)
        {
            // Binds the first texture of the holder for the silhouette pass.
            mc.func_110434_K().func_110577_a(getResource(entity, stack, js.modelHolder.texture.get(0)));
            // The outline is the holder's model inflated by 1.0, built once and cached.
            TblModelBase outline = modelOutlines.computeIfAbsent(js.modelHolder, k -> HolderAccess.get(js.modelHolder).inflated(1.0f).create());
            shader.start();
            // Depth writes are off so the outline does not hide the solid model drawn next. The
            // outline alpha is the fourth power, so alpha 0.5 gives 0.0625.
            GL11.glDepthMask(false);
            SHRenderHelper.setGlColor(outlineColor, alpha * alpha * alpha * alpha);
            outline.render(0.0625f);
            GL11.glDepthMask(true);
            // The model itself is drawn in black at the given alpha after its pose is reset.
            GL11.glColor4f(0, 0, 0, alpha);
            model.resetDefaults();
            model.render(0.0625f);
            shader.stop();
        }
    }

    public TblModelBase getModel()
    {
        return js.modelHolder != null ? HolderAccess.getModel(js.modelHolder) : null;
    }

    public void onClientTick(EntityLivingBase entity, FiskTagWeapon weapon, TickEvent.Phase phase)
    {
        // Only the start phase advances the warning timer, and only while an exception is stored.
        if (phase == TickEvent.Phase.START && caughtException != null && ++warnTimer > 20)
        {
            warnTimer = 0;
        }

        // Every tickable is ticked in both phases with the same entity.
        js.getTickables().forEach(t -> HolderAccess.tick(t, entity, null, Integer.MAX_VALUE, phase));
    }

    public List<Triple<List<BeamConstlnHolder.Beam>, JsonBeam, Vec3>> getBeams(Entity entity)
    {
        // Only beams active for this entity are converted to render data.
        return js.beams.stream().filter(t -> t.isActive(entity)).map(WeaponBeamRenderProp::toRenderData).collect(Collectors.toList());
    }

    public List<WeaponOverlay> getOverlays()
    {
        return js.overlays;
    }

    public WeaponCrosshair getCrosshair()
    {
        return js.crosshair;
    }

    public void drawCrosshair(int x, int y, float zLevel, float offset)
    {
        js.crosshair.draw(x, y, zLevel, offset);
    }

    public void applyAngles(EntityLivingBase entity, Vec3 motion, Vec3 look, ModelBiped model, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch)
    {
        ANIMATIONS.clear();

        for (AnimationHolder anim : js.playerAnimations)
        {
            BodyAnimation bodyAnim;

            if (HolderAccess.isActive(anim, entity) && (bodyAnim = HolderAccess.get(anim)) != null)
            {
                float[] data = HolderAccess.getData(anim, entity);

                // An animation is queued only if some data value is nonzero. The break keeps it
                // from being queued more than once.
                for (int i = 0; i < data.length; i++)
                {
                    if (data[i] != 0.0f)
                    {
                        // Queued with the holder's priority, and applied to the biped model when
                        // the executor runs.
                        ANIMATIONS.add(anim.priority, () -> bodyAnim.apply(model, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch, motion, look, data));
                        break;
                    }
                }
            }
        }

        // Runs everything queued above in this call.
        ANIMATIONS.run();
    }
}
