/*
 * Swaps in a renderer that changes the local player's camera and crosshair picking. Each frame,
 * func_78480_b takes over mouse look while web rappelling or crawling inverted, applying the mouse
 * movement itself with a negative multiplier. It also scales the eye offset by
 * PlayerPerspective.eyeHeight around the base render call, restoring both afterwards. func_78473_a
 * rebuilds what the crosshair points at using SHHelper.getReachDistance in place of fixed reach.
 * It raycasts blocks first, then checks entities in the swept look box and keeps whichever hit is
 * nearer.
 */
package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.common.data.type.PlayerPerspective;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SHHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.Display;

public class SHEntityRenderer extends EntityRenderer
{
    private final Minecraft mc;
    private Entity pointedEntity;

    public SHEntityRenderer(Minecraft mc) {
        super(mc, mc.func_110442_L());
        this.mc = mc;
    }

    @Override
    public void func_78480_b(float partialTick) {
        if (mc.field_71439_g != null && !mc.field_71439_g.func_70608_bn()) {
            // The hook is active only while rappelling or inverted, with the window active, the
            // game focused (field_71415_G) and field_74326_T unset.
            boolean mouseHook = (Vars.WEB_RAPPEL_TIMER.get(mc.field_71439_g) > 0 || WallCrawling.isInverted(mc.field_71439_g)) && Display.isActive() && mc.field_71415_G && !mc.field_71474_y.field_74326_T;
            float f2;
            float f3;

            if (mouseHook) {
                mc.field_71417_B.func_74374_c();
                f2 = mc.field_71474_y.field_74341_c * 0.6F + 0.2F;
                // The multiplier is negative, so the view turns against the mouse. Example: a
                // sensitivity of 0.5 gives f2 = 0.5 and f3 = 0.125 * -8 = -1.
                f3 = f2 * f2 * f2 * -8;
                float f4 = mc.field_71417_B.field_74377_a * f3;
                float f5 = mc.field_71417_B.field_74375_b * f3;

                byte b0 = 1;

                if (mc.field_71474_y.field_74338_d) {
                    b0 = -1;
                }

                mc.field_71439_g.func_70082_c(f4, f5 * b0);
                mc.field_71415_G = false;
            }

            mc.field_71439_g.field_70129_M = (2 - PlayerPerspective.eyeHeight) * 1.62F;
            super.func_78480_b(partialTick);

            if (mouseHook) {
                mc.field_71415_G = true;
            }

            mc.field_71439_g.field_70129_M = 1.62F;
        } else {
            super.func_78480_b(partialTick);
        }
    }

    @Override
    public void func_78473_a(float partialTick) {
        Entity viewEntity = mc.field_71451_h;

        if (viewEntity != null && mc.field_71441_e != null) {
            mc.field_147125_j = null;
            // Block reach is scaled per player by SHHelper, and blocks are raycast first along
            // that distance.
            double reach = SHHelper.getReachDistance(mc.field_71439_g, mc.field_71442_b.func_78757_d());
            mc.field_71476_x = viewEntity.func_70614_a(reach, partialTick);
            double hitDistance = reach;
            Vec3 vec3 = viewEntity.func_70666_h(partialTick);

            // When func_78749_i is true, both distances use the scaled base of 6. Otherwise entity
            // reach is capped at the scaled base of 3, so a 4.5 block reach still picks entities
            // only within 3.
            if (mc.field_71442_b.func_78749_i()) {
                reach = SHHelper.getReachDistance(mc.field_71439_g, 6);
                hitDistance = SHHelper.getReachDistance(mc.field_71439_g, 6);
            } else {
                if (reach > SHHelper.getReachDistance(mc.field_71439_g, 3)) {
                    hitDistance = SHHelper.getReachDistance(mc.field_71439_g, 3);
                }

                reach = hitDistance;
            }

            if (mc.field_71476_x != null) {
                // A block hit shortens the entity search to the block's distance, so entities
                // behind it cannot be picked.
                hitDistance = mc.field_71476_x.field_72307_f.func_72438_d(vec3);
            }

            Vec3 vec31 = viewEntity.func_70676_i(partialTick);
            Vec3 vec32 = vec3.func_72441_c(vec31.field_72450_a * reach, vec31.field_72448_b * reach, vec31.field_72449_c * reach);
            pointedEntity = null;
            Vec3 vec33 = null;
            float expand = 1;
            // Candidates are the entities inside the viewer's box stretched along the look vector
            // and grown by 1 on each side.
            List list = mc.field_71441_e.func_72839_b(viewEntity, viewEntity.field_70121_D.func_72321_a(vec31.field_72450_a * reach, vec31.field_72448_b * reach, vec31.field_72449_c * reach).func_72314_b(expand, expand, expand));
            double closest = hitDistance;

            for (int i = 0; i < list.size(); ++i) {
                Entity entity = (Entity) list.get(i);

                if (entity.func_70067_L()) {
                    float border = entity.func_70111_Y();
                    AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(border, border, border);
                    MovingObjectPosition intercept = aabb.func_72327_a(vec3, vec32);

                    // An entity whose box contains the eye counts as distance 0 and wins over
                    // anything farther.
                    if (aabb.func_72318_a(vec3)) {
                        if (0 < closest || closest == 0) {
                            pointedEntity = entity;
                            vec33 = intercept == null ? vec3 : intercept.field_72307_f;
                            closest = 0;
                        }
                    } else if (intercept != null) {
                        double distance = vec3.func_72438_d(intercept.field_72307_f);

                        if (distance < closest || closest == 0) {
                            // The entity being ridden is taken only if nothing nearer was found,
                            // and then without updating closest, unless it allows rider
                            // interaction.
                            if (entity == viewEntity.field_70154_o && !entity.canRiderInteract()) {
                                if (closest == 0) {
                                    pointedEntity = entity;
                                    vec33 = intercept.field_72307_f;
                                }
                            } else {
                                pointedEntity = entity;
                                vec33 = intercept.field_72307_f;
                                closest = distance;
                            }
                        }
                    }
                }
            }

            // The entity hit replaces the block hit only when it is nearer, or when no block was
            // hit at all.
            if (pointedEntity != null && (closest < hitDistance || mc.field_71476_x == null)) {
                mc.field_71476_x = new MovingObjectPosition(pointedEntity, vec33);

                // Only living entities and item frames become field_147125_j; other entities can
                // be targeted but are not recorded there.
                if (pointedEntity instanceof EntityLivingBase || pointedEntity instanceof EntityItemFrame) {
                    mc.field_147125_j = pointedEntity;
                }
            }
        }
    }
}
