/*
 * Defines the propellant part of a bullet: power plus range, speed and damage multipliers, a
 * recoil factor, and client hooks for its muzzle flash. The constants are built when the class
 * loads and only get ids, keys and items from register(). Plain propellants take their flash from
 * a vanilla block's icons, while the BulletPropellantIcons constants use their own flash textures.
 */
package com.selvivo.heroes.common.bullet;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class BulletPropellant extends BulletComponentRegistry.BulletComponent<BulletPropellant> implements ProjectileBehavior
{
    public static final BulletComponentRegistry<BulletPropellant> REGISTRY = new BulletComponentRegistry<>("gunpowder");

    public static BulletPropellant get(String key)
    {
        return REGISTRY.getObject(key);
    }

    public static BulletPropellant get(int id)
    {
        return REGISTRY.getObjectById(id);
    }

    public static String getName(BulletPropellant value)
    {
        return REGISTRY.getNameForObject(value);
    }

    public static int getId(BulletPropellant value)
    {
        return value == null ? 0 : REGISTRY.getIDForObject(value);
    }

    /**
     * The arguments are power, range, speed and damage, the last three as offsets from 1, so
     * redstone has range 0.8, speed 0.9 and damage 0.85.
     */
    public static final BulletPropellant REDSTONE =     new BulletPropellantIcons(1,-0.2f,-0.1f,-0.15f).setTexture("red_flash");
    public static final BulletPropellant OLIVINE =      new BulletPropellantIcons(1,-0.2f, 0.2f,-0.05f).setTexture("green_flash");
    public static final BulletPropellant GLOWSTONE =    new BulletPropellantIcons(1,-0.1f, 0.1f,-0.05f).setTexture("yellow_flash");
    public static final BulletPropellant GUNPOWDER =    new BulletPropellant(2,   0,     0,    0);
    /**
     * setRecoil returns BulletPropellant, so in a chain setTexture has to come before it.
     */
    public static final BulletPropellant BLAZE_POWDER = new BulletPropellant(3,  0.1f,  0.1f, 0.05f).setRecoil(1.5f);
    public static final BulletPropellant NEXUS_SOIL =   new BulletPropellantIcons(4,0.2f,0.3f, 0.2f).setTexture("purple_flash").setRecoil(2.0f);
    public static final BulletPropellant DWARF_STAR =   new BulletPropellantIcons(5,0.3f,0.2f,0.15f).setTexture("blue_flash").setRecoil(1.5f);

    public final int power;
    public final float range;
    public final float speed;
    public final float damage;

    private Item item;
    /**
     * Stays 1.0 unless setRecoil is called: blaze powder and dwarf star use 1.5, and nexus soil
     * uses 2.0.
     */
    private float recoil = 1.0f;

    @SideOnly(Side.CLIENT)
    private IIcon icon;

    public static void register()
    {
        // These ids fill Bullet's bits 0–4. Gunpowder takes 0, the id that both a null propellant
        // and a zero hash resolve to.
        REGISTRY.register(0, "gunpowder", GUNPOWDER, Items.field_151016_H);
        REGISTRY.register(1, "glowstone", GLOWSTONE, Items.field_151114_aO);
        REGISTRY.register(2, "redstone", REDSTONE, Items.field_151137_ax);
        REGISTRY.register(3, "blaze_powder", BLAZE_POWDER, Items.field_151065_br);
        // getName comes from the key, not the constant's name, so the tooltip key ends in
        // radiant_olivine.
        REGISTRY.register(4, "radiant_olivine", OLIVINE, ModItems.radiantOlivineDust);
        REGISTRY.register(5, "nexus_soil", NEXUS_SOIL, Item.func_150898_a(ModBlocks.nexusSoil));
        REGISTRY.register(6, "dwarf_star", DWARF_STAR, ModItems.rawDwarfStar);
    }

    public BulletPropellant(int power, float range, float speed, float damage)
    {
        this.power = power;
        this.range = range + 1;
        this.speed = speed + 1;
        this.damage = damage + 1;
    }

    public BulletPropellant setRecoil(float recoil)
    {
        this.recoil = recoil;
        return this;
    }

    public float getRecoil()
    {
        return recoil;
    }

    @SideOnly(Side.CLIENT)
    public void setupMuzzleFlash(IIcon[] icons)
    {
        // The array needs at least two slots. Both flash layers come from the block's icons at
        // indices 0 and 1, and the block atlas is bound afterwards.
        icons[0] = Blocks.field_150480_ab.func_149840_c(0);
        icons[1] = Blocks.field_150480_ab.func_149840_c(1);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
    }

    @Override
    public String getLocalizedName()
    {
        // Gives tooltip.bullet.propellant.gunpowder for gunpowder.
        return StatCollector.func_74838_a("tooltip.bullet.propellant." + getName());
    }

    public String getTextureName()
    {
        return getDomain() + ":bullet_propellant_" + getName();
    }

    @SideOnly(Side.CLIENT)
    public IIcon getIcon()
    {
        return icon;
    }

    /**
     * Registers nothing at this level; BulletPropellantIcons loads its flash textures here.
     */
    @SideOnly(Side.CLIENT)
    public void registerIcons(IIconRegister iconRegister)
    {
    }
}
