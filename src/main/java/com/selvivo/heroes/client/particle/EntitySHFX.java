package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * Base for particles drawn from the mod's own particle sheet, a 16 by 16 grid like vanilla's: the
 * batch in progress is drawn, the sheet bound for this particle, and vanilla's sheet bound again.
 */
@SideOnly(Side.CLIENT)
public class EntitySHFX extends EntityFX
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/particle/particles.png");
    private static final ResourceLocation VANILLA_TEXTURE = new ResourceLocation("textures/particle/particles.png");

    public EntitySHFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float rotX, float rotXZ, float rotZ, float rotYZ, float rotXY)
    {
        // The batch in progress was built with vanilla's sheet bound. It is drawn and restarted,
        // so this quad uses the mod's sheet.
        tessellator.func_78381_a();
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
        tessellator.func_78382_b();

        super.func_70539_a(tessellator, partialTicks, rotX, rotXZ, rotZ, rotYZ, rotXY);

        // Flushed again and vanilla's sheet rebound, so the particles after this one in the batch
        // keep the right texture.
        tessellator.func_78381_a();
        Minecraft.func_71410_x().func_110434_K().func_110577_a(VANILLA_TEXTURE);
        tessellator.func_78382_b();
    }
}
