package com.selvivo.heroes.common.event;

import com.selvivo.heroes.client.FlightMouseManager;
import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.common.data.type.PlayerPerspective;
import com.selvivo.heroes.common.entity.player.EntityRenderItemPlayer;
import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;

/**
 * Per-frame state for rendering: the partial tick of the frame being drawn, the view entity's eye
 * height, the flight mouse, the camera effects' ticks, and the player used to draw suits in GUIs.
 */
@SideOnly(Side.CLIENT)
public enum ClientRenderHandler
{
    INSTANCE;

    /**
     * The partial tick of the current frame, for code that is not handed one.
     */
    public static float renderTick;

    /**
     * A player for drawing suits in screens and on tile entities, kept for the current world.
     */
    public static EntityRenderItemPlayer fakePlayer;

    private final Minecraft mc = Minecraft.func_71410_x();

    /**
     * Whether the camera of the current frame has been turned.
     */
    private boolean cameraTurned;

    /**
     * At the start of a frame, before the view is set up and the mouse turns the player: boosted
     * flight takes the mouse, and the eye height follows the view entity's scale.
     */
    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event)
    {
        // Set in both phases, and the camera flag is cleared in both, so every frame starts
        // unturned.
        renderTick = event.renderTickTime;
        cameraTurned = false;

        if (event.phase == TickEvent.Phase.START && mc.field_71439_g != null && mc.field_71441_e != null)
        {
            // Follows the view entity, which may differ from the player.
            PlayerPerspective.update(mc.field_71451_h, renderTick);

            // The mouse is taken only while the game has focus and no screen is open.
            if (mc.field_71415_G && mc.field_71462_r == null)
            {
                FlightMouseManager.shouldOverride();
            }
        }
    }

    /**
     * The suit's equipment is drawn on the player's body, after its own equipped items.
     */
    @SubscribeEvent
    public void onRenderPlayerSpecials(RenderPlayerEvent.Specials.Post event)
    {
        EquipmentRenderer.render(event.entityPlayer, HeroTracker.iter(event.entityPlayer), event.renderer.field_77109_a, event.partialRenderTick);
    }

    /**
     * The fog is set up after the camera transform, so the first one of a frame turns the camera:
     * the roll of boosted flight and the recoil and shake of guns.
     */
    @SubscribeEvent
    public void onRenderFog(EntityViewRenderEvent.RenderFogEvent event)
    {
        // Fog can be set up more than once per frame. The flag turns the camera once, and only
        // when the player is the entity being viewed.
        if (!cameraTurned && event.entity == mc.field_71439_g)
        {
            cameraTurned = true;
            FlightMouseManager.rotateCamera();
            GunEffectManager.rotateCamera();
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END)
        {
            if (mc.field_71441_e == null)
            {
                // Dropped with the world so the old world is not kept alive.
                fakePlayer = null;
            }
            else
            {
                // A new world needs a new player, since the player belongs to its world.
                if (fakePlayer == null || fakePlayer.field_70170_p != mc.field_71441_e)
                {
                    // A world change is detected by comparing the fake player's world with the
                    // current one.
                    fakePlayer = new EntityRenderItemPlayer(mc);
                }

                // Flight and gun effects do not advance while paused or without a player.
                if (mc.field_71439_g != null && !mc.func_147113_T())
                {
                    FlightMouseManager.update();
                    GunEffectManager.update();
                }
            }
        }
    }
}
