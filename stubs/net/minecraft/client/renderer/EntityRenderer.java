// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/**
 * Picks what the player looks at and turns the player with the mouse, as vanilla; the world and
 * the GUI are not drawn.
 */
public class EntityRenderer implements IResourceManagerReloadListener
{
    private final Minecraft mc;
    public final ItemRenderer field_78516_c;
    private Entity pointedEntity;
    private boolean lightmapEnabled;
    /** The far plane, at the default view distance of 12 chunks. */
    private float field_78530_s = 192.0F;

    public EntityRenderer(Minecraft mc, IResourceManager manager)
    {
        this.mc = mc;
        field_78516_c = new ItemRenderer(mc);
    }

    /**
     * Vanilla reloads its shader group when resources reload; this stub ignores the manager and
     * does nothing.
     */
    @Override
    public void func_110549_a(IResourceManager manager)
    {
    }

    public void func_78473_a(float partialTicks)
    {
        if (mc.field_71451_h != null && mc.field_71441_e != null)
        {
            mc.field_147125_j = null;
            double reach = (double) mc.field_71442_b.func_78757_d();
            mc.field_71476_x = mc.field_71451_h.func_70614_a(reach, partialTicks);
            double hitDistance = reach;
            Vec3 eye = mc.field_71451_h.func_70666_h(partialTicks);

            if (mc.field_71442_b.func_78749_i())
            {
                reach = 6.0D;
                hitDistance = 6.0D;
            }
            else
            {
                if (reach > 3.0D)
                {
                    hitDistance = 3.0D;
                }

                reach = hitDistance;
            }

            if (mc.field_71476_x != null)
            {
                hitDistance = mc.field_71476_x.field_72307_f.func_72438_d(eye);
            }

            Vec3 look = mc.field_71451_h.func_70676_i(partialTicks);
            Vec3 end = eye.func_72441_c(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach);
            pointedEntity = null;
            Vec3 hit = null;
            float expand = 1.0F;
            List list = mc.field_71441_e.func_72839_b(mc.field_71451_h, mc.field_71451_h.field_70121_D.func_72321_a(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach).func_72314_b(expand, expand, expand));
            double closest = hitDistance;

            for (int i = 0; i < list.size(); ++i)
            {
                Entity entity = (Entity) list.get(i);

                if (entity.func_70067_L())
                {
                    float border = entity.func_70111_Y();
                    AxisAlignedBB box = entity.field_70121_D.func_72314_b(border, border, border);
                    MovingObjectPosition intercept = box.func_72327_a(eye, end);

                    if (box.func_72318_a(eye))
                    {
                        if (0.0D < closest || closest == 0.0D)
                        {
                            pointedEntity = entity;
                            hit = intercept == null ? eye : intercept.field_72307_f;
                            closest = 0.0D;
                        }
                    }
                    else if (intercept != null)
                    {
                        double distance = eye.func_72438_d(intercept.field_72307_f);

                        if (distance < closest || closest == 0.0D)
                        {
                            if (entity == mc.field_71451_h.field_70154_o && !entity.canRiderInteract())
                            {
                                if (closest == 0.0D)
                                {
                                    pointedEntity = entity;
                                    hit = intercept.field_72307_f;
                                }
                            }
                            else
                            {
                                pointedEntity = entity;
                                hit = intercept.field_72307_f;
                                closest = distance;
                            }
                        }
                    }
                }
            }

            if (pointedEntity != null && (closest < hitDistance || mc.field_71476_x == null))
            {
                mc.field_71476_x = new MovingObjectPosition(pointedEntity, hit);

                if (pointedEntity instanceof EntityLivingBase || pointedEntity instanceof EntityItemFrame)
                {
                    mc.field_147125_j = pointedEntity;
                }
            }
        }
    }

    /**
     * The frame: with the game focused, the mouse turns the player (as vanilla, with the
     * sensitivity and invert settings); nothing is drawn.
     */
    public void func_78480_b(float partialTicks)
    {
        if (mc.field_71415_G && mc.field_71439_g != null)
        {
            mc.field_71417_B.func_74374_c();
            // Vanilla also has a smooth-camera branch that passes the turn through its mouse
            // filters; this stub always turns by the raw scaled deltas.
            float f1 = mc.field_71474_y.field_74341_c * 0.6F + 0.2F;
            float f2 = f1 * f1 * f1 * 8.0F;
            float dx = (float) mc.field_71417_B.field_74377_a * f2;
            float dy = (float) mc.field_71417_B.field_74375_b * f2;
            byte invert = 1;

            if (mc.field_71474_y.field_74338_d)
            {
                invert = -1;
            }

            mc.field_71439_g.func_70082_c(dx, dy * (float) invert);
        }
    }

    public void func_78463_b(double partialTicks)
    {
        // Vanilla switches texturing on the lightmap unit on here, and off in the next method;
        // this stub only sets the flag.
        lightmapEnabled = true;
    }

    public void func_78483_a(double partialTicks)
    {
        lightmapEnabled = false;
    }
}
