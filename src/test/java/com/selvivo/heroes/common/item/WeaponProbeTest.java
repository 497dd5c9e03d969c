package com.selvivo.heroes.common.item;

import host.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class WeaponProbeTest
{
    @Test
    public void probe() throws Exception
    {
        FileUtils.copyDirectory(new File(WeaponProbeTest.class.getResource("/weapons/pack").toURI()), new File(TestHost.gameDir(), "heropacks/weapons"));
        if (new File("/tmp/weap/server").exists()) TestHost.server(); else TestHost.client();
        for (String line : Files.readAllLines(Paths.get("/tmp/weap/probe.txt")))
        {
            if (line.equals("DUMP"))
            {
                for (Object o : MinecraftServer.func_71276_C().field_71305_c[0].field_72996_f)
                {
                    Entity e = (Entity) o;
                    System.out.println("PROBE " + e + (e instanceof EntityLivingBase ? " health " + ((EntityLivingBase) e).func_110143_aJ() : "") + " motion " + e.field_70159_w + "," + e.field_70181_x + "," + e.field_70179_y);
                }
            }
            else if (line.startsWith("SLOTS"))
            {
                net.minecraft.client.gui.GuiScreen g = net.minecraft.client.Minecraft.func_71410_x().field_71462_r;
                System.out.println("PROBE screen " + g);
                if (g instanceof net.minecraft.client.gui.inventory.GuiContainer)
                {
                    java.lang.reflect.Field fl = net.minecraft.client.gui.inventory.GuiContainer.class.getDeclaredField("field_147003_i"); fl.setAccessible(true);
                    java.lang.reflect.Field ft = net.minecraft.client.gui.inventory.GuiContainer.class.getDeclaredField("field_147009_r"); ft.setAccessible(true);
                    java.lang.reflect.Field fc = net.minecraft.client.gui.inventory.GuiContainer.class.getDeclaredField("field_147002_h"); fc.setAccessible(true);
                    net.minecraft.inventory.Container c = (net.minecraft.inventory.Container) fc.get(g);
                    for (Object o : c.field_75151_b)
                    {
                        net.minecraft.inventory.Slot sl = (net.minecraft.inventory.Slot) o;
                        System.out.println("PROBE slot " + sl.field_75222_d + " at " + (fl.getInt(g) + sl.field_75223_e + 8) + " " + (ft.getInt(g) + sl.field_75221_f + 8) + " " + sl.func_75211_c());
                    }
                }
            }
            else if (line.startsWith("BLOCKS"))
            {
                net.minecraft.world.World w = MinecraftServer.func_71276_C().field_71305_c[0];
                for (int x = -3; x <= 3; x++) for (int y = 62; y <= 66; y++) for (int z = -1; z <= 12; z++)
                {
                    net.minecraft.block.Block b = w.func_147439_a(x, y, z);
                    if (b != net.minecraft.init.Blocks.field_150350_a && y > 63) System.out.println("PROBE block " + x + " " + y + " " + z + " " + net.minecraft.block.Block.field_149771_c.func_148750_c(b) + " meta " + w.func_72805_g(x, y, z));
                }
                if (w.func_147438_o(0, 64, 3) instanceof net.minecraft.inventory.IInventory) { net.minecraft.inventory.IInventory inv = (net.minecraft.inventory.IInventory) w.func_147438_o(0, 64, 3); for (int i = 0; i < inv.func_70302_i_(); i++) System.out.println("PROBE disp " + i + " " + inv.func_70301_a(i)); }
                System.out.println("PROBE ground " + net.minecraft.block.Block.field_149771_c.func_148750_c(w.func_147439_a(0, 63, 3)));
            }
            else if (line.startsWith("WEAR "))
            {
                TestHost.run(com.selvivo.heroes.common.hero.SuitPack.wear(line.split(" ")[1], line.split(" ")[2]));
            }
            else
            {
                String out = TestHost.run(line);
                if (line.startsWith("status"))
                {
                    for (String l : out.split("\n")) if (l.startsWith("held") || l.startsWith("hotbar")) System.out.println("PROBE " + l);
                }
            }
        }
    }
}
