/*
 * Draws hero armour arms in first person in two steps that share static state. The pre step scans
 * the four armour slots and records each one that resolves to a hero iteration. It also applies
 * first-person transforms and decides whether the default arm is still drawn. The post step draws
 * each recorded arm in up to three passes (base, lights and enchantment glint), then flushes the
 * runnables that renderers queued. Pre must run before Post, because Post reads RENDER_LIST and
 * clears the HeroEffectPipeline push and the ModelHelper.disableFirstPerson flag that Pre set.
 */
package com.selvivo.heroes.client.render.entity.player;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectPipeline;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderPlayerHand
{
    /**
     * Holds the per-slot values that Pre resolves and Post needs again, so the armour lookup is
     * not repeated.
     */
    private static class RenderEntry
    {
        private final HeroIteration iter;
        private final HeroRenderer renderer;
        private final ItemStack stack;
        private final int slot;

        public RenderEntry(HeroIteration iter, HeroRenderer renderer, ItemStack stack, int slot)
        {
            this.iter = iter;
            this.renderer = renderer;
            this.stack = stack;
            this.slot = slot;
        }
    }
    
    /**
     * Index 0 holds runnables for the normally lit pass and index 1 holds those for the
     * fixed-light pass. postRenderArm fills them and renderFromQueue drains them.
     */
    public static final List<Runnable>[] RENDER_QUEUE = new ArrayList[2];
    public static final List<RenderEntry> RENDER_LIST = new ArrayList<>();
    
    static
    {
        RENDER_QUEUE[0] = new ArrayList<>();
        RENDER_QUEUE[1] = new ArrayList<>();
    }

    public static boolean renderFirstPersonArmPre(EntityPlayer player, RenderPlayer render)
    {
        HeroEffectPipeline.State state = HeroEffectPipeline.push();
        boolean renderDefaultArm = true;
        
        // Entries and queued runnables from the previous frame are cleared so they are not drawn
        // twice.
        RENDER_LIST.clear();
        RENDER_QUEUE[0].clear();
        RENDER_QUEUE[1].clear();
        ModelHelper.disableFirstPerson = true;
        
        for (int slot = 0; slot < 4; ++slot)
        {
            // The slot index is reversed: slot 0 reads func_71124_b(4) and slot 3 reads
            // func_71124_b(1).
            ItemStack stack = player.func_71124_b(4 - slot);
            HeroIteration iter = HeroTracker.getHeroIterFromArmor(stack);
            
            if (iter != null)
            {
                HeroRenderer renderer = HeroRenderer.get(iter, player);
                state.initialize(player, renderer, slot, true);
                RENDER_LIST.add(new RenderEntry(iter, renderer, stack, slot));
                
                if (renderer.showModel(BodyPart.RIGHT_ARM, slot))
                {
                    // The &= means any single renderer that refuses the default model turns it
                    // off. If no slot shows the right arm, the default arm stays on.
                    renderDefaultArm &= renderer.shouldRenderDefaultModel(player, iter, false);
                    renderer.applyFirstPerson(player, SHClientUtils.getMotion(player), player.func_70676_i(ClientRenderHandler.renderTick),
                            Vars.PLAYER_ANIMATION.get(player), stack, player.field_70173_aa + ClientRenderHandler.renderTick);
                }
            }
        }
        
        if (renderDefaultArm)
        {
            // The arm is lowered only while RECOIL is above 0.75. For example, 0.9 gives 1 -
            // min(0.1*4, 1) = 0.6, which shifts the arm down by 0.06. Values at or below 0.75 give
            // 0, so there is no shift.
            float recoil = 1 - Math.min((1 - Vars.RECOIL.interpolate(player).floatValue()) * 4, 1);
            
            if (recoil > 0)
            {
                GL11.glTranslatef(0, -.1F * recoil, 0);
            }
            return true;
        }
        // When the default arm is suppressed, the vanilla model's field_78095_p is zeroed and
        // func_78087_a is run with zero angles before returning false. Post later copies this
        // arm's pose into each hero model.
        render.field_77109_a.field_78095_p = 0;
        render.field_77109_a.func_78087_a(0, 0, 0, 0, 0, 0.0625F, player);
        return false;
    }

    public static void renderFirstPersonArmPost(EntityPlayer player, RenderPlayer render)
    {
        ModelRenderer arm = render.field_77109_a.field_78112_f;
        
        for (RenderEntry e : RENDER_LIST)
        {
            // armorSlot is set first because the texture, layer and render calls below act on the
            // shared hero model for this slot.
            e.renderer.model.armorSlot = e.slot;
            ResourceLocation texture;
            
            if ((texture = e.renderer.getTexture(e.stack, player, e.slot)) != null)
            {
                bindTexture(texture);
            }
            // The vanilla arm pose is copied into the hero arm, and after the layers are set up it
            // is copied again into layer 2, so every layer lines up.
            ModelBipedMultiLayer.sync(arm, e.renderer.model.field_78112_f);
            e.renderer.setupRenderLayers(e.renderer.model, e.slot);
            
            ModelBipedMultiLayer.sync(e.renderer.model.field_78112_f, e.renderer.model.bipedRightArmL2);
            e.renderer.model.field_78095_p = 0;
            
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glDisable(GL11.GL_CULL_FACE);
            SHRenderHelper.setupRenderHero(false);
            
            if (e.renderer.preRenderArm(player, e.stack, e.iter, e.slot, 0))
            {
                e.renderer.model.renderArm(player, 0, 0.0625F);
                e.renderer.postRenderArm(player, e.stack, e.iter, e.slot, 0, RENDER_QUEUE);
            }
            // The lights pass uses a fixed lighting value with GL lighting turned off.
            SHRenderHelper.setLighting(15728880);
            GL11.glDisable(GL11.GL_LIGHTING);
            
            if (e.renderer.preRenderArm(player, e.stack, e.iter, e.slot, 1))
            {
                ResourceLocation lights;
                
                // When there is no lights texture, the arm is not drawn in pass 1, but
                // postRenderArm still runs and may queue effects.
                if ((lights = e.renderer.getLightsTexture(player, e.slot)) != null)
                {
                    bindTexture(lights);
                    e.renderer.model.renderArm(player, 1, 0.0625F);
                }
                e.renderer.postRenderArm(player, e.stack, e.iter, e.slot, 1, RENDER_QUEUE);
            }
            SHRenderHelper.finishRenderHero(true);
            GL11.glEnable(GL11.GL_CULL_FACE);
            
            // The glint pass runs only for an enchanted stack. It gets null instead of the queue,
            // so nothing can be deferred from it.
            if (e.stack != null && e.stack.func_77948_v() && e.renderer.preRenderArm(player, e.stack, e.iter, e.slot, 2))
            {
                SHRenderHooks.renderEnchanted(() -> {
                    e.renderer.model.renderArm(player, 2, 0.0625F);
                    e.renderer.postRenderArm(player, e.stack, e.iter, e.slot, 2, null);
                });
            }
        }
        // The queue is flushed once, after all slots have been drawn, and the pipeline pop then
        // matches the push made in Pre.
        renderFromQueue();
        HeroEffectPipeline.pop();
        ModelHelper.disableFirstPerson = false;
    }
    
    public static void renderFromQueue()
    {
        if (!RENDER_QUEUE[0].isEmpty() || !RENDER_QUEUE[1].isEmpty())
        {
            // This replaces the current matrix with a copy of the one below it, so the arm
            // transforms are dropped. It assumes the caller pushed a matrix. The final pop and
            // push keep the stack depth the same for the caller's own pop.
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glTranslatef(0, 0, -0.5F);
            GL11.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
            GL11.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
            
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glDisable(GL11.GL_CULL_FACE);
            SHRenderHelper.setupRenderHero(false);
            
            RENDER_QUEUE[0].forEach(Runnable::run);
            
            // Runnables at index 1 run with fixed lighting and GL lighting off, matching pass 1 in
            // Post. Lighting is restored afterwards.
            if (!RENDER_QUEUE[1].isEmpty())
            {
                SHRenderHelper.setLighting(15728880);
                GL11.glDisable(GL11.GL_LIGHTING);
                RENDER_QUEUE[1].forEach(Runnable::run);
                GL11.glEnable(GL11.GL_LIGHTING);
                SHRenderHelper.resetLighting();
            }
            SHRenderHelper.finishRenderHero(false);
            GL11.glEnable(GL11.GL_CULL_FACE);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
        }
    }

    private static void bindTexture(ResourceLocation location)
    {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(location);
    }
}
