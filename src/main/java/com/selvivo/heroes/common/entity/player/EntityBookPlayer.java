/*
 * Builds a client-side preview player for the book, using the current session's profile, that
 * animates a worn suit's state without playing the normal player tick. Callers set wornSuit
 * directly. Each tick then steps the mask, shield, blade and punch timers in its data vars. Sounds
 * are sent to the client's own player.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;

@SideOnly(Side.CLIENT)
public class EntityBookPlayer extends EntityOtherPlayerMP implements IHeroTrackedEntity, DisplayEntity
{
    public HeroIteration wornSuit;

    public EntityBookPlayer(Minecraft mc)
    {
        // Copies the profile of the client's own session, so the preview carries the viewer's
        // identity.
        super(mc.field_71441_e, mc.func_110432_I().func_148256_e());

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
        return DisplayEntity.Type.BOOK_PREVIEW;
    }

    @Override
    public void func_70071_h_()
    {
        // This override never calls super, so only the tick counter, the data-var update and the
        // suit timers below run each tick.
        ++field_70173_aa;
        DataVar.onUpdate(this);

        // With no suit set, every timer keeps its current value.
        if (wornSuit != null)
        {
            int max = wornSuit.maskToggleTicks;
            byte maskOpenTimer = Vars.MASK_OPEN_TIMER.get(this);
            boolean isMaskOpen = Vars.MASK_OPEN.get(this);

            // The mask timer steps by one per tick toward max while the mask is open and toward 0
            // while it is closed; with max 10, an open mask counts 0 to 10 over ten ticks and then
            // holds.
            if (maskOpenTimer < max && isMaskOpen)
            {
                Vars.MASK_OPEN_TIMER.incr(this, (byte) 1);
            }
            else if (maskOpenTimer > 0 && !isMaskOpen)
            {
                Vars.MASK_OPEN_TIMER.incr(this, (byte) -1);
            }

            boolean shield = Vars.SHIELD.get(this);
            boolean blocking = Vars.SHIELD_BLOCKING.get(this);
            boolean punchmode = Vars.PUNCHMODE.get(this);

            // A raised shield whose SHIELD modifier is enabled without toggling forces blocking
            // on, and the local blocking is updated too, so the blocking timer below reacts in the
            // same tick.
            if (shield && wornSuit.hero.getEnabledModifier(this, Modifier.SHIELD, PowerProperty.IS_TOGGLE.isValue(false)) != null)
            {
                Vars.SHIELD_BLOCKING.set(this, blocking = true);
            }

            SHHelper.incr(Vars.MASK_OPEN_TIMER2, this, max, isMaskOpen);

            SHHelper.incr(Vars.SHIELD_TIMER, this, 10, shield);
            SHHelper.incr(Vars.SHIELD_BLOCKING_TIMER, this, 5, blocking);

            SHHelper.incr(Vars.BLADE_TIMER, this, 8, Vars.BLADE.get(this));

            SHHelper.incr(Vars.PUNCHMODE_TIMER, this, 5, punchmode);

            // The charge flag below reads PUNCH_CHARGE after this step, so it sees this tick's
            // value.
            SHHelper.incr(Vars.PUNCH_CHARGE, this, 3, punchmode);
            Vars.PUNCH_CHARGED.set(this, punchmode && Vars.PUNCH_CHARGE.get(this) >= 1);
        }
    }

    @Override
    public void func_85030_a(String sound, float volume, float pitch)
    {
        // The sound plays through the client's own player, field_71439_g, rather than through this
        // entity.
        Minecraft.func_71410_x().field_71439_g.func_85030_a(sound, volume, pitch);
    }
}
