/*
 * Event handlers for FiskTag worlds that restrict world interaction and route combat into the
 * game's own accounting. Players queued in respawns by onEntityJoinWorld are later handed by
 * onWorldTick to the session or the lobby. onWorldTick also drains SCHEMATIC_WORKERS one worker at
 * a time and updates FTMapData. onPlayerTick runs the aim-sprint state machine whose vars
 * ClientEventHandlerFT sets when scoping starts. Hurt, attack and grenade events are cancelled and
 * replaced by FTPlayerData.damage or FiskTagExplosion.execute, and block breaking, placing, block
 * right-clicks and item tosses are blocked.
 */
package com.selvivo.fisktag.common.event;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.FTPlayerData.FTDamageType;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.FiskTagMatch.MatchState;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTScoreObjective;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.world.FiskTagExplosion;
import com.selvivo.fisktag.schematic.ThrottledSchematicExecutor.Worker;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.GrenadeExplodeEvent;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedOutEvent;
import cpw.mods.fml.common.gameevent.TickEvent.Phase;
import cpw.mods.fml.common.gameevent.TickEvent.PlayerTickEvent;
import cpw.mods.fml.common.gameevent.TickEvent.WorldTickEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.Action;
import net.minecraftforge.event.world.BlockEvent.BreakEvent;
import net.minecraftforge.event.world.BlockEvent.PlaceEvent;
import net.minecraftforge.event.world.WorldEvent.Load;
import net.minecraftforge.event.world.WorldEvent.Unload;

public enum CommonEventHandlerFT
{
    INSTANCE;

    /**
     * Static FIFO queue. onWorldTick calls run() on the head once per qualifying tick and removes
     * it only when run() returns true, so one worker may span many ticks while the rest wait.
     */
    public static final Queue<Worker> SCHEMATIC_WORKERS = new ArrayDeque<>();

    /**
     * Weak references keep the queue from holding players reachable; entries whose referent is
     * gone are pruned in onWorldTick.
     */
    private final List<WeakReference<EntityPlayer>> respawns = new ArrayList<>();

    @SubscribeEvent
    public void onWorldLoad(Load event)
    {
        if (!event.world.field_72995_K && FTHelper.isFiskTagEnabled(event.world))
        {
            updateScoreboard(event.world);
        }
    }

    @SubscribeEvent
    public void onWorldUnload(Unload event)
    {
        FTMapData.get(event.world).onUnload();
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerLoggedOutEvent event)
    {
        FTPlayerData.getData(event.player).scrub();
    }

    public static void updateScoreboard(World world)
    {
        for (FTScoreTeam team : FTScoreTeam.values())
        {
            team.create(world);
        }

        for (FTScoreObjective objective : FTScoreObjective.values())
        {
            objective.create(world);
        }
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event)
    {
        if (!FTHelper.isFiskTagEnabled(event.entity.field_70170_p))
        {
            return;
        }

        if (event.entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) event.entity;

            // Only instances with field_72995_K false are queued; the respawn itself waits until
            // onWorldTick sees field_70173_aa above 1.
            if (!player.field_70170_p.field_72995_K)
            {
                respawns.add(new WeakReference<>(player));
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent event)
    {
        EntityPlayer player = event.player;
        ItemStack stack = player.func_70694_bm();

        if (event.phase == Phase.END)
        {
            if (stack != null && stack.func_77973_b() instanceof ItemFTWeapon && player.field_70170_p.field_72995_K)
            {
                FiskTagWeapon.get(stack).ifPresent(t -> t.onUpdate(player, stack, true));
            }

            // AIM_SPRINT_STATE is 1 or -1 while a post-scope sprint block is active, and 0
            // otherwise. A positive AIM_SPRINT_COOLDOWN drops by one per tick only while the
            // player is not scoping and func_71039_bw() is false; otherwise it is reset to
            // sprintDelay, or 6 by default. For example, a cooldown started at 6 reaches 0 six
            // ticks after the scope is released.
            if (FTHelper.hasNewWeaponControls(player, stack))
            {
                Optional<FiskTagWeapon> weapon = FiskTagWeapon.get(stack);
                byte state = Vars.AIM_SPRINT_STATE.get(player);
                byte cooldown = Vars.AIM_SPRINT_COOLDOWN.get(player);

                if (cooldown > 0)
                {
                    if (!Vars.SCOPING.get(player) && !player.func_71039_bw())
                    {
                        Vars.AIM_SPRINT_COOLDOWN.set(player, (byte) (cooldown - 1));

                        if (!player.field_70170_p.field_72995_K && player.func_70051_ag())
                        {
                            state = 1;
                            Vars.AIM_SPRINT_STATE.set(player, state).sync();
                        }

                        // On the tick the cooldown reaches 0, func_70031_b(true) is called if
                        // state is positive and field_70701_bs is above 0. The side with
                        // field_72995_K false then resets the state to 0 and syncs it.
                        if (cooldown - 1 <= 0)
                        {
                            if (state > 0 && player.field_70701_bs > 0)
                            {
                                player.func_70031_b(true);
                            }

                            if (!player.field_70170_p.field_72995_K)
                            {
                                state = 0;
                                Vars.AIM_SPRINT_STATE.set(player, state).sync();
                            }
                        }
                    }
                    else
                    {
                        Vars.AIM_SPRINT_COOLDOWN.set(player, weapon.map(t -> t.fisktag.sprintDelay).orElse(6).byteValue());
                    }
                }
                else if (cooldown < 0)
                {
                    Vars.AIM_SPRINT_COOLDOWN.set(player, (byte) (cooldown + 1));

                    // Once the negative cooldown runs out, the client performs a delayed right-click with the held item
                    if (cooldown + 1 >= 0)
                    {
                        // Only the client player's own instance acts. It posts a RIGHT_CLICK_AIR
                        // interact event, and if that is not cancelled and
                        // field_71442_b.func_78769_a succeeds with the held stack, it calls
                        // field_78516_c.func_78445_c().
                        if (player.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(player))
                        {
                            boolean allowed = !ForgeEventFactory.onPlayerInteract(player, Action.RIGHT_CLICK_AIR, 0, 0, 0, -1, player.field_70170_p).isCanceled();

                            if (allowed && stack != null && Minecraft.func_71410_x().field_71442_b.func_78769_a(player, player.field_70170_p, stack))
                            {
                                Minecraft.func_71410_x().field_71460_t.field_78516_c.func_78445_c();
                            }
                        }
                    }
                }

                if (state != 0)
                {
                    player.func_70031_b(false);
                }

                if (Vars.SCOPING.get(player))
                {
                    // While scoping, horizontal motion is scaled by 0.6 each tick, so a
                    // field_70159_w of 0.5 drops to 0.3.
                    float f = 0.6F;
                    player.field_70159_w *= f;
                    player.field_70179_y *= f;
                }
            }

            // Everything below applies only in FiskTag worlds, whereas the weapon logic above runs
            // in any world.
            if (!FTHelper.isFiskTagEnabled(player.field_70170_p))
            {
                return;
            }

            if (player.func_71024_bL().func_75121_c())
            {
                player.func_71024_bL().func_75122_a(20, 5F);
            }

            FTPlayerData.getData(player).onUpdate();

            FTMap map;

            // During a game on a map where water is deadly, func_70090_H() being true leads to
            // func_70606_j(0.0F).
            if (FTHelper.isGameInProgress(player.field_70170_p) && (map = FTHelper.getMap(player.field_70170_p)) != null && map.isWaterDeadly())
            {
                if (player.func_70090_H())
                {
                    player.func_70606_j(0.0F);
                }
            }
        }
    }

    @SubscribeEvent
    public void onWorldTick(WorldTickEvent event)
    {
        World world = event.world;

        // Only the END phase is handled, and only when field_76574_g is 0. The schematic worker
        // runs before the enabled check, so it makes progress even where FiskTag is off.
        if (event.phase == Phase.END && world.field_73011_w.field_76574_g == 0)
        {
            Worker worker = SCHEMATIC_WORKERS.peek();

            if (worker != null && worker.run())
            {
                SCHEMATIC_WORKERS.poll();
            }

            FTMapData data = FTMapData.get(world);

            if (!data.isEnabled())
            {
                return;
            }

            FiskTagSession session = data.getSession();

            for (Iterator<WeakReference<EntityPlayer>> iter = respawns.iterator(); iter.hasNext(); )
            {
                EntityPlayer p = iter.next().get();

                if (p == null)
                {
                    iter.remove();
                    continue;
                }

                // Players whose field_70173_aa is 1 or less stay queued for a later tick. After
                // that, where field_72995_K is false, they go through session.handleRespawn with
                // MatchState.UNKNOWN, or to the lobby when there is no session; the entry is then
                // removed on either side.
                if (p.field_70173_aa > 1)
                {
                    if (!world.field_72995_K)
                    {
                        if (session != null)
                        {
                            session.handleRespawn(p, MatchState.UNKNOWN);
                        }
                        else
                        {
                            FTHelper.setPlayerInLobby(p);
                        }
                    }

                    iter.remove();
                }
            }

            if (world.func_72912_H().func_76059_o())
            {
                world.func_72912_H().func_76084_b(false);
            }

            FTMapData.get(world).update();
        }
    }

    /**
     * In FiskTag worlds, breaking blocks, placing blocks and right-clicking blocks are all
     * cancelled, with no exception for field_75098_d.
     */
    @SubscribeEvent
    public void onBlockBreak(BreakEvent event)
    {
        if (FTHelper.isFiskTagEnabled(event.world))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onBlockPlace(PlaceEvent event)
    {
        if (FTHelper.isFiskTagEnabled(event.world))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK && FTHelper.isFiskTagEnabled(event.world))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onItemTossed(ItemTossEvent event)
    {
        if (FTHelper.isGameInProgress(event.entity.field_70170_p))
        {
            ItemStack stack = event.entityItem.func_92059_d();

            // During a game a tossed stack is put back instead of dropped. Armour goes to
            // func_70062_b slot 4 minus field_77881_a (0 gives 4, 3 gives 1), other items go to
            // inventory slot 0, and the toss is cancelled.
            if (stack.func_77973_b() instanceof ItemArmor)
            {
                event.player.func_70062_b(4 - ((ItemArmor) stack.func_77973_b()).field_77881_a, stack);
            }
            else if (event.player instanceof EntityPlayer)
            {
                event.player.field_71071_by.func_70299_a(0, stack);
            }
            else event.player.func_70062_b(0, stack);

            event.setCanceled(true);
        }
    }

    /**
     * At highest priority, player damage in FiskTag worlds is turned into FTPlayerData.damage, and
     * the event is cancelled so vanilla health is untouched. The early returns for
     * func_85032_ar(), func_76357_e() sources and an active damage cooldown leave the event
     * uncancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingHurt(LivingHurtEvent event)
    {
        if (FTHelper.isFiskTagEnabled(event.entity.field_70170_p) && event.entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) event.entity;

            if (player.func_85032_ar() || event.source.func_76357_e())
            {
                return;
            }

            if (FTHelper.hasDamageCooldown(player))
            {
                return;
            }

            Entity attacker = event.source.func_76346_g();
            FTDamageType damageType = FTDamageType.GENERIC;
            // Each hit counts as 1, except melee from a player whose BLADE_TIMER is at least 1,
            // which uses the event amount truncated to an int: 7.8 becomes 7.
            int amount = 1;

            if (FiskServerUtils.isMeleeDamage(event.source))
            {
                damageType = FTDamageType.MELEE;

                if (attacker instanceof EntityPlayer && Vars.BLADE_TIMER.get(attacker) >= 1)
                {
                    amount = (int) event.ammount;
                }
            }

            // With field_75102_a set no damage is recorded, yet the event is still cancelled.
            if (!player.field_71075_bZ.field_75102_a)
            {
                FTPlayerData.getData(player).damage(attacker, damageType, null, amount);
            }

            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event)
    {
        if (event.ammount > 0.0F && !event.source.func_76357_e() && FTHelper.isFiskTagEnabled(event.entity.field_70170_p))
        {
            event.entity.func_70066_B();

            if (event.entity instanceof EntityPlayer && FTScoreTeam.get(event.entityLiving) == null)
            {
                event.setCanceled(true);
                return;
            }

            if (FTHelper.isGameInProgress(event.entity.field_70170_p) && event.source.func_76346_g() instanceof EntityPlayer)
            {
                EntityPlayer player = (EntityPlayer) event.source.func_76346_g();

                // Because && binds tighter than ||, this cancels either a melee hit whose attacker
                // has BLADE_TIMER below 1, or any hit on a player still under a damage cooldown.
                if (FiskServerUtils.isMeleeDamage(event.source) && Vars.BLADE_TIMER.get(player) < 1 || FTHelper.hasDamageCooldown(event.entity) && event.entity instanceof EntityPlayer)
                {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event)
    {
        if (event.entity instanceof EntityPlayer && FTHelper.isGameInProgress(event.entity.field_70170_p))
        {
            ((EntityPlayer) event.entity).func_71053_j();
        }
    }

    @SubscribeEvent
    public void onGrenadeExplode(GrenadeExplodeEvent event)
    {
        if (FTHelper.isGameInProgress(event.world))
        {
            FTDamageType damageType = FTDamageType.GRENADE;
            int damage = 0;

            // A weapon grenade uses EXPLOSIVE_WEAPON with the weapon's damage. Otherwise the type
            // stays GRENADE and the damage is the profile's value truncated to an int, or 0 when
            // there is no profile. FiskTagExplosion.execute then handles the blast, and the event
            // is cancelled.
            if (event.info.weapon != null)
            {
                damageType = FTDamageType.EXPLOSIVE_WEAPON;
                damage = event.info.weapon.damage;
            }
            else if (event.profile != null)
            {
                damage = (int) event.profile.damage();
            }

            FiskTagExplosion.execute(event.world, event.exploder, damageType, event.info.weapon, event.x, event.y, event.z, event.radius, event.profile, event.affectsUser, damage);
            event.setCanceled(true);
        }
    }
}
