/*
 * Draws prompt text below the screen center over a black backdrop that is most opaque at its
 * center and fades to transparent at both sides. While open the text pulses slightly and the
 * backdrop widens as the timer rises; after close the whole prompt slides down as it fades. The
 * nine-argument render draws the lines and is where subclasses add icons and widen maxW before the
 * backdrop is sized.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import com.selvivo.heroes.util.FiskMath;

import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;

import static org.lwjgl.opengl.GL11.*;

public class TutorialElementText extends TutorialElement
{
    private final Supplier<IChatComponent> text;
    /**
     * Width in pixels of the widest line, recomputed each frame; subclasses may enlarge it while
     * drawing.
     */
    protected int maxW;

    public TutorialElementText(Supplier<IChatComponent> text)
    {
        this.text = text;
    }

    public TutorialElementText(IChatComponent text)
    {
        this(() -> text);
    }

    @Override
    public void render(Gui gui, int width, int height, float partialTicks)
    {
        float f = timer();
        float t = MC.field_71439_g.field_70173_aa + partialTicks;
        // Blends f with a sine pulse of period 20 ticks that ranges over 0.9f-0.1 to 0.9f+0.1,
        // using FiskMath.lerp with f as the blend argument.
        float a = FiskMath.lerp(f, f * 0.9F + 0.1F * MathHelper.func_76126_a((float) (Math.PI * t / 10D)), f);
        int x = width / 2;
        int y = height / 2 + 40;

        // The regex matches a literal backslash followed by n in the formatted text, not a newline
        // character.
        String[] lines = text.get().func_150254_d().split("\\\\n");
        maxW = Stream.of(lines).mapToInt(MC.field_71466_p::func_78256_a).max().orElse(0);

        x -= maxW / 4;

        // A closed prompt is pushed down by 40*(1-f) pixels, e.g. 20 at f 0.5; the matching pop
        // comes at the end.
        if (isClosed())
        {
            glPushMatrix();
            glTranslatef(0, 40F * (1F - f), 0);
        }

        int prevMaxW = maxW;
        render(gui, x, y, width, height, partialTicks, t, f, a);
        // If a subclass widened maxW, x moves left by half the growth, e.g. 22 extra gives -11.
        x += (prevMaxW - maxW) / 2;

        float w = maxW / 2F;
        float h = lines.length * MC.field_71466_p.field_78288_b;
        float zLevel = -10;
        int a1 = 80;

        // x becomes the backdrop center: the text start plus half the width. The backdrop
        // half-width is maxW/2+30, and its height is the line count times the font height plus 5,
        // starting 3 pixels above the text.
        x = (int) (x + w);
        y -= 3;
        h += 5F;
        w += 30F;

        // While open the width follows FiskMath.curve(f) and alpha runs from 40 to 80, e.g. f 0.5
        // gives 60; once closed alpha is 80*f.
        if (!isClosed())
        {
            w *= FiskMath.curve(f);
            a1 = Math.round(a1 * (0.5F + f / 2F));
        }
        else
        {
            a1 = Math.round(a1 * f);
        }

        Tessellator tessellator = Tessellator.field_78398_a;

        // Texturing is off and shading is smooth so each quad's vertex alphas blend across it.
        glDisable(GL_TEXTURE_2D);
        glShadeModel(GL_SMOOTH);

        tessellator.func_78382_b();

        // Two black quads: the left one goes from transparent at x-w to alpha a1 at the center,
        // and the right one mirrors it out to x+w.
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x - w, y + h, zLevel);
        tessellator.func_78370_a(0, 0, 0, a1);
        tessellator.func_78377_a(x, y + h, zLevel);
        tessellator.func_78377_a(x, y, zLevel);
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x - w, y, zLevel);

        tessellator.func_78370_a(0, 0, 0, a1);
        tessellator.func_78377_a(x, y + h, zLevel);

        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x + w, y + h, zLevel);
        tessellator.func_78377_a(x + w, y, zLevel);
        tessellator.func_78370_a(0, 0, 0, a1);
        tessellator.func_78377_a(x, y, zLevel);
        tessellator.func_78381_a();

        glShadeModel(GL_FLAT);
        glEnable(GL_TEXTURE_2D);

        if (isClosed())
        {
            glPopMatrix();
        }
    }

    public void render(Gui gui, int x, int y, int width, int height, float partialTicks, float t, float f, float a)
    {
        String[] lines = text.get().func_150254_d().split("\\\\n");
        int alpha = alpha(a);

        if (alpha != 0)
        {
            for (int i = 0; i < lines.length; i++)
            {
                String s = lines[i];
                gui.func_73731_b(MC.field_71466_p, s, x, y + i * MC.field_71466_p.field_78288_b, 0xFFFFFF | alpha);
            }
        }
    }
}
