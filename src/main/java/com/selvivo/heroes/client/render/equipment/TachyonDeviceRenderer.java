/*
 * Draws the tachyon device on a speedster's body, plus a blue glow quad whose opacity follows the
 * interpolated TACHYON_CHARGE. getOffset places the device relative to model.field_78115_e and
 * pushes it further along z when something occupies armor slot 2. render applies the event's
 * offset, which a listener may have changed, then draws the device item and the glow. The blend,
 * alpha, lighting and color state changed for the glow is set back at the end.
 */
package com.selvivo.heroes.client.render.equipment;

import com.selvivo.heroes.client.render.item.RenderItemTachyonDevice;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.opengl.GL11;

public enum TachyonDeviceRenderer implements EquipmentRenderer
{
    INSTANCE;

    @Override
    public boolean test(EntityPlayer player, HeroIteration iter)
    {
        return SpeedsterHelper.hasTachyonDevice(player);
    }

    @Override
    public float[] getOffset(EntityPlayer player, HeroIteration iter, ModelBiped model, float partialTicks)
    {
        // The z offset is -0.175 when armor slot 2 is empty, -0.2 for a hero piece, and -0.225 for
        // any other item there. The hero check runs first.
        return new float[] {0, 0.225F, -0.175F - (HeroTracker.getHeroFromArmor(player, 2) != null ? 0.025F : player.func_82169_q(2) != null ? 0.05F : 0)};
    }

    @Override
    public void render(EntityPlayer player, HeroIteration iter, ModelBiped model, RenderEquipmentEvent event, float partialTicks)
    {
        model.field_78115_e.func_78794_c(0.0625F);
        // The offset is read from the event rather than from getOffset, so listener changes take
        // effect.
        GL11.glTranslatef(event.xOffset, event.yOffset, event.zOffset);

        RenderItemTachyonDevice.render();

        Tessellator tessellator = Tessellator.field_78398_a;
        float charge = Vars.TACHYON_CHARGE.interpolate(player).floatValue();
        float size = 0.3F * charge / charge;

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glBlendFunc(770, 32772);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
        SHRenderHelper.setLighting(0xF000F0);
        // Alpha scales with charge; for example, a charge of 0.5 gives an alpha of 0.2.
        GL11.glColor4f(0.2F, 0.4F, 1.0F, 0.4F * (charge));

        // The glow reuses TachyonPrototypeRenderer's texture.
        MC.func_110434_K().func_110577_a(TachyonPrototypeRenderer.TEXTURE);
        tessellator.func_78382_b();

        // A flat quad spanning -size to size on x and y at z 0, with UVs covering the whole
        // texture.
        tessellator.func_78374_a(-size, size, 0, 0, 1);
        tessellator.func_78374_a(size, size, 0, 1, 1);
        tessellator.func_78374_a(size, -size, 0, 1, 0);
        tessellator.func_78374_a(-size, -size, 0, 0, 0);

        tessellator.func_78381_a();
        SHRenderHelper.resetLighting();
        // Resets white color, blend, alpha test and lighting, so later draws are not tinted or
        // blended.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glBlendFunc(770, 771);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
