/*
 * Sets the contract that each worn-equipment renderer implements and drives drawing of all
 * registered ones. For each renderer, test decides whether it applies and getOffset supplies three
 * offset values. A cancelable RenderEquipmentEvent is then posted on the Forge bus, and the
 * renderer draws inside its own matrix push/pop unless a listener cancels. register must fill
 * REGISTRY before render does anything, because render only iterates its values.
 */
package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.common.hero.HeroIteration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

public interface EquipmentRenderer extends BiPredicate<EntityPlayer, HeroIteration>
{
    /**
     * Keys are names such as AMMO_BAG. HashMap gives no fixed order among renderers, and putting
     * an existing key replaces its entry.
     */
    Map<String, EquipmentRenderer> REGISTRY = new HashMap<>();

    Minecraft MC = Minecraft.func_71410_x();

    static void register()
    {
        REGISTRY.put("CONQUEST_BADGE", ConquestBadgeRenderer.INSTANCE);
        REGISTRY.put("QUIVER", QuiverRenderer.INSTANCE);
        REGISTRY.put("REWARD_GEM", RewardGemRenderer.INSTANCE);
        REGISTRY.put("TACHYON_DEVICE", TachyonDeviceRenderer.INSTANCE);
        REGISTRY.put("TACHYON_PROTOTYPE", TachyonPrototypeRenderer.INSTANCE);
        REGISTRY.put("EQUIPPED_ITEM", EquippedItemRenderer.INSTANCE);
        REGISTRY.put("AMMO_BAG", AmmoBagRenderer.INSTANCE);
    }

    static void render(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        REGISTRY.values().forEach(t -> render(t, player, iter, model, partialTicks));
    }

    static void render(EquipmentRenderer renderer, EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        if (renderer.test(player, iter))
        {
            float[] offset = renderer.getOffset(player, iter, model, partialTicks);
            RenderEquipmentEvent event = new RenderEquipmentEvent(player, iter, renderer, offset);

            // post returns true when a listener cancels the event; in that case nothing is drawn
            // for this renderer.
            if (!MinecraftForge.EVENT_BUS.post(event))
            {
                // The push/pop keeps each renderer's GL transforms from leaking into the next
                // one's.
                GL11.glPushMatrix();
                renderer.render(player, iter, model, event, partialTicks);
                GL11.glPopMatrix();
            }
        }
    }

    /**
     * Must return at least three elements, because RenderEquipmentEvent reads indices 0 to 2.
     */
    float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks);

    void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks);
}
