/*
 * Shows the held gun's bullet icon and an "ammo/max" count below the screen centre on the HOTBAR
 * pass. updateTick compares bullet type and ammo between ticks: a new bullet type, any rise in
 * ammo, or an empty gun sets highlight to 30, and steady use counts it down. preRender turns
 * highlight into brightness, so the display brightens on reloads and changes and dims while it
 * stays steady.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.item.weapon.IGun;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementGunAmmo extends HudElement
{
    /**
     * State from the previous tick; updateTick compares against it to decide when to highlight.
     */
    private Bullet prevBullet;
    private int prevAmmo;
    private int highlight;

    public HudElementGunAmmo(Minecraft mc)
    {
        super(mc);
    }

    @Override
    @SuppressWarnings("null")
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            ItemStack stack = mc.field_71439_g.func_70694_bm();

            if (stack != null && stack.func_77973_b() instanceof IGun)
            {
                int ammo = IGun.getAmmo(stack);
                int max = ((IGun) stack.func_77973_b()).getMaxAmmo(stack);

                // An empty gun has no bullet type, which leads to the grey placeholder below.
                Bullet bullet = ammo > 0 ? IGun.getBulletType(stack) : null;

                String ammoText = EnumChatFormatting.DARK_GRAY + "/" + EnumChatFormatting.GRAY + max;
                int w = mc.field_71466_p.func_78256_a(ammoText) + 19;

                // Centres the icon plus text: the 19 pixels cover the icon and gap added to the
                // "/max" width.
                int x = width / 2 - w / 2;
                int y = height / 2 + 26;

                setupAlpha();

                // Alpha runs from 0.4 up to 1 as highlight rises from 0 to 10. For example,
                // highlight 30 gives 1.0, and highlight 5 with partialTicks 0 gives 0.7.
                float alpha = 0.4F + 0.6F * MathHelper.func_76131_a((highlight - partialTicks) / 10F, 0F, 1F);

                if (bullet == null)
                {
                    bullet = new Bullet();
                    // The placeholder bullet is drawn grey at 60% of the current alpha.
                    GL11.glColor4f(0.5F, 0.5F, 0.5F, alpha * 0.6F);
                }
                else
                {
                    GL11.glColor4f(1F, 1F, 1F, alpha);
                }

                if (bullet != null)
                {
                    mc.func_110434_K().func_110577_a(TextureMap.field_110576_c);

                    RenderItem.getInstance().func_94149_a(x, y, bullet.getCasing().getIcon(), 16, 16);
                    // The tip is drawn after the casing at the same spot, so it layers on top.
                    RenderItem.getInstance().func_94149_a(x, y, bullet.getTip().getIcon(), 16, 16);
                }

                GL11.glColor4f(1F, 1F, 1F, 1F);
                int opacity = Math.max(Math.round(255F * alpha), 4);

                // The ammo count ends at x + 17 and "/max" follows it. The count is yellow, or red
                // when empty, and the text is placed so its line ends at y + 18.
                mc.field_71466_p.func_78261_a((ammo > 0 ? EnumChatFormatting.YELLOW : EnumChatFormatting.RED) + String.valueOf(ammo) + ammoText, x + 17 - mc.field_71466_p.func_78256_a(String.valueOf(ammo)), y + 18 - mc.field_71466_p.field_78288_b, 16777215 | opacity << 24);
                finishAlpha();
            }
        }

        return true;
    }

    @Override
    public void updateTick()
    {
        // Skipped while mc.func_147113_T() is true, so highlight does not count down then.
        if (!mc.func_147113_T())
        {
            ItemStack stack = mc.field_71439_g.func_70694_bm();

            if (stack != null && stack.func_77973_b() instanceof IGun)
            {
                int ammo = IGun.getAmmo(stack);
                Bullet bullet = ammo > 0 ? IGun.getBulletType(stack) : null;

                // Firing from 12 to 11 with the same bullet counts highlight down; reloading from
                // 11 to 30 resets it to 30; at 0 ammo the check fails every tick, so it stays at
                // 30.
                if (Objects.equals(bullet, prevBullet) && ammo <= prevAmmo && ammo != 0)
                {
                    if (highlight > 0)
                    {
                        --highlight;
                    }
                }
                else
                {
                    highlight = 30;
                    prevBullet = bullet;
                }

                prevAmmo = ammo;
            }
            else
            {
                // With no gun held, state is cleared, so equipping a loaded gun later sets the
                // highlight because its bullet differs from null.
                highlight = 0;
                prevBullet = null;
            }
        }
    }
}
