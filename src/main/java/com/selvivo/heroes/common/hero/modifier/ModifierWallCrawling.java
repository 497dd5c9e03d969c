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
 * Clinging to walls. The local player starts crawling by walking into a wall and lets go by
 * sneaking; the side clung to (a ForgeDirection ordinal, UNKNOWN when not crawling) is set here
 * and sent to the server, which passes it on. The crawling itself is done by the WALL_CRAWLING
 * data.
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
        if (phase == TickEvent.Phase.END && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
        {
            int side = WallCrawling.getCrawlSide(entity);
            boolean crawling = side != ForgeDirection.UNKNOWN.ordinal();
            CommonProxy.IMovementInput input = FiskHeroes.proxy.getMovementInput();

            if (crawling && (!enabled || input.sneak()))
            {
                setSide(entity, ForgeDirection.UNKNOWN.ordinal());
            }
            else if (!crawling && enabled && entity.field_70123_F && input.forward() > 0 && !input.sneak())
            {
                setSide(entity, FACING[MathHelper.func_76128_c(entity.field_70177_z * 4.0F / 360.0F + 0.5D) & 3].ordinal());
            }
        }
    }

    private static void setSide(EntityLivingBase entity, int side)
    {
        Vars.WALL_CRAWLING.get(entity).setWallCrawling(entity, side);
        SHNetworkManager.wrapper.sendToServer(new MessageWallCrawl(entity, side, false));
    }
}
