/*
 * Exposes a player entity to scripts: creative mode, hunger, saturation, experience, item use and
 * blocking, and whether the player stands inside a control point of a FiskTagSession match.
 * wrapPlayer hands back a new wrapper for an EntityPlayer and the shared NULL for anything else.
 * NULL answers every player query with a fixed default, so callers never reach the missing entity
 * through those methods. Type queries match the player type first and then fall through to the
 * living-entity chain.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.JSControlPoint;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

@Accessor
public class JSPlayer extends JSEntityLiving
{
    public static final JSPlayer NULL = new JSPlayer.Null();
    
    protected final EntityPlayer player;
    
    protected JSPlayer(EntityPlayer player)
    {
        super(player);
        this.player = player;
    }
    
    /**
     * Any non-player, including null, gets the one shared NULL instance, so an identity check
     * against NULL tells whether wrapping succeeded.
     */
    public static JSPlayer wrapPlayer(Entity entity)
    {
        return entity instanceof EntityPlayer ? new JSPlayer((EntityPlayer) entity) : NULL;
    }
    
    @Override
    public String type()
    {
        return AccessorType.PLAYER.name();
    }
    
    @Override
    public boolean is(String type)
    {
        return AccessorType.PLAYER.matches(type) || super.is(type);
    }
    
    @Override
    public JSEntity as(String type)
    {
        return AccessorType.PLAYER.matches(type) ? this : super.as(type);
    }
    
    /**
     * Null does not override this, so the NULL instance also reports true here and returns itself
     * from asPlayer.
     */
    @Override
    public boolean isPlayer()
    {
        return true;
    }
    
    @Override
    public JSPlayer asPlayer()
    {
        return this;
    }
    
    /**
     * A fixed label, the same for every player wrapper, NULL included.
     */
    @Override
    public String getEntityName()
    {
        return "Player";
    }
    
    @Accessor.Desc("Checks if this player is in creative mode.")
    public boolean isCreativeMode()
    {
        return player.field_71075_bZ.field_75098_d;
    }
    
    @Accessor.Desc("Gets the current food hunger level of this player, in half-haunches.")
    public int getFoodLevel()
    {
        return player.func_71024_bL().func_75116_a();
    }
    
    @Accessor.Desc("Gets the current food saturation level of this player.")
    public float getFoodSaturation()
    {
        return player.func_71024_bL().func_75115_e();
    }
    
    @Accessor.Desc("Gets the current total amount of experience points held by this player.")
    public int getExperience()
    {
        return player.field_71067_cb;
    }
    
    @Accessor.Desc("Gets the current experience level that this player is at.")
    public int getExperienceLevel()
    {
        return player.field_71068_ca;
    }
    
    @Accessor.Desc("Checks if this player is currently using an item (e.g., bow, food, sword) by holding down the useItemButton (right-click).")
    public boolean isUsingItem()
    {
        return player.func_71039_bw();
    }
    
    @Accessor.Desc("Checks if this player is currently using an item (e.g., sword) to block by holding down the useItemButton (right-click).")
    public boolean isBlocking()
    {
        return player.func_70632_aY();
    }
    
    @Accessor.Desc("Checks if this player is currently standing within a FiskTag control point.")
    public boolean isInControlPoint()
    {
        // Looks up the session for the player's world and then its match; if either is absent the
        // Optional stays empty and the answer is false. Otherwise the match's control points are
        // tested until one contains the player.
        return FiskTagSession.get(player.field_70170_p).map(FiskTagSession::getMatch)
                .map(t -> t.controlPoints.stream().anyMatch(p -> p.contains(player))).orElse(false);
    }
    
    @Accessor.Desc("Gets the FiskTag control point that this player is currently standing within, if any.")
    public JSControlPoint getControlPointIn()
    {
        // Repeats the lookup from isInControlPoint rather than sharing it. When several points
        // contain the player, the first in the match's list wins. No session, no match or no
        // containing point gives JSControlPoint.EMPTY, never null.
        return FiskTagSession.get(player.field_70170_p).map(FiskTagSession::getMatch)
                .flatMap(t -> t.controlPoints.stream().filter(p -> p.contains(player)).findFirst()).map(JSControlPoint::wrap).orElse(JSControlPoint.EMPTY);
    }
    
    /**
     * Built with a null player, so each player query declared in this class is overridden to
     * return false, 0 or EMPTY instead of reading the field.
     */
    private static class Null extends JSPlayer
    {
        public Null()
        {
            super(null);
        }
        
        @Override
        public boolean isDisplayStand()
        {
            return false;
        }
        
        @Override
        public boolean isBookPlayer()
        {
            return false;
        }
        
        @Override
        public boolean isCreativeMode()
        {
            return false;
        }
        
        @Override
        public int getFoodLevel()
        {
            return 0;
        }
        
        @Override
        public float getFoodSaturation()
        {
            return 0F;
        }
        
        @Override
        public int getExperience()
        {
            return 0;
        }
        
        @Override
        public int getExperienceLevel()
        {
            return 0;
        }
        
        @Override
        public boolean isUsingItem()
        {
            return false;
        }
        
        @Override
        public boolean isBlocking()
        {
            return false;
        }
        
        @Override
        public boolean isInControlPoint()
        {
            return false;
        }
        
        @Override
        public JSControlPoint getControlPointIn()
        {
            return JSControlPoint.EMPTY;
        }
    }
}
