// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.util.ChatAllowedCharacters;

/**
 * A one-line text box holding and editing its text as vanilla's does; it draws nothing.
 */
public class GuiTextField extends Gui
{
    private final FontRenderer field_146211_a;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String field_146216_j = "";
    private int field_146217_k = 32;
    private boolean field_146213_o;
    private int field_146224_r;
    private int field_146223_s;
    private int field_146222_t = 14737632;

    public GuiTextField(FontRenderer fontRenderer, int x, int y, int width, int height)
    {
        field_146211_a = fontRenderer;
        field_146209_f = x;
        field_146210_g = y;
        field_146218_h = width;
        field_146219_i = height;
    }

    public String func_146179_b()
    {
        return field_146216_j;
    }

    public String func_146207_c()
    {
        int start = Math.min(field_146224_r, field_146223_s);
        int end = Math.max(field_146224_r, field_146223_s);
        return field_146216_j.substring(start, end);
    }

    public void func_146191_b(String text)
    {
        String result = "";
        String filtered = ChatAllowedCharacters.func_71565_a(text);
        int start = Math.min(field_146224_r, field_146223_s);
        int end = Math.max(field_146224_r, field_146223_s);
        int room = field_146217_k - field_146216_j.length() - (start - end);

        if (field_146216_j.length() > 0)
        {
            result = result + field_146216_j.substring(0, start);
        }

        int written;

        if (room < filtered.length())
        {
            result = result + filtered.substring(0, room);
            written = room;
        }
        else
        {
            result = result + filtered;
            written = filtered.length();
        }

        if (field_146216_j.length() > 0 && end < field_146216_j.length())
        {
            result = result + field_146216_j.substring(end);
        }

        field_146216_j = result;
        func_146182_d(start - field_146223_s + written);
    }

    public void func_146177_a(int words)
    {
        if (field_146216_j.length() != 0)
        {
            if (field_146223_s != field_146224_r)
            {
                func_146191_b("");
            }
            else
            {
                func_146175_b(func_146187_c(words) - field_146224_r);
            }
        }
    }

    public void func_146175_b(int count)
    {
        if (field_146216_j.length() != 0)
        {
            if (field_146223_s != field_146224_r)
            {
                func_146191_b("");
            }
            else
            {
                boolean back = count < 0;
                int start = back ? field_146224_r + count : field_146224_r;
                int end = back ? field_146224_r : field_146224_r + count;
                String result = "";

                if (start >= 0)
                {
                    result = field_146216_j.substring(0, start);
                }

                if (end < field_146216_j.length())
                {
                    result = result + field_146216_j.substring(end);
                }

                field_146216_j = result;

                if (back)
                {
                    func_146182_d(count);
                }
            }
        }
    }

    public int func_146187_c(int words)
    {
        return func_146183_a(words, field_146224_r);
    }

    public int func_146183_a(int words, int pos)
    {
        int i = pos;
        boolean back = words < 0;

        for (int n = 0; n < Math.abs(words); ++n)
        {
            if (back)
            {
                while (i > 0 && field_146216_j.charAt(i - 1) == ' ')
                {
                    --i;
                }

                while (i > 0 && field_146216_j.charAt(i - 1) != ' ')
                {
                    --i;
                }
            }
            else
            {
                int length = field_146216_j.length();
                i = field_146216_j.indexOf(32, i);

                if (i == -1)
                {
                    i = length;
                }
                else
                {
                    while (i < length && field_146216_j.charAt(i) == ' ')
                    {
                        ++i;
                    }
                }
            }
        }

        return i;
    }

    public void func_146182_d(int count)
    {
        func_146190_e(field_146223_s + count);
    }

    public void func_146190_e(int pos)
    {
        field_146224_r = Math.max(0, Math.min(field_146216_j.length(), pos));
        func_146199_i(field_146224_r);
    }

    public void func_146196_d()
    {
        func_146190_e(0);
    }

    public void func_146202_e()
    {
        func_146190_e(field_146216_j.length());
    }

    public boolean func_146201_a(char c, int key)
    {
        if (!field_146213_o)
        {
            return false;
        }

        switch (c)
        {
            case 1:
                func_146202_e();
                func_146199_i(0);
                return true;
            case 3:
                GuiScreen.func_146275_d(func_146207_c());
                return true;
            case 22:
                func_146191_b(GuiScreen.func_146277_j());
                return true;
            case 24:
                GuiScreen.func_146275_d(func_146207_c());
                func_146191_b("");
                return true;
            default:
                // Unlike vanilla, there is no enabled flag to check, so backspace, delete, paste,
                // cut and typing always edit the text once the box has focus.
                switch (key)
                {
                    case 14:
                        if (GuiScreen.func_146271_m())
                        {
                            func_146177_a(-1);
                        }
                        else
                        {
                            func_146175_b(-1);
                        }

                        return true;
                    // Unlike vanilla, Home, the arrows and End ignore shift and ctrl: shift does
                    // not extend the selection and ctrl does not jump a word. Every move here
                    // collapses the selection onto the cursor.
                    case 199:
                        func_146196_d();
                        return true;
                    case 203:
                        func_146182_d(-1);
                        return true;
                    case 205:
                        func_146182_d(1);
                        return true;
                    case 207:
                        func_146202_e();
                        return true;
                    case 211:
                        if (GuiScreen.func_146271_m())
                        {
                            func_146177_a(1);
                        }
                        else
                        {
                            func_146175_b(1);
                        }

                        return true;
                    default:
                        if (ChatAllowedCharacters.func_71566_a(c))
                        {
                            func_146191_b(Character.toString(c));
                            return true;
                        }

                        return false;
                }
        }
    }

    public void func_146192_a(int mouseX, int mouseY, int button)
    {
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        // Unlike vanilla, focus always follows the click, since there is no setting that keeps
        // focus. The cursor is placed from the start of the text, where vanilla adds the
        // horizontal scroll offset.
        func_146195_b(inside);

        if (field_146213_o && button == 0)
        {
            int x = mouseX - field_146209_f - 4;
            func_146190_e(field_146211_a.func_78269_a(field_146216_j, x).length());
        }
    }

    public void func_146194_f()
    {
    }

    public void func_146203_f(int length)
    {
        field_146217_k = length;

        if (field_146216_j.length() > length)
        {
            field_146216_j = field_146216_j.substring(0, length);
        }
    }

    public void func_146193_g(int color)
    {
        field_146222_t = color;
    }

    public void func_146195_b(boolean focused)
    {
        field_146213_o = focused;
    }

    public boolean func_146206_l()
    {
        return field_146213_o;
    }

    public void func_146199_i(int pos)
    {
        field_146223_s = Math.max(0, Math.min(field_146216_j.length(), pos));
    }
}
