// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentTranslation;

public class StatList
{
    protected static Map<String, StatBase> field_75942_a = new HashMap<String, StatBase>();
    public static List<StatBase> field_75940_b = new ArrayList<StatBase>();
    public static List<StatBase> field_75941_c = new ArrayList<StatBase>();
    /**
     * Only these general stats are registered, unlike the game, whose list also holds many more
     * general stats and per-block, per-item and per-entity stats.
     */
    public static StatBase field_75947_j = new StatBasic("stat.leaveGame", new ChatComponentTranslation("stat.leaveGame")).func_75966_h().func_75971_g();
    public static StatBase field_75948_k = new StatBasic("stat.playOneMinute", new ChatComponentTranslation("stat.playOneMinute")).func_75966_h().func_75971_g();
    public static StatBase field_75953_u = new StatBasic("stat.jump", new ChatComponentTranslation("stat.jump")).func_75966_h().func_75971_g();
    public static StatBase field_75952_v = new StatBasic("stat.drop", new ChatComponentTranslation("stat.drop")).func_75966_h().func_75971_g();
    public static StatBase field_75951_w = new StatBasic("stat.damageDealt", new ChatComponentTranslation("stat.damageDealt")).func_75971_g();
    public static StatBase field_75961_x = new StatBasic("stat.damageTaken", new ChatComponentTranslation("stat.damageTaken")).func_75971_g();
    public static StatBase field_75960_y = new StatBasic("stat.deaths", new ChatComponentTranslation("stat.deaths")).func_75971_g();
    public static StatBase field_75959_z = new StatBasic("stat.mobKills", new ChatComponentTranslation("stat.mobKills")).func_75971_g();
    public static StatBase field_75932_A = new StatBasic("stat.playerKills", new ChatComponentTranslation("stat.playerKills")).func_75971_g();
}
