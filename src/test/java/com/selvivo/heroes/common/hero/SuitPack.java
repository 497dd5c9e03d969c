package com.selvivo.heroes.common.hero;

import host.TestHost;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;

/**
 * The test hero pack (src/test/resources/suits/pack, domain "suits") and the lines that dress a
 * player in one of its suits.
 */
public final class SuitPack
{
    /**
     * PIECES and SLOTS are index-aligned by armour type: 0 helmet on head, up to 3 boots on feet.
     */
    private static final String[] PIECES = {"helmet", "chestplate", "leggings", "boots"};
    private static final String[] SLOTS = {"head", "chest", "legs", "feet"};

    private SuitPack()
    {
    }

    /**
     * Copies the pack into the packs folder of this JVM's game folder; call before the start.
     */
    public static void install()
    {
        try
        {
            // getResource gives null when the pack is not on the test classpath.
            File pack = new File(SuitPack.class.getResource("/suits/pack").toURI());
            FileUtils.copyDirectory(pack, new File(TestHost.gameDir(), "heropacks/suits"));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lines that put on the pieces of the hero named (e.g. "suits:flyer") by armour type, 0 helmet
     * to 3 boots: they are given into the hotbar, which must be empty, and after a tick (the
     * client start sees them then) worn from there.
     */
    public static String[] wear(String player, String hero, int... types)
    {
        // Layout: n give lines, then one "tick", then a slot and wear pair per piece. With types
        // 0, 1, 2 that is gives at 0 to 2, the tick at 3, and pairs at 4 to 9, so 10 lines.
        String[] lines = new String[types.length * 3 + 1];
        lines[types.length] = "tick";

        for (int i = 0; i < types.length; ++i)
        {
            lines[i] = String.format("give %s fiskheroes:hero_%s 1 0 {HeroType:\"%s\"}", player, PIECES[types[i]], hero);
            // Slot i relies on the gives having filled an empty hotbar from slot 0 in order.
            lines[types.length + 1 + i * 2] = "slot " + player + " " + i;
            lines[types.length + 2 + i * 2] = "wear " + player + " " + SLOTS[types[i]];
        }

        return lines;
    }

    public static String[] wear(String player, String hero)
    {
        return wear(player, hero, 0, 1, 2, 3);
    }

    /**
     * The player's entity on the server.
     */
    public static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }
}
