/*
 * Renders a large sticky web with size 12, the textureLarge web texture, and web_24.png as the
 * fallback. Once the web has a hitEntity, func_76986_a moves the draw origin onto that entity's
 * interpolated position. rotateEntity then lines the web up with the entity: the entity's yaw, its
 * renderer's corpse rotation, and a hit offset scaled per renderer class. Webs with no hitEntity
 * use the parent's orientation.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderChicken;
import net.minecraft.client.renderer.entity.RenderCow;
import net.minecraft.client.renderer.entity.RenderCreeper;
import net.minecraft.client.renderer.entity.RenderGiantZombie;
import net.minecraft.client.renderer.entity.RenderHorse;
import net.minecraft.client.renderer.entity.RenderIronGolem;
import net.minecraft.client.renderer.entity.RenderMagmaCube;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderOcelot;
import net.minecraft.client.renderer.entity.RenderPig;
import net.minecraft.client.renderer.entity.RenderSheep;
import net.minecraft.client.renderer.entity.RenderSnowMan;
import net.minecraft.client.renderer.entity.RenderWolf;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderStickyWeb extends RenderWebProjectile
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/web_24.png");

    public RenderStickyWeb()
    {
        // Size 12 against the parent's default of 8 makes the grappled web 12/32 = 0.375 wide
        // instead of 0.25.
        super(12.0F, t -> t.textureLarge, TEXTURE);
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        EntityLivingBase target = ((EntityStickyWeb) entity).hitEntity;

        if (target != null)
        {
            // An attached web follows the target's position rather than its own x, y and z.
            Vec3 src = Vectors.getPosition(target, partialTicks);

            if (target instanceof EntityPlayer)
            {
                // Same player height correction as the whip: add the offset, then take away SCALE
                // * 1.62.
                src.field_72448_b += Vectors.getOffset(target) - Vars.SCALE.get(target) * 1.62F;
            }

            x = src.field_72450_a - RenderManager.field_78725_b;
            y = src.field_72448_b - RenderManager.field_78726_c;
            z = src.field_72449_c - RenderManager.field_78723_d;
        }

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void rotateEntity(AbstractEntityWeb entity, ForgeDirection dir, float partialTicks)
    {
        EntityStickyWeb web = (EntityStickyWeb) entity;

        // Without a hitEntity, the parent's orientation is used and nothing below runs.
        if (web.hitEntity == null)
        {
            super.rotateEntity(entity, dir, partialTicks);
            return;
        }

        boolean isFirstPerson = FiskHeroes.proxy.isClientPlayer(web.hitEntity) && field_76990_c.field_78733_k.field_74320_O == 0;
        float yawOffset;

        if (isFirstPerson)
        {
            // In first person the web turns with field_70177_z. Otherwise it uses field_70761_aq
            // less 180.
            yawOffset = SHRenderHelper.interpolate(web.hitEntity.field_70177_z, web.hitEntity.field_70126_B);
        }
        else
        {
            yawOffset = SHRenderHelper.interpolate(web.hitEntity.field_70761_aq, web.hitEntity.field_70760_ar) - 180;
        }

        Vec3 offset = ((EntityStickyWeb) entity).hitOffset;
        float front, side;

        // The yaw is applied before the offset, so the offset is measured in the entity's turned
        // frame.
        GL11.glRotatef(-yawOffset, 0, 1, 0);

        if (offset != null)
        {
            Render render = field_76990_c.func_78713_a(web.hitEntity);
            // side and front both start from field_70130_N and are scaled by renderer-specific
            // factors. For example, a cow of width 0.9 gives side 0.585 and front 0.9. The chain
            // is checked in order and the first match wins.
            side = front = web.hitEntity.field_70130_N;

            if (render instanceof RenderCow)
            {
                side *= 0.65F;
            }
            else if (render instanceof RenderPig)
            {
                side *= 0.55F;
                front *= 0.8F;
            }
            else if (render instanceof RenderSheep)
            {
                side *= 0.55F;
                front *= 0.8F;
            }
            else if (render instanceof RenderChicken)
            {
                side *= 1.5F;
                front *= 1.5F;
            }
            else if (render instanceof RenderHorse)
            {
                side *= 0.375F;
                front *= 0.75F;
            }
            else if (render instanceof RenderOcelot)
            {
                side *= 0.5F;
                front *= 1.25F;
            }
            else if (render instanceof RenderWolf)
            {
                side *= 0.7F;
                front *= 1.25F;
            }
            else if (render instanceof RenderSnowMan)
            {
                // Sets side and front to front * 1.25.
                side = front *= 1.25F;
            }
            else if (render instanceof RenderIronGolem)
            {
                side *= 0.75F;
                front *= 0.375F;
            }
            else if (render instanceof RenderMagmaCube)
            {
                // Sets side and front to front / 1.75.
                side = front /= 1.75F;
            }
            else if (render instanceof RenderGiantZombie)
            {
                side *= 0.5F;
                front /= 3.5F;
            }
            else if (render instanceof RenderBiped || render instanceof RenderCreeper)
            {
                side /= 1.5F;
                front /= 1.75F;
            }
            else
            {
                // Any other renderer divides both by 1.5.
                side = front /= 1.5F;
            }

            // Applied only in third person and for living renderers. The X and Z flips around
            // rotateCorpse cancel each other, so only the corpse rotation, mirrored, stays.
            if (!isFirstPerson && render instanceof RendererLivingEntity)
            {
                GL11.glScalef(-1, 1, -1);
                SHReflection.rotateCorpse((RendererLivingEntity) render, web.hitEntity, web.hitEntity.field_70173_aa + partialTicks, 0, partialTicks);
                GL11.glScalef(-1, 1, -1);
            }

            // X is scaled by side and Z by front. Y is used unscaled.
            GL11.glTranslated(offset.field_72450_a * side, offset.field_72448_b, offset.field_72449_c * front);
        }

        // The web's own yaw (yawOffset + field_70177_z + 180) is always applied last, whether or
        // not an offset was present.
        GL11.glRotatef(web.yawOffset + entity.field_70177_z + 180.0F, 0, 1, 0);
    }
}
