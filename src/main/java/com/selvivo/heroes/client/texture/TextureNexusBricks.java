/*
 * Makes an atlas sprite whose current entry is picked from the player's coordinates rather than
 * advanced over time.
 */
package com.selvivo.heroes.client.texture;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.player.EntityPlayer;

@SideOnly(Side.CLIENT)
public class TextureNexusBricks extends TextureAtlasSprite {
    public TextureNexusBricks(String texture) {
        super(texture);
    }

    public void func_94219_l() {
        // Does nothing when field_110976_a is empty or there is no player.
        if (!field_110976_a.isEmpty()) {
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer p = mc.field_71439_g;

            if (p != null) {
                // The animation frame follows the player's position instead of time
                int i = (int) (Math.abs(p.field_70165_t + p.field_70163_u + p.field_70161_v) * (double) field_110976_a.size() / 4.0D % (double) field_110976_a.size());

                // E.g. 8 entries and coordinates summing to 10 give 10 × 8 / 4 = 20, and 20 % 8 =
                // 4; each 0.5 change in the sum moves one entry. The pixels are pushed only when
                // the index changes.
                if (i != this.field_110973_g && i >= 0 && i < field_110976_a.size()) {
                    this.field_110973_g = i;
                    TextureUtil.func_147955_a((int[][]) this.field_110976_a.get(i), this.field_130223_c, this.field_130224_d, this.field_110975_c, this.field_110974_d, false, false);
                }
            }
        }
    }
}
