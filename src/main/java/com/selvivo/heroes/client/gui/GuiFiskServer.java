/*
 * Standalone screen that shows one fixed server entry with buttons to join it, add it to the
 * parent multiplayer list, or cancel back to the parent. The entry is built once in the
 * constructor and drawn inside a framed box. Ticks are forwarded to the parent multiplayer screen,
 * so its own updates keep running while this screen is shown.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.SHReflection;

import cpw.mods.fml.client.FMLClientHandler;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ServerListEntryNormal;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;

public class GuiFiskServer extends GuiScreen
{
    public static final int PROMPT = 1;
    
    private final GuiMultiplayer parent;
    private ServerListEntryFisk serverEntry;
    
    public GuiFiskServer(GuiMultiplayer multiplayer)
    {
        parent = multiplayer;
        serverEntry = new ServerListEntryFisk(multiplayer);
    }
    
    @Override
    public void func_73866_w_()
    {
        // Equals height / 2 - 7, which places the buttons 7 pixels below the entry box. The box
        // starts at height / 2 - 50 and is 36 tall, so it ends at height / 2 - 14.
        int y = field_146295_m / 2 - 50 + 36 + 7;
        // The three 100-wide buttons start at center - 154, center - 50 and center + 54, leaving
        // 4-pixel gaps across 308 pixels.
        field_146292_n.add(new GuiButton(2, field_146294_l / 2 - 154, y, 100, 20, I18n.func_135052_a("selectServer.select")));
        field_146292_n.add(new GuiButton(3, field_146294_l / 2 - 50, y, 100, 20, I18n.func_135052_a("selectServer.add")));
        field_146292_n.add(new GuiButton(1, field_146294_l / 2 + 4 + 50, y, 100, 20, I18n.func_135052_a("gui.cancel")));
    }
    
    @Override
    public void func_73876_c()
    {
        parent.func_73876_c();
    }
    
    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146127_k == 1)
        {
            FMLClientHandler.instance().showGuiScreen(parent);
        }
        else if (button.field_146127_k == 2)
        {
            FMLClientHandler.instance().connectToServer(parent, serverEntry.func_148296_a());
        }
        else if (button.field_146127_k == 3)
        {
            // The add button does not close or return from this screen.
            SHReflection.addServer(parent, serverEntry.func_148296_a());
        }
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        func_146276_q_();
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.fisk_server"), field_146294_l / 2, 20, 0xffffff);

        int listWidth = 305, listHeight = 36;
        int x = (field_146294_l - listWidth) / 2;
        int y = field_146295_m / 2 - 50;
        
        // Draws a 2-pixel gray frame, then a black fill that starts 1 pixel inside it, around the
        // 305 by 36 entry area.
        func_73734_a(x - 2, y - 2, x + listWidth + 2, y + listHeight + 2, 0x808080 | 0xff << 24);
        func_73734_a(x - 1, y - 1, x + listWidth + 1, y + listHeight + 1, 0xff << 24);

        // Drawn as slot 0 and not selected. The base draw runs after it so the buttons appear on
        // top.
        serverEntry.func_148279_a(0, x, y, listWidth, listHeight, Tessellator.field_78398_a, mouseX, mouseY, false);
        
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
    
    /**
     * A normal server list entry whose server data always uses the translated default name and a
     * fixed address.
     */
    private static class ServerListEntryFisk extends ServerListEntryNormal
    {
        public ServerListEntryFisk(GuiMultiplayer multiplayer)
        {
            super(multiplayer, new ServerData(I18n.func_135052_a("gui.fisk_server.default"), "play.server.example"));
        }
    }
}
