// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.Tessellator;

/**
 * A saved server in the multiplayer list; it is not pinged and draws nothing.
 */
public class ServerListEntryNormal implements GuiListExtended.IGuiListEntry
{
    private final ServerData field_148301_e;

    protected ServerListEntryNormal(GuiMultiplayer owner, ServerData data)
    {
        field_148301_e = data;
    }

    @Override
    public void func_148279_a(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected)
    {
    }

    /**
     * Vanilla selects the row here and joins on a double click.
     */
    @Override
    public boolean func_148278_a(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY)
    {
        return false;
    }

    @Override
    public void func_148277_b(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY)
    {
    }

    public ServerData func_148296_a()
    {
        return field_148301_e;
    }
}
