/*
 * A propellant with its own two-layer muzzle flash, named by setTexture and loaded on the client
 * in registerIcons. setTexture has to run first, because its name forms both icon paths.
 * setupMuzzleFlash only works after registerIcons has filled flashIcons.
 */
package com.selvivo.heroes.common.bullet;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;

public class BulletPropellantIcons extends BulletPropellant
{
    private String textureName;

    @SideOnly(Side.CLIENT)
    private IIcon[] flashIcons;

    public BulletPropellantIcons(int power, float range, float speed, float damage)
    {
        super(power, range, speed, damage);
    }

    public BulletPropellantIcons setTexture(String texture)
    {
        textureName = texture;
        return this;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void setupMuzzleFlash(IIcon[] icons)
    {
        icons[0] = flashIcons[0];
        icons[1] = flashIcons[1];
        // Binds TextureMap.field_110576_c, not the field_110575_b that the parent binds.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110576_c);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void registerIcons(IIconRegister iconRegister)
    {
        super.registerIcons(iconRegister);
        flashIcons = new IIcon[2];

        // For red_flash these are fiskheroes:muzzle/red_flash_layer_0 and
        // fiskheroes:muzzle/red_flash_layer_1.
        flashIcons[0] = iconRegister.func_94245_a("fiskheroes:muzzle/" + textureName + "_layer_0");
        flashIcons[1] = iconRegister.func_94245_a("fiskheroes:muzzle/" + textureName + "_layer_1");
    }
}
