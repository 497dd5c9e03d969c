// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeyBinding implements Comparable
{
    private static final List<KeyBinding> keybindArray = new ArrayList<KeyBinding>();
    private static final Map<Integer, KeyBinding> hash = new HashMap<Integer, KeyBinding>();
    private static final Set<String> keybindSet = new HashSet<String>();
    private final String keyDescription;
    private final int keyCodeDefault;
    private final String keyCategory;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category)
    {
        keyDescription = description;
        this.keyCode = keyCode;
        keyCodeDefault = keyCode;
        keyCategory = category;
        keybindArray.add(this);
        hash.put(keyCode, this);
        keybindSet.add(category);
    }

    public static void func_74507_a(int keyCode)
    {
        if (keyCode != 0)
        {
            KeyBinding keybinding = hash.get(keyCode);

            if (keybinding != null)
            {
                ++keybinding.pressTime;
            }
        }
    }

    public static void func_74510_a(int keyCode, boolean pressed)
    {
        if (keyCode != 0)
        {
            KeyBinding keybinding = hash.get(keyCode);

            if (keybinding != null)
            {
                keybinding.pressed = pressed;
            }
        }
    }

    /**
     * The host's key input: a press holds the key down and queues one press for func_151468_f,
     * a release lets it go.
     */
    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;

        if (pressed)
        {
            ++pressTime;
        }
    }

    public boolean func_151470_d()
    {
        return pressed;
    }

    public boolean func_151468_f()
    {
        if (pressTime == 0)
        {
            return false;
        }

        --pressTime;
        return true;
    }

    public String func_151464_g()
    {
        return keyDescription;
    }

    public int func_151469_h()
    {
        return keyCodeDefault;
    }

    public int func_151463_i()
    {
        return keyCode;
    }

    public void func_151462_b(int keyCode)
    {
        // Only the field changes, so func_74507_a and func_74510_a still find this binding under
        // its old code. Minecraft rebuilds that lookup in a reset method that this stub lacks.
        this.keyCode = keyCode;
    }

    @Override
    public int compareTo(Object other)
    {
        KeyBinding keybinding = (KeyBinding) other;
        // The raw keys are compared here, while Minecraft compares their translations.
        int i = keyCategory.compareTo(keybinding.keyCategory);

        if (i == 0)
        {
            i = keyDescription.compareTo(keybinding.keyDescription);
        }

        return i;
    }
}
