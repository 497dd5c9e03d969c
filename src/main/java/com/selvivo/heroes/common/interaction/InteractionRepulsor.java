package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehaviorDamageProfile;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Fires a repulsor blast along the aim line as a simulated projectile, which the server tells
 * nearby players about itself.
 */
public class InteractionRepulsor extends InteractionBase
{
    public InteractionRepulsor()
    {
        // No types are passed, so it listens only to right clicks in the air.
        requireModifier(Modifier.REPULSOR_BLAST);
    }

    @Override
    public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        // The server fires only while the sender is aiming. The cooldown is kept by the acting
        // client instead.
        return Vars.AIMING.get(sender);
    }

    @Override
    public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        return CooldownContainer.Cooldown.REPULSOR_BLAST.available(sender);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        // The server shoots, and the acting client sets its cooldown and recoil. Other clients do
        // nothing here, since the simulator sends them the blast.
        if (side.isServer())
        {
            shoot(sender);
        }
        else if (sender == clientPlayer)
        {
            CooldownContainer.Cooldown.REPULSOR_BLAST.set(sender);
            Vars.RECOIL.set(sender, 1F);
        }
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer sender, InteractionInfo info)
    {
        // The projectile simulator sends the blast to the players that can see it.
        return TARGET_NONE;
    }

    /**
     * Server side. Also used by suits that fire on their own, so any entity wearing a hero with
     * an enabled repulsor blast can shoot.
     */
    public static void shoot(EntityLivingBase entity)
    {
        Hero hero = HeroTracker.get(entity);
        ModifierEntry entry;

        // Nothing is shot when the entity wears no hero, or its hero lacks an enabled repulsor
        // blast, for example when a suit fires on its own.
        if (hero != null && (entry = hero.getEnabledModifier(entity, Modifier.REPULSOR_BLAST)) != null)
        {
            // RANGE in blocks and SPEED in blocks per tick; SPREAD strays the aim by up to that
            // many degrees.
            ProjectileRay ray = ProjectileRay.castFrom(entity, entry.get(PowerProperty.RANGE), entry.get(PowerProperty.SPEED), entry.get(PowerProperty.RADIUS), entry.get(PowerProperty.SPREAD));
            ray.setTrailLength(SHConstants.TICKS_REPULSOR);

            // From here on the simulator of the entity's world owns the ray. Hits deal the
            // modifier's damage profile as an energy blast.
            ProjectileSimulator.get(entity.field_70170_p).add(ray, new ProjectileBehaviorDamageProfile<>(entry.get(PowerProperty.DAMAGE_PROFILE), ModDamageSources.ENERGY_BLAST), ProjectileRenderType.REPULSOR_BLAST);
            // The sound comes from the modifier entry, so each hero's blast can have its own.
            entry.dispatchSoundAtEntity(entity, SoundTrigger.SHOOT);
        }
    }
}
