package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

/**
 * Poses and turns bipeds for heroes. The three hooks (setRotationAnglesPre, setRotationAngles,
 * renderBipedPre) are called from ModelBiped by the class transformer CTModelBiped; the rotations
 * are shared by the renderers and by code that follows a body part through a Matrix.
 */
public class ModelHelper
{
    /**
     * Set while the first-person arm is drawn: the arm is posed by the renderers' first-person
     * animations then, not by the body angles.
     */
    public static boolean disableFirstPerson;

    /**
     * The flattened hat layers put in place of a player model's own while a suit asks for it.
     */
    private static final Map<ModelBiped, ModelRendererHatLayer> HAT_LAYERS = new WeakHashMap<>();

    /**
     * The biped the entity is drawn with, or null when its renderer has none.
     */
    public static ModelBiped getModel(Entity entity)
    {
        Render render = RenderManager.field_78727_a.func_78713_a(entity);
        // Only a player renderer gives a biped; every other renderer gives null.
        return render instanceof RenderPlayer ? ((RenderPlayer) render).field_77109_a : null;
    }

    public static void setRotationAnglesPre(ModelBiped model, float limbSwing, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        applyAngles(model, limbSwing, limbSwingAmount, ticks, netHeadYaw, headPitch, entity, true);
    }

    public static void setRotationAngles(ModelBiped model, float limbSwing, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        applyAngles(model, limbSwing, limbSwingAmount, ticks, netHeadYaw, headPitch, entity, false);
    }

    /**
     * Runs the animations of the suit the entity wears on the model, as angles; pre runs before
     * the vanilla angles, post after them.
     */
    private static void applyAngles(ModelBiped model, float limbSwing, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch, Entity entity, boolean pre)
    {
        // While the first-person arm draws, or for a non-living entity, no angles are applied, not
        // even the off-hand swing.
        if (disableFirstPerson || !(entity instanceof EntityLivingBase))
        {
            return;
        }

        EntityLivingBase living = (EntityLivingBase) entity;
        HeroIteration iter = HeroTracker.iter(entity);

        if (iter != null)
        {
            float renderYawOffset = SHRenderHelper.interpolate(living.field_70761_aq, living.field_70760_ar);
            float aiming = Vars.AIMING_TIMER.interpolate(living);

            // The head direction and the animation use the current frame's partial tick.
            HeroRenderer.get(iter, entity).applyAngles(living, SHClientUtils.getMotion(living), living.func_70676_i(ClientRenderHandler.renderTick), pre, model, Vars.PLAYER_ANIMATION.get(living), living.func_70694_bm(), aiming, limbSwing, limbSwingAmount, ticks, renderYawOffset, netHeadYaw, headPitch);
        }
        else if (!pre)
        {
            // With no hero, only the post hook adds the off-hand swing, after the vanilla angles.
            applySwingAnimations(model, living);
        }
    }

    /**
     * Before a player's biped draws: a helmet whose renderer fixes the hat layer gets the skin's
     * hat layer drawn flat against the head, so it does not stand out of the suit.
     */
    public static void renderBipedPre(ModelBiped model, Entity entity, float limbSwing, float limbSwingAmount, float ticks, float netHeadYaw, float headPitch, float scale)
    {
        // Only a player's own biped gets the flat hat layer; suit models and other entities are
        // left as they are.
        if (model instanceof ModelBipedMultiLayer || !(entity instanceof EntityPlayer))
        {
            return;
        }

        EntityPlayer player = (EntityPlayer) entity;
        // Only the suit worn in equipment index 4 decides the fix.
        HeroIteration iter = HeroTracker.getHeroIterFromArmor(player, 4);
        boolean fix = iter != null && HeroRenderer.get(iter, player).fixHatLayer(player, 0);
        ModelRendererHatLayer layer = HAT_LAYERS.get(model);

        // The flat layer is built once per model. Its inflation is 0.05 instead of the usual 0.5,
        // and it replaces the model's hat part until the fix is no longer wanted.
        if (fix && layer == null)
        {
            ModelRenderer flat = new ModelRenderer(model, 32, 0);
            flat.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.05F);
            HAT_LAYERS.put(model, layer = new ModelRendererHatLayer(model, flat));
            model.field_78114_d = layer;
        }
        else if (!fix && layer != null)
        {
            // The model gets back what reset() returns, and the entry is dropped, so a later fix
            // builds a new layer.
            model.field_78114_d = layer.reset();
            HAT_LAYERS.remove(model);
        }
    }

    /**
     * Swings the left arm with the off-hand swing, the way vanilla swings the right arm.
     */
    public static void applySwingAnimations(ModelBiped model, EntityLivingBase entity)
    {
        float swing = SHRenderHooks.getSwingProgress(entity, ClientRenderHandler.renderTick);

        if (swing > 0.0F)
        {
            ModelRenderer arm = model.field_78113_g;
            // The body twist follows the swing. For example, swing 0.0625 gives sqrt 0.25, sin(pi
            // / 2) = 1, so f = 0.2; swing 0.25 gives sin(pi) = 0, so f = 0.
            float f = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI * 2.0F) * 0.2F;

            model.field_78115_e.field_78796_g = -f;
            // Both arms shift around the twisted body at a radius of 5, so they stay at the
            // shoulders.
            model.field_78112_f.field_78798_e = -MathHelper.func_76126_a(model.field_78115_e.field_78796_g) * 5.0F;
            model.field_78112_f.field_78800_c = -MathHelper.func_76134_b(model.field_78115_e.field_78796_g) * 5.0F;
            arm.field_78798_e = MathHelper.func_76126_a(model.field_78115_e.field_78796_g) * 5.0F;
            arm.field_78800_c = MathHelper.func_76134_b(model.field_78115_e.field_78796_g) * 5.0F;
            model.field_78112_f.field_78796_g += model.field_78115_e.field_78796_g;
            arm.field_78796_g += model.field_78115_e.field_78796_g;

            float f1 = 1.0F - swing;
            // An ease-out curve: swing 0.5 gives 1 - 0.5^4 = 0.9375.
            f1 = 1.0F - f1 * f1 * f1 * f1;
            float f2 = MathHelper.func_76126_a(f1 * (float) Math.PI);
            float f3 = MathHelper.func_76126_a(swing * (float) Math.PI) * -(model.field_78116_c.field_78795_f - 0.7F) * 0.75F;

            arm.field_78795_f = (float) (arm.field_78795_f - (f2 * 1.2D + f3));
            arm.field_78796_g -= model.field_78115_e.field_78796_g * 2.0F;
            arm.field_78808_h = -MathHelper.func_76126_a(swing * (float) Math.PI) * -0.4F;
        }
    }

    /**
     * Vanilla's bow-aiming pose: both arms raised toward where the head looks.
     */
    public static void applyAimedBowAnimation(ModelBiped model, float ticks)
    {
        model.field_78112_f.field_78808_h = 0.0F;
        model.field_78113_g.field_78808_h = 0.0F;
        model.field_78112_f.field_78796_g = -0.1F + model.field_78116_c.field_78796_g;
        // The left arm points 0.5 to the side of where the head looks, the right arm -0.1.
        model.field_78113_g.field_78796_g = 0.1F + model.field_78116_c.field_78796_g + 0.4F;
        model.field_78112_f.field_78795_f = -((float) Math.PI / 2.0F) + model.field_78116_c.field_78795_f;
        model.field_78113_g.field_78795_f = -((float) Math.PI / 2.0F) + model.field_78116_c.field_78795_f;
        // A small sway that changes with ticks, opposite on the two arms.
        model.field_78112_f.field_78808_h += MathHelper.func_76134_b(ticks * 0.09F) * 0.05F + 0.05F;
        model.field_78113_g.field_78808_h -= MathHelper.func_76134_b(ticks * 0.09F) * 0.05F + 0.05F;
        model.field_78112_f.field_78795_f += MathHelper.func_76126_a(ticks * 0.067F) * 0.05F;
        model.field_78113_g.field_78795_f -= MathHelper.func_76126_a(ticks * 0.067F) * 0.05F;
    }

    /**
     * Tips a gliding body forward to lie along its motion, about its middle.
     */
    public static void rotateGliding(EntityLivingBase entity, Vec3 motion, GLProxy gl, float partialTicks)
    {
        float timer = Vars.GLIDING_TIMER.interpolate(entity, partialTicks);

        if (timer > 0.0F)
        {
            double horizontal = Math.sqrt(motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c);
            // Level motion gives pitch 0, so a full timer lies the body flat at 90 degrees.
            // Falling straight down gives 90, turning it 180 degrees. Rising straight up gives
            // -90, so the body stays upright.
            float pitch = (float) Math.toDegrees(Math.atan2(-motion.field_72448_b, horizontal));
            float height = entity.field_70131_O / 2.0F;

            // Translating to half the height and back makes the body turn about its middle.
            gl.translate(0, height, 0);
            gl.rotate(FiskMath.curve(timer) * (90.0F + pitch), 1, 0, 0);
            gl.translate(0, -height, 0);
        }
    }

    /**
     * Tilts a swinging body toward its rope, (x, y, z) from the body to the rope's anchor, by the
     * swing timer.
     */
    public static void rotateWebSwing(EntityLivingBase entity, Vec3 motion, GLProxy gl, double x, double y, double z, float timer, float partialTicks)
    {
        double length = Math.sqrt(x * x + y * y + z * z);

        // A rope of zero length is skipped, since dividing by it would fail.
        if (timer > 0.0F && length > 0)
        {
            // The clamp keeps rounding from pushing acos past its range of -1 to 1. A rope
            // straight up gives 0 degrees; a level rope gives 90.
            double angle = Math.toDegrees(Math.acos(MathHelper.func_151237_a(y / length, -1, 1)));
            float height = entity.field_70131_O;

            gl.translate(0, height, 0);
            // The axis (-z, 0, x) is level and at right angles to the rope's direction, so the
            // body tilts toward the anchor about a pivot at its full height.
            gl.rotate(angle * timer, -z, 0, x);
            gl.translate(0, -height, 0);
        }
    }

    /**
     * The whole-body rotations of the animations of the suit the entity wears.
     */
    public static void applyRotations(EntityLivingBase entity, Vec3 motion, GLProxy gl, float partialTicks)
    {
        HeroIteration iter = HeroTracker.iter(entity);

        if (iter != null)
        {
            float scale = Vars.SCALE.interpolate(entity, partialTicks);
            // Head yaw and pitch are blended from the previous tick to the current one.
            float yaw = FiskMath.lerp(entity.field_70758_at, entity.field_70759_as, partialTicks);
            float pitch = FiskMath.lerp(entity.field_70127_C, entity.field_70125_A, partialTicks);

            HeroRenderer.get(iter, entity).applyRotations(entity, motion, entity.func_70676_i(partialTicks), gl, Vars.PLAYER_ANIMATION.get(entity), scale, entity.field_70173_aa + partialTicks, FiskMath.lerp(entity.field_70760_ar, entity.field_70761_aq, partialTicks), yaw, pitch);
        }
    }
}
