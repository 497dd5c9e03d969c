/*
 * Gives the client a reusable player for rendering item previews, with no world role of its own.
 * The caller picks the display type and suit through setup, either giving a suit or resolving one
 * from the equipment. Its tick only counts ticks.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHHelper;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.player.EntityPlayer;

@SideOnly(Side.CLIENT)
public class EntityRenderItemPlayer extends EntityOtherPlayerMP implements IHeroTrackedEntity, DisplayEntity
{
    private HeroIteration wornSuit;
    private DisplayEntity.Type displayType;

    public EntityRenderItemPlayer(Minecraft mc)
    {
        // Each instance gets a fresh random UUID under a fixed name, so it never shares a profile
        // with a real player.
        super(mc.field_71441_e, new GameProfile(UUID.randomUUID(), "ClientRenderPlayer"));

        field_70130_N = 0.6F;
        field_70131_O = 1.8F;
        field_70129_M = 0.0F;
        field_71075_bZ.field_75100_b = true;
        field_70759_as = 0.0F;

        func_70106_y();
    }

    @Override
    public HeroIteration getWornSuit()
    {
        return wornSuit;
    }

    @Override
    public DisplayEntity.Type getDisplayType()
    {
        // Returns null until setup has been called.
        return displayType;
    }

    public void setup(HeroIteration iter, DisplayEntity.Type type)
    {
        wornSuit = iter;
        displayType = type;
    }

    /**
     * Resolves the suit from the equipment already on this entity, so equipment must be set before
     * this call.
     */
    public void setup(DisplayEntity.Type type)
    {
        setup(HeroTracker.getHeroIter(SHHelper.getEquipment(this), null), type);
    }

    @Override
    public void func_70071_h_()
    {
        ++field_70173_aa;
    }

    @Override
    public boolean func_98034_c(EntityPlayer player)
    {
        return true;
    }

    @Override
    public boolean func_82150_aj()
    {
        return true;
    }
}
