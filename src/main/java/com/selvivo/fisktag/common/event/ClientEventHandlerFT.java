/*
 * Client-side hooks for a FiskTag game: a factory for scroll-wheel callbacks, plus handlers for
 * client ticks, living-entity rendering, screen opening and block highlighting, all on the single
 * INSTANCE and sharing one Minecraft reference. onClientTick works in stages that can stop early.
 * Scope and aim-sprint vars are synced whenever FTHelper.hasNewWeaponControls allows, the
 * weapon-select screen needs a session, and control points, grenade trails and the hotbar clamp
 * need a running match. The scroll callback and the tick clamp both read the hero's
 * SCROLL_ABILITY_FUNC, so during a match they keep field_70461_c at 0 or 1. The two render
 * handlers hide players according to their FTScoreTeam.
 */
package com.selvivo.fisktag.common.event;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.client.gui.GuiSelectWeapon;
import com.selvivo.fisktag.client.gui.HudElementTutorial;
import com.selvivo.fisktag.client.gui.tutorial.TutorialElement;
import com.selvivo.fisktag.client.gui.tutorial.TutorialElementAbility;
import com.selvivo.fisktag.common.block.FTBlocks;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.game.ControlPoint;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.weapon.IScopeWeapon;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent.ClientTickEvent;
import cpw.mods.fml.common.gameevent.TickEvent.Phase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGameOver;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderLivingEvent;

public enum ClientEventHandlerFT
{
    INSTANCE;

    public static final String SCROLL_ABILITY_FUNC = "fisktagScroll";

    private final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Reused buffer, refilled from field_72996_f on each match tick; because the loop runs over
     * this copy, changes made to that list during the loop do not affect the iteration.
     */
    private final List<Entity> loadedEntities = new ArrayList<>();

    /**
     * Returns null when FiskTagSession.get finds no session with a match. When the hero's
     * SCROLL_ABILITY_FUNC is true, it returns a consumer that flips field_70461_c between 0 and 1.
     * Otherwise, including for a null hero, it returns a consumer that ignores the scroll amount.
     */
    public IntConsumer onScrollWheel(Hero hero)
    {
        if (!FiskTagSession.get(mc.field_71441_e).map(FiskTagSession::getMatch).isPresent())
        {
            return null;
        }

        if (hero != null && hero.getFuncBoolean(mc.field_71439_g, SCROLL_ABILITY_FUNC, false))
        {
            return i ->
            {
                int curr = mc.field_71439_g.field_71071_by.field_70461_c;

                // Scrolling cycles between the first two hotbar slots
                curr = (curr + i) % 2;

                // Java's % keeps the sign of the left operand: from slot 0 a scroll of -1 gives -1
                // % 2 = -1, which is mapped to 1, while from slot 1 a scroll of +1 gives 0.
                if (curr < 0)
                {
                    curr = 1;
                }

                mc.field_71439_g.field_71071_by.field_70461_c = curr;
                HudElementTutorial.get().get(TutorialElementAbility.class).ifPresent(TutorialElement::close);
            };
        }

        return i ->
        {
        };
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent event)
    {
        if (event.phase == Phase.END && !mc.func_147113_T() && mc.field_71441_e != null)
        {
            ItemStack stack = mc.field_71439_g != null ? mc.field_71439_g.func_70694_bm() : null;

            // This block runs before the session check, so scoping state stays synced even without
            // a FiskTag session; it needs field_71462_r to be null.
            if (mc.field_71439_g != null && mc.field_71462_r == null && FTHelper.hasNewWeaponControls(mc.field_71439_g, stack))
            {
                boolean flag = IScopeWeapon.hasScope(stack) && mc.field_71474_y.field_74313_G.func_151470_d();

                Vars.SCOPING.set(mc.field_71439_g, flag).sync();

                // On the first scoping tick while AIM_SPRINT_STATE is 0, the state records
                // func_70051_ag() as 1 or -1. The cooldown starts at the weapon's sprintDelay, or
                // 6 without a FiskTagWeapon, and CommonEventHandlerFT.onPlayerTick counts it down.
                if (flag && Vars.AIM_SPRINT_STATE.get(mc.field_71439_g) == 0)
                {
                    Vars.AIM_SPRINT_STATE.set(mc.field_71439_g, (byte) (mc.field_71439_g.func_70051_ag() ? 1 : -1)).sync();
                    Vars.AIM_SPRINT_COOLDOWN.set(mc.field_71439_g, FiskTagWeapon.get(stack).map(t -> t.fisktag.sprintDelay).orElse(6).byteValue()).sync();
                }
            }

            FiskTagSession session = FTMapData.get(mc.field_71441_e).getSession();

            if (session == null)
            {
                return;
            }

            if (mc.field_71439_g != null && mc.field_71462_r == null)
            {
                // While field_75098_d is false and the field_151445_Q binding is down,
                // GuiSelectWeapon is opened unless its closed flag is set. Any tick that fails
                // this test clears the flag, so after a close the key must be released before the
                // screen can open again.
                if (!mc.field_71439_g.field_71075_bZ.field_75098_d && GameSettings.func_100015_a(mc.field_71474_y.field_151445_Q))
                {
                    if (!GuiSelectWeapon.INSTANCE.closed)
                    {
                        mc.func_147108_a(GuiSelectWeapon.INSTANCE.init());
                    }
                }
                else
                {
                    GuiSelectWeapon.INSTANCE.closed = false;
                }
            }

            // Without a match the method ends here, which also skips the hotbar clamp at the end.
            if (session.getMatch() == null)
            {
                return;
            }

            if (mc.field_71441_e.field_73011_w.field_76574_g == 0)
            {
                for (ControlPoint point : session.getMatch().controlPoints)
                {
                    point.tick(mc.field_71441_e);
                }

                loadedEntities.clear();
                loadedEntities.addAll(mc.field_71441_e.field_72996_f);

                for (Entity entity : loadedEntities)
                {
                    if (entity instanceof EntityGrenade)
                    {
                        EntityLivingBase thrower = ((EntityGrenade) entity).func_85052_h();

                        if (thrower == null) continue;

                        Vec3 rgb = FTScoreTeam.optional(thrower).flatMap(t -> t.getTeam(mc.field_71441_e)).map(FTTeam::getGameColor).map(SHRenderHelper::getColorFromHex).orElse(SHRenderHelper.WHITE);
                        float spread = 0.25F;

                        // Trail of team-colored smoke behind, at and ahead of the grenade
                        for (int i = -1; i <= 1; i++)
                        {
                            // Each point is offset by a quarter of the grenade's per-tick motion:
                            // with field_70159_w = 0.8, the three x values sit at -0.2, 0 and +0.2
                            // from field_70165_t.
                            double x = entity.field_70165_t + entity.field_70159_w * spread * i;
                            double y = entity.field_70163_u + entity.field_70181_x * spread * i;
                            double z = entity.field_70161_v + entity.field_70179_y * spread * i;
                            EntityFX particle = SHParticlesClient.spawnParticleClient(SHParticleType.ENERGY_SMOKE, x, y, z, rgb.field_72450_a, rgb.field_72448_b, rgb.field_72449_c, 128D);

                            if (particle != null) particle.func_70541_f(2F);
                        }
                    }
                }
            }

            if (mc.field_71439_g != null)
            {
                HeroIteration iter = HeroTracker.iter(mc.field_71439_g);

                // With the scroll ability the slot is clamped into 0..1, so a slot of 5 picked any
                // other way becomes 1. Without it, the slot is reset to 0 on every match tick.
                if (iter != null && iter.hero.getFuncBoolean(mc.field_71439_g, SCROLL_ABILITY_FUNC, false))
                {
                    mc.field_71439_g.field_71071_by.field_70461_c = MathHelper.func_76125_a(mc.field_71439_g.field_71071_by.field_70461_c, 0, 1);
                }
                else mc.field_71439_g.field_71071_by.field_70461_c = 0;
            }
        }
    }

    /**
     * At highest priority, while a game is in progress in a FiskTag world, players with no
     * FTScoreTeam are not rendered for a local player who has one. A local player with no team
     * still sees them.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRenderLivingPre(RenderLivingEvent.Pre event)
    {
        if (mc.field_71439_g != null && event.entity instanceof EntityPlayer)
        {
            if (!FTHelper.isGameInProgress(event.entity.field_70170_p) || !FTHelper.isFiskTagEnabled(event.entity.field_70170_p))
            {
                return;
            }

            if (FTScoreTeam.get(mc.field_71439_g) != null && FTScoreTeam.get(event.entity) == null)
            {
                event.setCanceled(true);
            }
        }
    }

    /**
     * During a game, the Specials pass is cancelled for any player whose team does not include the
     * local player, so only teammates' specials are drawn; players with no team are unaffected.
     */
    @SubscribeEvent
    public void onRenderLivingSpecialsPre(RenderLivingEvent.Specials.Pre event)
    {
        FTScoreTeam team;

        if (event.entity instanceof EntityPlayer && (team = FTScoreTeam.get((EntityPlayer) event.entity)) != null)
        {
            if (FTHelper.isGameInProgress(event.entity.field_70170_p) && !team.isMember(mc.field_71439_g))
            {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event)
    {
        // In FiskTag worlds GuiGameOver is replaced by a call to func_71004_bE().
        // InventoryEffectRenderer screens are blocked unless field_75098_d is true.
        if (event.gui instanceof GuiGameOver && FTHelper.isFiskTagEnabled(mc.field_71441_e))
        {
            mc.field_71439_g.func_71004_bE();
            event.setCanceled(true);
        }
        else if (event.gui instanceof InventoryEffectRenderer && FTHelper.isFiskTagEnabled(mc.field_71441_e))
        {
            if (!mc.field_71439_g.field_71075_bZ.field_75098_d)
            {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onDrawBlockHighlight(DrawBlockHighlightEvent event)
    {
        int x = event.target.field_72311_b;
        int y = event.target.field_72312_c;
        int z = event.target.field_72309_d;

        // The barrier highlight is hidden unless the held stack is the barrier's own item; an
        // empty hand counts as not holding it.
        if (mc.field_71441_e.func_147439_a(x, y, z) == FTBlocks.barrier && (event.currentItem == null || event.currentItem.func_77973_b() != Item.func_150898_a(FTBlocks.barrier)))
        {
            event.setCanceled(true);
        }
    }
}
