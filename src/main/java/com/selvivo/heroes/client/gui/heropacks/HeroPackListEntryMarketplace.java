/*
 * Shows a marketplace pack, where a click on the icon column turns the pack on or off in the
 * LocalMarketplace by file name instead of moving it between lists. Rendering adds to the base
 * row: an info button at the right edge that flags the parent when hovered, a toggle overlay, and
 * a centred label in red or yellow. When a pack is disabled, its name turns dark grey, its
 * description becomes a disabled message and its icon is drawn greyscale or dimmed. The static
 * factory adapts this class to the constructor shape that PackSource expects.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.client.texture.HashedBufferedImage;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.pack.AbstractHeroPackInfo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.util.function.BiFunction;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class HeroPackListEntryMarketplace extends HeroPackListEntry
{
    private final LocalMarketplace marketplace;
    /**
     * Holds the greyscale copy of this pack's icon, registered under the "-disabled" variant so it
     * never clashes with the normal icon.
     */
    protected ResourceLocation locationPackIconDisabled;

    public HeroPackListEntryMarketplace(GuiScreenHeroPacks screen, LocalMarketplace marketplace, AbstractHeroPackInfo info)
    {
        super(screen, info);
        this.marketplace = marketplace;
    }

    @Override
    public void func_148279_a(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean hovered)
    {
        // The base pass draws only the grey overlay here, because both select checks are false.
        // This method then draws its own toggle overlay on top.
        super.func_148279_a(index, x, y, width, height, tessellator, mouseX, mouseY, hovered);

        mc.func_110434_K().func_110577_a(TEXTURE);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

        // The 9x11 button sits at the right edge of the row. Hovering it sets
        // parent.marketplaceInfo and moves the texture column from u=0 to u=9 at v=64.
        Rectangle r = new Rectangle(x + width - 10, y, 9, 11);
        boolean flag = r.contains(mouseX, mouseY);

        if (flag)
        {
            parent.marketplaceInfo = true;
        }

        Gui.func_146110_a(r.x, r.y, flag ? 9.0f : 0.0f, 64.0f, 9, 11, 256.0f, 256.0f);

        if (mc.field_71474_y.field_85185_A || hovered)
        {
            // The toggle overlay uses column u=96 when the pack is disabled and u=64 otherwise,
            // with the row chosen by whether the mouse is in the icon column.
            Gui.func_146110_a(x, y, isDisabled() ? 96.0f : 64.0f, mouseX - x < 32 ? 32.0f : 0.0f, 32, 32, 256.0f, 256.0f);
        }

        String s = I18n.func_135052_a("gui.heropacks.marketplace.icon");
        // The label is centred on x+30, and subtracting the font height puts its bottom edge at
        // y+35.
        mc.field_71466_p.func_78261_a(s, x + 30 - mc.field_71466_p.func_78256_a(s) / 2, y + 35 - mc.field_71466_p.field_78288_b, isDisabled() ? 0xFF5555 : 0xFFFF55);
    }

    @Override
    protected String getName()
    {
        // The disabled name is the base name passed through StringUtils.func_76338_a and then
        // prefixed with dark grey.
        return isDisabled() ? EnumChatFormatting.DARK_GRAY + StringUtils.func_76338_a(super.getName()) : super.getName();
    }

    @Override
    protected String getDescription()
    {
        return isDisabled() ? EnumChatFormatting.RED + " " + I18n.func_135052_a("gui.heropacks.marketplace.disabled") : super.getDescription();
    }

    @Override
    protected void bindIcon()
    {
        HashedBufferedImage img = packInfo.getPackIcon();

        // A disabled pack with an icon uses its greyscale copy tinted 0.6. A disabled pack without
        // an icon gets the base icon tinted 0.5, applied after the base method resets the colour
        // to white.
        if (img != null && isDisabled())
        {
            if (locationPackIconDisabled == null)
            {
                locationPackIconDisabled = getIcon(img, "-disabled", t -> TextureHelper.blackAndWhiteTexture(t.getImage()));
            }

            mc.func_110434_K().func_110577_a(locationPackIconDisabled);
            GL11.glColor4f(0.6f, 0.6f, 0.6f, 1.0f);
        }
        else
        {
            super.bindIcon();

            if (isDisabled())
            {
                GL11.glColor4f(0.5f, 0.5f, 0.5f, 1.0f);
            }
        }
    }

    @Override
    public boolean isDisabled()
    {
        // The state is looked up in the marketplace by file name on every call, so a toggle shows
        // on the next frame.
        return marketplace.isDisabled(packInfo.fileLocation.getName());
    }

    @Override
    protected boolean isSelectable()
    {
        return false;
    }

    @Override
    protected boolean isDeselectable()
    {
        return false;
    }

    @Override
    protected boolean isMoveable()
    {
        return true;
    }

    @Override
    public boolean func_148278_a(int index, int x, int y, int mouseEvent, int relativeX, int relativeY)
    {
        // Any click in the icon column flips the pack and marks discovery dirty, which makes the
        // next loop pass rebuild the lists and domains.
        if (relativeX <= 32)
        {
            marketplace.toggle(packInfo.fileLocation.getName());
            parent.discovery.markDirty();
            return true;
        }

        return false;
    }

    public static BiFunction<GuiScreenHeroPacks, AbstractHeroPackInfo, HeroPackListEntry> factory(LocalMarketplace marketplace)
    {
        return (screen, info) -> new HeroPackListEntryMarketplace(screen, marketplace, info);
    }
}
