/*
 * Defines the casing part of a bullet. Each casing carries a tolerance plus accuracy, damage and
 * range multipliers, and is bound to a registry id, a key and the item that stands for it in
 * crafting. The constants are built when the class loads, but only register() gives them ids and
 * items, so lookups by id, key or item find nothing before it runs. The key then drives the
 * tooltip translation key, the icon name and the model texture path.
 */
package com.selvivo.heroes.common.bullet;

import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

public class BulletCasing extends BulletComponentRegistry.BulletComponent<BulletCasing> implements ProjectileBehavior
{
    /**
     * getId below maps null to 0, and register() gives id 0 to iron.
     */
    public static final BulletComponentRegistry<BulletCasing> REGISTRY = new BulletComponentRegistry<>("iron");

    public static BulletCasing get(String key)
    {
        return REGISTRY.getObject(key);
    }

    public static BulletCasing get(int id)
    {
        return REGISTRY.getObjectById(id);
    }

    public static String getName(BulletCasing value)
    {
        return REGISTRY.getNameForObject(value);
    }

    public static int getId(BulletCasing value)
    {
        return value == null ? 0 : REGISTRY.getIDForObject(value);
    }

    /**
     * The arguments are offsets from 1, so wood becomes accuracy 0.7, damage 0.8 and range 1.0.
     */
    public static final BulletCasing WOOD =          new BulletCasing(1, -0.3F, -0.2F,  0f);
    public static final BulletCasing GOLD =          new BulletCasing(2,  0.2F, -0.2F, .1f);
    public static final BulletCasing IRON =          new BulletCasing(2,  0,    0,     0);
    public static final BulletCasing TITANIUM =      new BulletCasing(3,-0.15f, 0.1f,  0);
    public static final BulletCasing GOLD_TITANIUM = new BulletCasing(4, 0.15f, .05f,  0);
    public static final BulletCasing VIBRANIUM =     new BulletCasing(5,  0.2f, 0.1f,-0.2f);
    public static final BulletCasing DWARF_STAR =    new BulletCasing(5,-0.05f,0.15f, 0.1f);

    public final int tolerance;
    public final float accuracy;
    public final float damage;
    public final float range;

    private Item item;

    @SideOnly(Side.CLIENT)
    private IIcon icon;

    public static void register()
    {
        // Bullet packs these ids into bits 5–9, so renumbering them changes the casing of existing
        // bullet stacks.
        REGISTRY.register(0, "iron", IRON, Items.field_151042_j);
        REGISTRY.register(1, "gold", GOLD, Items.field_151043_k);
        REGISTRY.register(2, "wood", WOOD, Item.func_150898_a(Blocks.field_150344_f));
        REGISTRY.register(3, "titanium", TITANIUM, ModItems.titaniumIngot);
        REGISTRY.register(4, "gold_titanium", GOLD_TITANIUM, ModItems.goldTitaniumIngot);
        REGISTRY.register(5, "vibranium", VIBRANIUM, ModItems.vibraniumIngot);
        REGISTRY.register(6, "dwarf_star", DWARF_STAR, ModItems.dwarfStarAlloy);
    }

    public BulletCasing(int tolerance, float accuracy, float damage, float range)
    {
        this.tolerance = tolerance;
        // Storing each offset plus 1 makes iron's zero offsets a neutral multiplier of 1.
        this.accuracy = accuracy + 1;
        this.damage = damage + 1;
        this.range = range + 1;
    }

    @Override
    public String getLocalizedName()
    {
        return StatCollector.func_74838_a("tooltip.bullet.casing." + getName());
    }

    public String getTextureName()
    {
        // For gold_titanium this is the domain followed by :bullets/bullet_casing_gold_titanium.
        return getDomain() + ":bullets/bullet_casing_" + getName();
    }

    public ResourceLocation getTextureLocation()
    {
        // The model texture for the same key, under textures/models/bullets with a .png suffix.
        return new ResourceLocation(getDomain(), "textures/models/bullets/bullet_casing_" + getName() + ".png");
    }

    @SideOnly(Side.CLIENT)
    public IIcon getIcon()
    {
        return icon;
    }

    @SideOnly(Side.CLIENT)
    public void registerIcons(IIconRegister iconRegister)
    {
        // Client only; getIcon returns null until this has run.
        icon = iconRegister.func_94245_a(getTextureName());
    }
}
