/*
 * Renders one row of the hero pack screen and turns clicks on its 32-pixel icon column into select
 * or deselect calls on the parent screen. A frame draws the row highlight, the icon, an optional
 * arrow overlay, the name and up to two description lines. Icons are registered as dynamic
 * textures through a static cache shared by every entry, so the same image is uploaded only once.
 * Subclasses change behaviour by overriding the name, description, icon and the isMoveable,
 * isSelectable and isDeselectable checks, which drive both drawing and clicks.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.client.texture.HashedBufferedImage;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.pack.AbstractHeroPackInfo;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackInfo;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiListExtended;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class HeroPackListEntry implements GuiListExtended.IGuiListEntry, Comparable<HeroPackListEntry>
{
    /**
     * Keyed by image hash plus a variant suffix, so an icon and its greyscale copy get separate
     * entries.
     */
    public static final Map<String, ResourceLocation> PACK_ICONS = new HashMap<>();

    protected static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes:textures/gui/heropacks.png");
    /**
     * Shared by every entry whose pack has no icon; created on first use and kept for the rest of
     * the session.
     */
    protected static ResourceLocation missingPackIcon;

    protected final Minecraft mc = Minecraft.func_71410_x();
    protected final GuiScreenHeroPacks parent;

    public final AbstractHeroPackInfo packInfo;
    protected ResourceLocation locationPackIcon;

    public HeroPackListEntry(GuiScreenHeroPacks screen, AbstractHeroPackInfo info)
    {
        parent = screen;
        packInfo = info;
    }

    @Override
    public void func_148279_a(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean hovered)
    {
        // A highlight is drawn only for a selected entry whose non-null domain is listed in the
        // duplicates of the selected domain set.
        if (parent.isSelected(this))
        {
            if (packInfo.getDomain() != null && parent.selectedDomains.getDuplicates().contains(packInfo.getDomain()))
            {
                int c1 = 0xA0FF1010;
                int c2 = 0x80101010;

                // While any domain is hovered, this row is emphasised if it is the hovered row or
                // shares that domain, and faded otherwise. With nothing hovered, the first colour
                // pair is kept.
                if (parent.hoveredDomain != null)
                {
                    if (hovered || Objects.equals(parent.hoveredDomain, packInfo.getDomain()))
                    {
                        c1 = 0xFFFF1010;
                        c2 = 0xA0101010;
                    }
                    else
                    {
                        c1 = 0x30FF1010;
                        c2 = 0x30101010;
                    }
                }

                // The outer rectangle is one pixel larger on each side, so c1 shows as a border
                // around the c2 fill.
                Gui.func_73734_a(x - 1, y - 1, x + width + 1, y + height + 1, c1);
                Gui.func_73734_a(x, y, x + width, y + height, c2);
            }
        }

        bindIcon();

        Gui.func_146110_a(x, y, 0.0f, 0.0f, 32, 32, 32.0f, 32.0f);

        // The overlay is drawn only for moveable entries, and only when the row is hovered or
        // field_85185_A is set.
        if ((mc.field_71474_y.field_85185_A || hovered) && isMoveable())
        {
            mc.func_110434_K().func_110577_a(TEXTURE);

            Gui.func_73734_a(x, y, x + 32, y + 32, 0xA0909090);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

            // dx picks the sheet row. For example, with x=100 and mouseX=120, dx=20 is under 32,
            // so v=32 is used; otherwise v=0. Select arrows are in column u=0 and deselect arrows
            // in u=32.
            int dx = mouseX - x;

            if (isSelectable())
            {
                Gui.func_146110_a(x, y, 0.0f, dx < 32 ? 32.0f : 0.0f, 32, 32, 256.0f, 256.0f);
            }
            else if (isDeselectable())
            {
                Gui.func_146110_a(x, y, 32.0f, dx < 32 ? 32.0f : 0.0f, 32, 32, 256.0f, 256.0f);
            }
        }

        // The name is shortened to 157 pixels and placed just right of the icon. The description
        // wraps at the same width, and at most its first two lines are drawn, 10 pixels apart.
        mc.field_71466_p.func_78261_a(SHRenderHelper.shortenStringToLength(mc.field_71466_p, getName(), 157), x + 32 + 2, y + 1, 0xFFFFFF);
        List list = mc.field_71466_p.func_78271_c(getDescription(), 157);

        for (int i = 0; i < 2 && i < list.size(); ++i)
        {
            mc.field_71466_p.func_78261_a((String) list.get(i), x + 32 + 2, y + 12 + 10 * i, 0x808080);
        }
    }

    protected String getName()
    {
        return packInfo.getName();
    }

    protected String getDescription()
    {
        return packInfo.getDescription();
    }

    protected ResourceLocation getIcon(HashedBufferedImage img, String variant, Function<HashedBufferedImage, BufferedImage> func)
    {
        // computeIfAbsent calls func only for a new key. A hash "ab" with variant "-disabled"
        // gives the key "ab-disabled", which is separate from "ab".
        return PACK_ICONS.computeIfAbsent(img.getHash() + variant, k -> mc.func_110434_K().func_110578_a("heropackicon", new DynamicTexture(func.apply(img))));
    }

    protected void bindIcon()
    {
        HashedBufferedImage img = packInfo.getPackIcon();

        if (img != null)
        {
            // Caching the location on the entry avoids a lookup in the shared map on every frame.
            if (locationPackIcon == null)
            {
                locationPackIcon = getIcon(img, "", HashedBufferedImage::getImage);
            }

            mc.func_110434_K().func_110577_a(locationPackIcon);
        }
        else
        {
            if (missingPackIcon == null)
            {
                // If the default pack or its icon is absent, TextureUtil.field_111001_a is
                // registered instead.
                HeroPackInfo info = HeroPackEngine.INSTANCE.getDefaultPack();
                DynamicTexture tex = TextureUtil.field_111001_a;

                if (info != null && (img = info.getPackIcon()) != null)
                {
                    tex = new DynamicTexture(TextureHelper.blackAndWhiteTexture(img.getImage()));
                }

                missingPackIcon = mc.func_110434_K().func_110578_a("heropackicon", tex);
            }

            mc.func_110434_K().func_110577_a(missingPackIcon);
        }

        // The colour is reset to white here, so subclasses that tint the icon must do so after
        // calling this method.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public boolean isDisabled()
    {
        return false;
    }

    protected boolean isMoveable()
    {
        return true;
    }

    protected boolean isSelectable()
    {
        // Only a HeroPackInfo can be selected, so the invalid, outdated and too-new info types
        // never show a select arrow.
        return packInfo instanceof HeroPackInfo && !parent.isSelected(this);
    }

    protected boolean isDeselectable()
    {
        return parent.isSelected(this);
    }

    @Override
    public boolean func_148278_a(int index, int x, int y, int mouseEvent, int relativeX, int relativeY)
    {
        // Clicks count only inside the icon column, and selecting is checked before deselecting.
        // Returning true marks the click as handled.
        if (isMoveable() && relativeX <= 32)
        {
            if (isSelectable())
            {
                parent.select(this, true);
                return true;
            }
            else if (isDeselectable())
            {
                parent.select(this, false);
                return true;
            }
        }

        return false;
    }

    @Override
    public void func_148277_b(int index, int x, int y, int mouseEvent, int relativeX, int relativeY)
    {
    }

    @Override
    public int compareTo(HeroPackListEntry o)
    {
        // The order is case-insensitive by pack name and is used by the sort calls in the
        // discovery thread and in PackSource.
        return packInfo.getName().compareToIgnoreCase(o.packInfo.getName());
    }
}
