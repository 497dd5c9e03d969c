/*
 * Holds whip damage settings: a main damage profile, a burn damage profile, and a burn frequency
 * scaled by a rule. registerRules declares rules under "damageProfile", "whipBurn"/"damageProfile"
 * and "whipBurn"/"frequency" below the key. init fetches rules from those same paths and replaces
 * both profiles with their initialized results. The NBT methods save and restore the profiles and
 * the burn settings, storing the frequency rule by its name.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PropertyGetter;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.nbt.NBTTagCompound;

public class WhipDamage implements IPowerProperty<WhipDamage>
{
    public DamageProfile damageProfile = DamageProfiles.ELDRITCH_WHIP;
    public DamageProfile burnProfile = DamageProfiles.ELDRITCH_WHIP_BURN;
    /**
     * This stays null until init or readEntityFromNBT sets it, and both getBurnFrequency and
     * writeEntityToNBT dereference it.
     */
    private Rule<Float> burnFrequencyRule;
    private int burnFrequency = 20;

    public static void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
    {
        DamageProfile.registerRules(modifier, key.add("damageProfile"), factory);
        DamageProfile.registerRules(modifier, key.add("whipBurn").add("damageProfile"), factory);

        // The factory is called here only for registration, and the rule it returns is not kept.
        factory.apply(key.add("whipBurn").add("frequency"), false);
    }

    @Override
    public WhipDamage init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        damageProfile = damageProfile.init(entry, key.add("damageProfile"), getter);
        burnProfile = burnProfile.init(entry, key.add("whipBurn").add("damageProfile"), getter);

        // The path must match the one registerRules uses for the frequency.
        burnFrequencyRule = getter.apply(key.add("whipBurn").add("frequency"));
        return this;
    }

    public void readEntityFromNBT(NBTTagCompound nbt)
    {
        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }

        if (nbt.func_150297_b("Burn", 10))
        {
            NBTTagCompound tag = nbt.func_74775_l("Burn");

            // The rule falls back to PropertyGetter.CONST_1 so that a missing or unresolvable rule
            // name still leaves a rule in place.
            burnFrequencyRule = PropertyGetter.CONST_1;
            burnFrequency = tag.func_74762_e("Frequency");

            if (tag.func_150297_b("DamageProfile", 10))
            {
                burnProfile = DamageProfile.readFromNBT(tag.func_74775_l("DamageProfile"));
            }

            // The name written by writeEntityToNBT is looked up again here. If Rule.getFromName
            // returns null, the fallback rule stays.
            if (tag.func_150297_b("FrequencyRule", 8))
            {
                Rule<Float> rule = Rule.getFromName(tag.func_74779_i("FrequencyRule"));

                if (rule != null)
                {
                    burnFrequencyRule = rule;
                }
            }
        }
    }

    public NBTTagCompound writeEntityToNBT(NBTTagCompound nbt)
    {
        if (damageProfile != null)
        {
            nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
        }

        NBTTagCompound tag = new NBTTagCompound();

        if (burnProfile != null)
        {
            tag.func_74782_a("DamageProfile", burnProfile.writeToNBT(new NBTTagCompound()));
        }

        // The rule is stored by its delegate's name so that readEntityFromNBT can find it again
        // through Rule.getFromName.
        tag.func_74778_a("FrequencyRule", burnFrequencyRule.delegate.name());
        // The raw, unscaled frequency is stored, and scaling is applied again through the restored
        // rule.
        tag.func_74768_a("Frequency", burnFrequency);

        // The Burn section is always written, even when burnProfile is null.
        nbt.func_74782_a("Burn", tag);
        return nbt;
    }

    public void setBurnFrequency(int burnFrequency)
    {
        this.burnFrequency = burnFrequency;
    }

    public int getBurnFrequency()
    {
        // The result is rounded to the nearest integer. A frequency of 20 with a rule value of 0.5
        // gives 10, and with 0.77 gives 15.4, which rounds to 15.
        return Math.round(burnFrequency * burnFrequencyRule.get());
    }
}
