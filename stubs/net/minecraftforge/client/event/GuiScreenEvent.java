// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/**
 * Events posted around a GuiScreen's button setup and button actions; only the Pre kinds are
 * marked cancelable.
 */
public class GuiScreenEvent extends Event
{
    public final GuiScreen gui;

    public GuiScreenEvent(GuiScreen gui)
    {
        this.gui = gui;
    }

    public static class InitGuiEvent extends GuiScreenEvent
    {
        public List buttonList;

        public InitGuiEvent(GuiScreen gui, List buttonList)
        {
            super(gui);
            this.buttonList = buttonList;
        }

        @Cancelable
        public static class Pre extends InitGuiEvent
        {
            public Pre(GuiScreen gui, List buttonList)
            {
                super(gui, buttonList);
            }
        }

        public static class Post extends InitGuiEvent
        {
            public Post(GuiScreen gui, List buttonList)
            {
                super(gui, buttonList);
            }
        }
    }

    public static class ActionPerformedEvent extends GuiScreenEvent
    {
        public GuiButton button;

        /**
         * This stub drops buttonList, unlike Forge, which keeps it in a public field.
         */
        public ActionPerformedEvent(GuiScreen gui, GuiButton button, List buttonList)
        {
            super(gui);
            this.button = button;
        }

        @Cancelable
        public static class Pre extends ActionPerformedEvent
        {
            public Pre(GuiScreen gui, GuiButton button, List buttonList)
            {
                super(gui, button, buttonList);
            }
        }

        public static class Post extends ActionPerformedEvent
        {
            public Post(GuiScreen gui, GuiButton button, List buttonList)
            {
                super(gui, button, buttonList);
            }
        }
    }
}
