/*
 * Shows a panel that slides in at the top-right, holds, and slides back out over three seconds
 * after trigger() stores a FabricatorNode and the description of a Condition. On the ALL overlay
 * pass, postRender turns the elapsed time into progress from 0 to 1. It resets the projection
 * through setupViewport, then draws the node name, the wrapped description and the node through
 * Node. Once progress leaves that range it clears lastTrigger, and reset() hides the panel at
 * once.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.client.gui.nodes.FabricatorColors;
import com.selvivo.heroes.client.gui.nodes.Node;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementObjective extends HudElement implements FabricatorColors
{
    private int screenWidth;
    private int screenHeight;

    private FabricatorNode currNode;
    private String criteriaDesc;
    /**
     * Zero means nothing to show; postRender needs it non-zero as well as currNode non-null.
     */
    private long lastTrigger;

    private RenderItem renderItem = new RenderItem();

    public HudElementObjective(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void postRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.ALL && currNode != null && lastTrigger != 0L && mc.field_71439_g != null)
        {
            // Elapsed milliseconds divided by 3000, so t goes from 0 to 1 over three seconds.
            double t = (Minecraft.func_71386_F() - lastTrigger) / 3000D;

            if (t >= 0 && t <= 1)
            {
                setupViewport();
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                GL11.glDepthMask(false);

                // Slide in at the start, hold, then slide back out near the end
                double d1 = t * 2;

                if (d1 > 1)
                {
                    d1 = 2 - d1;
                }

                // Worked through: at t=0, d1 becomes 0, then 0, then 1, and cubed stays 1, so x =
                // screenWidth and the panel is off-screen. At t=0.1, d1 goes 0.2, 0.8, 0.2, and
                // cubed 0.008, so x ≈ screenWidth - 163. From t=0.125 to 0.875 the clamp holds d1
                // at 0 and x = screenWidth - 165. The end of the window mirrors the start.
                d1 *= 4;
                d1 = 1 - d1;

                if (d1 < 0)
                {
                    d1 = 0;
                }

                d1 *= d1 * d1;

                int x = screenWidth - (int)((1 - d1) * 165);
                int y = 0;

                final int maxWidth = 113;
                // Height is the wrapped description height plus 24, at least 35, plus 6. maxWidth
                // is the same wrap width later passed to func_78279_b, so the measured height
                // matches the drawn text.
                int h = Math.max(35, 24 + mc.field_71466_p.func_78267_b(criteriaDesc, maxWidth)) + 6;

                int g1 = 0x80000000;
                int b1 = 0xaa000000;

                int x1 = x + 35;
                int y1 = y + 18;

                GL11.glColor4f(1, 1, 1, 1);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glAlphaFunc(516, 0.003921569F);
                OpenGlHelper.func_148821_a(770, 771, 1, 0);
                GL11.glShadeModel(GL11.GL_SMOOTH);
                // Two gradient fills with the same RGB: one 2 px right of x with top alpha byte
                // 0x80, then one from x with 0xaa drawn over it.
                func_73733_a(x + 2, 0, screenWidth, h, g1 | 0x466b73, 0x20282a);
                func_73733_a(x, 0, screenWidth, h, b1 | 0x466b73, 0x20282a);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                mc.field_71466_p.func_78276_b(currNode.getLocalizedName(), x + 35, y + 7, 0xadf3ff);
                mc.field_71466_p.func_78279_b(criteriaDesc, x1 + 13, y1, maxWidth, 0x31e84a);
                mc.func_110434_K().func_110577_a(WIDGETS);
                SHRenderHelper.setGlColor(0x31e84a);
                // A 9x9 cell of WIDGETS at (36, 24), tinted the description color, sits 13 px left
                // of the description text.
                func_73729_b(x1, y1 - 1, 36, 24, 9, 9);
                GL11.glPushMatrix();
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                // Node draws in local coordinates, so the matrix is translated to (x + 19, y + 16)
                // and popped afterwards.
                GL11.glTranslatef(x + 19, y + 16, 0);
                Node.drawBackground(new int[] {0x0, 0xadf3ff, 0x466b73}, field_73735_i);
                GL11.glShadeModel(GL11.GL_FLAT);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                GL11.glDisable(GL11.GL_BLEND);
                Node.drawForeground(this, renderItem, currNode, true, 0, mc, mc.field_71466_p);
                GL11.glAlphaFunc(516, 0.1f);
                GL11.glPopMatrix();
                GL11.glDepthMask(true);
                GL11.glEnable(GL11.GL_DEPTH_TEST);
            }
            else
            {
                // Clearing lastTrigger here means later frames fail the first check until
                // trigger() runs again.
                lastTrigger = 0L;
            }
        }
    }

    private void setupViewport()
    {
        GL11.glViewport(0, 0, mc.field_71443_c, mc.field_71440_d);
        GL11.glMatrixMode(5889);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(5888);
        GL11.glLoadIdentity();
        screenWidth = mc.field_71443_c;
        screenHeight = mc.field_71440_d;
        ScaledResolution scaledresolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        // The ScaledResolution values replace the raw display size just stored. screenWidth and
        // screenHeight therefore hold scaled GUI units, used for the ortho bounds and the panel x.
        screenWidth = scaledresolution.func_78326_a();
        screenHeight = scaledresolution.func_78328_b();
        GL11.glClear(256);
        GL11.glMatrixMode(5889);
        GL11.glLoadIdentity();
        // Top at 0 and bottom at screenHeight make y grow downward, and the -2000 z translate
        // below falls inside the 1000..3000 depth range.
        GL11.glOrtho(0, screenWidth, screenHeight, 0, 1000, 3000);
        GL11.glMatrixMode(5888);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, 0, -2000);
    }

    public void trigger(FabricatorNode node, Condition crit)
    {
        lastTrigger = Minecraft.func_71386_F();
        // A null description is shown as "???".
        criteriaDesc = crit.description != null ? crit.description.func_150254_d() : "???";
        currNode = node;
    }

    public void reset()
    {
        currNode = null;
        lastTrigger = 0L;
    }
}
