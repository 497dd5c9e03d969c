/*
 * A spell that, on the server, damages and knocks back entities in a cone in front of the caster,
 * and on the client draws a wave particle. Its Type registers damage profile and push power rules
 * on top of the base rules, and init fetches them before the base cooldown rule. The strength is
 * pushPower from JSON scaled by its rule, and greater distance lowers both the damage and the
 * knockback. getTargetPoint returns Interaction.TARGET_ALL, which the base trigger uses to choose
 * who receives the trigger message.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.client.particle.EntitySHSpellWaveFX;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.RenderPropSpellcasting;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.interaction.Interaction;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.IOException;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;

public class SpellAtmospheric extends Spell
{
    /**
     * Base push strength from JSON. It defaults to 0, which leaves the server effect off until it
     * is set.
     */
    private float pushPower;

    public static class Type extends SpellType
    {
        public Type(int cooldown, String sequence, boolean duplicate)
        {
            super(cooldown, sequence, duplicate, SpellAtmospheric::new);
        }

        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> ruleFactory)
        {
            super.registerRules(modifier, key, ruleFactory);
            // The damage profile rules live under key + "damageProfile", the same path init reads.
            DamageProfile.registerRules(modifier, key.add("damageProfile"), ruleFactory);
            ruleFactory.apply(key.add("pushPower"), false);
        }
    }

    /**
     * The default profile, which read can replace from JSON.
     */
    private DamageProfile damageProfile = DamageProfiles.ATMOSPHERIC_SPELL;
    private Rule<Float> pushPowerRule;

    public SpellAtmospheric(SpellType spell, SpellSet set)
    {
        super(spell, set);
    }

    @Override
    public Spell init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        // The profile that init returns replaces the field, so later apply calls use the
        // initialized profile.
        damageProfile = damageProfile.init(entry, key.add("damageProfile"), getter);
        pushPowerRule = getter.apply(key.add("pushPower"));

        // The base init runs last and fetches the cooldown rule.
        return super.init(entry, key, getter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTrigger(EntityLivingBase caster)
    {
        // With a push power of zero or less the server does nothing; the particle branch runs only
        // on the client, as spawnParticle is client-only.
        if (!caster.field_70170_p.field_72995_K && pushPower > 0.0F)
        {
            // The search box is the caster's box stretched along the look vector by 34 and padded
            // by 1 on each axis. The cone test below narrows it down.
            final double range = 34.0D;
            Vec3 look = caster.func_70676_i(1.0F);
            AxisAlignedBB bounds = caster.field_70121_D.func_72321_a(look.field_72450_a * range, look.field_72448_b * range,
                    look.field_72449_c * range).func_72314_b(1.0D, 1.0D, 1.0D);
            List<Entity> list = caster.field_70170_p.func_94576_a(caster, bounds, IEntitySelector.field_94557_a);
            // Damage is credited to the entity that SHHelper.filterDuplicate returns, while
            // positions and sight checks use caster itself.
            EntityLivingBase realCaster = SHHelper.filterDuplicate(caster);
            // Example: pushPower 2 with a rule value of 0.5 gives a push of 1.
            float push = pushPower * pushPowerRule.get();

            for (Entity entity : list)
            {
                if (canTarget(caster, entity))
                {
                    Vec3 vec3 = look.func_72432_b();
                    // The offset runs from the caster's eye to the entity's eye height.
                    Vec3 vec31 = Vec3.func_72443_a(entity.field_70165_t - caster.field_70165_t,
                            entity.field_70121_D.field_72338_b + entity.func_70047_e() - (caster.field_70163_u + caster.func_70047_e()),
                            entity.field_70161_v - caster.field_70161_v);
                    double d0 = vec31.func_72433_c();
                    // d1 is the cosine of the angle between the look vector and the offset.
                    double d1 = vec3.func_72430_b(vec31.func_72432_b());

                    // The cone widens for near entities, because the cosine must exceed 1 -
                    // 0.9/distance: 0.9 at distance 9 and 0.7 at distance 3. func_70685_l must
                    // also hold.
                    if (d1 > 1.0D - 0.9D / d0 && caster.func_70685_l(entity))
                    {
                        // d grows slowly with distance: distance 16 gives 16^0.25/2 = 1, and
                        // distance 1 gives 0.5. With a push of 1 only d below 1.2 passes, which
                        // means a distance below about 33.2.
                        double d = Math.pow(entity.func_70032_d(caster), 0.25D) / 2.0D;

                        if (d < 1.2D * push)
                        {
                            if (entity instanceof EntityLivingBase)
                            {
                                entity.field_70172_ad = 0;
                                // The damage factor is 1/d, so 1 at distance 16 and 2 at distance
                                // 1. Entities that are not living skip this step and are only
                                // pushed.
                                damageProfile.apply(entity, realCaster, ModDamageSources.MAGIC.apply(realCaster), (float) (1.0D / d), false);
                            }

                            // Dividing by push makes the knockback scale with it. At distance 16
                            // (d = 1) and a push of 2, d becomes 0.5 and twice the look vector is
                            // added to the velocity.
                            d /= push;
                            entity.field_70159_w += look.field_72450_a / d;
                            entity.field_70181_x += look.field_72448_b / d;
                            entity.field_70179_y += look.field_72449_c / d;
                        }
                    }
                }
            }
        }
        else if (caster.field_70170_p.field_72995_K)
        {
            spawnParticle(caster);
        }
    }

    /**
     * Duplicates are never hit, and a duplicate caster never hits the entity it reports as its
     * owner.
     */
    private boolean canTarget(EntityLivingBase caster, Entity entity)
    {
        return !(entity instanceof EntitySpellDuplicate) && (!(caster instanceof EntitySpellDuplicate)
                || !(((EntitySpellDuplicate) caster).isOwner(entity)));
    }

    @SideOnly(Side.CLIENT)
    private void spawnParticle(EntityLivingBase caster)
    {
        // The colour comes from colorAtmosphere of RenderPropSpellcasting on the caster's heroes,
        // with 0xFF8000 as the last argument to getHex.
        int hex = HeroRenderProp.getHex(HeroTracker.iter(caster), caster, RenderPropSpellcasting.class, t -> t.colorAtmosphere,
                0xFF8000);
        // The wave starts at the caster's eye position and points along func_70040_Z.
        Minecraft.func_71410_x().field_71452_i.func_78873_a(new EntitySHSpellWaveFX(caster.field_70170_p, caster.field_70165_t,
                caster.field_70163_u + caster.func_70047_e(), caster.field_70161_v, caster.func_70040_Z(), SHRenderHelper.hexToRGB(hex)));
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityLivingBase caster)
    {
        return Interaction.TARGET_ALL;
    }

    @Override
    public void read(JsonReader in, String key, JsonToken next) throws IOException
    {
        if (key.equals("pushPower") && next == JsonToken.NUMBER)
        {
            pushPower = (float) in.nextDouble();
        }
        else if (key.equals("damageProfile"))
        {
            // When DamageProfile.read returns null, the value is skipped and the current profile
            // stays.
            DamageProfile profile = DamageProfile.read(in);

            if (profile != null)
            {
                damageProfile = profile;
            }
            else
            {
                in.skipValue();
            }
        }
        else
        {
            // Other keys go to Spell.read, so sequence, cooldown and soundEvents still apply.
            super.read(in, key, next);
        }
    }
}
