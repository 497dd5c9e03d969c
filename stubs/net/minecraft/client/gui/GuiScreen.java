// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A screen: buttons, mouse and key handling as vanilla. drawScreen lets each button work out its
 * hover state and draws nothing. With no clipboard reachable, the clipboard is held here.
 */
public class GuiScreen extends Gui
{
    protected static RenderItem field_146296_j = new RenderItem();
    private static String clipboard = "";
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    public boolean field_146291_p;
    protected FontRenderer field_146289_q;
    private GuiButton field_146290_a;

    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        for (int i = 0; i < field_146292_n.size(); ++i)
        {
            ((GuiButton) field_146292_n.get(i)).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    protected void func_73869_a(char c, int key)
    {
        if (key == 1)
        {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_71381_h();
        }
    }

    public static String func_146277_j()
    {
        return clipboard;
    }

    public static void func_146275_d(String text)
    {
        clipboard = text == null ? "" : text;
    }

    /**
     * Draws no tooltip, unlike Forge's version, which renders the lines in a box beside the mouse.
     */
    protected void drawHoveringText(List text, int x, int y, FontRenderer font)
    {
    }

    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        if (button == 0)
        {
            for (int i = 0; i < field_146292_n.size(); ++i)
            {
                GuiButton guibutton = (GuiButton) field_146292_n.get(i);

                if (guibutton.func_146116_c(field_146297_k, mouseX, mouseY))
                {
                    GuiScreenEvent.ActionPerformedEvent.Pre event = new GuiScreenEvent.ActionPerformedEvent.Pre(this, guibutton, field_146292_n);

                    if (MinecraftForge.EVENT_BUS.post(event))
                    {
                        break;
                    }

                    field_146290_a = event.button;
                    event.button.func_146113_a(field_146297_k.func_147118_V());
                    func_146284_a(event.button);

                    if (equals(field_146297_k.field_71462_r))
                    {
                        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent.Post(this, event.button, field_146292_n));
                    }
                }
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int button)
    {
        if (field_146290_a != null && button == 0)
        {
            field_146290_a.func_146118_a(mouseX, mouseY);
            field_146290_a = null;
        }
    }

    protected void func_146284_a(GuiButton button)
    {
    }

    public void func_146280_a(Minecraft mc, int width, int height)
    {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;

        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this, field_146292_n)))
        {
            field_146292_n.clear();
            func_73866_w_();
        }

        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_146292_n));
    }

    public void func_73866_w_()
    {
    }

    public void func_146269_k()
    {
        if (Mouse.isCreated())
        {
            while (Mouse.next())
            {
                func_146274_d();
            }
        }

        if (Keyboard.isCreated())
        {
            while (Keyboard.next())
            {
                func_146282_l();
            }
        }
    }

    /**
     * Vanilla also drops repeated presses while the touchscreen option is on, and turns a move
     * with a held button into a drag call; here an event with no button change does nothing.
     */
    public void func_146274_d()
    {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();

        if (Mouse.getEventButtonState())
        {
            func_73864_a(x, y, button);
        }
        else if (button != -1)
        {
            func_146286_b(x, y, button);
        }
    }

    public void func_146282_l()
    {
        if (Keyboard.getEventKeyState())
        {
            func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }

        field_146297_k.func_152348_aa();
    }

    /**
     * The host's mouse: a press and release of the button at a point of the screen.
     */
    public void mouseClick(int mouseX, int mouseY, int button)
    {
        func_73864_a(mouseX, mouseY, button);
        func_146286_b(mouseX, mouseY, button);
    }

    /**
     * The host's keyboard: one typed key.
     */
    public void keyType(char c, int key)
    {
        func_73869_a(c, key);
    }

    /**
     * The buttons of the screen, for the host to show and click.
     */
    public List<GuiButton> getButtons()
    {
        return field_146292_n;
    }

    public void func_73876_c()
    {
    }

    public void func_146281_b()
    {
    }

    public void func_146276_q_()
    {
        func_146270_b(0);
    }

    public void func_146270_b(int tint)
    {
        if (field_146297_k.field_71441_e != null)
        {
            func_73733_a(0, 0, field_146294_l, field_146295_m, -1072689136, -804253680);
        }
        else
        {
            func_146278_c(tint);
        }
    }

    /**
     * Draws nothing, while vanilla tiles the options background texture across the screen.
     */
    public void func_146278_c(int tint)
    {
    }

    public boolean func_73868_f()
    {
        return true;
    }

    public void func_73878_a(boolean result, int id)
    {
    }

    /**
     * Only the two control keys count, with no Mac command-key case as in vanilla. Like
     * func_146272_n, it gives false when no keyboard is created, where LWJGL's isKeyDown would
     * throw.
     */
    public static boolean func_146271_m()
    {
        return Keyboard.isCreated() && (Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157));
    }

    public static boolean func_146272_n()
    {
        return Keyboard.isCreated() && (Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54));
    }
}
