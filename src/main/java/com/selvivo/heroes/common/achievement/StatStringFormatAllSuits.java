/*
 * Client-side formatter that appends suit unlock progress to an achievement description. It counts
 * the player's unlocked non-hidden suits against every non-hidden registered hero in the
 * fiskheroes domain and shows the percentage in green once the count reaches that total. Below the
 * total, if GuiScreen.func_146272_n returns true, it lists up to five missing heroes sorted by
 * tier and gives a count of the rest. Otherwise it shows a hint line.
 */
package com.selvivo.heroes.common.achievement;

import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.util.SHFormatHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.stats.IStatStringFormat;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;

@SideOnly(Side.CLIENT)
public enum StatStringFormatAllSuits implements IStatStringFormat
{
    INSTANCE;

    private final Minecraft mc = Minecraft.func_71410_x();

    @Override
    public String func_74535_a(String s)
    {
        if (mc.field_71439_g != null)
        {
            // Unlocked suits are not filtered by domain, so this count can exceed max. That is why
            // the percentage is capped and the comparisons below use less-than.
            List<Hero> heroes = FabricatorData.get(mc.field_71439_g).getUnlockedSuits().filter(t -> !t.isHidden()).collect(Collectors.toList());
            long max = Hero.REGISTRY.getValues().stream().filter(t -> !t.isHidden() && t.getDomain().equals("fiskheroes")).count();
            // Example: 3 unlocked out of 12 gives 3 / 12 * 100 = 25, and 14 out of 12 is capped at
            // 100.
            int progress = Math.min(MathHelper.func_76141_d((float) heroes.size() / max * 100F), 100);

            // The green code is prepended only when the count reaches max; otherwise an empty
            // string keeps the default colour.
            s += "\n\n" + (heroes.size() < max ? "" : EnumChatFormatting.GREEN) + I18n.func_135052_a(SHAchievements.ALL_SUITS.field_75975_e + ".progress", progress);

            if (heroes.size() < max)
            {
                if (GuiScreen.func_146272_n())
                {
                    StringJoiner j = new StringJoiner("\n");
                    // Missing heroes use the same filter as max, minus those already unlocked,
                    // ordered by Hero.COMPARING_TIER.
                    Hero[] missing = Hero.REGISTRY.getValues().stream().filter(t -> !t.isHidden() && t.getDomain().equals("fiskheroes") && !heroes.contains(t)).sorted(Hero.COMPARING_TIER).toArray(Hero[]::new);

                    j.add(I18n.func_135052_a(SHAchievements.ALL_SUITS.field_75975_e + ".missing.shown") + EnumChatFormatting.RED);

                    for (int i = 0; i < Math.min(missing.length, 5); ++i)
                    {
                        j.add("- " + SHFormatHelper.formatHero(missing[i].getDefault()));
                    }

                    // Example: with 8 missing, five are listed and the ".missing.more" line
                    // receives 3.
                    if (missing.length > 5)
                    {
                        j.add(EnumChatFormatting.DARK_GRAY + EnumChatFormatting.ITALIC.toString() + I18n.func_135052_a(SHAchievements.ALL_SUITS.field_75975_e + ".missing.more", missing.length - 5) + EnumChatFormatting.RESET);
                    }

                    // The trailing grey code makes any text appended after this string grey.
                    s += "\n\n" + j.toString() + EnumChatFormatting.GRAY;
                }
                else
                {
                    s += "\n" + EnumChatFormatting.DARK_GRAY + EnumChatFormatting.ITALIC + I18n.func_135052_a(SHAchievements.ALL_SUITS.field_75975_e + ".missing.hidden") + EnumChatFormatting.GRAY;
                }
            }
            else
            {
                // Ends with grey here too, so text after the description has the same colour on
                // every branch.
                s += EnumChatFormatting.GRAY;
            }
        }

        return s;
    }
}
