/*
 * Client-side hooks for hero suits. tick() drives each hero renderer for an entity, ticks the
 * Velocity 9 trail and drops capes that went a tick without an update. The render-living handlers
 * push a hero effect pipeline state before an entity renders and pop it afterwards. The specials
 * handlers wrap name-tag drawing in a scaled GL matrix and swap in a disguise name when one is
 * set. onRenderEquipment shifts Tachyon device models by the chest effect's extrusion and vertical
 * offset.
 */
package com.selvivo.heroes.common.event.hero;

import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.render.Cape;
import com.selvivo.heroes.client.render.equipment.RenderEquipmentEvent;
import com.selvivo.heroes.client.render.equipment.TachyonDeviceRenderer;
import com.selvivo.heroes.client.render.equipment.TachyonPrototypeRenderer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectChest;
import com.selvivo.heroes.client.render.hero.effect.js.EffectAccess;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectPipeline;
import com.selvivo.heroes.client.render.hero.property.RenderPropTrail;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.player.DisplayEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.event.RenderLivingEvent;

import org.lwjgl.opengl.GL11;

public enum ClientSuitHandler {
    INSTANCE;

    private final Minecraft mc = Minecraft.func_71410_x();

    /**
     * A non-null iter is one whole-hero renderer, run with slot -1; otherwise each armor piece
     * that maps to a hero runs its own renderer.
     */
    public static void tick(EntityLivingBase entity, HeroIteration iter, TickEvent.Phase phase) {
        boolean flag = true;

        if (iter != null) {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);

            renderer.onClientTick(entity, iter, -1, phase);

            // On START the Velocity 9 trail is suppressed when the hero renderer has its own trail
            // prop; on END, flag stays true.
            if (phase == TickEvent.Phase.START)
                flag = renderer.getProp(RenderPropTrail.class, entity) == null;
        } else
            for (int i = 0; i < 4; ++i) {
                // Slot index i runs from 0 to 3 while the stack read is 4 - i, so i=0 reads 4 and
                // i=3 reads 1.
                ItemStack stack = entity.func_71124_b(4 - i);

                if ((iter = HeroTracker.getHeroIterFromArmor(stack)) != null)
                    HeroRenderer.get(iter, entity).onClientTick(entity, iter, i, phase);
            }

        if (flag && StatusEffect.has(entity, StatEffect.VELOCITY_9))
            TrailHandler.tick(entity, SHResourceHandler.getV9Trail(), phase, Vars.SPEEDING.get(entity));

        if (phase == TickEvent.Phase.START) {
            Cape cape = Cape.CAPES.get(entity.func_110124_au());

            if (cape != null) {
                // A cape must be marked updated between two START phases or it is removed; the
                // flag is cleared so the next tick has to set it again.
                if (!cape.wasUpdated)
                    Cape.CAPES.remove(entity.func_110124_au());

                cape.wasUpdated = false;
            }

            TrailHandler.tickLightning(entity);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRenderLivingPre(RenderLivingEvent.Pre event) {
        // The state pushed here is popped in onRenderLivingPost, which also receives cancelled
        // Post events.
        HeroEffectPipeline.State state = HeroEffectPipeline.push();

        for (int i = 0; i < 4; ++i) {
            ItemStack stack = event.entity.func_71124_b(4 - i);
            HeroIteration iter;

            if ((iter = HeroTracker.getHeroIterFromArmor(stack)) != null)
                state.initialize(event.entity, HeroRenderer.get(iter, event.entity), i, false);
        }
    }

    @SubscribeEvent(receiveCanceled = true)
    public void onRenderLivingPost(RenderLivingEvent.Post event) {
        HeroEffectPipeline.pop();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRenderLivingSpecialsPre(RenderLivingEvent.Specials.Pre event) {
        // Inanimate display entities get no tag; this returns before the matrix push, so nothing
        // needs popping.
        if (DisplayEntity.isInanimate(event.entity)) {
            event.setCanceled(true);
            return;
        }

        float scale = Vars.SCALE.interpolate(event.entity);

        // Popped in onRenderLivingSpecialsPost, or directly below when a disguise cancels the tag.
        GL11.glPushMatrix();

        if (scale != 1.0F) {
            float height = event.entity.field_70131_O;
            // Scales about the entity's top point (x, y + height, z): that point stays fixed while
            // offsets from it grow by the scale, e.g. 0.5 above becomes 1.0 at scale 2.
            GL11.glTranslatef((float) event.x, (float) event.y + height, (float) event.z);
            GL11.glScalef(scale, scale, scale);
            GL11.glTranslatef(-(float) event.x, -(float) event.y - height, -(float) event.z);
        }

        if (event.entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.entity;
            String disguise = Vars.DISGUISE.get(player);

            if (disguise != null) {
                Render renderer = RenderManager.field_78727_a.func_78713_a(player);
                float scaletest = 0.02666667F;
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);

                // The disguise tag is drawn only when every check passes and d3, compared with the
                // squared range, is within reach.
                if (renderer instanceof RenderPlayer && Minecraft.func_71382_s() && player.field_70153_n == null
                        && !player.func_98034_c(mc.field_71439_g) && SHClientUtils.getInvisibility(player, mc.field_71439_g, HeroTracker.iter(player)) > 0.2F) {
                    double d3 = player.func_70068_e(mc.field_71439_g);
                    float f2 = player.func_70093_af() ? RendererLivingEntity.NAME_TAG_RANGE_SNEAK : RendererLivingEntity.NAME_TAG_RANGE;

                    if (d3 < f2 * f2) {
                        boolean flag = SHHelper.canPlayerSeeMartianInvis(mc.field_71439_g);
                        // For the viewer's own player the tag is shifted by -1.62 * (height / 1.8
                        // - 1): height 1.8 gives 0, height 0.9 gives +0.81.
                        double yOffset = player == mc.field_71439_g ? -1.62F * (player.field_70131_O / 1.8F - 1.0F) : 0.0D;

                        // The adjusted d3 is only passed on to renderNametag; raising it here also
                        // keeps the own player out of the d3 < 100 case below.
                        if (player == mc.field_71439_g)
                            d3 += 100;

                        if (flag)
                            disguise = EnumChatFormatting.GRAY + disguise;

                        SHReflection.renderNametag((RenderPlayer) renderer, player, event.x, event.y + yOffset, event.z, disguise, scaletest, d3);

                        // Viewers who can see through the disguise also get the real name above it
                        if (flag) {
                            // The gap to the second tag is 1.15 font heights at the tag scale,
                            // doubled when d3 < 100 and func_96123_co().func_96539_a(2) is
                            // non-null.
                            float f3 = 1.15F * renderer.func_76983_a().field_78288_b * scaletest;

                            if (d3 < 100 && player.func_96123_co().func_96539_a(2) != null)
                                f3 *= 2;

                            yOffset += f3;
                            d3 += 100;

                            SHReflection.renderNametag((RenderPlayer) renderer, player, event.x, event.y + yOffset, event.z,
                                    player.func_145748_c_().func_150254_d(), scaletest, d3);
                        }
                    }
                }

                // The normal tag is replaced even when the checks above drew nothing, and the
                // matrix pushed above is popped on this path.
                event.setCanceled(true);
                GL11.glPopMatrix();
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onRenderLivingSpecialsPost(RenderLivingEvent.Specials.Post event) {
        // Balances the push made in onRenderLivingSpecialsPre.
        GL11.glPopMatrix();
    }

    @SubscribeEvent
    public void onRenderEquipment(RenderEquipmentEvent event) {
        if (event.renderer == TachyonDeviceRenderer.INSTANCE || event.renderer == TachyonPrototypeRenderer.INSTANCE) {
            // Armor slot 2 supplies the hero whose chest effect sets the offsets.
            HeroIteration iter = HeroTracker.getHeroIterFromArmor(event.player, 2);
            HeroRenderer renderer = HeroRenderer.get(iter, event.player);

            if (renderer != null && iter != null) {
                HeroEffectChest effect = renderer.getEffect(HeroEffectChest.class, event.player);

                if (effect != null) {
                    // Extrusion in sixteenths, quartered, moves the device outward: extrude 2
                    // takes 0.03125 off zOffset, and a Y offset of 3 adds 0.125 to yOffset.
                    event.zOffset -= effect.getExtrude() / 16F * 0.25F;
                    event.yOffset += (effect.getYOffset() - 1F) / 16F;
                }

                // A JS renderer's chest effect is applied as well, so the offsets add up when both
                // effects exist.
                if (renderer instanceof HeroRendererJS) {
                    com.selvivo.heroes.client.render.hero.effect.js.HeroEffectChest chest = ((HeroRendererJS) renderer).getEffect(com.selvivo.heroes.client.render.hero.effect.js.HeroEffectChest.class);

                    if (chest != null) {
                        event.zOffset -= EffectAccess.getExtrude(chest) / 16F * 0.25F;
                        event.yOffset += (EffectAccess.getYOffset(chest) - 1F) / 16F;
                    }
                }
            }
        }
    }
}
