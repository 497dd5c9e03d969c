/*
 * A text prompt that puts an icon before the text for left mouse, right mouse or scroll, while
 * keyboard keys get no icon and are named in quotes inside the text. The key code and text come
 * from suppliers and are read on every render, so a rebound key shows its current binding.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

import static org.lwjgl.opengl.GL11.*;

public class TutorialElementKeybind extends TutorialElementText
{
    private final IntSupplier keyCode;
    private final boolean isScroll;

    public TutorialElementKeybind(IntSupplier keyCode, boolean isScroll, Supplier<IChatComponent> text)
    {
        super(text);

        this.keyCode = keyCode;
        this.isScroll = isScroll;
    }

    public TutorialElementKeybind(KeyBinding key, String translationKey)
    {
        // The translated text gets the bound key's name, in gold, as its argument.
        this(key::func_151463_i, false, () -> new ChatComponentTranslation(translationKey, createKeyTranslation(key.func_151463_i())));
    }

    public static IChatComponent createScrollTranslation()
    {
        IChatComponent text = new ChatComponentTranslation("key.desc.scroll");

        text.func_150256_b().func_150238_a(EnumChatFormatting.GOLD);
        return text;
    }

    /**
     * -100 and -99 are read as left and right mouse, matching KeyType.fromCode, and get translated
     * names; any other code uses the GameSettings display name wrapped in quotes.
     */
    public static IChatComponent createKeyTranslation(int c)
    {
        IChatComponent text = c != -100 && c != -99 ? new ChatComponentText("'" + GameSettings.func_74298_c(c) + "'") : new ChatComponentTranslation(c == -100 ? "key.desc.lmb" : "key.desc.rmb");

        text.func_150256_b().func_150238_a(EnumChatFormatting.GOLD);
        return text;
    }

    @Override
    public void render(Gui gui, int x, int y, int width, int height, float partialTicks, float t, float f, float a)
    {
        // For scroll prompts the key code supplier is not queried.
        KeyType type = isScroll ? KeyType.SCROLL : KeyType.fromCode(keyCode.getAsInt());

        if (type != KeyType.KEY)
        {
            // The 15x15 icon is drawn 10 pixels left of the text start and 4 above; its texture
            // column alternates every 8 ticks between the type's column and column 0.
            x -= 10;

            glColor4f(1, 1, 1, f);
            MC.func_110434_K().func_110577_a(ICONS);
            gui.func_73729_b(x, y - 4, MC.field_71439_g.field_70173_aa % 16 < 8 ? 15 * type.ordinal() : 0, 0, 15, 15);
            glColor4f(1, 1, 1, 1);

            // Text starts 8 pixels to the right of where it began. Widening maxW by 22 makes the
            // caller shift its backdrop left by 11 and widen it to cover the icon.
            x += 18;
            maxW += 22;
        }

        super.render(gui, x, y, width, height, partialTicks, t, f, a);
    }

    public enum KeyType
    {
        KEY,
        LMOUSE,
        RMOUSE,
        SCROLL;

        public static KeyType fromCode(int keyCode)
        {
            return keyCode == -100 ? LMOUSE : keyCode == -99 ? RMOUSE : KEY;
        }
    }
}
