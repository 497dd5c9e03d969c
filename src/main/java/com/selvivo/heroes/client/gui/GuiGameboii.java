/*
 * Runs an IGame for one cartridge inside a Minecraft screen. Opening the screen starts the engine
 * at 576 by 432, and closing it calls Engine.exit, so those two calls bracket the game's life.
 * LWJGL key events are mapped to AWT key codes, passed to the game through keyTyped and mirrored
 * onto the shared InputKey press states. Each screen tick advances the game, and each frame draws
 * it into a 4:3 box centred on black, but only in fullscreen mode.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.Engine;
import com.selvivo.gameboii.IGame;
import com.selvivo.gameboii.engine.InputKey;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.event.KeyEvent;
import java.util.stream.IntStream;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiGameboii extends GuiScreen
{
    public final Cartridge cartridge;
    public final IGame game;
    public boolean fullscreen;

    public GuiGameboii(Cartridge gameCartridge)
    {
        cartridge = gameCartridge;
        // The game is looked up at construction, before Engine.start runs in func_73866_w_.
        game = Engine.get(cartridge);
    }

    @Override
    public void func_73866_w_()
    {
        Engine.start(cartridge, 576, 432);
        field_146297_k.field_71474_y.field_74320_O = 0;
    }

    @Override
    public void func_146282_l()
    {
        char c = Keyboard.getEventCharacter();
        int key = Keyboard.getEventKey();

        // A press goes through func_73869_a and sets every InputKey whose code list holds the
        // converted code. A release only clears those keys, so keyTyped sees presses alone.
        if (Keyboard.getEventKeyState())
        {
            func_73869_a(c, key);
            InputKey.KEYS.stream().filter(in -> IntStream.of(in.keys).anyMatch(k -> k == convertKeyCodes(key, c))).forEach(in -> in.setPressed(true));
        }
        else
        {
            InputKey.KEYS.stream().filter(in -> IntStream.of(in.keys).anyMatch(k -> k == convertKeyCodes(key, c))).forEach(in -> in.setPressed(false));
        }

        field_146297_k.func_152348_aa();
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        // The superclass key handling runs only while func_146272_n() holds; otherwise every key
        // goes to the game alone.
        if (func_146272_n())
        {
            super.func_73869_a(c, key);
        }

        game.keyTyped(c, convertKeyCodes(key, c));
    }

    // Maps LWJGL key codes to the AWT key codes the game expects
    private int convertKeyCodes(int key, char c)
    {
        switch (key)
        {
            case Keyboard.KEY_UP:
                return KeyEvent.VK_UP;
            case Keyboard.KEY_DOWN:
                return KeyEvent.VK_DOWN;
            case Keyboard.KEY_LEFT:
                return KeyEvent.VK_LEFT;
            case Keyboard.KEY_RIGHT:
                return KeyEvent.VK_RIGHT;
            case Keyboard.KEY_Z:
                return KeyEvent.VK_Z;
            case Keyboard.KEY_X:
                return KeyEvent.VK_X;
            case Keyboard.KEY_W:
                return KeyEvent.VK_W;
            case Keyboard.KEY_S:
                return KeyEvent.VK_S;
            case Keyboard.KEY_A:
                return KeyEvent.VK_A;
            case Keyboard.KEY_D:
                return KeyEvent.VK_D;
            case Keyboard.KEY_C:
                return KeyEvent.VK_C;
            case Keyboard.KEY_V:
                return KeyEvent.VK_V;
            case Keyboard.KEY_SPACE:
                return KeyEvent.VK_SPACE;
            case Keyboard.KEY_LSHIFT:
            case Keyboard.KEY_RSHIFT:
                return KeyEvent.VK_SHIFT;
            case Keyboard.KEY_RETURN:
                return KeyEvent.VK_ENTER;
        }
        // Keys outside the table fall back to the AWT extended key code of the typed character
        // rather than of the physical key.
        return KeyEvent.getExtendedKeyCodeForChar(c);
    }

    @Override
    public void func_73876_c()
    {
        // While the player's field_70128_L flag is set, the game is not ticked and func_71053_j is
        // called instead.
        if (field_146297_k.field_71439_g.field_70128_L)
        {
            field_146297_k.field_71439_g.func_71053_j();
        }
        else
        {
            try
            {
                game.tick();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                field_146297_k.field_71439_g.func_71053_j();
            }
        }
    }

    @Override
    public void func_146281_b()
    {
        // Pairs with Engine.start in func_73866_w_.
        Engine.exit();
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (fullscreen)
        {
            // One game unit becomes scale pixels, which is four thirds of the screen height. At
            // height 240 the scale is 320, so a 1 by 0.75 unit area fills the full height.
            float scale = field_146295_m * 4 / 3f;

            GL11.glColor4f(0, 0, 0, 1);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            func_73729_b(0, 0, 0, 0, field_146294_l, field_146295_m);
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            GL11.glPushMatrix();
            // Centres the box horizontally: at width 427 and scale 320, the left edge sits at
            // 53.5.
            GL11.glTranslatef((field_146294_l - scale) / 2, 0, field_73735_i);
            GL11.glScalef(scale, scale, scale);
            game.draw(partialTicks);
            GL11.glPopMatrix();
        }
    }
}
