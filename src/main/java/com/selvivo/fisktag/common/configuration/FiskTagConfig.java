/*
 * Holds one FiskTag game configuration: round length, control point colour, menu layout, weapon
 * keys, player classes, map sources, the red and blue teams and a sound dispatcher. The nested
 * Adapter builds it from JSON and fills the team map after construction. register then resolves
 * the weapon keys into weapon objects and fixes the name, so getName and getWeapons return null
 * until it runs. On the network, a config travels only as its name, which fromBytes looks up again
 * in FiskTagConfigRegistry. MapRepository describes where each map comes from, and FTMapData holds
 * the loaded maps by their global id.
 */
package com.selvivo.fisktag.common.configuration;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeaponRegistry;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.client.pack.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;
import net.minecraft.world.World;

public class FiskTagConfig implements IDispatchTarget<FiskTagConfig>
{
    private final SoundDispatcher dispatcher;
    /**
     * Not set by the constructor; Adapter.deserialize puts both RED and BLUE in before returning,
     * so getTeam returns null only for configs built some other way.
     */
    private final EnumMap<FTScoreTeam, FTTeam> teams = new EnumMap<>(FTScoreTeam.class);

    public final int controlPointColor;
    public final int roundLength;
    public final MenuLayout layout;

    private final List<String> weaponKeys;
    private final ImmutableList<FTClass> classes;
    private final ImmutableMap<String, MapRepository> maps;

    /**
     * Null until register runs; built only from the keys the weapon registry knows.
     */
    private ImmutableList<FiskTagWeapon> weapons;
    /**
     * Null until register runs; it doubles as the lookup key that dispatchToBytes sends.
     */
    private String name;

    public FiskTagConfig(int roundLength, int controlPointColor, MenuLayout layout, List<String> weaponKeys, List<FTClass> classes, Map<String, MapRepository> maps,
            SoundDispatcher dispatcher)
    {
        this.roundLength = roundLength;
        this.controlPointColor = controlPointColor;
        this.layout = layout;
        this.weaponKeys = weaponKeys;
        this.classes = ImmutableList.copyOf(classes);
        this.maps = ImmutableMap.copyOf(maps);
        this.dispatcher = dispatcher;
    }

    /**
     * Runs once: the null check on name makes later calls with any id do nothing. Unknown weapon
     * keys only log a warning and are dropped, so the resulting list can be empty even though the
     * Adapter demands at least one key.
     */
    void register(ResourceLocation id)
    {
        if (name == null)
        {
            name = id.toString();

            ImmutableList.Builder<FiskTagWeapon> builder = ImmutableList.builder();

            // Pushes the config id onto the navigator so that warnWithPath reports which config
            // named the unknown weapon; back() below pops it again.
            HeroPackEngine.getNavigator().push(id.toString());

            for (String key : weaponKeys)
            {
                FiskTagWeapon weapon = FiskTagWeaponRegistry.get(key);

                if (weapon == null)
                {
                    HeroPackEngine.warnWithPath("Unknown FiskTag Weapon '{}'", key);
                }
                else
                {
                    builder.add(weapon);
                }
            }

            HeroPackEngine.getNavigator().back();

            weapons = builder.build();
        }
    }

    public String getName()
    {
        return name;
    }

    public ImmutableList<FiskTagWeapon> getWeapons()
    {
        return weapons;
    }

    public ImmutableList<FTClass> getClasses()
    {
        return classes;
    }

    public FTClass getClass(int index)
    {
        // Any index out of range, such as -1 or classes.size(), yields FTClass.UNKNOWN rather than
        // throwing.
        return index >= 0 && index < classes.size() ? classes.get(index) : FTClass.UNKNOWN;
    }

    public ImmutableMap<String, MapRepository> getMaps()
    {
        return maps;
    }

    public int getMapWeight(FTMap map)
    {
        // Takes the first repository whose global id matches the map's identifier, and falls back
        // to 1 when none matches. Since the constructor raises every weight to at least 1, the
        // result is never below 1.
        return maps.values().stream().filter(t -> t.globalId.equals(map.identifier)).mapToInt(t -> t.weight).findFirst().orElse(1);
    }

    public boolean isImported(FTMapData data)
    {
        // Locks data.maps for the whole stream, so another thread holding the same lock cannot
        // change the map midway through the check.
        synchronized (data.maps)
        {
            // True only when every repository's global id is already a key in data.maps; with no
            // repositories it would be trivially true, but the Adapter rejects that case.
            return maps.values().stream().map(t -> t.globalId).allMatch(data.maps::containsKey);
        }
    }

    public List<FTMap> getMaps(FTMapData data)
    {
        synchronized (data.maps)
        {
            // One entry per repository, in the maps iteration order, each looked up by global id;
            // isImported tells whether every lookup will find a key.
            return maps.values().stream().map(t -> data.maps.get(t.globalId)).collect(Collectors.toList());
        }
    }

    public FTTeam getTeam(FTScoreTeam team)
    {
        return teams.get(team);
    }

    @Override
    public SoundDispatcher getDispatcher()
    {
        return dispatcher;
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.FISKTAG;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // Only the name is written, so the receiving side must have a config registered under the
        // same name for fromBytes to find it.
        ByteBufUtils.writeUTF8String(buf, getName());
    }

    public static FiskTagConfig fromBytes(ByteBuf buf)
    {
        // Returns whatever the registry holds for the read name, which may be null if nothing is
        // registered under it.
        return FiskTagConfigRegistry.get(ByteBufUtils.readUTF8String(buf));
    }

    public static void ifPresent(World world, Consumer<FiskTagConfig> consumer)
    {
        // The consumer runs only when the world's FTMapData currently has a config.
        FTMapData.get(world).config().ifPresent(consumer);
    }

    public static void dispatchSound(Entity entity, SoundTrigger trigger)
    {
        // Uses the entity's own world to find the active config, then plays the sound at the
        // entity.
        ifPresent(entity.field_70170_p, t -> t.dispatchSoundAtEntity(entity, trigger));
    }

    public static void dispatchSound(World world, double x, double y, double z, SoundTrigger trigger)
    {
        ifPresent(world, t -> t.dispatchSoundAt(world, x, y, z, trigger));
    }

    /**
     * Reads one config object. Unknown keys and values of the wrong JSON type are skipped, and
     * missing keys keep the defaults set below.
     */
    public static class Adapter extends JsonTypeDeserializer<FiskTagConfig>
    {
        @Override
        public FiskTagConfig deserialize(JsonReader in) throws IOException
        {
            List<String> weapons = new ArrayList<>();
            List<FTClass> classes = new ArrayList<>();

            SoundDispatcher dispatcher = SoundDispatcher.EMPTY;
            Map<String, MapRepository> maps = new HashMap<>();
            MenuLayout layout = MenuLayout.DEFAULT;
            FTTeam redTeam = null;
            FTTeam blueTeam = null;
            int controlPointColor = -1;
            // Defaults used when the JSON leaves out the key: round length 300, control point
            // colour -1, the default menu layout and an empty dispatcher.
            int roundLength = 300;
            String name;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    name = in.nextName();

                    if (name.equals("roundLength") && in.peek() == JsonToken.NUMBER)
                    {
                        roundLength = MathHelper.func_76143_f(in.nextDouble());
                        continue;
                    }
                    if (name.equals("teams") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                name = in.nextName();

                                // A "red" key fills redTeam and a "blue" key fills blueTeam. A
                                // null read result, or any other key, falls through to skipValue,
                                // so a bad team stays null and fails the check after the loop.
                                if (name.equals("red") ? (redTeam = FTTeam.read(in)) != null : name.equals("blue") ? (blueTeam = FTTeam.read(in)) != null : false)
                                {
                                    continue;
                                }
                            }
                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                    if (name.equals("controlPointColor"))
                    {
                        // Not type-guarded like the other keys; JsonHelper.readInt is handed the
                        // reader directly, with -1 as its fallback.
                        controlPointColor = JsonHelper.readInt(in, -1);
                        continue;
                    }
                    if (name.equals("menuLayout"))
                    {
                        layout = MenuLayout.read(in);
                        continue;
                    }
                    if (name.equals("weapons") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        // addAll lets a repeated "weapons" key add to the list instead of
                        // replacing it.
                        weapons.addAll(JsonHelper.readStringList(in));
                        continue;
                    }
                    if (name.equals("classes") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        in.beginArray();

                        while (in.hasNext())
                        {
                            FTClass clazz = FTClass.read(in);

                            // A class that cannot be read is skipped, so one bad entry does not
                            // stop the rest of the array from loading.
                            if (clazz != null)
                            {
                                classes.add(clazz);
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }

                        in.endArray();
                        continue;
                    }
                    if (name.equals("maps") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                // The JSON key becomes the repository's key. Since maps.put uses
                                // that key, a repeated key replaces the earlier entry.
                                MapRepository repo = MapRepository.read(in, in.nextName());

                                if (repo != null)
                                {
                                    maps.put(repo.key, repo);
                                    continue;
                                }
                            }
                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                    if (name.equals("soundEvents"))
                    {
                        dispatcher = SoundDispatcher.read(in);
                        continue;
                    }
                }
                // Reached for any key not handled above, or a handled key whose value has the
                // wrong type; it skips that value so the loop stays aligned with the next name.
                in.skipValue();
            }

            in.endObject();

            // Checks the keys, not the resolved weapons. Classes may be empty, and getClass then
            // returns UNKNOWN for every index.
            if (weapons.isEmpty())
            {
                throw new IllegalStateException("FiskTag configurations must contain at least one weapon!");
            }
            if (maps.isEmpty())
            {
                throw new IllegalStateException("FiskTag configurations must contain at least one map!");
            }
            if (redTeam == null || blueTeam == null)
            {
                throw new IllegalStateException("FiskTag configurations must define both the red and blue team!");
            }

            FiskTagConfig config = new FiskTagConfig(roundLength, controlPointColor, layout, weapons, classes, maps, dispatcher);
            // The Adapter is nested, so it can fill the private teams map here. Both teams are
            // non-null at this point thanks to the check above.
            config.teams.put(FTScoreTeam.RED, redTeam);
            config.teams.put(FTScoreTeam.BLUE, blueTeam);
            return config;
        }
    }

    /**
     * One map source: a repository plus a file path inside it. The two combine into a download URL
     * and into the global id under which FTMapData stores the loaded map.
     */
    public static class MapRepository
    {
        public final String key;
        public final String repository;
        public final String path;
        public final String url;
        public final String globalId;
        public final int weight;

        public MapRepository(String key, String repository, String path, int weight)
        {
            this.key = key;
            this.repository = repository;
            this.path = path;
            // Raises the weight to at least 1, so for example 0 or -5 become 1. This also applies
            // to weights read back from NBT.
            this.weight = Math.max(weight, 1);
            // The URL always points at the master branch of the repository.
            this.url = String.format("https://raw.githubusercontent.com/%s/master/%s", repository, path);
            // For example, repository "a/b" and path "maps/x.json" give the global id
            // "a/b:maps/x.json".
            this.globalId = repository + ":" + path;
        }

        public static MapRepository read(JsonReader in, String id) throws IOException
        {
            // A non-object value returns null without consuming it, and the caller then skips it.
            if (in.peek() != JsonToken.BEGIN_OBJECT)
            {
                return null;
            }

            String repository = null;
            String path = null;
            int weight = 1;
            String name;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    name = in.nextName();

                    if (name.equals("repository") && in.peek() == JsonToken.STRING)
                    {
                        repository = in.nextString();
                        continue;
                    }
                    if (name.equals("path") && in.peek() == JsonToken.STRING)
                    {
                        path = in.nextString();
                        continue;
                    }
                    if (name.equals("weight") && in.peek() == JsonToken.NUMBER)
                    {
                        // The cast truncates, so 2.7 becomes 2; the constructor later raises
                        // anything below 1 to 1.
                        weight = (int)in.nextDouble();
                        continue;
                    }
                }
                in.skipValue();
            }

            in.endObject();

            // Repository and path are required and fail the whole config load, while weight is
            // optional.
            if (repository == null)
            {
                throw new IllegalStateException(String.format("FiskTag configuration map entry '%s' is missing required tag \"repository\"!", id));
            }
            if (path == null)
            {
                throw new IllegalStateException(String.format("FiskTag configuration map entry '%s' is missing required tag \"path\"!", id));
            }

            return new MapRepository(id, repository, path, weight);
        }

        /**
         * Stores only the four source fields; url and globalId are rebuilt by the constructor when
         * the compound is read back.
         */
        public NBTTagCompound writeToNBT()
        {
            NBTTagCompound compound = new NBTTagCompound();
            compound.func_74778_a("Key", key);
            compound.func_74778_a("Repository", repository);
            compound.func_74778_a("Path", path);
            compound.func_74768_a("Weight", weight);
            return compound;
        }

        public static MapRepository readFromNBT(NBTTagCompound compound)
        {
            String key = compound.func_74779_i("Key");

            // If the stored key fails this check, the method returns null instead of a repository,
            // so callers must handle null.
            if (StringUtils.func_151246_b(key))
            {
                return null;
            }
            return new MapRepository(key, compound.func_74779_i("Repository"), compound.func_74779_i("Path"), compound.func_74762_e("Weight"));
        }
    }

    public static class MenuLayout
    {
        /**
         * Row sizes of 6 classes and 4 weapons; read uses the same values when a key is absent.
         */
        public static final MenuLayout DEFAULT = new MenuLayout(6, 4);

        public final int classRowSize;
        public final int weaponRowSize;

        public MenuLayout(int classRowSize, int weaponRowSize)
        {
            this.classRowSize = classRowSize;
            this.weaponRowSize = weaponRowSize;
        }

        public static MenuLayout read(JsonReader in) throws IOException
        {
            // A value that is not an object is left unread, and DEFAULT is returned.
            if (in.peek() != JsonToken.BEGIN_OBJECT)
            {
                return DEFAULT;
            }

            int classRowSize = 6;
            int weaponRowSize = 4;
            String name;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    name = in.nextName();

                    if (name.equals("classRowSize") && in.peek() == JsonToken.NUMBER)
                    {
                        // Truncated to an int and raised to at least 1, so 0 or 0.5 become 1. The
                        // weapon row size below follows the same rule.
                        classRowSize = Math.max((int)in.nextDouble(), 1);
                        continue;
                    }
                    if (name.equals("weaponRowSize") && in.peek() == JsonToken.NUMBER)
                    {
                        weaponRowSize = Math.max((int)in.nextDouble(), 1);
                        continue;
                    }
                }
                in.skipValue();
            }

            in.endObject();

            return new MenuLayout(classRowSize, weaponRowSize);
        }
    }
}
