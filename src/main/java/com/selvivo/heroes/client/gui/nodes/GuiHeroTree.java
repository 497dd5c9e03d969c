/*
 * Screen that shows the fabricator node tree with a sidebar, a search box and a row of five icon
 * buttons, and that runs the unlock animation. Opening the screen sends MessageFabricator.Request,
 * and nothing is drawn while loadingStats is true. The first func_146509_g call builds the nodes
 * and restores the overview or focused node saved in static fields by the last instance to close.
 * Each tick advances the unlock sequence, then updates the tree, sidebar, search box and buttons.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.IProgressMeter;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiHeroTree extends GuiScreen implements IProgressMeter, FabricatorColors
{
    /**
     * These fields are static so the view survives closing and reopening the screen. They are
     * written on close and cleared once restored.
     */
    private static String lastOpenedNode;
    private static String lastSearch;
    private static NodeTree.OverviewType lastOverview;

    public final NodeTree tree = new NodeTree(this);
    public final Sidebar sidebar = new Sidebar(this);
    public TextBox searchBox;

    private Button backButton;
    private Button branchButton;

    public boolean unlocking;
    public int unlockAmount;
    private float unlockTimer;
    private float prevUnlockTimer;

    private boolean loadingStats = true;
    private final TileEntitySuitDatabase tileentity;

    public GuiHeroTree(TileEntitySuitDatabase tile)
    {
        tileentity = tile;
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        // Buttons sit at x 15, 33 and 51, then the branch button at 81, the back button at 111 and
        // the search box at 141. All are at y 15 and 14 pixels tall.
        int x = 15;
        int y = 15;

        field_146292_n.add(new Button(0, x, y));
        field_146292_n.add(new Button(1, x += 18, y));
        field_146292_n.add(new Button(2, x += 18, y));
        // The id is 5 while branch pruning is on and 4 while it is off. The id also selects the
        // icon that Button draws.
        field_146292_n.add(branchButton = new Button(SHConfig.databaseBranchPruning.getBoolean() ? 5 : 4, x += 30, y));
        field_146292_n.add(backButton = new Button(3, x += 30, y));

        Keyboard.enableRepeatEvents(true);

        // The box is created only once, so re-initialising the same screen keeps its text and
        // listener.
        if (searchBox == null)
        {
            searchBox = new TextBox(field_146289_q, x += 30, y, 160, 14);
            searchBox.setMaxStringLength(64);
            searchBox.setChangeListener(this::updateSearch);
        }

        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Request());

        // After loading, nodes already exist, so only the layout is refreshed. On the first open,
        // the saved search is restored once instead.
        if (!loadingStats)
        {
            tree.onResized();
        }
        else if (lastSearch != null)
        {
            searchBox.setText(lastSearch);
            lastSearch = null;
        }
    }

    public void updateSearch(String s)
    {
        tree.initNodes();
    }

    @Override
    public void func_146509_g()
    {
        if (loadingStats)
        {
            tree.initNodes();

            // A saved overview wins over a saved focused node. A node name that no longer resolves
            // is ignored.
            if (lastOverview != null)
            {
                tree.resetNavigation(lastOverview);
            }
            else if (lastOpenedNode != null)
            {
                Node node = tree.getNode(lastOpenedNode);

                if (node != null)
                {
                    tree.navigateTo(node);
                }

                lastOpenedNode = null;
            }

            lastOverview = null;
            loadingStats = false;
        }
    }

    @Override
    public void func_73876_c()
    {
        prevUnlockTimer = unlockTimer;

        // The unlock runs in two phases. First unlockAmount counts down to -6, adding a sidebar
        // particle for each value still at or above 0. Then unlockTimer climbs by 1/14 per tick.
        // For triggerUnlock(3), the countdown adds particles 2, 1 and 0 over nine ticks before the
        // timer starts.
        if (unlocking)
        {
            if (unlockAmount > -6)
            {
                if (--unlockAmount >= 0)
                {
                    sidebar.addParticle(unlockAmount, 8);
                }
            }
            else
            {
                unlockTimer += 1 / 14F;

                // prevUnlockTimer is 0 only on the first timer tick, so the sound plays once, with
                // a random factor between 0.9 and 1.1.
                if (prevUnlockTimer <= 0)
                {
                    field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(SHSounds.BLOCK_SUITDATABASE_UNLOCK.toString()), 0.9F + (new Random().nextFloat() * 0.2F)));
                }

                // After roughly fifteen ticks, the selected entry is unlocked both locally and on
                // the server, if it can still be unlocked. The state resets even when nothing is
                // selected.
                if (unlockTimer > 1)
                {
                    if (sidebar.selected() != null)
                    {
                        FabricatorData.NodeEntry e = sidebar.selected().entry.get(field_146297_k.field_71439_g);

                        if (e.canUnlock(field_146297_k.field_71439_g))
                        {
                            e.unlock(field_146297_k.field_71439_g);
                            SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Unlock(e));
                        }
                    }

                    unlockTimer = 0;
                    unlocking = false;
                }
            }
        }

        tree.update();
        sidebar.update();
        searchBox.update();

        for (Object obj : field_146292_n)
        {
            if (obj instanceof Button)
            {
                ((Button) obj).update();
            }
        }

        if (backButton != null)
        {
            backButton.field_146124_l = tree.canGoBack();
        }

        if (searchBox != null)
        {
            searchBox.setEnabled(tree.getOverview() != null);
        }
    }

    public void triggerUnlock(int amount)
    {
        unlocking = true;
        unlockAmount = amount;
    }

    public float getUnlockTimer()
    {
        return SHRenderHelper.interpolate(unlockTimer, prevUnlockTimer);
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        // Id 3 goes back. Ids 4 and 5 toggle pruning (4 turns it on) and swap the button to the
        // other id (9 - 4 = 5). Ids 0 to 2 reset navigation to id - 1, that is -1, 0 or 1.
        if (button.field_146127_k == 3)
        {
            tree.navigateBack();
        }
        else if (button.field_146127_k == 4 || button.field_146127_k == 5)
        {
            SHConfig.databaseBranchPruning.set(button.field_146127_k == 4);
            SHConfig.configFile.save();
            branchButton.field_146127_k = 9 - button.field_146127_k;
            tree.initNodes();
        }
        else
        {
            tree.resetNavigation(button.field_146127_k - 1);
        }
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        // The search box gets keys first. Only keys it does not consume, either code 1 or the key
        // read from the game settings, close the screen.
        if (!searchBox.textboxKeyTyped(c, key))
        {
            if (key == 1 || key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i())
            {
                field_146297_k.func_147108_a(null);
                field_146297_k.func_71381_h();
            }
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton)
    {
        // Clicks are ignored while an unlock runs. The entry unlocked at the end is whatever the
        // sidebar has selected at that moment.
        if (!unlocking)
        {
            super.func_73864_a(mouseX, mouseY, mouseButton);
            searchBox.mouseClicked(mouseX, mouseY, mouseButton);

            // Clicks inside the toolbar strip, from x 15 to the search box's right edge and from y
            // 15 to 28, stop here and never reach the tree or sidebar.
            if (mouseX >= 15 && mouseX < searchBox.xPosition + searchBox.width && mouseY >= 15 && mouseY < 29)
            {
                return;
            }

            tree.mouseClicked(mouseX, mouseY, mouseButton, field_146297_k);
            sidebar.mouseClicked(mouseX, mouseY, mouseButton, field_146297_k);
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_146281_b()
    {
        // Saves the focus, search text and overview for the next instance, then sends false to the
        // tile entity.
        lastOpenedNode = tree.focused() != null ? tree.focused().entry.getName() : null;
        lastSearch = searchBox.getText();
        lastOverview = tree.getOverview();

        if (tileentity != null)
        {
            tileentity.sendToServer(buf -> buf.writeBoolean(false));
        }

        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (field_146297_k != null)
        {
            func_146276_q_();
        }

        if (loadingStats)
        {
            return;
        }

        int mx = mouseX;
        int my = mouseY;

        // Over the toolbar strip, the tree and sidebar receive Integer.MIN_VALUE coordinates so
        // nothing hovers. Reading Mouse.getDWheel drops the pending wheel delta, so scrollInput
        // does not scroll. The search box, buttons and tooltip still use the real mouse position.
        if (mouseX >= 15 && mouseX < searchBox.xPosition + searchBox.width && mouseY >= 15 && mouseY < 29)
        {
            mouseX = mouseY = Integer.MIN_VALUE;
            Mouse.getDWheel();
        }

        tree.drawTree(mouseX, mouseY, field_73735_i, partialTicks, field_146296_j, field_146297_k, field_146289_q);
        GL11.glPushMatrix();
        // Raised 700 in z so the search box, sidebar, buttons and tooltip draw over the tree.
        GL11.glTranslatef(0, 0, field_73735_i + 700);
        searchBox.drawTextBox(mx, my, partialTicks, field_146297_k);
        sidebar.drawSidebar(mouseX, mouseY, partialTicks, field_146297_k, field_146289_q);

        super.func_73863_a(mx, my, partialTicks);

        List<String> text = sidebar.getHoverText(field_146297_k.field_71439_g);

        if (!text.isEmpty())
        {
            drawHoveringText(text, mx, my, field_146289_q);
        }

        GL11.glPopMatrix();
        tree.scrollInput(mouseX, mouseY);
    }

    private static class Button extends GuiButton
    {
        public float hover;
        public float prevHover;

        public Button(int id, int x, int y)
        {
            super(id, x, y, 14, 14, null);
        }

        public void update()
        {
            prevHover = hover;
            // The target is 1 when hovered, 0 when not hovered and -1 when disabled, closed by a
            // quarter per tick. From 0, a disabled button goes to -0.25, then -0.4375.
            hover += ((field_146124_l ? field_146123_n ? 1 : 0 : -1) - hover) / 4F;
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
        {
            if (field_146125_m)
            {
                mc.func_110434_K().func_110577_a(HudElement.WIDGETS);

                field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
                int color;
                float f = SHRenderHelper.interpolate(hover, prevHover);

                // Negative values blend toward BUTTON_NAV_LKD and positive values toward BUTTONHL,
                // weighted by their magnitude.
                if (f < 0)
                {
                    color = SHRenderHelper.blend(BUTTON_NAV, BUTTON_NAV_LKD, -f);
                }
                else
                {
                    color = SHRenderHelper.blend(BUTTON_NAV, BUTTONHL, f);
                }

                GL11.glEnable(GL11.GL_BLEND);
                OpenGlHelper.func_148821_a(770, 771, 1, 0);
                GL11.glBlendFunc(770, 771);
                SHRenderHelper.setGlColor(color);

                // The icon comes from the WIDGETS texture at v 102 with u = id * 14, so changing a
                // button's id changes its icon.
                func_73729_b(field_146128_h, field_146129_i, field_146127_k * field_146120_f, 102, field_146120_f, field_146121_g);
            }
        }
    }
}
