/*
 * Lists the scoring events of a match with the points each one is worth: positive for rewards,
 * negative for friendly fire. Applying an event adds its points to the entity's total in the
 * world's session, if one exists. A server player also gets a two-line overlay showing the event
 * name and the signed amount. The static helpers pick the larger Elimination-mode variant of an
 * event when the mode calls for it.
 */
package com.selvivo.fisktag.common.game.setup;

import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageOverlayMessage;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public enum FTScoreEvent
{
    KILL("kill", 100),
    VICTORY("victory", 500),
    ELIMINATION("elimination", 500),
    VICTORY_ELIM("victoryElim", 1000),
    
    HEADSHOT("headshot", 50),
    
    MELEE("melee", 75),
    MELEE_ELIM("meleeElim", 150),
    
    CAPTURE("capture", 150),
    DEFENSIVE("defensive", 50),
    OFFENSIVE("offensive", 50),
    
    /**
     * Negative amounts go straight into increaseScore, so these events lower a total instead of
     * raising it.
     */
    FRIENDLY_FIRE("friendlyFire", -200),
    FRIENDLY_FIRE_ELIM("friendlyFireElim", -1000);
    
    public final String name;
    public final int amount;
    
    FTScoreEvent(String name, int amount)
    {
        this.name = name;
        this.amount = amount;
    }
    
    public String getUnlocalizedName()
    {
        return "fisktag.ingame.scoreevent." + name;
    }
    
    @SideOnly(Side.CLIENT)
    public String getLocalizedName()
    {
        return I18n.func_135052_a(getUnlocalizedName());
    }
    
    public void add(EntityLivingBase entity, int ticks)
    {
        // The score is recorded only when the world has a session, but the overlay below is still
        // sent when there is none.
        FiskTagSession.get(entity.field_70170_p).ifPresent(t -> t.increaseScore(entity, amount));
        
        if (entity instanceof EntityPlayerMP)
        {
            IChatComponent name = new ChatComponentTranslation(getUnlocalizedName());
            // Negative values already carry their minus sign, so only zero or above gets a plus:
            // KILL shows "+100" and FRIENDLY_FIRE shows "-200".
            IChatComponent number = new ChatComponentText(amount < 0 ? String.valueOf(amount) : "+" + amount);
            FTScoreTeam team = FTScoreTeam.get(entity);
            
            if (team != null)
            {
                // The event name takes the entity's team color in italics; an entity on no team
                // keeps the default style.
                name.func_150256_b().func_150238_a(team.formatting).func_150217_b(true);
            }
            
            // The amount is bold, gold for gains and dark red for losses.
            number.func_150256_b().func_150238_a(amount < 0 ? EnumChatFormatting.DARK_RED : EnumChatFormatting.GOLD).func_150227_a(true);
            
            FTNetworkManager.wrapper.sendTo(new MessageOverlayMessage(1, new ChatComponentTranslation("%s\\n%s", name, number), ticks), (EntityPlayerMP) entity);
        }
    }
    
    /**
     * Only ELIMINATION picks the _ELIM variant; every other mode, including TEAMSWAP and null,
     * gets the plain event.
     */
    public static FTScoreEvent kill(FTGameType gameType)
    {
        return gameType == FTGameType.ELIMINATION ? ELIMINATION : KILL;
    }
    
    public static FTScoreEvent melee(FTGameType gameType)
    {
        return gameType == FTGameType.ELIMINATION ? MELEE_ELIM : MELEE;
    }
    
    public static FTScoreEvent friendlyFire(FTGameType gameType)
    {
        return gameType == FTGameType.ELIMINATION ? FRIENDLY_FIRE_ELIM : FRIENDLY_FIRE;
    }
    
    public static FTScoreEvent victory(FTGameType gameType)
    {
        return gameType == FTGameType.ELIMINATION ? VICTORY_ELIM : VICTORY;
    }
}
