/*
 * Draws web projectiles as a shallow four-sided cone. Four quads meet at a centre vertex at the
 * origin, their outer corners sit at depth in, and the whole texture is spread across them. Width
 * and depth are blended by the interpolated grapple timer, and alpha fades out after 20 ticks. The
 * texture comes from the shooter's RenderPropWebs through textureFunc, with defaultTexture as the
 * fallback. doRender sets up the transform and GL state, calls the overridable rotateEntity, then
 * draws through render.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.RenderPropWebs;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class RenderWebProjectile extends Render
{
    /**
     * Quarter turns indexed by ForgeDirection ordinal, used only for sides with offsetY 0: NORTH
     * 0, SOUTH 180, WEST 270 and EAST 90 degrees.
     */
    private static final int[] ROT_MATRIX = {0, 0, 2, 0, 3, 1};
    private final Function<RenderPropWebs, MultiTexture> textureFunc;
    private final TexturePair defaultTexture;

    private final float webSize;

    public RenderWebProjectile(float size, Function<RenderPropWebs, MultiTexture> func, ResourceLocation defTex)
    {
        // Size is in texture pixels and is divided by 32 when drawn.
        webSize = size;
        textureFunc = func;
        defaultTexture = TexturePair.of(defTex);
    }

    public RenderWebProjectile()
    {
        this(8.0F, t -> t.textureSmall, RenderWebRope.TEXTURE);
    }

    public void doRender(AbstractEntityWeb entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        float w, in, alpha;

        ForgeDirection dir = ForgeDirection.getOrientation(entity.blockSide);

        float grapple = SHRenderHelper.interpolate(entity.grappleTimer, entity.prevGrappleTimer);
        in = FiskMath.lerp(8, -1.5F, grapple) / 16.0F;
        w = FiskMath.lerp(2, webSize, grapple) / 32.0F;
        // Alpha runs above 1 before tick 20, then falls linearly to 0 at the lifespan. For
        // example, lifespan 100 at tick 60 gives 1 - 40/80 = 0.5.
        alpha = 1.0F - (entity.field_70173_aa + partialTicks - 20.0F) / (entity.getLifespan() - 20);

        Entity shooter = entity.getShooter();
        HeroIteration iter = HeroTracker.iter(shooter);
        TexturePair texture = HeroRenderProp.get(iter, shooter, RenderPropWebs.class,
                (r, p) -> TexturePair.from(r, shooter, textureFunc.apply(p)), TexturePair.NULL)
                .orElse(defaultTexture);

        GL11.glPushMatrix();
        // Centres the web at half the entity's height.
        GL11.glTranslatef((float) x, (float) y + entity.field_70131_O / 2.0F, (float) z);

        // Orientation comes before the roll below, so the roll turns about the web's own Z axis.
        rotateEntity(entity, dir, partialTicks);

        // A roll of entity ID times 20 degrees gives each web a fixed, different spin.
        GL11.glRotatef(entity.func_145782_y() * 20, 0.0F, 0.0F, 1.0F);
        GL11.glTranslatef(0.0F, 0.0F, -0.05875F);
        SHRenderHelper.setupRenderHero(false);
        RenderHelper.func_74519_b();
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        // The fade is applied through the vertex color alpha.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);

        texture.render(() -> render(entity, tessellator, dir, w, in));

        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
        RenderHelper.func_74519_b();
        SHRenderHelper.finishRenderHero(false);
    }

    public void render(AbstractEntityWeb entity, Tessellator tessellator, ForgeDirection dir, float w, float in)
    {
        TextureUtil.func_152777_a(false, false, 1.0F);
        tessellator.func_78382_b();
        // The normal is +Y unless field_70254_i is set, in which case it is the block side's
        // direction.
        if (!entity.field_70254_i)
        {
            tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
        }
        else
        {
            tessellator.func_78375_b(dir.offsetX, dir.offsetY, dir.offsetZ);
        }

        // Sixteen vertices in four groups, each with two corners at depth in, one mid-edge vertex,
        // and the centre at UV 0.5, 0.5.
        tessellator.func_78374_a(-w, 0.0D, in, 0.0D, 0.5D);
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, 0.5D, 0.5D);
        tessellator.func_78374_a(0.0D, w, in, 0.5D, 0.0D);
        tessellator.func_78374_a(-w, w, in, 0.0D, 0.0D);
        tessellator.func_78374_a(w, 0.0D, in, 1.0D, 0.5D);
        tessellator.func_78374_a(w, w, in, 1.0D, 0.0D);
        tessellator.func_78374_a(0.0D, w, in, 0.5D, 0.0D);
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, 0.5D, 0.5D);
        tessellator.func_78374_a(-w, 0.0D, in, 0.0D, 0.5D);
        tessellator.func_78374_a(-w, -w, in, 0.0D, 1.0D);
        tessellator.func_78374_a(0.0D, -w, in, 0.5D, 1.0D);
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, 0.5D, 0.5D);
        tessellator.func_78374_a(0.0D, -w, in, 0.5D, 1.0D);
        tessellator.func_78374_a(w, -w, in, 1.0D, 1.0D);
        tessellator.func_78374_a(w, 0.0D, in, 1.0D, 0.5D);
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, 0.5D, 0.5D);

        tessellator.func_78381_a();
        TextureUtil.func_147945_b();
    }

    public void rotateEntity(AbstractEntityWeb entity, ForgeDirection dir, float partialTicks)
    {
        // When field_70254_i is set, UP tilts -90 and DOWN +90 about X, and horizontal sides turn
        // by ROT_MATRIX. Otherwise the web follows its interpolated yaw + 180 and its pitch.
        if (entity.field_70254_i)
        {
            if (dir.offsetY != 0)
            {
                GL11.glRotatef(-90 * dir.offsetY, 1, 0, 0);
            }
            else
            {
                GL11.glRotatef(90 * ROT_MATRIX[dir.ordinal()], 0, 1, 0);
            }
        }
        else
        {
            GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B) + 180.0F, 0, 1, 0);
            GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C), 1, 0, 0);
        }
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        doRender((AbstractEntityWeb) entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Returns no texture; doRender binds through TexturePair instead.
        return null;
    }
}
