/*
 * Client screen for the suit fabricator that previews the suit the tile entity would produce and
 * sends single command bytes to the server through tile.sendToServer: 0 for the print button and 1
 * for a click on the result icon. Recipe items not yet present are drawn as red-tinted,
 * translucent stacks in empty input slots. Each frame func_73863_a clears hoveredMissingStack
 * before the inherited draw call, which runs the foreground pass. drawMissingItem records the
 * stack under the cursor during that pass, and the tooltip step afterwards reads it. The print
 * button's enabled state is refreshed every tick from the tile's isPrinting and canPrint.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.ContainerSuitFabricator;
import com.selvivo.heroes.common.entity.player.DisplayEntity;
import com.selvivo.heroes.common.entity.player.EntityRenderItemPlayer;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ItemSuitDrive;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;
import com.selvivo.heroes.util.SHFormatHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class GuiSuitFabricator extends GuiContainer {
    /**
     * The background, the progress bar strips at v=182 and v=188, and PrintButton's state sprites
     * at u=176 all come from this one sheet.
     */
    private static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/container/suit_fabricator.png");

    private final TileEntitySuitFabricator tile;
    private GuiButton printButton;

    /**
     * Set during the foreground pass when the cursor is over a missing-item stack; cleared at the
     * start of each func_73863_a so a hover from an earlier frame never shows a tooltip.
     */
    private ItemStack hoveredMissingStack;

    protected GuiSuitFabricator(Container container, TileEntitySuitFabricator tileentity) {
        super(container);

        tile = tileentity;
        // Screen height 182; the inventory label below is drawn at 182 - 94 = 88.
        field_147000_g = 182;
    }

    public GuiSuitFabricator(InventoryPlayer inventoryPlayer, TileEntitySuitFabricator tileentity) {
        this(new ContainerSuitFabricator(inventoryPlayer, tileentity), tileentity);
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // Id 0 is the value func_146284_a checks for; the button sits 92,73 from the screen
        // origin.
        field_146292_n.add(printButton = new PrintButton(0, field_147003_i + 92, field_147009_r + 73));
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();

        if (printButton != null) {
            // Re-evaluated every tick, so the button is disabled while printing and whenever the
            // tile reports it cannot print.
            printButton.field_146124_l = !tile.isPrinting && tile.canPrint();
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 0) {
            // Only a command byte goes to the server; the display then follows the tile's
            // isPrinting and printTime.
            tile.sendToServer(buf -> buf.writeByte(0));
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        super.func_73864_a(mouseX, mouseY, button);

        // The inherited handler runs first, so slot clicks still work; afterwards a left click on
        // the 18x18 result icon at 30,65 sends byte 1 and plays the button sound, but only when
        // not printing and a result exists.
        if (button == 0 && !tile.isPrinting) {
            HeroIteration iter = tile.getResult();

            if (iter != null && new Rectangle(field_147003_i + 30, field_147009_r + 65, 18, 18).contains(mouseX, mouseY)) {
                tile.sendToServer(buf -> buf.writeByte(1));
                field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        String s = I18n.func_135052_a(tile.func_145825_b());
        // Centred by taking half the screen width minus half the text width.
        field_146289_q.func_78276_b(s, field_146999_f / 2 - field_146289_q.func_78256_a(s) / 2, 6, 4210752);
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 94, 4210752);

        HeroIteration iter = tile.getResult();

        if (iter != null) {
            // The result icon is drawn at half alpha, with field_77024_a off, unless the cursor is
            // on it and no print is running; the flag is set back to true at the end of this
            // block.
            if (tile.isPrinting || !new Rectangle(field_147003_i + 30, field_147009_r + 65, 18, 18).contains(mouseX, mouseY)) {
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.5F);
                field_146296_j.field_77024_a = false;
            }

            // Drawn at 31,66, one pixel inside the 30,65 hit box used for clicks and tooltips.
            field_146296_j.func_77015_a(field_146289_q, field_146297_k.func_110434_K(), iter.createArmor(iter.hero.getCorePieceOfSet()), 31, 66);

            if (iter.hero.getRecipe() != null) {
                // Working copy of the recipe counts, so subtracting slot contents leaves the
                // recipe's own map untouched.
                Map<FabricatorRecipe.RecipeStack, Integer> map = new HashMap<>(iter.hero.getRecipe().items);

                // Subtracts matching stacks in input slots 0 to 9 from the needs. For example, a
                // need of 12 with 5 in one slot leaves 7, and 7 or more in a later slot removes
                // the entry. Lookups depend on RecipeStack's equals and hashCode.
                for (int i = 0; i < 10; ++i) {
                    if (map.isEmpty()) {
                        break;
                    }

                    ItemStack stack = tile.func_70301_a(i);
                    FabricatorRecipe.RecipeStack rs;
                    Integer num;

                    // getOrDefault gives 0 for items outside the recipe, so unrelated stacks
                    // change nothing.
                    if (stack != null && (num = map.getOrDefault(rs = new FabricatorRecipe.RecipeStack(stack), 0)) > 0) {
                        if ((num -= stack.field_77994_a) > 0) {
                            map.put(rs, num);
                        } else {
                            map.remove(rs);
                        }
                    }
                }

                if (!map.isEmpty()) {
                    // Remaining needs become display stacks sorted by count, largest first, so the
                    // biggest shortfalls take the earliest empty slots.
                    ItemStack[] array = map.entrySet().stream()
                        .map(t -> t.getKey().createStack(t.getValue()))
                        .sorted(Comparator.comparing(t -> -t.field_77994_a))
                        .toArray(ItemStack[]::new);

                    int index = 0;
                    Slot slot;

                    // Spread the missing items over the empty input slots, at most 64 per slot
                    for (int i = 0, max = Math.min(field_147002_h.field_75151_b.size(), 10); array.length > 0 && index < array.length && i < max; ++i) {
                        if (!(slot = (Slot) field_147002_h.field_75151_b.get(i)).func_75216_d()) {
                            // The shown copy is capped at 64 while the source count drops by what
                            // was shown. 150 missing appears as 64, 64 and 22 in three empty slots
                            // before the next item starts. Occupied slots are skipped, and needs
                            // left after the last slot are not drawn.
                            ItemStack stack = array[index].func_77946_l();

                            if (stack.field_77994_a > 64) {
                                stack.field_77994_a = 64;
                            }

                            if ((array[index].field_77994_a -= stack.field_77994_a) <= 0) {
                                ++index;
                            }

                            drawMissingItem(stack, slot.field_75223_e, slot.field_75221_f, mouseX, mouseY);
                        }
                    }
                }

                // Slot 11 gets a ghost suit core whenever it is empty, even if every other recipe
                // item is present.
                Slot slot = field_147002_h.func_75139_a(11);

                if (!slot.func_75216_d()) {
                    drawMissingItem(new ItemStack(ModItems.suitCore), slot.field_75223_e, slot.field_75221_f, mouseX, mouseY);
                }
            }

            // Re-enables the flag that the translucent result icon or drawMissingItem may have
            // changed.
            field_146296_j.field_77024_a = true;
        }
    }

    /**
     * Draws a red square at alpha 0x55 with alpha writes masked off, then the item at 0.6 alpha,
     * then its count in white. Lighting and depth are disabled around the square and the text so
     * they draw on top of the slot.
     */
    private void drawMissingItem(ItemStack stack, int x, int y, int mouseX, int mouseY) {
        String s1 = String.valueOf(stack.field_77994_a);
        int c = 0x55ff0000;

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glColorMask(true, true, true, false);
        func_73733_a(x, y, x + 16, y + 16, c, c);
        GL11.glColorMask(true, true, true, true);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);

        GL11.glColor4f(1, 1, 1, 0.6F);
        // Set per stack from its item; the foreground pass restores it to true when it finishes.
        field_146296_j.field_77024_a = stack.func_77973_b().func_77623_v();
        field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), stack, x, y);

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_BLEND);

        // Right-aligns the count: x + 17 minus the text width, 9 pixels down.
        field_146289_q.func_78261_a(s1, x + 19 - 2 - field_146289_q.func_78256_a(s1), y + 6 + 3, 0xFFFFFF);

        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);

        // Slot positions are relative to the screen origin, so the mouse is shifted by the same
        // offsets before testing the 18x18 box around the slot.
        if (new Rectangle(x - 1, y - 1, 18, 18).contains(mouseX - field_147003_i, mouseY - field_147009_r)) {
            hoveredMissingStack = stack;
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1, 1, 1, 1);

        field_146297_k.func_110434_K().func_110577_a(TEXTURES);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        if (tile.isPrinting || tile.hasFinishedOutput()) {
            // Width is 110 * printTime / 1200, capped at 110; printTime 600 gives 55, and a
            // finished output shows the full 110. The strip at v=188 is used instead of v=182 when
            // the tile is cosmic.
            int max = tile.isPrinting ? Math.min(110, 110 * tile.printTime / 1200) : 110;

            if (max > 0) {
                func_73729_b(field_147003_i + 53, field_147009_r + 60, 0, 182 + (tile.isCosmic() ? 6 : 0), max, 6);
            }
        }

        HeroIteration iter = tile.getResult();

        if (iter != null) {
            // A cosmic hero on a non-cosmic tile shows a 26x26 marker from the texture instead of
            // the model.
            if (!tile.isCosmic() && iter.hero.isCosmic()) {
                func_73729_b(field_147003_i + 17, field_147009_r + 28, 176, 45, 26, 26);
            } else {
                EntityRenderItemPlayer player = ClientRenderHandler.fakePlayer;

                if (player != null) {
                    int x = field_147003_i + 30;
                    int y = field_147009_r + 62;
                    float scale = 20;

                    for (int i = 0; i < 4; i++) {
                        // Fills the fake player's armor array in reverse: piece 0 goes to index 3
                        // and piece 3 to index 0.
                        player.field_71071_by.field_70460_b[3 - i] = iter.createArmor(i);
                    }

                    player.setup(iter, DisplayEntity.Type.FABRICATOR_PREVIEW);

                    GL11.glEnable(GL11.GL_COLOR_MATERIAL);
                    GL11.glPushMatrix();
                    GL11.glTranslatef(x, y, scale);
                    GL11.glScalef(-scale, scale, scale);
                    GL11.glRotatef(180, 0, 0, 1);

                    RenderHelper.func_74519_b();
                    GL11.glTranslatef(0, player.field_70129_M + 0.075F, 10);
                    GL11.glRotatef(10, 1, 0, 0);

                    // Spins the model two degrees per tick of the viewing player's tick counter,
                    // smoothed by partialTicks.
                    GL11.glRotatef((field_146297_k.field_71439_g.field_70173_aa + partialTicks) * 2, 0, 1, 0);
                    RenderManager.field_78727_a.field_78735_i = 180;
                    RenderManager.field_78727_a.func_147940_a(player, 0, 0, 0, 0, 1);

                    GL11.glPopMatrix();
                    RenderHelper.func_74518_a();

                    // Resets state left by entity rendering: rescale normal off, and 2D texturing
                    // off on unit field_77476_b before switching back to field_77478_a.
                    GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Must be cleared before the inherited draw call so that only a hover found in this
        // frame's foreground pass can produce the missing-item tooltip.
        hoveredMissingStack = null;
        super.func_73863_a(mouseX, mouseY, partialTicks);

        ItemStack stack = tile.func_70301_a(10);

        if (hoveredMissingStack != null) {
            drawHoveringText(Arrays.asList(hoveredMissingStack.func_82833_r(), EnumChatFormatting.RED + I18n.func_135052_a("gui.suit_fabricator.missing")),
                mouseX, mouseY, field_146289_q);
        } else {
            // Tooltips are chosen in order. First a hovered missing item, then the warning over
            // the 36x48 area at 12,17, which shows when slot 10 is empty or a cosmic hero is on a
            // non-cosmic tile. Then progress over the bar, and finally, when not printing, the
            // recipe list or the result summary.
            boolean flag = stack == null;

            if (!flag && !tile.isCosmic()) {
                HeroIteration iter = tile.getResult();
                flag = iter != null && iter.hero.isCosmic();
            }

            if (flag && new Rectangle(field_147003_i + 12, field_147009_r + 17, 36, 48).contains(mouseX, mouseY)) {
                if (stack == null) {
                    drawHoveringText(Arrays.asList(EnumChatFormatting.RED + I18n.func_135052_a("gui.suit_fabricator.no_drive")), mouseX, mouseY, field_146289_q);
                } else {
                    drawHoveringText(field_146289_q.func_78271_c(EnumChatFormatting.RED + I18n.func_135052_a("gui.suit_fabricator.not_cosmic"), 180),
                        mouseX, mouseY, field_146289_q);
                }
            } else if ((tile.isPrinting || tile.hasFinishedOutput()) && new Rectangle(field_147003_i + 52, field_147009_r + 59, 112, 8).contains(mouseX, mouseY)) {
                // Percent is printTime * 100 / 1200, floored and capped at 100; 450 gives 37.
                int i = tile.isPrinting ? MathHelper.func_76141_d(Math.min(100, tile.printTime * 100F / 1200)) : 100;
                drawHoveringText(Arrays.asList(I18n.func_135052_a("gui.suit_fabricator." + (tile.isPrinting ? "printing" : "printed")), String.format("%s%%", i)), mouseX,
                    mouseY, field_146289_q);
            } else if (!tile.isPrinting) {
                HeroIteration iter = tile.getResult();

                if (iter != null) {
                    if (printButton.func_146115_a()) {
                        if (iter.hero.getRecipe() != null) {
                            List<String> list = new ArrayList<>();
                            // Each entry reads as the count in yellow, "x" in gray, then the
                            // item's display name for a stack of that size.
                            iter.hero.getRecipe().items.forEach(
                                (k, v) -> list.add(String.format("%sx %s", EnumChatFormatting.YELLOW.toString() + v + EnumChatFormatting.GRAY,
                                    EnumChatFormatting.RESET + k.item.func_77653_i(k.createStack(v)))));
                            drawHoveringText(list, mouseX, mouseY, field_146289_q);
                        }
                    } else if (new Rectangle(field_147003_i + 30, field_147009_r + 65, 18, 18).contains(mouseX, mouseY)) {
                        // Shows a one-based position from the absolute value of getIndex, together
                        // with the hero count from getHeroes for the slot 10 stack.
                        int i = Math.abs(ItemSuitDrive.getIndex(stack)) + 1;
                        drawHoveringText(Arrays.asList(SHFormatHelper.formatHero(iter),
                            EnumChatFormatting.GRAY + I18n.func_135052_a("gui.suit_fabricator.slot", EnumChatFormatting.RESET.toString() + i, ItemSuitDrive.getHeroes(stack).count())), mouseX,
                            mouseY, field_146289_q);
                    }
                }
            }
        }
    }

    /**
     * A 72x15 button drawn from the fabricator texture at u=176, with the sprite row set to
     * func_146114_a times the height. The label uses packedFGColour when nonzero, 0x919191 when
     * disabled, 0xFFFFA0 when hovered, and 0x686868 otherwise.
     */
    public static class PrintButton extends GuiButton {
        public PrintButton(int id, int x, int y) {
            super(id, x, y, 72, 15, I18n.func_135052_a("gui.suit_fabricator.print"));
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
            if (field_146125_m) {
                mc.func_110434_K().func_110577_a(TEXTURES);
                // Hover is recomputed on every draw; the right and bottom edges are exclusive.
                field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
                int i = func_146114_a(field_146123_n);

                GL11.glEnable(GL11.GL_BLEND);
                OpenGlHelper.func_148821_a(770, 771, 1, 0);
                GL11.glBlendFunc(770, 771);
                GL11.glColor4f(1, 1, 1, 1);

                func_73729_b(field_146128_h, field_146129_i, 176, i * field_146121_g, field_146120_f, field_146121_g);
                int color = 0x686868;

                if (packedFGColour != 0) {
                    color = packedFGColour;
                } else if (!field_146124_l) {
                    color = 0x919191;
                } else if (field_146123_n) {
                    color = 0xFFFFA0;
                }

                // Label centred horizontally and drawn 4 pixels below the top.
                mc.field_71466_p.func_78276_b(field_146126_j, field_146128_h + (field_146120_f - mc.field_71466_p.func_78256_a(field_146126_j)) / 2,
                    field_146129_i + 4, color);
            }
        }
    }
}
