/*
 * A creative-inventory button that cycles CreativeTabFiskHeroes.filter. Each click goes from null
 * to pack 0, then forward through HeroPackLoader's packs, skipping null or hidden ones, and back
 * to null after the last. It is drawn and clickable only while more than one pack is visible and
 * the parent's selected tab is FiskHeroes.TAB_SUITS. After a change it sets the parent as the
 * current screen again.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.CreativeTabFiskHeroes;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.pack.HeroPackLoader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.renderer.OpenGlHelper;

import org.lwjgl.opengl.GL11;

public class GuiSuitFilterButton extends GuiButton {
    private final GuiContainerCreative parent;

    public GuiSuitFilterButton(GuiContainerCreative gui) {
        // Uses the string's hash as its id, and sits 21 pixels left of the parent's right edge and
        // 3 below its top, both read through SHReflection.
        super("fiskheroes".hashCode(),
            SHReflection.guiLeftField.get(gui) + SHReflection.xSizeField.get(gui) - 21,
            SHReflection.guiTopField.get(gui) + 3,
            14, 14, "");
        parent = gui;
    }

    public boolean isVisible() {
        return HeroPackLoader.INSTANCE.getVisiblePacks() > 1 && parent.func_147056_g() == FiskHeroes.TAB_SUITS.func_78021_a();
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (field_146125_m && isVisible()) {
            mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
            int i = func_146114_a(field_146123_n);

            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(770, 771, 1, 0);
            GL11.glBlendFunc(770, 771);
            GL11.glColor4f(1, 1, 1, 1);

            // Sprite rows begin at v=24 and step 14 pixels per state, using func_146114_a's result
            // minus one.
            func_73729_b(field_146128_h, field_146129_i, 22, 24 + (i - 1) * field_146121_g, field_146120_f, field_146121_g);
        }
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        if (isVisible() && super.func_146116_c(mc, mouseX, mouseY)) {
            if (CreativeTabFiskHeroes.filter != null) {
                int size = HeroPackLoader.INSTANCE.getPacks().size();

                // Starts at the pack after the current filter, and reaching size resets it to
                // null. With 3 packs and filter at index 1, i=2 is tried; if that pack is hidden,
                // i=3 clears the filter.
                for (int i = CreativeTabFiskHeroes.filter.getIndex() + 1; i <= size; ++i) {
                    if (i == size) {
                        CreativeTabFiskHeroes.filter = null;
                        break;
                    }

                    CreativeTabFiskHeroes.filter = HeroPackLoader.INSTANCE.getPack(i);

                    if (CreativeTabFiskHeroes.filter != null && !CreativeTabFiskHeroes.filter.hidden) {
                        break;
                    }
                }
            } else {
                CreativeTabFiskHeroes.filter = HeroPackLoader.INSTANCE.getPack(0);
            }

            // Sets the parent as the current screen again once the filter has changed.
            mc.func_147108_a(parent);
            return true;
        }

        return false;
    }
}
