/*
 * Bullet item whose tip, casing and propellant are read back from the stack through Bullet. The
 * tooltip shows strength bars for casing tolerance and propellant power, the tip's modifiers, and
 * stat lines formatted as percentages relative to a neutral 1. The creative list holds every valid
 * tip, casing and propellant combination. Icons use two passes, casing and then tip, and the book
 * list shows a single plain stack.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.book.widget.IItemListEntry;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.bullet.BulletCasing;
import com.selvivo.heroes.common.bullet.BulletPropellant;
import com.selvivo.heroes.common.bullet.BulletTip;
import com.selvivo.heroes.common.bullet.modifier.BulletModifier;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class ItemBullet extends Item implements IItemListEntry
{
    /**
     * Indexed by strength minus one, so getStrengthString only works for strengths 1 to 5.
     */
    public static final EnumChatFormatting[] BAR_COLORS = new EnumChatFormatting[] {EnumChatFormatting.GREEN, EnumChatFormatting.YELLOW, EnumChatFormatting.GOLD, EnumChatFormatting.RED, EnumChatFormatting.DARK_RED};

    public ItemBullet()
    {
        func_77627_a(true);
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        // The unlocalized name is extended with the tip name, so each tip gets its own name key.
        return super.func_77658_a() + "." + Bullet.get(stack).getTip().getName();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean flag)
    {
        Bullet bullet = Bullet.get(stack);
        BulletCasing casing = bullet.getCasing();
        BulletPropellant propellant = bullet.getPropellant();
        BulletModifier[] modifiers = bullet.getTip().getModifiers();

        // flag1 decides whether modifier descriptions are shown in full or replaced by the single
        // hint line.
        boolean flag1 = GuiScreen.func_146271_m();

        list.add(getStrengthString(casing.tolerance) + " " + casing.getLocalizedName());
        list.add(getStrengthString(propellant.power) + " " + propellant.getLocalizedName());
        list.add("");

        // The modifier block and its trailing blank line appear only when the tip has at least one
        // modifier.
        if (modifiers.length > 0)
        {
            for (BulletModifier modifier : modifiers)
            {
                list.add(modifier.color.toString() + EnumChatFormatting.ITALIC + modifier.getLocalizedName());

                if (flag1)
                {
                    // Descriptions are wrapped to width 160; the first wrapped line starts with "-
                    // " and the rest are indented to match.
                    List<String> list1 = Minecraft.func_71410_x().field_71466_p.func_78271_c(modifier.getLocalizedDesc(), 160);

                    for (int i = 0; i < list1.size(); i++)
                    {
                        list.add(EnumChatFormatting.ITALIC + (i == 0 ? "- " : "  ") + list1.get(i));
                    }
                }
            }

            if (!flag1)
            {
                list.add(EnumChatFormatting.DARK_GRAY + EnumChatFormatting.ITALIC.toString() + StatCollector.func_74838_a("tooltip.bullet.info"));
            }

            list.add("");
        }

        addDamageString(bullet.getDamage(), list);
        // Stats are multipliers around 1, so 1 is subtracted first: an accuracy of 1.2 shows
        // "+20%" and 1.0 shows nothing.
        addFormattedString("tooltip.bullet.accuracy", bullet.getAccuracy() - 1, list);
        addFormattedString("tooltip.bullet.range", bullet.getRange() - 1, list);
        addFormattedString("tooltip.bullet.speed", bullet.getSpeed() - 1, list);
        addRecoilString(propellant.getRecoil(), list);
    }

    public static String getStrengthString(int strength)
    {
        // For strength 3 this gives the GOLD code and three bars, then DARK_GRAY and two more
        // bars, then a GRAY reset. Strength 0 or above 5 is outside BAR_COLORS and throws.
        String s = " " + BAR_COLORS[strength - 1];

        for (int i = 0; i < 5; )
        {
            s += "\u25ae";

            // The colour switches once, right after the bar matching the strength; for strength 5
            // the switch comes after the last bar and changes nothing visible.
            if (++i == strength)
            {
                s += EnumChatFormatting.DARK_GRAY;
            }
        }

        return s + EnumChatFormatting.GRAY;
    }

    public static void addDamageString(float f, List<String> list)
    {
        // Damage is always shown in gold with a leading "+", even when it is zero.
        list.add(StatCollector.func_74837_a("tooltip.bullet.damage", EnumChatFormatting.GOLD + "+" + ItemStack.field_111284_a.format(f) + EnumChatFormatting.DARK_GREEN));
    }

    public static void addFormattedString(String s, float f, List<String> list)
    {
        // A zero delta adds no line. Negatives are red with the minus sign coming from the
        // formatter, so -0.1 shows as "-10%"; positives are blue with "+".
        if (f != 0)
        {
            list.add(StatCollector.func_74837_a(s, (f < 0 ? EnumChatFormatting.RED : EnumChatFormatting.BLUE) + (f > 0 ? "+" : "") + ItemStack.field_111284_a.format(f * 100) + "%" + EnumChatFormatting.DARK_GREEN));
        }
    }

    public static void addRecoilString(float f, List<String> list)
    {
        // Recoil is neutral at 1. Higher is shown in red because it is worse, so 1.25 shows
        // "+25%"; lower is blue, so 0.8 shows "-20%".
        if (f != 1)
        {
            list.add(StatCollector.func_74837_a("tooltip.bullet.recoil", (f > 1 ? EnumChatFormatting.RED : EnumChatFormatting.BLUE) + (f > 1 ? "+" : "") + ItemStack.field_111284_a.format((f - 1) * 100) + "%" + EnumChatFormatting.DARK_GREEN));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        for (BulletTip tip : BulletTip.REGISTRY)
        {
            for (BulletCasing casing : BulletCasing.REGISTRY)
            {
                for (BulletPropellant propellant : BulletPropellant.REGISTRY)
                {
                    // Only combinations whose propellant power does not exceed the casing
                    // tolerance are listed, so over-powered bullets never reach the creative tab.
                    if (propellant.power <= casing.tolerance)
                    {
                        list.add(new Bullet().set(propellant).set(casing).set(tip).create());
                    }
                }
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_77623_v()
    {
        // Returning true asks for more than one render pass, which func_77618_c uses to layer the
        // tip over the casing.
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77618_c(int damage, int pass)
    {
        // The bullet is rebuilt from the damage value alone, and pass 0 draws the casing while any
        // later pass draws the tip.
        Bullet bullet = new Bullet(damage);
        return pass > 0 ? bullet.getTip().getIcon() : bullet.getCasing().getIcon();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconRegister)
    {
        // Icons are registered for every propellant, casing and tip in their registries.
        BulletPropellant.REGISTRY.forEach(t -> t.registerIcons(iconRegister));
        BulletCasing.REGISTRY.forEach(t -> t.registerIcons(iconRegister));
        BulletTip.REGISTRY.forEach(t -> t.registerIcons(iconRegister));
    }

    @Override
    public void getListItems(Item item, CreativeTabs tab, List list)
    {
        // The book list adds one default stack of the item rather than every combination.
        list.add(new ItemStack(item));
    }

    @Override
    public String getPageLink(ItemStack stack)
    {
        // The book page link is the stack's func_77977_a string.
        return stack.func_77977_a();
    }
}
