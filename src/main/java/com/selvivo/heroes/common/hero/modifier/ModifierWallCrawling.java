package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.network.MessageWallCrawl;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.proxy.CommonProxy;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Clinging to walls and ceilings, for the local player, whose client moves it. Walking into a wall
 * or jumping into a ceiling starts crawling there, sneaking lets go; the side clung to (a
 * ForgeDirection ordinal, WallCrawling.NONE when not crawling) is kept in WALL_CRAWLING and sent
 * to the server, which passes it on. On a wall, forward climbs and back climbs down.
 */
public class ModifierWallCrawling extends Modifier
{
    /**
     * The wall in front of the entity for each quarter of its yaw, starting at yaw 0 (south).
     */
    private static final ForgeDirection[] FACING = {ForgeDirection.SOUTH, ForgeDirection.WEST, ForgeDirection.NORTH, ForgeDirection.EAST};

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // Only the local player's client picks the side; the server hears of every change through
        // setSide.
        if (phase == TickEvent.Phase.END && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
        {
            int side = WallCrawling.getCrawlSide(entity);
            CommonProxy.IMovementInput input = FiskHeroes.proxy.getMovementInput();

            if (side != WallCrawling.NONE)
            {
                // Letting go, landing, or losing hold of the surface ends the crawl; reaching the
                // top of a wall gives a step up over the edge.
                if (!enabled || input.sneak() || entity.field_70122_E && side == WallCrawling.CEILING)
                {
                    setSide(entity, WallCrawling.NONE);
                }
                else if (side == WallCrawling.CEILING)
                {
                    // Still touching the ceiling: an upward push each tick keeps the entity
                    // against it, and once contact is lost the crawl ends.
                    if (entity.field_70124_G)
                    {
                        entity.field_70181_x = 0.08D;
                    }
                    else
                    {
                        setSide(entity, WallCrawling.NONE);
                    }
                }
                else if (!entity.field_70123_F)
                {
                    // No wall in front means the top was passed. Forward gives a 0.3 hop over the
                    // edge; otherwise vertical speed is kept.
                    entity.field_70181_x = input.forward() > 0 ? 0.3D : entity.field_70181_x;
                    setSide(entity, WallCrawling.NONE);
                }
                else
                {
                    // Forward climbs at 0.2, back slides down at 0.15, and neither holds still.
                    entity.field_70181_x = input.forward() > 0 ? 0.2D : input.forward() < 0 ? -0.15D : 0;
                }

                // Fall distance stays 0 while crawling, so letting go high up only counts the fall
                // from there.
                entity.field_70143_R = 0;
            }
            else if (enabled && !input.sneak())
            {
                // Starting needs both a wall in front and forward input, so brushing a wall
                // sideways does not stick.
                if (entity.field_70123_F && input.forward() > 0)
                {
                    // Yaw is rounded to the nearest quarter. 90 gives 1.5, which floors to 1,
                    // WEST. -90 gives -0.5, which floors to -1, and & 3 wraps it to 3, EAST.
                    setSide(entity, FACING[MathHelper.func_76128_c(entity.field_70177_z * 4.0F / 360.0F + 0.5D) & 3].ordinal());
                }
                else if (entity.field_70124_G && !entity.field_70122_E && input.jump())
                {
                    // Touching something above while airborne with jump held means a ceiling.
                    setSide(entity, WallCrawling.CEILING);
                }
            }
        }
    }

    private static void setSide(EntityLivingBase entity, int side)
    {
        // The local state and the server are both told of every change, including NONE.
        Vars.WALL_CRAWLING.get(entity).setWallCrawling(entity, side);
        SHNetworkManager.wrapper.sendToServer(new MessageWallCrawl(entity, side, false));
    }
}
