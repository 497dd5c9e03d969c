/*
 * Chooses a game tick rate and applies it on both sides. tick() maps the saved forceSlow factor,
 * or else whether all players are in slow motion, to ticks per second. The server stores that rate
 * as milliseconds per tick in mspt, which getModifiedTickRate uses to rescale durations. The
 * client writes it into the game's Timer as a speed ratio.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Timer;
import net.minecraft.world.WorldServer;

public enum TickrateHandler {
    INSTANCE;

    private static Field clientTimer = null;

    /**
     * Last rate applied to the client; the reflective write happens only when this changes.
     */
    public static float clientTickrate = 20F;
    private static long mspt = 1000L / 20L;

    public float forceSlow;

    public void readFromNBT(NBTTagCompound nbt) {
        forceSlow = nbt.func_74760_g("ForceSlow");
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.func_74776_a("ForceSlow", forceSlow);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // No world scan is needed here, since tick() ignores allSlow while forceSlow is
            // nonzero.
            if (forceSlow != 0)
                updateServerTickrate(tick(false));
            else {
                boolean flag = true;

                // Any one world whose players are not all slow keeps the normal rate.
                for (WorldServer world : MinecraftServer.func_71276_C().field_71305_c) {
                    if (!SpeedsterHelper.areAllPlayersSlowMotion(world)) {
                        flag = false;
                        break;
                    }
                }

                updateServerTickrate(tick(flag));
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        if (mc.func_147113_T())
            updateClientTickrate(20F);
        else if (mc.field_71441_e != null)
            updateClientTickrate(tick(SpeedsterHelper.areAllPlayersSlowMotion(mc.field_71441_e)));
    }

    /**
     * Examples: forceSlow 1.5 gives 3, 2 gives 2, 1 gives 4 and 0.5 gives 12; with forceSlow 0 the
     * result is 4 when all players are slow, else 20.
     */
    private float tick(boolean allSlow) {
        if (forceSlow > 1F)
            return 2F + 2F * (2F - forceSlow);
        else if (forceSlow != 0F)
            return 4F + 16F * (1F - forceSlow);
        else if (allSlow)
            return 4F;

        return 20F;
    }

    public static float getForceSlow() {
        return INSTANCE.forceSlow;
    }

    public static void updateClientTickrate(float tickrate) {
        Minecraft mc = Minecraft.func_71410_x();

        try {
            if (tickrate != clientTickrate) {
                // Locate the client's private Timer field by type
                if (clientTimer == null) {
                    for (Field f : mc.getClass().getDeclaredFields()) {
                        if (f.getType() == Timer.class) {
                            clientTimer = f;
                            clientTimer.setAccessible(true);
                            break;
                        }
                    }
                }

                Timer timer = (Timer) clientTimer.get(mc);
                // The rate becomes a ratio to normal speed, so 4 gives 0.2.
                timer.field_74278_d = tickrate / 20F;
                // Set only after a successful write, so a failed write is retried on the next
                // call.
                clientTickrate = tickrate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateServerTickrate(float tickrate) {
        mspt = (long) (1000F / tickrate);
    }

    public static long getModifiedTickRate(long ticks) {
        // Multiplies before dividing so integer division keeps precision: at mspt 250, 10 ticks
        // become 50.
        return ticks * mspt / 50L;
    }

    public static int getModifiedTickRate(int ticks) {
        return (int) (ticks * mspt / 50L);
    }
}
