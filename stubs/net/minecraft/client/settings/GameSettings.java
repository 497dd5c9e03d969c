// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.settings;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;

import org.lwjgl.input.Keyboard;

/**
 * The client's settings with their defaults and the key bindings list. Nothing is read from or
 * written to options.txt.
 */
public class GameSettings
{
    public float field_74341_c = 0.5F;
    public boolean field_74338_d;
    public int field_74348_k = 2;
    public boolean field_74358_q = true;
    public boolean field_85185_A;
    public boolean field_92117_D = true;
    public KeyBinding field_74351_w = new KeyBinding("key.forward", 17, "key.categories.movement");
    public KeyBinding field_74370_x = new KeyBinding("key.left", 30, "key.categories.movement");
    public KeyBinding field_74368_y = new KeyBinding("key.back", 31, "key.categories.movement");
    public KeyBinding field_74366_z = new KeyBinding("key.right", 32, "key.categories.movement");
    public KeyBinding field_74314_A = new KeyBinding("key.jump", 57, "key.categories.movement");
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", 42, "key.categories.movement");
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");
    public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
    public KeyBinding field_74316_C = new KeyBinding("key.drop", 16, "key.categories.gameplay");
    public KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");
    public KeyBinding field_74322_I = new KeyBinding("key.pickItem", -98, "key.categories.gameplay");
    public KeyBinding field_151444_V = new KeyBinding("key.sprint", 29, "key.categories.movement");
    public KeyBinding field_74310_D = new KeyBinding("key.chat", 20, "key.categories.multiplayer");
    public KeyBinding field_74321_H = new KeyBinding("key.playerlist", 15, "key.categories.multiplayer");
    public KeyBinding field_74323_J = new KeyBinding("key.command", 53, "key.categories.multiplayer");
    public KeyBinding field_151457_aa = new KeyBinding("key.togglePerspective", 63, "key.categories.misc");
    public KeyBinding field_151458_ab = new KeyBinding("key.smoothCamera", 0, "key.categories.misc");
    public KeyBinding[] field_151456_ac = {new KeyBinding("key.hotbar.1", 2, "key.categories.inventory"), new KeyBinding("key.hotbar.2", 3, "key.categories.inventory"), new KeyBinding("key.hotbar.3", 4, "key.categories.inventory"), new KeyBinding("key.hotbar.4", 5, "key.categories.inventory"), new KeyBinding("key.hotbar.5", 6, "key.categories.inventory"), new KeyBinding("key.hotbar.6", 7, "key.categories.inventory"), new KeyBinding("key.hotbar.7", 8, "key.categories.inventory"), new KeyBinding("key.hotbar.8", 9, "key.categories.inventory"), new KeyBinding("key.hotbar.9", 10, "key.categories.inventory")};
    public KeyBinding[] field_74324_K;
    public boolean field_74319_N;
    public int field_74320_O;
    public boolean field_74330_P;
    public boolean field_74326_T;
    public int field_74335_Z;
    public int field_74362_aa;

    public GameSettings(Minecraft mc, File gameDir)
    {
        // The combined list holds 26 bindings: the 17 here plus the 9 hotbar keys. Minecraft's
        // list also has screenshot, fullscreen and the stream keys, which this stub never creates.
        field_74324_K = new KeyBinding[] {field_74312_F, field_74313_G, field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A, field_74311_E, field_74316_C, field_151445_Q, field_74310_D, field_74321_H, field_74322_I, field_74323_J, field_151457_aa, field_151458_ab, field_151444_V};
        KeyBinding[] keys = new KeyBinding[field_74324_K.length + field_151456_ac.length];
        System.arraycopy(field_74324_K, 0, keys, 0, field_74324_K.length);
        System.arraycopy(field_151456_ac, 0, keys, field_74324_K.length, field_151456_ac.length);
        field_74324_K = keys;
    }

    public static String func_74298_c(int keyCode)
    {
        return keyCode < 0 ? I18n.func_135052_a("key.mouseButton", keyCode + 101) : Keyboard.getKeyName(keyCode);
    }

    /**
     * With no keyboard or mouse to poll, a key is down while its binding is held.
     */
    public static boolean func_100015_a(KeyBinding key)
    {
        // Minecraft polls LWJGL here, the mouse for negative codes and the keyboard otherwise, so
        // a key counts as down even when no binding tracks it. This stub only reads the binding's
        // own flag.
        return key.func_151463_i() != 0 && key.func_151470_d();
    }
}
