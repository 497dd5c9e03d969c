package com.selvivo.heroes.common.event;

import com.selvivo.heroes.client.gui.GuiEquipmentMenu;
import com.selvivo.heroes.client.gui.GuiFiskServerButton;
import com.selvivo.heroes.client.gui.GuiSuitFilterButton;
import com.selvivo.heroes.client.gui.heropacks.GuiHeroPackButton;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.client.event.GuiScreenEvent;

/**
 * The client's own events: messages waiting for a player to read them, the mod's buttons on
 * vanilla screens, the weapon menu key, the suit key descriptions and the client world's map data.
 */
@SideOnly(Side.CLIENT)
public enum ClientEventHandler
{
    INSTANCE;

    /**
     * Taken once, when the enum instance is created.
     */
    private final Minecraft mc = Minecraft.func_71410_x();

    /**
     * Messages raised before there was a player to show them to, such as pack errors at start-up;
     * packs load on other threads too, so the list is guarded.
     */
    private final List<IChatComponent> messages = new ArrayList<>();

    /**
     * Shows the message in the player's chat at the end of the next client tick that has a
     * player.
     */
    public void addMessage(IChatComponent message)
    {
        synchronized (messages)
        {
            messages.add(message);
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END)
        {
            // Key binds update every tick, even while there is no player (the argument may be
            // null).
            SHKeyBinds.update(mc.field_71439_g);

            if (mc.field_71439_g != null)
            {
                // Messages are shown in the order they were added. They are cleared under the same
                // lock, so none added during the flush is lost.
                synchronized (messages)
                {
                    for (IChatComponent message : messages)
                    {
                        mc.field_71439_g.func_145747_a(message);
                    }

                    messages.clear();
                }

                // The weapon menu opens once per press of its key, and closes itself when the key
                // is let go.
                if (SHKeyBinds.WEAPON.func_151468_f() && mc.field_71462_r == null)
                {
                    Hero hero = HeroTracker.get(mc.field_71439_g);

                    // Nothing opens without a hero, or when the player can't equip a weapon.
                    if (hero != null && SHHelper.canEquipWeapon(mc.field_71439_g, hero))
                    {
                        // The menu lists the hero's weapon stacks.
                        mc.func_147108_a(GuiEquipmentMenu.INSTANCE.init(hero.getWeaponStacks().entries().iterator()));
                    }
                }
            }

            // World ticks reach only the server's worlds, so the client world's data ticks here.
            if (mc.field_71441_e != null && !mc.func_147113_T())
            {
                SHMapData.get(mc.field_71441_e).onUpdate(mc.field_71441_e);
            }
        }
    }

    /**
     * Adds the hero pack button to the options, the server button to the server list and the pack
     * filter to the creative inventory.
     */
    @SubscribeEvent
    public void onInitGui(GuiScreenEvent.InitGuiEvent.Post event)
    {
        // The screen size, in scaled GUI pixels, that button positions are relative to.
        int width = event.gui.field_146294_l;
        int height = event.gui.field_146295_m;

        if (event.gui instanceof GuiOptions)
        {
            // The free row under the resource pack button.
            event.buttonList.add(new GuiHeroPackButton(width / 2 - 155, height / 6 + 144 - 6));
        }
        else if (event.gui instanceof GuiMultiplayer)
        {
            // Right of the top row of buttons, which ends 154 pixels right of the centre.
            event.buttonList.add(new GuiFiskServerButton((GuiMultiplayer) event.gui, width / 2 + 158, height - 52));
        }
        else if (event.gui instanceof GuiContainerCreative)
        {
            event.buttonList.add(new GuiSuitFilterButton((GuiContainerCreative) event.gui));
        }
    }
}
