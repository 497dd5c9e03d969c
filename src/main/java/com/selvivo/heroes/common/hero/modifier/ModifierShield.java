package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Coverage;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;

/**
 * An energy shield. While it is up and blocking, hits coming from within its coverage are soaked
 * up by the shield's health instead, and push the attacker back; once the soaked damage reaches
 * the health the shield breaks and stays down for its cooldown.
 */
public class ModifierShield extends Modifier
{
    public static final String KEY = "SHIELD";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            if (enabled && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                boolean isToggle = entry.get(PowerProperty.IS_TOGGLE);
                // Ready only once the cooldown has run out.
                boolean ready = Vars.SHIELD_COOLDOWN.get(entity) == 0;

                // Held mode raises the shield with the key; toggled shields are raised elsewhere and
                // only dropped here while broken.
                if (!isToggle || !ready)
                {
                    // E.g. a held, ready shield follows the key; any shield while cooling down
                    // gets false.
                    Vars.SHIELD.set(entity, ready && (isToggle ? Vars.SHIELD.get(entity) : hero.isKeyPressed(entity, KEY))).sync();
                }

                // A held shield always blocks; a toggled one blocks while the use key is held.
                boolean shield = Vars.SHIELD.get(entity);
                // Reads this client's own use key, which is why only the client player sets the
                // flag.
                Vars.SHIELD_BLOCKING.set(entity, shield && (!isToggle || Minecraft.func_71410_x().field_71474_y.field_74313_G.func_151470_d())).sync();
            }

            // Both fade timers run on every side from the synced flags.
            SHHelper.incr(Vars.SHIELD_TIMER, entity, SHConstants.TICKS_SHIELD_UNFOLD, Vars.SHIELD.get(entity));
            SHHelper.incr(Vars.SHIELD_BLOCKING_TIMER, entity, SHConstants.TICKS_SHIELD_BLOCKING, Vars.SHIELD_BLOCKING.get(entity));
        }
    }

    /**
     * Returns false when the shield takes the hit instead. Runs on both sides; health, sounds and
     * knockback happen only on the server.
     */
    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        // The entity the hit comes from directly is checked when there is one, else the attacker.
        Entity src = source.func_76364_f() != null ? source.func_76364_f() : attacker;

        // The hit goes through with no source, a self hit, the flagged source kind, a shield that
        // is not blocking or is cooling down, or a source outside the coverage.
        if (src == null || src == entity || source.func_76363_c() || !Vars.SHIELD_BLOCKING.get(entity) || Vars.SHIELD_COOLDOWN.get(entity) > 0
                || !isCovered(entity, src, entry.get(PowerProperty.COVERAGE)))
        {
            return true;
        }

        // The client refuses the damage too but leaves the shield's health and sounds to the
        // server.
        if (!entity.field_70170_p.field_72995_K)
        {
            Shield shield = entry.get(PowerProperty.SHIELD);

            // True once the soaked damage has reached the shield's health.
            if (shield.hit(entity, amount))
            {
                // Broken: the shield drops until the cooldown has run out.
                Vars.SHIELD.set(entity, false).sync();
                Vars.SHIELD_BLOCKING.set(entity, false).sync();
                entry.dispatchSoundAtEntity(entity, SoundTrigger.DISABLE);
            }
            else
            {
                entry.dispatchSoundAtEntity(entity, SoundTrigger.DEFLECT);
            }

            // Only a direct attacker is pushed; when the hit came through another entity, nobody
            // is.
            if (attacker != null && src == attacker)
            {
                float knockback = entry.get(PowerProperty.KNOCKBACK);
                double dx = attacker.field_70165_t - entity.field_70165_t;
                double dz = attacker.field_70161_v - entity.field_70161_v;
                double d = MathHelper.func_76133_a(dx * dx + dz * dz);

                // A distance of 0 has no direction to push along, so it is skipped.
                if (d > 0)
                {
                    // The sideways push is five times the upward one, e.g. knockback 0.4 adds 2
                    // away from the entity and 0.4 up.
                    attacker.func_70024_g(dx / d * knockback * 5, knockback, dz / d * knockback * 5);
                    attacker.field_70133_I = true;
                }
            }
        }

        return false;
    }

    /**
     * Whether the source lies within the coverage around where the entity looks: its yaw and pitch
     * radii in degrees, shifted by the offsets.
     */
    public static boolean isCovered(EntityLivingBase entity, Entity src, Coverage coverage)
    {
        double dx = src.field_70165_t - entity.field_70165_t;
        // From the entity's eye height to the middle of the source's height.
        double dy = src.field_70163_u + src.field_70131_O / 2 - (entity.field_70163_u + entity.func_70047_e());
        double dz = src.field_70161_v - entity.field_70161_v;

        // Subtracting 90 turns atan2's angle from +x into a yaw where 0 faces +z.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        // Negated so a source above gives a negative pitch, as looking up does.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, MathHelper.func_76133_a(dx * dx + dz * dz)));

        // The difference is wrapped into one turn, so 350 degrees counts as -10.
        float dyaw = MathHelper.func_76142_g(yaw - (entity.field_70759_as + coverage.offset[0]));
        float dpitch = MathHelper.func_76142_g(pitch - (entity.field_70125_A + coverage.offset[1]));

        // A radius of 180 on both axes covers every direction.
        return Math.abs(dyaw) <= coverage.radius[0] && Math.abs(dpitch) <= coverage.radius[1];
    }
}
