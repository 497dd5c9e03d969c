/*
 * Tracks gun recoil, camera shake and muzzle flash on the client. One global recoil and shake pair
 * drives rotateCamera, while each entity gets its own GunEffectTimers in a WeakHashMap, whose
 * entries can vanish once the entity is no longer strongly referenced. update saves the previous
 * values for render interpolation, halves the global values and ages every entity's timers. shoot
 * creates timers on demand and records recoil and a flash for one side.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class GunEffectManager {

    private static WeakHashMap<Entity, GunEffectTimers> effectMap = new WeakHashMap<>();

    private static float recoil, prevRecoil;
    private static float shake, prevShake;

    @SideOnly(Side.CLIENT)
    public static void rotateCamera() {
        // Applies only when field_74320_O is 0. At a scope timer of 1, all shake and 40% of the
        // recoil are removed.
        if (Minecraft.func_71410_x().field_71474_y.field_74320_O == 0) {
            float shakeAmount = SHRenderHelper.interpolate(shake, prevShake);
            float recoilAmount = SHRenderHelper.interpolate(recoil, prevRecoil);
            float scopeTimer = Vars.SCOPE_TIMER.interpolate(Minecraft.func_71410_x().field_71439_g);

            GL11.glRotatef(-shakeAmount * 0.25F * (1 - scopeTimer), 0, 0, 1);
            GL11.glRotatef(shakeAmount * 0.25F * (1 - scopeTimer), 0, 1, 0);
            GL11.glRotatef(-recoilAmount * 1.5F * (1 - scopeTimer * 0.4F), 1, 0, 0);
        }
    }

    public static void update() {
        prevRecoil = recoil;
        prevShake = shake;
        recoil *= 0.5F;
        shake *= 0.5F;
        effectMap.values().forEach(GunEffectTimers::update);
    }

    public static void shake(int ordinal, float amount) {
        recoil += amount;
        // Ordinal 0 gives a factor of -1 and ordinal 1 gives +1, so the two sides shake in
        // opposite directions.
        shake += amount * (ordinal * 2 - 1);
    }

    public static class GunEffectTimers {

        /**
         * Two sides. Each keeps its current recoil at index 2×side and the previous tick's value
         * at 2×side+1. flash holds the remaining ticks for each side.
         */
        private float[] recoil = new float[4];
        private int[] flash = new int[2];

        private GunEffectTimers() {
        }

        private void update() {
            for (int i = 0; i < 2; ++i) {
                recoil[i * 2 + 1] = recoil[i * 2];
                // The value is copied before it decays so getRecoil can interpolate between the
                // last two ticks. Recoil keeps 35% per tick.
                recoil[i * 2] *= 0.35F;

                if (flash[i] > 0) {
                    --flash[i];
                }
            }
        }

        public void addRecoil(Entity entity, int ordinal, float amount) {
            recoil[ordinal * 2] += amount;
        }

        public float getRecoil(Entity entity, SplitShort side) {
            return SHRenderHelper.interpolate(recoil[side.ordinal() * 2], recoil[side.ordinal() * 2 + 1]);
        }

        public void addFlash(Entity entity, int ordinal) {
            flash[ordinal] = 3;
        }

        public float getFlash(Entity entity, SplitShort side) {
            int i = flash[side.ordinal()];
            // The flash fades over three ticks: with 3 ticks left at render tick 0.5, it returns
            // 2.5/3, about 0.83.
            return i > 0 ? (i - ClientRenderHandler.renderTick) / 3F : 0;
        }
    }

    public static GunEffectTimers getTimers(Entity entity) {
        return effectMap.computeIfAbsent(entity, k -> new GunEffectTimers());
    }

    public static void shoot(Entity entity, int ordinal, float amount) {
        GunEffectTimers t = getTimers(entity);
        t.addRecoil(entity, ordinal, amount);
        t.addFlash(entity, ordinal);
    }
}
