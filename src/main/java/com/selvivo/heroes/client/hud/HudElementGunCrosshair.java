package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.weapon.IGun;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * With a gun in hand the vanilla crosshair gives way to four marks around the centre, spread apart
 * by the gun's spread and pushed further out by recoil; aiming down the scope fades them out.
 */
public class HudElementGunCrosshair extends HudElement
{
    public HudElementGunCrosshair(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        ItemStack stack = mc.field_71439_g.func_70694_bm();

        if (type == RenderGameOverlayEvent.ElementType.CROSSHAIRS && stack != null && stack.func_77973_b() instanceof IGun)
        {
            IGun gun = (IGun) stack.func_77973_b();
            // Fully scoped gives 0, and then nothing is drawn.
            float alpha = 1 - Vars.SCOPE_TIMER.interpolate(mc.field_71439_g);

            if (alpha > 0)
            {
                // One degree of spread moves each mark a pixel out; full recoil adds another six.
                float gap = 2 + gun.getSpread(stack, mc.field_71439_g) + Vars.RECOIL.interpolate(mc.field_71439_g) * 6;
                int x = width / 2;
                int y = height / 2;
                // Spread 3 and half recoil give 2 + 3 + 3 = 8, so the left mark covers x - 12 to x
                // - 9 and the right one x + 9 to x + 12.
                int g = Math.round(gap);

                setupAlpha();
                // With texturing off, the quads are filled with the plain colour instead of a
                // texture.
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha * 0.8F);

                func_73729_b(x - g - 4, y, 0, 0, 4, 1);
                func_73729_b(x + g + 1, y, 0, 0, 4, 1);
                func_73729_b(x, y - g - 4, 0, 0, 1, 4);
                func_73729_b(x, y + g + 1, 0, 0, 1, 4);
                func_73729_b(x, y, 0, 0, 1, 1);

                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                finishAlpha();
            }

            // False even when nothing was drawn, so the vanilla crosshair stays hidden while
            // aiming down the scope.
            return false;
        }

        return true;
    }
}
