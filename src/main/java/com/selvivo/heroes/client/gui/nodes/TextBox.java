/*
 * A single-line text field for a client GUI. Typing, pasting, deleting and clicking all edit one
 * string, capped at maxStringLength, and every edit except setMaxStringLength goes through
 * setText, which resets the typing timer and notifies the change listener. update is meant to run
 * once per tick: it eases the scroll, cursor offset and hover values toward their targets and
 * keeps the previous values so drawTextBox can interpolate between ticks. drawTextBox records
 * whether the mouse is over the box, and the next update reads that. Edits only ever touch the end
 * of the text, since there is no movable cursor index.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class TextBox extends Gui implements FabricatorColors
{
    private final FontRenderer fontRenderer;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    private String text = "";
    private int maxStringLength = 32;
    /**
     * Ticks since the last edit; setText resets it to 0 and drawTextBox uses it as the phase of
     * the cursor blink.
     */
    private int lastTyped = 10;
    private boolean isHovered;
    private boolean isFocused;
    private boolean isEnabled = true;
    private boolean visible = true;

    /**
     * Each animated value is paired with its value from the previous tick so drawing can
     * interpolate between the two.
     */
    private float lineScroll, prevLineScroll;
    private float cursorPos, prevCursorPos;
    /**
     * Moves toward 1 while hovered, 0 while not hovered, and -1 while disabled; drawTextBox reads
     * the sign to choose between a highlight and dimming.
     */
    private float hover, prevHover;
    private int enabledColor = 0xE0E0E0;
    private int disabledColor = 0x707070;
    private Consumer<String> changeListener;

    public TextBox(FontRenderer fontRendererObj, int x, int y, int w, int h)
    {
        this.fontRenderer = fontRendererObj;
        xPosition = x;
        yPosition = y;
        width = w;
        height = h;
    }

    public void setChangeListener(Consumer<String> listener)
    {
        changeListener = listener;
    }

    public void update()
    {
        prevLineScroll = lineScroll;
        prevCursorPos = cursorPos;
        prevHover = hover;

        int w = fontRenderer.func_78256_a(text);
        // Moves halfway toward how far the text overflows the box each tick. For example, with
        // width 100 and w 90 the target is 90 - 100 + 26 = 16, so lineScroll goes 0, 8, 12, 14.
        lineScroll += (Math.max(w - width + 26, 0) - lineScroll) / 2;
        // The cursor offset closes two thirds of its gap to w each tick, so it trails new
        // characters briefly.
        cursorPos += (w - cursorPos) / 1.5F;
        hover += ((isEnabled ? isHovered ? 1 : 0 : -1) - hover) / 3F;
        ++lastTyped;
    }

    public void setText(String s)
    {
        // Longer input is cut to its first maxStringLength characters. With the default limit of
        // 32, a 40-character paste keeps characters 0 to 31.
        if (s.length() > maxStringLength)
        {
            text = s.substring(0, maxStringLength);
        }
        else
        {
            text = s;
        }

        lastTyped = 0;
        changeListener.accept(text);
    }

    public String getText()
    {
        return text;
    }

    public void addText(String s)
    {
        // The added text is passed through ChatAllowedCharacters before it is appended, and the
        // result is still cut by setText's length limit.
        setText(text + ChatAllowedCharacters.func_71565_a(s));
    }

    public void deleteFromCursor(int length)
    {
        if (!text.isEmpty())
        {
            // Removes from the end of the text; a length larger than the text clears it through
            // the max with 0.
            setText(text.substring(0, Math.max(text.length() - length, 0)));
        }
    }

    /**
     * Scans backward with start as a state: 0 while passing trailing spaces, 1 inside a word, and
     * 2 in the spaces before it. On "foo bar  " the scan stops at 'o' at index 2, steps l back to
     * 3, and deletes 6 characters, leaving "foo".
     */
    public void deleteWords(int amount)
    {
        if (!text.isEmpty())
        {
            int l = text.length();
            int start = 0;

            while ((l = l - 1) >= 0)
            {
                char c = text.charAt(l);

                if (c == 32)
                {
                    if (start == 1)
                    {
                        start = 2;
                    }
                }
                else if (start == 0)
                {
                    start = 1;
                }
                else if (start == 2)
                {
                    ++l;
                    break;
                }
            }

            if (l < text.length())
            {
                // If the scan runs off the front without a break, l is -1 and the length passed is
                // one more than the text, which deleteFromCursor clamps to clearing everything.
                deleteFromCursor(text.length() - l);
            }
        }
    }

    // Returns true if this TextBox handles the specified key input
    public boolean textboxKeyTyped(char c, int key)
    {
        // An unfocused box consumes nothing, and only setFocused can focus it, which also requires
        // the box to be enabled.
        if (isFocused)
        {
            switch (c)
            {
                case 1:
                    return true;
                case 3:
                    GuiScreen.func_146275_d(text);
                    return true;
                case 22:
                    // Even when disabled, the box reports this character as handled, so it is not
                    // passed on to other handlers.
                    if (isEnabled)
                    {
                        addText(GuiScreen.func_146277_j());
                    }

                    return true;
                case 24:
                    GuiScreen.func_146275_d(text);
                    setText("");
                    return true;
                default:
                    switch (key)
                    {
                        case 14:
                            if (isEnabled)
                            {
                                // When GuiScreen.func_146271_m() is true, the last word is
                                // removed; otherwise one character is.
                                if (GuiScreen.func_146271_m())
                                {
                                    deleteWords(1);
                                }
                                else
                                {
                                    deleteFromCursor(1);
                                }
                            }

                            return true;
                        default:
                            // Characters rejected by ChatAllowedCharacters return false so the
                            // calling screen can handle them itself.
                            if (ChatAllowedCharacters.func_71566_a(c))
                            {
                                if (isEnabled)
                                {
                                    addText(Character.toString(c));
                                }

                                return true;
                            }
                            else
                            {
                                return false;
                            }
                    }
            }
        }
        else
        {
            return false;
        }
    }

    public void mouseClicked(int mouseX, int mouseY, int button)
    {
        // Every click sets focus from this hit test, so clicking outside the box unfocuses it.
        boolean flag = mouseX >= xPosition && mouseX < xPosition + width && mouseY >= yPosition && mouseY < yPosition + height;
        setFocused(flag);

        // A button-1 click inside an enabled, non-empty box clears the text.
        if (isEnabled && flag && button == 1 && !text.isEmpty())
        {
            setText("");
        }
    }

    public void drawTextBox(int mouseX, int mouseY, float partialTicks, Minecraft mc)
    {
        if (visible)
        {
            int color = isEnabled ? enabledColor : disabledColor;
            // The left 18 pixels are kept for the 14x14 icon drawn at xPosition at the end of this
            // method; the field itself starts after them.
            int offset = 18;
            int xs = xPosition + offset - 1;
            int ys = yPosition;
            int x = xs + 4;
            // Centres a 10-pixel line vertically: with height 20, y = ys + 1 + 5.
            int y = ys + 1 + (height - 10) / 2;

            float scroll = SHRenderHelper.interpolate(lineScroll, prevLineScroll);
            float hoverPos = SHRenderHelper.interpolate(hover, prevHover);

            int enabledAlpha = 255;

            if (hoverPos > 0F)
            {
                // The outline alpha follows hover, with a floor of 3. For example, hoverPos 0.5
                // gives alpha 64.
                int hoverAlpha = Math.max(Math.round(hoverPos * 127F), 3);
                func_73734_a(xs, ys, xs + width - offset, ys + height, 0xD0D0D0 | hoverAlpha << 24);
            }

            if (hoverPos < 0F)
            {
                // While disabled, hover moves toward -1 and fades the background: at -1 the alpha
                // is 255 - 127 = 128.
                enabledAlpha = Math.max(Math.round(255F + hoverPos * 127F), 3);
            }

            func_73734_a(xs + 1, ys + 1, xs + width - offset - 1, ys + height - 1, enabledAlpha << 24);
            // The scissor keeps the shifted text inside the inner rectangle; translating by
            // -scroll keeps the end of long text in view.
            SHRenderHelper.startGlScissor(xs + 2, ys + 1, width - offset - 4, height - 2);
            GL11.glPushMatrix();
            GL11.glTranslatef(-scroll, 0F, 0F);

            if (text.length() > 0)
            {
                GL11.glEnable(GL11.GL_BLEND);

                fontRenderer.func_78261_a(text, x, y, color | enabledAlpha << 24);
            }

            if (isFocused)
            {
                // The blink alpha is 127 plus 255 times func_76126_a of (lastTyped + renderTick) /
                // 10 · π, kept within 3 to 255. Resetting lastTyped on each edit restarts the
                // blink phase.
                int cursorAlpha = MathHelper.func_76125_a(127 + Math.round(255F * MathHelper.func_76126_a((float) ((lastTyped + ClientRenderHandler.renderTick) / 10F * Math.PI))), 3, 255);
                // This comes on top of the -scroll translation, so the cursor sits at the animated
                // end of the text.
                GL11.glTranslatef(SHRenderHelper.interpolate(cursorPos, prevCursorPos), 0F, 0F);
                func_73734_a(x, y - 1, x + 1, y + fontRenderer.field_78288_b, 0xD0D0D0 | cursorAlpha << 24);
            }

            GL11.glPopMatrix();
            SHRenderHelper.endGlScissor();

            // The hover test covers the full width, icon strip included, and only takes effect at
            // the next update.
            isHovered = mouseX >= xPosition && mouseY >= yPosition && mouseX < xPosition + width && mouseY < yPosition + height;

            if (hoverPos < 0F)
            {
                color = SHRenderHelper.blend(0x466B73, 0x2E484C, -hoverPos);
            }
            else
            {
                color = SHRenderHelper.blend(0x466B73, 0xADF3FF, hoverPos);
            }

            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(770, 771, 1, 0);
            GL11.glBlendFunc(770, 771);
            SHRenderHelper.setGlColor(color);

            mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
            func_73729_b(xPosition, yPosition, 84, 102, 14, 14);
        }
    }

    /**
     * Truncates directly rather than through setText, so the listener is not told and the blink
     * timer is not reset.
     */
    public void setMaxStringLength(int length)
    {
        maxStringLength = length;

        if (text.length() > length)
        {
            text = text.substring(0, length);
        }
    }

    public int getMaxStringLength()
    {
        return maxStringLength;
    }

    public void setTextColor(int color)
    {
        enabledColor = color;
    }

    public void setDisabledTextColour(int color)
    {
        disabledColor = color;
    }

    public void setFocused(boolean flag)
    {
        // A disabled box can never become focused.
        isFocused = flag && isEnabled;
    }

    public boolean isFocused()
    {
        return isFocused;
    }

    public void setEnabled(boolean flag)
    {
        isEnabled = flag;
    }

    public int getWidth()
    {
        return width - 8;
    }

    public boolean getVisible()
    {
        return visible;
    }

    public void setVisible(boolean flag)
    {
        visible = flag;
    }
}
