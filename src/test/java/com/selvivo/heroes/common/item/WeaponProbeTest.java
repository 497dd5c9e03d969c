package com.selvivo.heroes.common.item;

import host.TestHost;

import java.io.File;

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
        TestHost.client();
        TestHost.run(com.selvivo.heroes.common.hero.SuitPack.wear("Player", "weapons:gunner"));
        System.out.println(TestHost.run("give Player fiskheroes:desert_eagle 1 0 {Ammo:7s}", "summon Sheep 0.5 64 6.5", "tick 2", "slot Player 0", "look Player 0 10", "key key.fiskheroes.suitKey1 down", "tick 10", "use Player", "tick 1", "release Player", "tick 5", "status Player", "entities"));
        for (Object o : MinecraftServer.func_71276_C().field_71305_c[0].field_72996_f)
        {
            Entity e = (Entity) o;
            System.out.println("PROBE " + e + (e instanceof EntityLivingBase ? " health " + ((EntityLivingBase) e).func_110143_aJ() : ""));
        }
    }
}
