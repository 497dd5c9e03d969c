/*
 * Describes a player class read from JSON: its name, optional description, per-team hero suits and
 * which weapons it may use. read parses an object into an FTClass and hands the suit field to the
 * nested Suit parser; it returns null when the name or suit is absent. Suit holds resolved
 * references, either as one row shared by both teams or as separate red and blue rows, and get
 * wraps the index into the row. The weapon methods filter candidates through isWeaponAllowed,
 * taken either from a given collection or from the world's map data configuration.
 */
package com.selvivo.fisktag.common.configuration;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.RegistryReference;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class FTClass
{
    /**
     * Has no suit, description or weapon list, so isWeaponAllowed accepts every weapon for it.
     */
    public static final FTClass UNKNOWN = new FTClass(null, "unknown", null, null, false);

    private final Suit suit;

    private final String unlocalizedName;
    private final String description;

    private final List<String> weaponList;
    /**
     * When true the list names forbidden weapons; when false it names the only allowed ones. It is
     * ignored while weaponList is null.
     */
    private final boolean blacklist;

    public FTClass(Suit suit, String unlocalizedName, String description, List<String> weaponList, boolean blacklist)
    {
        this.suit = suit;

        this.unlocalizedName = unlocalizedName;
        this.description = description;

        this.weaponList = weaponList;
        this.blacklist = blacklist;
    }

    public String getUnlocalizedName()
    {
        return unlocalizedName;
    }

    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    public String getDescription()
    {
        // Each ampersand followed by a digit, A-F, K-O or R, in either case, becomes a section
        // sign with the same character, so "&aFast" becomes "§aFast". Returns null when no
        // description was given.
        return description != null ? StatCollector.func_74838_a(description).replaceAll("(?i)&([0-9A-FK-OR])", "\u00A7$1") : null;
    }
    
    public HeroIteration getSuit(FTScoreTeam team, int index)
    {
        // Returns null when the team's row is empty, which also keeps Suit.get from taking a
        // modulo by zero.
        return getSuits(team) > 0 ? suit.get(team, index).get() : null;
    }
    
    public String getSuitKey(FTScoreTeam team, int index)
    {
        return suit.get(team, index).getKey();
    }
    
    public int getSuits(FTScoreTeam team)
    {
        return suit.getAll(team).length;
    }

    public boolean isWeaponAllowed(FiskTagWeapon weapon)
    {
        // With a whitelist ["rifle"], a rifle gives true != false, so it is allowed; with the same
        // list as a blacklist it gives true != true, so it is denied. A null list allows all
        // weapons.
        return weaponList == null || weaponList.contains(weapon.getName()) != blacklist;
    }

    public List<FiskTagWeapon> filterWeapons(Collection<FiskTagWeapon> c)
    {
        return c.stream().filter(this::isWeaponAllowed).collect(Collectors.toList());
    }

    public Optional<FiskTagWeapon> getFirstAllowedWeapon(World world)
    {
        // Yields empty when FTMapData has no config or when none of its weapons pass
        // isWeaponAllowed; otherwise the first match in the configuration's weapon order.
        return FTMapData.get(world).config().map(t -> t.getWeapons().stream().filter(this::isWeaponAllowed).findFirst()).orElseGet(Optional::empty);
    }

    public static FTClass read(JsonReader in) throws IOException
    {
        // A non-object value is left unconsumed and yields null.
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            return null;
        }
        else
        {
            Suit suit = null;
            String className = null;
            String desc = null;
            List<String> weaponList = null;
            boolean blacklist = false;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // Suit.read handles every token type itself, so no type check is made here.
                    if (name.equals("suit"))
                    {
                        suit = Suit.read(in);
                        continue;
                    }
                    else if (name.equals("name") && in.peek() == JsonToken.STRING)
                    {
                        className = in.nextString();
                        continue;
                    }
                    else if (name.equals("description") && in.peek() == JsonToken.STRING)
                    {
                        desc = in.nextString();
                        continue;
                    }
                    else if ((name.equals("weaponBlacklist") || name.equals("weaponWhitelist")) && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        weaponList = JsonHelper.readStringList(in);
                        blacklist = name.equals("weaponBlacklist");
                        continue;
                    }
                }

                // Reached for unknown keys and for known keys whose value has the wrong type; the
                // name is already consumed, so this skips only the value.
                in.skipValue();
            }

            in.endObject();

            // The description and weapon list are optional. A missing name or suit, including a
            // suit object with neither red nor blue, discards the whole entry.
            if (className != null && suit != null)
            {
                return new FTClass(suit, className, desc, weaponList, blacklist);
            }

            return null;
        }
    }
    
    private static class Suit
    {
        /**
         * Holds one row used by both teams, or two rows where index 0 is red and index 1 is blue.
         */
        private final RegistryReference<HeroIteration>[][] suit;
        
        public Suit(List<String> keys)
        {
            suit = new RegistryReference[1][];
            suit[0] = init(keys);
        }
        
        public Suit(List<String> red, List<String> blue)
        {
            suit = new RegistryReference[2][];
            suit[0] = init(red);
            suit[1] = init(blue);
        }
        
        private RegistryReference[] init(List<String> keys)
        {
            RegistryReference[] refs = new RegistryReference[keys.size()];
            
            for (int i = 0; i < keys.size(); ++i)
            {
                // Each key becomes a reference resolved through HeroIteration::get and marked with
                // markTransient.
                refs[i] = RegistryReference.of(keys.get(i), HeroIteration::get).markTransient();
            }
            
            return refs;
        }
        
        public RegistryReference<HeroIteration>[] getAll(FTScoreTeam team)
        {
            // A single-row suit gives the same row to every team; with two rows only BLUE selects
            // row 1, and any other team gets row 0.
            return suit.length > 1 && team == FTScoreTeam.BLUE ? suit[1] : suit[0];
        }
        
        public RegistryReference<HeroIteration> get(FTScoreTeam team, int index)
        {
            RegistryReference<HeroIteration>[] refs = getAll(team);
            // Wraps the index into the row: with 3 entries, index 4 gives 4 % 3 = 1 and index -4
            // gives abs(-1) = 1. An empty row makes the modulo throw ArithmeticException.
            return refs[Math.abs(index % refs.length)];
        }
        
        public static Suit read(JsonReader in) throws IOException
        {
            // A plain string becomes a one-entry suit shared by both teams; an array becomes a
            // shared list.
            if (in.peek() == JsonToken.STRING)
                return new Suit(Collections.singletonList(in.nextString()));
            
            if (in.peek() == JsonToken.BEGIN_ARRAY)
                return new Suit(JsonHelper.readStringList(in));
            
            // Any other token type is consumed and rejected.
            if (in.peek() != JsonToken.BEGIN_OBJECT)
            {
                in.skipValue();
                return null;
            }
            
            List<String> red = null;
            List<String> blue = null;
            
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("red"))
                    {
                        red = JsonHelper.readStringList(in, true);
                        continue;
                    }
                    else if (name.equals("blue"))
                    {
                        blue = JsonHelper.readStringList(in, true);
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            
            if (red == null && blue == null)
                return null;
            
            // When only one team key is present, its list is used for both teams.
            return red == null ? new Suit(blue) : blue == null ? new Suit(red) : new Suit(red, blue);
        }
    }
}
