/*
 * Static helpers for the FiskTag game: map lookup and import from zip archives, match and
 * tournament queries, player moves and resets, and damage routing. Session state comes from
 * FiskTagSession, which may be absent, and stored maps and coordinates come from FTMapData.
 */
package com.selvivo.fisktag.util;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.FiskTagMatch;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.schematic.Schematic;
import com.selvivo.heroes.FiskHeroesCore;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;
import com.selvivo.heroes.common.data.SHPlayerData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.WorldSettings;

public class FTHelper
{
    public static FTMap getMap(World world)
    {
        // Returns null when there is no session or the session holds no match.
        return FiskTagSession.get(world).map(FiskTagSession::getMatch).map(FiskTagMatch::getMap).orElse(null);
    }

    public static FTMap getMap(World world, String id)
    {
        return FTMapData.get(world).maps.get(id);
    }

    public static boolean importMap(World world, String id, String path)
    {
        // The path is relative to FiskHeroesCore's save directory. A missing file returns false
        // and leaves the map data untouched.
        File file = new File(FiskHeroesCore.getSaveDir(), path);

        if (file.exists())
        {
            FTMapData data = FTMapData.get(world);
            FTMap map;

            try (ZipFile zip = new ZipFile(file))
            {
                ZipEntry json = zip.getEntry("map.json");
                ZipEntry terrain = zip.getEntry("terrain.schematic");

                // Both entries are required. A missing one is thrown as FileNotFoundException,
                // caught as an IOException, and the zip is still closed.
                if (json == null)
                {
                    throw new FileNotFoundException("map.json");
                }
                else if (terrain == null)
                {
                    throw new FileNotFoundException("terrain.schematic");
                }

                // The JSON is parsed first because the schematic is loaded into the map that read
                // creates.
                map = FTMap.read(id, new InputStreamReader(zip.getInputStream(json)));
                map.loadSchematic(Schematic.read(zip.getInputStream(terrain)));
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }

            // The map replaces any map with the same id. func_76185_a is called only after the
            // whole archive has been read without error.
            data.maps.put(id, map);
            data.func_76185_a();

            return true;
        }

        return false;
    }

    /**
     * The world argument is ignored, so "arena" gives "fisktag/arena.schematic".
     */
    public static String getSchematicPath(World world, String fileName)
    {
        return "fisktag/" + fileName + ".schematic";
    }

    public static List<String> getMapZipNames(World world)
    {
        File dir = new File(FiskHeroesCore.getSaveDir(), "fisktag");
        List<String> list = new ArrayList<>();

        if (!dir.exists())
        {
            // Creates the folder when it is missing so the listing below has somewhere to read.
            dir.mkdirs();
        }

        String suffix = ".zip";
        File[] files = dir.listFiles((file, name) -> name.endsWith(suffix));

        // listFiles can return null, and that case yields an empty list.
        if (files != null)
        {
            for (File file : files)
            {
                String s = file.getName();
                // Strips the suffix, so arena.zip is listed as arena.
                list.add(s.substring(0, s.length() - suffix.length()));
            }
        }

        return list;
    }

    public static boolean isFiskTagEnabled(World world)
    {
        return FTMapData.get(world).isEnabled();
    }

    public static boolean isGameInProgress(World world)
    {
        return FiskTagSession.get(world).map(FiskTagSession::getMatch).isPresent();
    }

    public static boolean isTournamentInProgress(World world)
    {
        return FiskTagSession.get(world).map(FiskTagSession::getTournament).isPresent();
    }

    public static void stopGame(World world)
    {
        FiskTagSession.get(world).ifPresent(t -> t.stopGame(world));
    }

    public static void stopTournament(World world)
    {
        FiskTagSession.get(world).ifPresent(t -> t.stopTournament(world));
    }

    public static void setPlayerPos(EntityPlayer player, ChunkCoordinates coords)
    {
        // Only server-side player objects are moved. The 0.5 offsets centre the player on the
        // block in x and z, and the current rotation fields are passed through unchanged.
        if (player instanceof EntityPlayerMP)
        {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            playerMP.field_71135_a.func_147364_a(coords.field_71574_a + 0.5, coords.field_71572_b, coords.field_71573_c + 0.5, player.field_70177_z, player.field_70125_A);
        }
    }

    public static void setPlayerInLobby(EntityPlayer player)
    {
        setPlayerPos(player, player.field_70170_p.func_72861_E());
    }

    public static void setPlayerOnMap(EntityPlayer player, FTMap map)
    {
        // Copies the stored origin so that adding the roof height does not change FTMapData. For
        // example, an origin at y 64 with a roof height of 30 places the player at y 94.
        ChunkCoordinates coords = new ChunkCoordinates(FTMapData.get(player.field_70170_p).mapCoords);
        coords.field_71572_b += map.getRoofHeight();
        setPlayerPos(player, coords);
    }

    public static void prepareRespawn(EntityPlayer player)
    {
        // Clears equipment slots 1 through 4 and leaves slot 0 as it is.
        for (int i = 1; i <= 4; ++i)
        {
            player.func_70062_b(i, null);
        }

        SHPlayerData.getData(player).updateWornSuit();
        player.field_71071_by.func_146027_a(null, -1);
        player.field_71069_bz.func_75142_b();

        if (player instanceof EntityPlayerMP)
        {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;

            if (!player.field_71075_bZ.field_75098_d)
            {
                playerMP.func_71113_k();
            }

            // The game type is changed only when it is not already ADVENTURE.
            if (playerMP.field_71134_c.func_73081_b() != WorldSettings.GameType.ADVENTURE)
            {
                player.func_71033_a(WorldSettings.GameType.ADVENTURE);
            }
        }
    }

    public static <T extends DamageSource & IExtendedDamage<T>> void damageEntity(Entity target, Entity attacker, FTPlayerData.FTDamageType damageType, FiskTagWeapon weapon, int damage, Function<Entity, T> source)
    {
        // The cooldown check applies only while FiskTag is enabled in the target's world.
        if (isFiskTagEnabled(target.field_70170_p) && hasDamageCooldown(target))
        {
            return;
        }

        if (target instanceof EntityPlayer)
        {
            FTPlayerData.getData((EntityPlayer) target).damageWithAnimation(attacker, damageType, weapon, damage);
        }
        else
        {
            // Non-player targets get the damage scaled by 10 / 1.5 and rounded up, so 1 becomes 7
            // and 3 becomes 20.
            DamageProfiles.LASER_BOLT_FT.apply(target, attacker, source.apply(attacker), MathHelper.func_76123_f(10 / 1.5F * damage), false);
        }
    }

    public static boolean hasDamageCooldown(Entity entity)
    {
        // True while a player's field_70173_aa is below 80. Non-players never have a cooldown.
        return entity instanceof EntityPlayer && entity.field_70173_aa < 80;
    }

    public static boolean hasNewWeaponControls(EntityLivingBase entity, ItemStack stack)
    {
        // Requires a non-null stack, FiskTag enabled in the entity's world, and a stack that
        // ItemFTWeapon recognises.
        return stack != null && isFiskTagEnabled(entity.field_70170_p) && ItemFTWeapon.get(stack) != null;
    }

    public static boolean hasNewWeaponControls(EntityLivingBase entity)
    {
        return hasNewWeaponControls(entity, entity.func_70694_bm());
    }
}
