// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A living entity's renderer: the Forge render events, the model's animation state and angles
 * and the render passes as vanilla; the GL transforms are left out and nothing is drawn.
 */
public abstract class RendererLivingEntity extends Render
{
    private static final Logger logger = LogManager.getLogger();
    protected ModelBase field_77045_g;
    protected ModelBase field_77046_h;
    public static float NAME_TAG_RANGE = 64.0F;
    public static float NAME_TAG_RANGE_SNEAK = 32.0F;

    public RendererLivingEntity(ModelBase model, float shadowSize)
    {
        field_77045_g = model;
        field_76989_e = shadowSize;
    }

    public void func_77042_a(ModelBase model)
    {
        field_77046_h = model;
    }

    private float func_77034_a(float prev, float current, float partialTicks)
    {
        float f;

        for (f = current - prev; f < -180.0F; f += 360.0F)
        {
        }

        while (f >= 180.0F)
        {
            f -= 360.0F;
        }

        return prev + partialTicks * f;
    }

    public void func_76986_a(EntityLivingBase entity, double x, double y, double z, float yaw, float partialTicks)
    {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(entity, this, x, y, z)))
        {
            return;
        }

        field_77045_g.field_78095_p = func_77040_d(entity, partialTicks);

        if (field_77046_h != null)
        {
            field_77046_h.field_78095_p = field_77045_g.field_78095_p;
        }

        field_77045_g.field_78093_q = entity.func_70115_ae();

        if (field_77046_h != null)
        {
            field_77046_h.field_78093_q = field_77045_g.field_78093_q;
        }

        field_77045_g.field_78091_s = entity.func_70631_g_();

        if (field_77046_h != null)
        {
            field_77046_h.field_78091_s = field_77045_g.field_78091_s;
        }

        try
        {
            float bodyYaw = func_77034_a(entity.field_70760_ar, entity.field_70761_aq, partialTicks);
            float headYaw = func_77034_a(entity.field_70758_at, entity.field_70759_as, partialTicks);
            float pitch = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
            float ageInTicks = func_77044_a(entity, partialTicks);
            func_77043_a(entity, ageInTicks, bodyYaw, partialTicks);
            float scale = 0.0625F;
            func_77041_b(entity, partialTicks);
            float limbSwingAmount = entity.field_70722_aY + (entity.field_70721_aZ - entity.field_70722_aY) * partialTicks;
            float limbSwing = entity.field_70754_ba - entity.field_70721_aZ * (1.0F - partialTicks);

            if (entity.func_70631_g_())
            {
                limbSwing *= 3.0F;
            }

            if (limbSwingAmount > 1.0F)
            {
                limbSwingAmount = 1.0F;
            }

            field_77045_g.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
            func_77036_a(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);

            // Unlike vanilla, no flag bits in the pass result are read (no enchantment glint or
            // tint): any value above zero draws the pass model once.
            for (int pass = 0; pass < 4; ++pass)
            {
                int result = func_77032_a(entity, pass, partialTicks);

                if (result > 0 && field_77046_h != null)
                {
                    field_77046_h.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
                    field_77046_h.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);
                }
            }

            func_77029_c(entity, partialTicks);
        }
        catch (Exception e)
        {
            logger.error("Couldn't render entity", e);
        }

        func_77033_b(entity, x, y, z);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post(entity, this, x, y, z));
    }

    protected void func_77036_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        func_110777_b(entity);

        // An invisible entity only gets its angles set here, unlike vanilla, which still draws it
        // see-through when the viewing player can see it.
        if (!entity.func_82150_aj())
        {
            field_77045_g.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }
        else
        {
            field_77045_g.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        }
    }

    /**
     * Turns the body to its yaw (and over while dying): GL transforms only, left out.
     */
    protected void func_77043_a(EntityLivingBase entity, float ageInTicks, float bodyYaw, float partialTicks)
    {
    }

    protected float func_77044_a(EntityLivingBase entity, float partialTicks)
    {
        return (float) entity.field_70173_aa + partialTicks;
    }

    protected float func_77040_d(EntityLivingBase entity, float partialTicks)
    {
        return entity.func_70678_g(partialTicks);
    }

    protected void func_77029_c(EntityLivingBase entity, float partialTicks)
    {
    }

    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTicks)
    {
        return -1;
    }

    protected void func_77041_b(EntityLivingBase entity, float partialTicks)
    {
    }

    /**
     * Unlike vanilla, no name tag is drawn between the two events.
     */
    protected void func_77033_b(EntityLivingBase entity, double x, double y, double z)
    {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(entity, this, x, y, z)))
        {
            return;
        }

        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Post(entity, this, x, y, z));
    }

    protected void func_96449_a(EntityLivingBase entity, double x, double y, double z, String name, float scale, double distanceSq)
    {
        if (entity.func_70608_bn())
        {
            func_147906_a(entity, name, x, y - 1.5D, z, 64);
        }
        else
        {
            func_147906_a(entity, name, x, y, z, 64);
        }
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        func_76986_a((EntityLivingBase) entity, x, y, z, yaw, partialTicks);
    }
}
