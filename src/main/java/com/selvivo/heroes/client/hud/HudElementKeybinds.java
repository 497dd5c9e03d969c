/*
 * Lists key hints at the top-left of the screen during the HOTBAR overlay pass, when
 * SHConfig.showKeys is on, mc.field_71474_y.field_74330_P is false and HeroTracker gives an
 * iteration for mc.field_71439_g. The list takes the entries of SHKeyBinds.KEY_MAPPINGS that pass
 * a description check, plus SHKeyBinds.WEAPON when SHHelper.canEquipWeapon allows it. Each line is
 * drawn over its own translucent black box, and the lines stack downward.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.client.keybinds.SHKeyBinding;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StringUtils;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementKeybinds extends HudElement
{
    public HudElementKeybinds(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && SHConfig.showKeys && !mc.field_71474_y.field_74330_P)
        {
            HeroIteration iter = HeroTracker.iter(mc.field_71439_g);

            if (iter == null)
            {
                return true;
            }

            // While TUTRIDIUM_POISON is present, every listed line is shown as disabled, not just
            // the SUPER_SPEED one.
            boolean flag = StatusEffect.has(mc.field_71439_g, StatEffect.TUTRIDIUM_POISON);
            int yOffset = 0;

            setupAlpha();
            List<SHKeyBinding> keys = new ArrayList<>();

            for (SHKeyBinding k : SHKeyBinds.KEY_MAPPINGS)
            {
                // A key whose suitKeyDescription equals its func_151464_g() value is left out of
                // the list.
                if (!k.suitKeyDescription.equals(k.func_151464_g()))
                {
                    keys.add(k);
                }
            }

            if (SHHelper.canEquipWeapon(mc.field_71439_g, iter.hero))
            {
                keys.add(SHKeyBinds.WEAPON);
            }

            for (SHKeyBinding k : keys)
            {
                String keyName = getButtonName(k.func_151463_i());
                boolean disabled = flag || (k.keyValue.equals("SUPER_SPEED") && !Modifier.SUPER_SPEED.isActive(mc.field_71439_g));

                // When func_151470_d() is true and needsMoreInput() holds, the line names a second
                // input. This is the scroll label if hasScroll(), otherwise the key of
                // field_74312_F when hasLeftClick(), otherwise the key of field_74313_G.
                if (!disabled && k.func_151470_d() && k.needsMoreInput())
                {
                    keyName += EnumChatFormatting.GRAY + " + " + EnumChatFormatting.YELLOW
                            + (k.hasScroll() ? I18n.func_135052_a("key.desc.scroll") : getButtonName((k.hasLeftClick() ? mc.field_71474_y.field_74312_F : mc.field_71474_y.field_74313_G).func_151463_i()));
                }

                String s = EnumChatFormatting.YELLOW + keyName + EnumChatFormatting.GRAY + " - " + EnumChatFormatting.RESET + I18n.func_135052_a(k.suitKeyDescription);

                if (disabled)
                {
                    // Formatting codes are stripped first so that the yellow and gray codes cannot
                    // cancel the STRIKETHROUGH code, which prefixes the whole line.
                    s = EnumChatFormatting.STRIKETHROUGH + StringUtils.func_76338_a(s);
                }

                GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.3F);
                GL11.glDisable(GL11.GL_TEXTURE_2D);

                // The box starts 2 px left of and above the text at (20, 20 + yOffset). It is the
                // text width + 4 wide and the font height + 2 tall, the same step yOffset advances
                // by, so the boxes touch without gaps.
                func_73729_b(18, 18 + yOffset, 0, 0, mc.field_71466_p.func_78256_a(s) + 4, mc.field_71466_p.field_78288_b + 2);

                GL11.glEnable(GL11.GL_TEXTURE_2D);
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                mc.field_71466_p.func_78276_b(s, 20, 20 + yOffset, -1);
                yOffset += mc.field_71466_p.field_78288_b + 2;
            }

            finishAlpha();
        }

        return true;
    }

    /**
     * Codes -100 and -99 get the translated "key.desc.lmb" and "key.desc.rmb" labels; any other
     * code is passed to GameSettings.func_74298_c.
     */
    private String getButtonName(int keyCode)
    {
        switch (keyCode)
        {
            case -100:
                return I18n.func_135052_a("key.desc.lmb");
            case -99:
                return I18n.func_135052_a("key.desc.rmb");
            default:
                return GameSettings.func_74298_c(keyCode);
        }
    }
}
