/*
 * Key binding for hero abilities whose default key is read from the shared key configuration
 * rather than taken from the constructor's key code.
 */
package com.selvivo.heroes.client.keybinds;

import com.selvivo.heroes.common.config.SHConfig;

public class KeyBindingHero extends SHKeyBinding {

    /**
     * The stored index is keyIn + 1, and config lookups subtract 2, so keyIn 1 gives keyIndex 2
     * and reads keys[0]; keyIn 0 would read index -1.
     */
    public KeyBindingHero(String keyDesc, int keyIn, int keyCode) {
        super(keyDesc, keyIn + 1, keyCode);
    }

    /**
     * Only a binding still on its configured default is moved to the setup's key, so a key the
     * player has rebound stays as it is.
     */
    public void load(SHConfig.KeySetup setup) {
        if (func_151463_i() == func_151469_h()) {
            func_151462_b(setup.keys[keyIndex - 2]);
        }
    }

    @Override
    public int func_151469_h() {
        return SHConfig.keySetup.keys[keyIndex - 2];
    }
}
