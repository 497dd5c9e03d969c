/*
 * Team-selection screen for the RED and BLUE scoreboard teams. It draws two columns and one row
 * per player, and each row slides between the columns. Opening the screen places a teamless player
 * on the smaller team and starts blue members on the right. Each tick moves every player's slide
 * value 0.15 toward 0 for RED or toward 1 otherwise, keeping the previous value for frame
 * interpolation. Drawing places each row from these values, and rows that would overflow a column
 * are counted into a "more" label. Button 0 closes the screen and button 1 moves the player to the
 * other team.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.util.FTRenderHelper;
import com.selvivo.fisktag.util.ScoreboardHelper;
import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiSelectTeam extends GuiScreen
{
    /**
     * Slide position per player name: 0 is the red column and 1 is the blue column, kept within
     * that range by the clamp in func_73876_c. A name with no entry reads as 0 through the
     * getters, so a new player starts on the red side.
     */
    public Map<String, Float> animationTimer = new HashMap<>();
    public Map<String, Float> prevAnimationTimer = new HashMap<>();

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        ScorePlayerTeam red = FTScoreTeam.RED.get(field_146297_k.field_71441_e);
        ScorePlayerTeam blue = FTScoreTeam.BLUE.get(field_146297_k.field_71441_e);

        // Only a player without a team is placed. BLUE is chosen only when it has strictly fewer
        // members, so ties go to RED. For example, red 3 and blue 2 gives BLUE.
        if (field_146297_k.field_71439_g.func_96124_cp() == null)
        {
            FTScoreTeam team = FTScoreTeam.RED;

            if (blue.func_96670_d().size() < red.func_96670_d().size())
            {
                team = FTScoreTeam.BLUE;
            }
            team.joinWithNotify(field_146297_k.field_71439_g);
        }

        // Without this seed, blue members would visibly slide across from the red column when the
        // screen opens.
        for (String s : getPlayers())
        {
            ScorePlayerTeam team = ScoreboardHelper.getTeam(field_146297_k.field_71441_e, s);

            if (team != null && team.func_96661_b().equals(FTScoreTeam.BLUE.key))
            {
                setAnimationTimer(s, 1);
            }
        }

        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m - 50, 200, 20, I18n.func_135052_a("gui.teamSelect.done", new Object[0])));
        // The swap button sits centred between the columns and uses the Button class below rather
        // than the standard look.
        field_146292_n.add(new Button(1, field_146294_l / 2 - 10, field_146295_m / 2 - 20, 20, 20, EnumChatFormatting.BOLD + "<->"));
    }

    public List<String> getPlayers()
    {
        List<String> list = new ArrayList<>();

        for (FTScoreTeam team : FTScoreTeam.values())
        {
            // Only members of the FTScoreTeam values are listed, in enum order, so players outside
            // those teams get no row.
            team.getMembers2(field_146297_k.field_71441_e).forEach(t -> list.add(t.func_70005_c_()));
        }
        return list;
    }

    public float getAnimationTimer(String s)
    {
        return animationTimer.getOrDefault(s, 0.0F);
    }

    public float getPrevAnimationTimer(String s)
    {
        return prevAnimationTimer.getOrDefault(s, 0.0F);
    }

    public void setAnimationTimer(String s, float f)
    {
        animationTimer.put(s, f);
    }

    public void setPrevAnimationTimer(String s, float f)
    {
        prevAnimationTimer.put(s, f);
    }

    @Override
    public void func_73876_c()
    {
        World world = field_146297_k.field_71441_e;

        for (String s : getPlayers())
        {
            float f = getAnimationTimer(s);
            // From 0 a row reaches 1 in 7 ticks: 0.15, 0.30 … 0.90, then 1.05, which is clamped to
            // 1.
            float f1 = 0.15F;

            // The previous value is stored before the step, so drawing can blend between the last
            // two ticks.
            setPrevAnimationTimer(s, f);

            // Any team other than RED, including no team, slides toward the blue column. The
            // comparison is by object identity with RED's ScorePlayerTeam.
            if (ScoreboardHelper.getTeam(world, s) == FTScoreTeam.RED.get(world))
            {
                if (f > 0)
                {
                    f -= f1;
                }
            }
            else if (f < 1)
            {
                f += f1;
            }

            // The clamp is needed because steps of 0.15 overshoot both ends.
            setAnimationTimer(s, MathHelper.func_76131_a(f, 0.0F, 1.0F));
        }
    }

    @Override
    public boolean func_73868_f()
    {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        int id = button.field_146127_k;

        if (id == 0)
        {
            field_146297_k.field_71439_g.func_71053_j();
        }
        else if (id == 1)
        {
            FTScoreTeam team = FTScoreTeam.get(field_146297_k.field_71439_g);

            // A teamless player is treated as RED, so swap() is taken from RED.
            if (team == null)
            {
                team = FTScoreTeam.RED;
            }

            team.swap().joinWithNotify(field_146297_k.field_71439_g);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        func_146276_q_();
        int x = field_146294_l / 2;
        int y = 35;
        int columnOffset = 5;
        // Each column is half the width minus the gaps and 40, capped at 200. A width of 480 gives
        // (470/2)-40 = 195, and a width of 600 gives 255, which is capped to 200.
        int columnWidth = Math.min(((field_146294_l - columnOffset * 2) / 2) - 40, 200);
        int columnHeight = field_146295_m - y * 2 - 20;
        int slotBorder = 4;
        int slotOffset = slotBorder / 2;

        func_73732_a(field_146289_q, I18n.func_135052_a("gui.teamSelect.title", new Object[0]), field_146294_l / 2, 15, -1);

        GL11.glColor4f(0.6F, 0.0F, 0.0F, 0.5F);
        FTRenderHelper.drawRect(x - columnOffset - columnWidth, y, columnWidth, columnHeight);

        GL11.glColor4f(0.0F, 0.0F, 0.6F, 0.5F);
        FTRenderHelper.drawRect(x + columnOffset, y, columnWidth, columnHeight);

        GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.2F);
        // The inner panels start 17 pixels below the column tops, leaving room for the headers
        // drawn at y+5.
        FTRenderHelper.drawRect(x - columnOffset - columnWidth + (slotBorder / 2), y + 17, columnWidth - slotBorder, columnHeight - 17 - slotBorder / 2);
        FTRenderHelper.drawRect(x + columnOffset + (slotBorder / 2), y + 17, columnWidth - slotBorder, columnHeight - 17 - slotBorder / 2);

        func_73732_a(field_146289_q, EnumChatFormatting.BOLD + String.format("%s (%s)", FTScoreTeam.RED.getLocalizedName() + EnumChatFormatting.RESET, FTScoreTeam.RED.getMembers(field_146297_k.field_71441_e).size()), x - columnOffset - (columnWidth / 2), y + 5, -1);
        func_73732_a(field_146289_q, EnumChatFormatting.BOLD + String.format("%s (%s)", FTScoreTeam.BLUE.getLocalizedName() + EnumChatFormatting.RESET, FTScoreTeam.BLUE.getMembers(field_146297_k.field_71441_e).size()), x + columnOffset + (columnWidth / 2), y + 5, -1);

        // Each player's blended position is computed once per frame so that every use below
        // agrees.
        Map<String, Float> timers = new HashMap<>();

        for (String s : getPlayers())
        {
            timers.put(s, SHRenderHelper.interpolate(getAnimationTimer(s), getPrevAnimationTimer(s)));
        }

        // left and right are running y-offsets down each column. Each drawn row adds its 24-pixel
        // pitch (22 plus slotOffset), split by f, so a row halfway across adds 12 to each. The
        // compound assignment truncates back to int.
        int left = 0;
        int right = 0;

        int hiddenLeft = 0;
        int hiddenRight = 0;

        for (String s : getPlayers())
        {
            ScorePlayerTeam team = ScoreboardHelper.getTeam(field_146297_k.field_71441_e, s);

            float f = timers.get(s);

            // At f=0 the row starts 4 pixels inside the red column's left edge. At f=1 it moves by
            // columnWidth+11, landing at x+10, just inside the blue column.
            int displayX = x - columnOffset - columnWidth + slotBorder + (int)((columnWidth + columnOffset * 2 + 1) * f);
            // Blending the two column offsets by f moves a sliding row smoothly from its place in
            // one column to its place in the other.
            int displayY = y + slotBorder + (int)(left * (1.0F - f) + right * f) + 15;

            // A row is drawn only if its top stays above the column bottom minus the border and
            // 20. Otherwise it is counted as hidden on the side it is nearer to. Hidden rows do
            // not advance the offsets.
            if (displayY < y + columnHeight - slotBorder - 20)
            {
                GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.2F);

                FTRenderHelper.drawRect(displayX, displayY, columnWidth - slotBorder * 2, 22);
                // The name is formatted by its team when it has one, and shown bare otherwise.
                func_73731_b(field_146289_q, team != null ? team.func_142053_d(s) : s, displayX + 24, displayY + 7, -1);

                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(770, 771);
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                field_146297_k.func_110434_K().func_110577_a(TextureHelper.getSkin(s));

                float scale = 0.5F;

                GL11.glPushMatrix();
                GL11.glPushMatrix();
                GL11.glTranslatef(displayX + 3, displayY + 3, 0.0F);
                GL11.glScalef(scale, scale * 0.5F, scale);
                func_73729_b(0, 0, 32, 64, 32, 64);
                GL11.glPopMatrix();

                // The second blit is 1.125 times larger and starts one pixel further up and left,
                // so it covers slightly more than the first.
                scale = 0.5F * 1.125F;

                GL11.glPushMatrix();
                GL11.glTranslatef(displayX + 2, displayY + 2, 0.0F);
                GL11.glScalef(scale, scale * 0.5F, scale);
                func_73729_b(0, 0, 160, 64, 32, 64);
                GL11.glPopMatrix();

                GL11.glPopMatrix();

                // Only drawn rows push later rows down.
                left += (22 + slotOffset) * (1.0F - f);
                right += (22 + slotOffset) * f;
            }
            else if (f < 0.5F)
            {
                hiddenLeft++;
            }
            else
            {
                hiddenRight++;
            }
        }

        if (hiddenLeft > 0)
        {
            String s = I18n.func_135052_a("gui.teamSelect.more", new Object[] {hiddenLeft});
            func_73731_b(field_146289_q, s, x - columnOffset - columnWidth + 4, y + columnHeight - 4, -1);
        }

        if (hiddenRight > 0)
        {
            String s = I18n.func_135052_a("gui.teamSelect.more", new Object[] {hiddenRight});
            // The right label is right-aligned by subtracting the string's width from the column's
            // right edge.
            func_73731_b(field_146289_q, s, x + columnOffset + columnWidth - 3 - field_146289_q.func_78256_a(s), y + columnHeight - 4, -1);
        }

        // Blending is enabled once per drawn row above and switched off once here.
        GL11.glDisable(GL11.GL_BLEND);

        // Buttons are drawn last, on top of the columns.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * A GuiButton that draws only its label with no background texture. The label colour is chosen
     * in order: packedFGColour if it is set, then a colour for when field_146124_l is false, then
     * a hover colour, and otherwise a default.
     */
    private static class Button extends GuiButton
    {
        public Button(int id, int x, int y, int width, int height, String text)
        {
            super(id, x, y, width, height, text);
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
        {
            if (field_146125_m)
            {
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                // Hover is recomputed every frame from the mouse position, with the right and
                // bottom edges excluded.
                field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
                func_146119_b(mc, mouseX, mouseY);
                int l = 14737632;

                if (packedFGColour != 0)
                {
                    l = packedFGColour;
                }
                else if (!field_146124_l)
                {
                    l = 10526880;
                }
                else if (field_146123_n)
                {
                    l = 16777120;
                }

                // The text is centred horizontally, and (height-8)/2 centres the 8-pixel line
                // vertically, which is 6 for this 20-pixel button.
                func_73732_a(mc.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2, field_146129_i + (field_146121_g - 8) / 2, l);
            }
        }
    }
}
