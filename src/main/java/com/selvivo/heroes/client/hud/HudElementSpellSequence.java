/*
 * On the hotbar overlay pass, draws the keys typed so far centred just below the screen centre,
 * then one line per matching spell below it. Drawing happens only while the player has a hero,
 * holds the spellcasting key and has the spellcasting modifier enabled. Each spell line shows its
 * name, the typed keys and the keys still missing.
 */
package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierSpellcasting;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.spell.KeySequence;
import com.selvivo.heroes.common.spell.Spell;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * While the spell key is held, the keys typed so far are shown under the crosshair, with every
 * spell whose sequence still fits them and the keys it needs next; spells that are cooling down
 * are greyed out, with a bar for the time left.
 */
public class HudElementSpellSequence extends HudElement
{
    public HudElementSpellSequence(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        HeroIteration iter;
        ModifierEntry entry;

        // The assignments run inside the condition, so short-circuiting guarantees iter is
        // non-null before the key check and entry is set before the block.
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && (iter = HeroTracker.iter(mc.field_71439_g)) != null && iter.hero.isKeyPressed(mc.field_71439_g, ModifierSpellcasting.KEY)
                && (entry = iter.hero.getEnabledModifier(mc.field_71439_g, Modifier.SPELLCASTING)) != null)
        {
            List<KeySequence.Key> input = ModifierSpellcasting.getInput();
            StringBuilder typed = new StringBuilder();
            int x = width / 2;
            int y = height / 2 + 16;

            for (KeySequence.Key key : input)
            {
                typed.append(key.symbol);
            }

            setupAlpha();
            func_73732_a(mc.field_71466_p, EnumChatFormatting.GOLD + typed.toString(), x, y, 0xFFFFFF);
            // Advances past the typed line by one font height plus a 4-pixel gap; spell lines
            // below use a 3-pixel gap instead.
            y += mc.field_71466_p.field_78288_b + 4;

            for (Spell spell : entry.get(PowerProperty.SPELLS))
            {
                KeySequence sequence = spell.getSequence();

                // A null sequence is skipped, and so is any sequence the input no longer prefixes.
                // This narrows the list as more keys are typed.
                if (sequence != null && sequence.startsWith(input))
                {
                    ResourceLocation name = spell.spellType.getRegistryName();
                    boolean ready = spell.cooldown == 0;
                    // The start index is clamped to the sequence length, so a 3-key input on a
                    // 3-key sequence yields an empty remainder.
                    String next = sequence.toString().substring(Math.min(input.size(), sequence.length()));
                    String s = (ready ? EnumChatFormatting.WHITE : EnumChatFormatting.GRAY) + StatCollector.func_74838_a("spell." + name.func_110624_b() + "." + name.func_110623_a() + ".name")
                            + EnumChatFormatting.DARK_GRAY + " - " + EnumChatFormatting.GOLD + typed + EnumChatFormatting.YELLOW + next;

                    func_73732_a(mc.field_71466_p, s, x, y, 0xFFFFFF);

                    if (!ready)
                    {
                        // The bar under the name shrinks as the cooldown runs out.
                        int w = mc.field_71466_p.func_78256_a(s);
                        GL11.glDisable(GL11.GL_TEXTURE_2D);
                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.5F);
                        // Texturing is off here, so this draws a flat half-transparent strip one
                        // pixel tall, left-aligned under the centred text. For example, a
                        // 80-pixel-wide line at 0.25 render cooldown gets a 20-pixel bar.
                        func_73729_b(x - w / 2, y + mc.field_71466_p.field_78288_b, 0, 0, Math.round(w * spell.getRenderCooldown()), 1);
                        // Colour and texturing are restored before the next line of text is drawn.
                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                        GL11.glEnable(GL11.GL_TEXTURE_2D);
                    }

                    y += mc.field_71466_p.field_78288_b + 3;
                }
            }

            finishAlpha();
        }

        // Returning true means this element never asks HudLayout to cancel the vanilla hotbar.
        return true;
    }
}
