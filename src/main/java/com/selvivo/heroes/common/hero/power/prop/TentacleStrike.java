/*
 * Describes a charged tentacle attack as a damage profile plus a charge time, with the charge time
 * scaled by a config rule. Property registers the profile's rules under "damageProfile" and one
 * rule under "chargeTime". init fetches rules from the same paths, initializes the profile, and
 * keeps the result. read builds an instance from a JSON object, starting from the TENTACLE_STRIKE
 * profile and a charge time of 20.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerPropertyObj;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.Function;

public class TentacleStrike implements IPowerProperty<TentacleStrike>
{
    public static class Property extends PowerPropertyObj<TentacleStrike>
    {
        public Property(String name)
        {
            super(name, JsonType.TENTACLE_STRIKE);
        }

        @Override
        public void onRegister(Modifier modifier, PathJoiner key)
        {
            // These paths must match the ones init builds, or getter would look up rules that were
            // never registered.
            DamageProfile.registerRules(modifier, key.add("damageProfile"), this::registerRule);
            registerRule(key.add("chargeTime"), false);
        }
    }

    /**
     * NULL has no profile and overrides getChargeTime to return 0. This lets it answer without
     * init having run, which is when chargeTimeRule is still null.
     */
    public static final TentacleStrike NULL = new TentacleStrike(null, 0)
    {
        @Override
        public int getChargeTime()
        {
            return 0;
        }
    };
    /**
     * This field is not final because init replaces it with the profile that DamageProfile.init
     * returns.
     */
    private DamageProfile profile;
    private final int chargeTime;
    private Rule<Float> chargeTimeRule;

    public TentacleStrike(DamageProfile profile, int chargeTime)
    {
        this.profile = profile;
        this.chargeTime = chargeTime;
    }

    @Override
    public TentacleStrike init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        // A null profile, as in NULL, is left as null rather than initialized.
        if (profile != null)
        {
            profile = profile.init(entry, key.add("damageProfile"), getter);
        }

        chargeTimeRule = getter.apply(key.add("chargeTime"));
        return this;
    }

    public DamageProfile getProfile()
    {
        return profile;
    }

    public int getChargeTime()
    {
        // The result is rounded to the nearest integer. A charge time of 20 with a rule value of
        // 1.5 gives 30, and with 0.33 gives 6.6, which rounds to 7.
        return Math.round(chargeTime * chargeTimeRule.get());
    }

    public static TentacleStrike read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            DamageProfile profile = DamageProfiles.TENTACLE_STRIKE;
            int chargeTime = 20;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // A "chargeTime" with a non-number value falls to the name check below, fails
                    // it, and ends at skipValue.
                    if (name.equals("chargeTime") && in.peek() == JsonToken.NUMBER)
                    {
                        chargeTime = (int) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("damageProfile"))
                    {
                        // When DamageProfile.read returns null, the default profile stays and
                        // control falls through to skipValue.
                        DamageProfile profile1 = DamageProfile.read(in);

                        if (profile1 != null)
                        {
                            profile = profile1;
                            continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new TentacleStrike(profile, chargeTime);
        }

        return null;
    }
}
