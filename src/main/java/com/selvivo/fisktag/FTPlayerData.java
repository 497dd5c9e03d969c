/*
 * Holds per-player FiskTag state, attached to an EntityPlayer as extended properties: a weapon
 * reference, class and alternate-suit indices, a spectating flag, and health and armor pools. Only
 * the weapon key and the two indices go to NBT. When field_72995_K is false, onUpdate rebuilds the
 * pool caps from the hero's FISKTAG_HEALTH and FISKTAG_ARMOR attributes, swaps out a weapon the
 * class disallows, and sends MessageSyncHealth when anything changed. updateHealth stores those
 * four values when the flag is true. damage and damageWithAnimation drain armor, then health, and
 * a lethal hit scores the kill and broadcasts a death message. init must set player before any
 * method that reads it.
 */
package com.selvivo.fisktag;

import com.selvivo.fisktag.common.configuration.FTClass;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.FiskTagMatch;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreEvent;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageDeathMessage;
import com.selvivo.fisktag.common.network.MessageSelectWeapon;
import com.selvivo.fisktag.common.network.MessageSyncHealth;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeaponRegistry;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.entity.attribute.AttributeWrapper;
import com.selvivo.heroes.common.entity.attribute.SHAttributes;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.stats.StatList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class FTPlayerData implements IExtendedEntityProperties
{
    /**
     * Key that getData looks the instance up by, and the name of the nested compound written by
     * saveNBTData and read by loadNBTData.
     */
    public static final String IDENTIFIER = "FiskTagPlayer";

    public static FTPlayerData getData(EntityPlayer player)
    {
        return (FTPlayerData) player.getExtendedProperties(FTPlayerData.IDENTIFIER);
    }

    /**
     * Stores only a registry key and resolves the weapon through FiskTagWeaponRegistry::get when
     * accessed; a null key means no weapon is chosen.
     */
    public final RegistryReference<FiskTagWeapon> weapon = RegistryReference.of(FiskTagWeaponRegistry::get);
    /**
     * Index into the map config's class list, resolved by getSuitClass; it is saved as one byte,
     * so only 0 to 255 survive a save and load.
     */
    public int classIndex;
    /**
     * Picks the class's alternate suit in getSuit and is saved the same way as classIndex.
     */
    public int classAltIndex;

    /**
     * Not saved; while true, onUpdate keeps the player inside the match map and clears the flag
     * when the map data is disabled or no match is running.
     */
    public boolean spectating;

    /**
     * A value of -1 marks a pool as unset, so the next living onUpdate refills it to its cap;
     * prevHealth and prevArmor hold the last values seen so a sync goes out only on change.
     */
    private int health = -1, prevHealth, maxHealth;
    private int armor = -1, prevArmor, maxArmor;

    /**
     * Assigned in init only for an EntityPlayer and stays null otherwise.
     */
    private EntityPlayer player;

    public void onUpdate()
    {
        // Runs only while field_72995_K is false, and updateHealth writes only while it is true,
        // so the two paths never write the pools on the same side.
        if (!player.field_70170_p.field_72995_K)
        {
            FTClass clazz = getSuitClass();

            // A weapon the current class no longer allows is replaced by the class's first allowed
            // weapon, or by a null key if there is none, and the new choice is sent to this
            // player.
            if (weapon.get() != null && !clazz.isWeaponAllowed(weapon.get()))
            {
                String key = clazz.getFirstAllowedWeapon(player.field_70170_p).map(FiskTagWeapon::getName).orElse(null);
                weapon.set(key);
                FTNetworkManager.wrapper.sendTo(new MessageSelectWeapon(key), (EntityPlayerMP) player);
            }

            if (player.func_70089_S())
            {
                Hero hero = HeroTracker.get(player);
                AttributeWrapper healthWrapper = SHAttributes.getAttribute(player, hero, ArmorAttribute.FISKTAG_HEALTH);
                AttributeWrapper armorWrapper = SHAttributes.getAttribute(player, hero, ArmorAttribute.FISKTAG_ARMOR);

                // Caps from the previous tick, kept so a raised cap can be detected below.
                int prevMaxHealth = maxHealth;
                int prevMaxArmor = maxArmor;

                if (healthWrapper != null)
                {
                    // Floored at 1, so a living player never has a zero health cap; without the
                    // attribute the cap is FiskTag.MAX_HEALTH (3).
                    maxHealth = Math.max(MathHelper.func_76123_f(healthWrapper.getValue(0)), 1);
                }
                else
                {
                    maxHealth = FiskTag.MAX_HEALTH;
                }

                if (armorWrapper != null)
                {
                    // No floor is applied here, so the armor cap follows the attribute even when
                    // that is zero or below.
                    maxArmor = MathHelper.func_76123_f(armorWrapper.getValue(0));
                }
                else
                {
                    maxArmor = 0;
                }

                // Refill to the cap when the pool is unset, when it sits above a lowered cap, or
                // when the cap rose and health was at or above the old cap. Example: cap 3 rising
                // to 5 takes health 3 to 5, while health 2 stays at 2.
                if (health == -1 || health > maxHealth || (prevMaxHealth < maxHealth && health >= prevMaxHealth))
                {
                    health = maxHealth;
                }

                // Armor follows the same refill rule as health.
                if (armor == -1 || armor > maxArmor || (prevMaxArmor < maxArmor && armor >= prevMaxArmor))
                {
                    armor = maxArmor;
                }

                // Zero health zeroes the cap and calls func_70606_j(0), then updates scoreboard
                // objectives and a stat. Because of the else-if, no MessageSyncHealth goes out on
                // this tick.
                if (health <= 0)
                {
                    maxHealth = 0;
                    health = 0;
                    player.func_70606_j(0);

                    Collection objectives = player.field_70170_p.func_96441_U().func_96520_a(IScoreObjectiveCriteria.field_96642_c);
                    Iterator<ScoreObjective> iter = objectives.iterator();

                    while (iter.hasNext())
                    {
                        ScoreObjective objective = iter.next();
                        Score score = player.func_96123_co().func_96529_a(player.func_70005_c_(), objective);
                        score.func_96648_a();
                    }

                    player.func_71064_a(StatList.field_75960_y, 1);
                }
                else if (maxHealth != prevMaxHealth || health != prevHealth || maxArmor != prevMaxArmor || armor != prevArmor)
                {
                    FTNetworkManager.wrapper.sendTo(new MessageSyncHealth(maxHealth, health, maxArmor, armor), (EntityPlayerMP) player);
                }

                // The previous caps live in locals because maxHealth and maxArmor are recomputed
                // each tick; only the pool values need to carry over to the next tick.
                prevHealth = health;
                prevArmor = armor;
            }
            else
            {
                // While func_70089_S is false, both pools return to -1 so they refill to their
                // caps once it is true again.
                health = -1;
                armor = -1;
            }

            if (spectating)
            {
                FTMapData data = FTMapData.get(player.field_70170_p);

                if (!data.isEnabled())
                {
                    // Disabled map data ends spectator mode and skips the rest of the tick.
                    spectating = false;
                    return;
                }

                FiskTagSession session = data.getSession();

                if (session != null && session.getMatch() != null)
                {
                    ChunkCoordinates coords = data.mapCoords;
                    FTMap map = session.getMatch().getMap();

                    // Respawn spectators who leave the map bounds
                    AxisAlignedBB aabb = map.getBounds().func_72317_d(coords.field_71574_a, coords.field_71572_b, coords.field_71573_c);
                    // The map bounds are shifted by the origin in data.mapCoords, and one limit is
                    // set to 256 before the box is tested against the player's box.
                    aabb.field_72337_e = 256;

                    if (!aabb.func_72326_a(player.field_70121_D))
                    {
                        session.handleRespawn(player, FiskTagMatch.MatchState.UNKNOWN);
                    }
                }
                else
                {
                    // With no session or no match, spectating ends.
                    spectating = false;
                }
            }
        }
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt)
    {
        // Health, armor and spectating are rebuilt at runtime, so they are not written.
        NBTTagCompound compound = new NBTTagCompound();

        // An empty weapon writes no Weapon tag, and loadNBTData then leaves the current reference
        // unchanged.
        if (!weapon.isEmpty())
        {
            compound.func_74778_a("Weapon", weapon.getKey());
        }

        compound.func_74774_a("Class", (byte) classIndex);
        compound.func_74774_a("ClassAlt", (byte) classAltIndex);

        nbt.func_74782_a(IDENTIFIER, compound);
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt)
    {
        // Tag id 10 is a compound and 8 is a string; a missing or wrongly typed entry leaves the
        // matching fields untouched.
        if (nbt.func_150297_b(IDENTIFIER, 10))
        {
            NBTTagCompound compound = nbt.func_74775_l(IDENTIFIER);

            if (compound.func_150297_b("Weapon", 8))
            {
                weapon.set(compound.func_74779_i("Weapon"));
            }

            // The mask undoes the signed byte cast from saveNBTData, giving 0 to 255.
            classIndex = compound.func_74771_c("Class") & 0xFF;
            classAltIndex = compound.func_74771_c("ClassAlt") & 0xFF;
        }
    }

    @Override
    public void init(Entity entity, World world)
    {
        if (entity instanceof EntityPlayer)
        {
            player = (EntityPlayer) entity;
        }
    }

    /**
     * The next RegistryReference.refreshAll removes this weapon reference from the tracked list
     * instead of clearing its cache.
     */
    public void scrub()
    {
        weapon.markTransient();
    }

    /**
     * Copies the other instance's weapon key and indices, then scrubs the source so that later
     * refreshAll calls stop tracking its reference.
     */
    public void copy(FTPlayerData data)
    {
        weapon.copy(data.weapon);
        classIndex = data.classIndex;
        classAltIndex = data.classAltIndex;

        data.scrub();
    }

    public ItemStack createWeapon(FTScoreTeam team)
    {
        // Uses the chosen weapon if it resolves, otherwise the class's first allowed weapon, and
        // returns null if neither exists. map(Optional::of) nests the Optional so that orElseGet
        // can supply the fallback Optional.
        return weapon.optional().map(Optional::of).orElseGet(() -> getSuitClass().getFirstAllowedWeapon(player.field_70170_p))
            .map(FiskTagWeapon::create).orElse(null);
    }

    public FTClass getSuitClass()
    {
        // Falls back to FTClass.UNKNOWN when there is no config or its getClass returns null.
        return FTMapData.get(player.field_70170_p).config().map(config -> config.getClass(classIndex)).orElse(FTClass.UNKNOWN);
    }

    public HeroIteration getSuit(FTScoreTeam team)
    {
        // The suit depends on both the team and classAltIndex.
        return getSuitClass().getSuit(team, classAltIndex);
    }

    public int getHealth()
    {
        return health;
    }

    public int getMaxHealth()
    {
        return maxHealth;
    }

    public int getArmor()
    {
        return armor;
    }

    public int getMaxArmor()
    {
        return maxArmor;
    }

    /**
     * Takes the same four values that onUpdate sends in MessageSyncHealth; when field_72995_K is
     * false the call does nothing, so the values computed in onUpdate are not overwritten.
     */
    public void updateHealth(int maxHealth, int health, int maxArmor, int armor)
    {
        if (player.field_70170_p.field_72995_K)
        {
            this.maxHealth = maxHealth;
            this.health = health;
            this.maxArmor = maxArmor;
            this.armor = armor;
        }
    }

    /**
     * damageWithAnimation skips the func_142014_c check for explosive kinds, and a kill with a
     * weapon kind refills the killer's health.
     */
    public enum FTDamageType
    {
        GRENADE, MELEE, GENERIC, WEAPON, EXPLOSIVE_WEAPON;

        public boolean isExplosive()
        {
            return this == GRENADE || this == EXPLOSIVE_WEAPON;
        }

        public boolean isWeapon()
        {
            return this == WEAPON || this == EXPLOSIVE_WEAPON;
        }
    }

    /**
     * A negative damage heals, since heal calls this method. A lethal hit runs the kill scoring,
     * and that scoring needs a running match.
     */
    public void damage(Entity attacker, FTDamageType damageType, FiskTagWeapon weapon, int damage)
    {
        if (!player.field_70170_p.field_72995_K)
        {
            // When this flag is set, both damage and heals are ignored.
            if (player.field_71075_bZ.field_75102_a)
            {
                return;
            }

            if (damage > 0)
            {
                if (armor > 0)
                {
                    // Armor absorbs first. Example: armor 2 and damage 3 leave armor 0 and 1
                    // damage; armor 4 and damage 3 leave armor 1 and return early.
                    int absorbed = Math.min(armor, damage);
                    armor -= absorbed;
                    damage -= absorbed;

                    if (damage <= 0)
                    {
                        return;
                    }
                }

                else if (armor < 0)
                {
                    // Negative armor adds to the damage: armor -1 turns 3 damage into 4.
                    damage -= armor;
                }
            }

            boolean wasAlive = health > 0;
            // Health over a lowered cap is first cut to the cap, and the result is clamped to
            // 0..maxHealth, so a heal never goes past the cap.
            health = MathHelper.func_76125_a(Math.min(health, maxHealth) - damage, 0, maxHealth);

            // Only the hit that takes a living player to zero goes on to kill handling; non-lethal
            // hits and hits on an already dead player stop here.
            if (!wasAlive || health > 0)
            {
                return;
            }

            if (attacker instanceof EntityLivingBase)
            {
                EntityLivingBase living = (EntityLivingBase) attacker;

                // func_70084_c runs only when func_142014_c is false for the attacker and this
                // player.
                if (!living.func_142014_c(player))
                {
                    living.func_70084_c(player, player.func_71037_bA());
                }

                // With no match, the method returns before scoring, the death message and
                // func_71053_j.
                FiskTagMatch match = FiskTagSession.get(player.field_70170_p).map(FiskTagSession::getMatch).orElse(null);

                if (match == null)
                {
                    return;
                }

                FTGameType gameType = match.getGameType();

                // When false, the kill is scored normally; when true, the else branch charges the
                // friendlyFire event instead.
                if (!living.func_142014_c(player))
                {
                    if (gameType == FTGameType.CONTROLLER)
                    {
                        // In CONTROLLER games, a kill inside a control point adds 20: DEFENSIVE if
                        // the killer's team equals the point's capture team, OFFENSIVE otherwise.
                        // Only the first point containing the victim counts.
                        match.controlPoints.stream().filter(point -> point.contains(player)).findFirst().ifPresent(point ->
                        {
                            FTScoreEvent scoreEvent = FTScoreTeam.get(living) == point.getState().getCaptureTeam() ? FTScoreEvent.DEFENSIVE : FTScoreEvent.OFFENSIVE;
                            scoreEvent.add(living, 20);
                        });
                    }

                    if (damageType == FTDamageType.MELEE)
                    {
                        // A melee kill adds 20 on top of the 30 for the kill, so a melee kill
                        // inside a point is worth 70.
                        FTScoreEvent.melee(gameType).add(living, 20);
                    }

                    FTScoreEvent.kill(gameType).add(living, 30);

                    // A player killer with a weapon kind who still has health is refilled to its
                    // cap.
                    if (damageType.isWeapon() && living instanceof EntityPlayer)
                    {
                        FTPlayerData data = getData((EntityPlayer) living);

                        if (data.health > 0)
                        {
                            data.heal();
                        }
                    }
                }
                else
                {
                    // Objectives of two criteria are gathered so each can receive func_96646_b(1)
                    // on the attacker's score. The attacker's stat field_75932_A is also adjusted
                    // by -1.
                    Collection objectives = living.field_70170_p.func_96441_U().func_96520_a(IScoreObjectiveCriteria.field_96640_e);
                    objectives.addAll(living.field_70170_p.func_96441_U().func_96520_a(IScoreObjectiveCriteria.field_96639_d));

                    if (living instanceof EntityPlayer)
                    {
                        ((EntityPlayer) living).func_71064_a(StatList.field_75932_A, -1);
                    }

                    Iterator iterator = objectives.iterator();

                    while (iterator.hasNext())
                    {
                        ScoreObjective objective = (ScoreObjective) iterator.next();
                        Score score = living.field_70170_p.func_96441_U().func_96529_a(living.func_70005_c_(), objective);
                        score.func_96646_b(1);
                    }

                    FTScoreEvent.friendlyFire(gameType).add(living, 30);
                }

                // The death message goes to every player in the victim's dimension.
                FTNetworkManager.wrapper.sendToDimension(new MessageDeathMessage(living, player, damageType, weapon), player.field_71093_bK);
            }

            // Reached after a kill by a non-living attacker, or after kill handling when a match
            // exists; every return above skips it.
            player.func_71053_j();
        }
    }

    public void damageWithAnimation(Entity attacker, FTDamageType damageType, FiskTagWeapon weapon, int damage)
    {
        if (player.field_71075_bZ.field_75102_a)
        {
            return;
        }

        // Damage is applied for explosive kinds, for non-living attackers, or when func_142014_c
        // is false; any other hit is dropped entirely.
        if (damageType.isExplosive() || !(attacker instanceof EntityLivingBase) || !((EntityLivingBase) attacker).func_142014_c(player))
        {
            damage(attacker, damageType, weapon, damage);

            // Uses the damage passed in, so the hurt effects and timer resets run even when armor
            // absorbed the whole hit.
            if (damage > 0)
            {
                player.field_70172_ad = player.field_70771_an;
                player.field_70170_p.func_72960_a(player, (byte) 2);
                Vars.TIME_SINCE_DAMAGED.set(player, (short) 0).sync();

                if (Vars.LIGHTSOUT.get(player))
                {
                    Vars.LIGHTSOUT_TIMER.set(player, 0.0F).sync();
                }
            }
        }
    }

    /**
     * A heal is a negative damage with no attacker: it skips armor, only raises health, and never
     * reaches kill handling.
     */
    public void heal(int amount)
    {
        damage(null, FTDamageType.GENERIC, null, -amount);
    }

    public void heal()
    {
        // Heals by maxHealth, which the clamp in damage turns into a full pool from any
        // non-negative health.
        heal(maxHealth);
    }
}
