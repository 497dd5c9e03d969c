/*
 * Checks that a player's data survives leaving and joining again. Dana wears a suit and Eli does
 * not, so the mask var shows that values are held per entity. Dana is given torch arrows and
 * leaves, which writes the player file. The test then edits that file to add an arrow under an
 * unregistered key before Dana rejoins. The rejoined player must be a new entity with the var
 * loaded at join and only the torch arrows, a sync message must go to Dana, and after one tick the
 * same worn suit must be back.
 */
package com.selvivo.heroes.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.arrowtype.ArrowTypeManager;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.SuitPack;

import host.TestHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H11: data vars are kept per entity, saved with it and sent to the players; a player's data
 * (saved vars, worn suit, arrows) is saved when the player leaves and loaded when they join again;
 * an arrow type saved under a key that is not registered is left out.
 */
public class EntityDataTest
{
    @BeforeClass
    public static void start()
    {
        SuitPack.install();
        TestHost.server();
    }

    @Test
    public void playerDataIsSavedAndLoadedWithThePlayer() throws IOException
    {
        TestHost.run("join Dana", "join Eli");
        TestHost.run(SuitPack.wear("Dana", "suits:flyer"));
        TestHost.run("give Dana minecraft:stick", "slot Dana 0", "tick 2");

        EntityPlayerMP dana = SuitPack.player("Dana");

        assertTrue(Vars.MASK_OPEN.get(dana));
        assertFalse(Vars.MASK_OPEN.get(SuitPack.player("Eli")));

        SHPlayerData.getData(dana).arrowCollection.put(ArrowTypeManager.TORCH, 2);
        TestHost.run("leave Dana");
        File file = new File(TestHost.gameDir(), "world/playerdata/" + dana.func_110124_au() + ".dat");
        NBTTagCompound saved;

        try (FileInputStream in = new FileInputStream(file))
        {
            saved = CompressedStreamTools.func_74796_a(in);
        }

        // "nosuch" names no registered arrow type; the singleton-map check below proves that
        // loading left this entry out.
        saved.func_74775_l("FiskHeroesPlayer").func_74775_l("Arrows").func_74768_a("nosuch", 3);

        try (FileOutputStream out = new FileOutputStream(file))
        {
            CompressedStreamTools.func_74799_a(saved, out);
        }

        String out = TestHost.run("join Dana");
        EntityPlayerMP again = SuitPack.player("Dana");

        // Because this is a new entity, every value checked from here on came from the file, not
        // from the old object.
        assertNotSame(dana, again);
        assertTrue("loaded before any tick", Vars.MASK_OPEN.get(again));
        assertEquals(Collections.singletonMap(ArrowTypeManager.TORCH, 2), SHPlayerData.getData(again).arrowCollection);
        assertTrue(out.contains("MessageSyncPlayer -> Dana"));

        // The worn suit is checked only after this tick, unlike the values that must already be
        // loaded at join.
        TestHost.run("tick");

        assertEquals("suits:flyer", HeroIteration.getName(SHPlayerData.getData(again).getWornSuit()));
    }
}
