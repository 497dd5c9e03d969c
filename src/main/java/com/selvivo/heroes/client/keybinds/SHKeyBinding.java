/*
 * Key binding that registers itself by index in the shared KEY_MAPPINGS table. It classifies its
 * assigned ability string to tell whether that ability also needs scroll or mouse-click input. It
 * reports no presses while ClientInputHandler.blockKeyPresses is set.
 */
package com.selvivo.heroes.client.keybinds;

import com.selvivo.heroes.common.event.ClientInputHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;

@SideOnly(Side.CLIENT)
public class SHKeyBinding extends KeyBinding {

    public final int keyIndex;
    public String suitKeyDescription;
    /**
     * Empty until an ability is assigned, so all three input checks return false before then.
     */
    public String keyValue = "";

    public SHKeyBinding(String name, int index, int key) {
        super(name, key, "Masked Heroes");
        suitKeyDescription = name;
        // A later binding built with the same index replaces this one in the table.
        SHKeyBinds.KEY_MAPPINGS[keyIndex = index] = this;
    }

    public boolean needsMoreInput() {
        return hasScroll() || hasLeftClick() || hasRightClick();
    }

    public boolean hasScroll() {
        return keyValue.equals("SUPER_SPEED") || keyValue.equals("UTILITY_BELT") || keyValue.equals("SIZE_MANIPULATION") || keyValue.equals("GRAVITY_MANIPULATION");
    }

    public boolean hasLeftClick() {
        return keyValue.equals("SHIELD_THROW");
    }

    public boolean hasRightClick() {
        return keyValue.equals("EARTHQUAKE") || keyValue.equals("GROUND_SMASH");
    }

    @Override
    public boolean func_151470_d() {
        return super.func_151470_d() && !ClientInputHandler.blockKeyPresses;
    }

    @Override
    public boolean func_151468_f() {
        // The inherited check is still called while blocked, so a queued press is used up here
        // instead of firing once blocking ends.
        if (ClientInputHandler.blockKeyPresses) {
            super.func_151468_f();
            return false;
        }

        return super.func_151468_f();
    }

    @Override
    public String toString() {
        return func_151464_g();
    }
}
