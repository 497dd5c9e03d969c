package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.augment.AugmentContainer;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

/**
 * One of the four suit pieces, by armour type. The stack's tag names the hero iteration it
 * belongs to; the core piece also keeps the holstered weapons, and any piece its upgrades and
 * whether it was made in survival.
 */
public class ItemHeroArmor extends ItemArmor
{
    /**
     * One item per armour type, 0 to 3. The item built last for a type is the one returned.
     */
    private static final ItemHeroArmor[] ITEMS = new ItemHeroArmor[4];

    /**
     * The icons of this piece by hero iteration name, from the renderers' item icons.
     */
    @SideOnly(Side.CLIENT)
    private Map<String, IIcon> icons;

    public ItemHeroArmor(int armorType)
    {
        super(ItemArmor.ArmorMaterial.CLOTH, 0, armorType);
        // Suits never wear out.
        func_77656_e(0);
        func_77637_a(FiskHeroes.TAB_SUITS);
        // getItem returns null for a type until its item has been built.
        ITEMS[armorType] = this;
    }

    public static ItemHeroArmor getItem(int armorType)
    {
        return ITEMS[armorType];
    }

    public static HeroIteration get(ItemStack stack)
    {
        // A stack without a tag has no iteration.
        return stack != null && stack.func_77942_o() ? HeroIteration.lookup(stack.func_77978_p().func_74779_i("HeroType")) : null;
    }

    /**
     * Points the stack at the iteration. With clear, everything else in its tag is dropped too.
     */
    public static void set(ItemStack stack, HeroIteration iter, boolean clear)
    {
        // Without clear the existing tag is kept, so upgrades, weapons and the survival flag
        // survive a change of hero.
        if (clear || !stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }

        stack.func_77978_p().func_74778_a("HeroType", iter.getName());
    }

    public static boolean isSurvival(ItemStack stack)
    {
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_74767_n("Survival");
    }

    public static void setSurvival(ItemStack stack, boolean survival)
    {
        getTag(stack).func_74757_a("Survival", survival);
    }

    /**
     * EMPTY without a stack; otherwise a container of its own that may be changed and stored back
     * with setUpgrades.
     */
    public static AugmentContainer getUpgrades(ItemStack stack)
    {
        if (stack == null)
        {
            return AugmentContainer.EMPTY;
        }

        // A stack without a tag has every level at 0.
        return new AugmentContainer(stack.func_77942_o() ? stack.func_77978_p().func_74762_e("Upgrades") : 0);
    }

    public static void setUpgrades(ItemStack stack, AugmentContainer upgrades)
    {
        // The hash code is the packed levels int that getUpgrades reads back.
        getTag(stack).func_74768_a("Upgrades", upgrades.hashCode());
    }

    /**
     * The weapons holstered in the hero's core piece, one slot per entry of the hero's weapon list.
     * A piece that never stored any holds the weapons included with the suit. Null when the stack
     * is not a hero piece.
     */
    public static ItemStack[] getWeapons(ItemStack stack)
    {
        HeroIteration iter = get(stack);

        if (iter == null)
        {
            return null;
        }

        WeaponList list = iter.hero.getWeaponStacks();
        ItemStack[] weapons = new ItemStack[list.size()];
        // Never null here, because get returns an iteration only for a stack with a tag.
        NBTTagCompound nbt = stack.func_77978_p();

        if (nbt.func_74764_b("Weapons"))
        {
            // Type 10 picks compound entries only.
            NBTTagList tagList = nbt.func_150295_c("Weapons", 10);

            for (int i = 0; i < tagList.func_74745_c(); ++i)
            {
                NBTTagCompound tag = tagList.func_150305_b(i);
                // The slot is stored as a signed byte, so it is masked back: slot 200 is stored as
                // -56, and -56 & 0xFF gives 200.
                int slot = tag.func_74771_c("Slot") & 0xFF;

                // Slots past the end of the list are left over from an older hero and dropped.
                if (slot < weapons.length)
                {
                    weapons[slot] = ItemStack.func_77949_a(tag);
                }
            }
        }
        else
        {
            // Used only when there is no Weapons tag at all, so a stored empty list stays empty.
            // The suit's stacks are copied so they are never shared.
            list.entries().filter(t -> t.included && t.value != null).forEach(t -> weapons[t.index] = t.value.func_77946_l());
        }

        return weapons;
    }

    public static void setWeapons(ItemStack stack, ItemStack[] weapons)
    {
        NBTTagList tagList = new NBTTagList();

        for (int i = 0; i < weapons.length; ++i)
        {
            // Empty slots are not written and read back as null.
            if (weapons[i] != null)
            {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte) i);
                tagList.func_74742_a(weapons[i].func_77955_b(tag));
            }
        }

        // Replaces the whole stored list.
        getTag(stack).func_74782_a("Weapons", tagList);
    }

    private static NBTTagCompound getTag(ItemStack stack)
    {
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }

        return stack.func_77978_p();
    }

    @Override
    public String func_77653_i(ItemStack stack)
    {
        HeroIteration iter = get(stack);
        String piece;

        if (iter == null)
        {
            return super.func_77653_i(stack);
        }

        // Falls back to the hero's name when the hero has no name for this piece.
        return (piece = iter.hero.getArmorPieceName(field_77881_a)) != null ? StatCollector.func_74838_a(piece) : iter.hero.getLocalizedName();
    }

    /**
     * The worn hero's suit model, set up to show this slot's parts; its renderer draws the effects.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot)
    {
        HeroRenderer renderer = HeroRenderer.get(get(stack), entity);
        // The renderer's model is shared, so the slot and renderer are set on every call before it
        // is returned.
        renderer.model.armorSlot = slot;
        renderer.model.renderer = renderer;
        renderer.setupRenderLayers(renderer.model, slot);
        return renderer.model;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type)
    {
        ResourceLocation texture = HeroRenderer.get(get(stack), entity).getTexture(stack, entity, slot);
        return texture != null ? texture.toString() : null;
    }

    /**
     * Each renderer's icon for this piece is textures/items/heroes/<icon>.png in the hero's domain,
     * "%s" in the icon name standing for the hero's id.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register)
    {
        super.func_94581_a(register);
        icons = new HashMap<>();

        for (Map.Entry<String, HeroRenderer> e : HeroRenderer.REGISTRY.entrySet())
        {
            String icon = e.getValue().getItemIcons()[field_77881_a];

            if (icon != null)
            {
                ResourceLocation id = new ResourceLocation(e.getKey());
                // For example, key "dom:hero" with icon "%s_chest" registers
                // "dom:heroes/hero_chest".
                icons.put(e.getKey(), register.func_94245_a(id.func_110624_b() + ":heroes/" + String.format(icon, id.func_110623_a())));
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77650_f(ItemStack stack)
    {
        IIcon icon = icons.get(HeroIteration.getName(get(stack)));
        // Falls back to the plain item icon when no renderer gave one for the iteration.
        return icon != null ? icon : super.func_77650_f(stack);
    }

    /**
     * One piece of each listed hero that has a piece of this type.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        for (Hero hero : Hero.REGISTRY)
        {
            // Hidden heroes, and heroes without a default iteration, are left out.
            if (!hero.isHidden() && hero.getDefault() != null && hero.getArmorPieceName(field_77881_a) != null)
            {
                list.add(hero.getDefault().createArmor(field_77881_a));
            }
        }
    }
}
