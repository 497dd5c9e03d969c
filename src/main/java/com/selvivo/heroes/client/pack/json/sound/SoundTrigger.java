/*
 * Names the sound events that pack JSON keys must match exactly, since SoundDispatcher.load
 * resolves them with valueOf. Each constant carries an isBeam flag, which entity dispatch passes
 * into MovingSoundEvent. Only BEAM_AMBIENT sets the flag. The static arrays pair a start trigger
 * with its stop trigger for two-state abilities.
 */
package com.selvivo.heroes.client.pack.json.sound;

public enum SoundTrigger
{
    APPLY,
    BEAM_AMBIENT(true),
    BLOCK_START,
    BLOCK_STOP,
    BOOST,
    BOOST_STOP,
    CAST,
    CAST_FAIL,
    CATCH,
    CHARGE,
    CHARGED,
    CLOSE,
    DEFLECT,
    DISABLE,
    DISARM,
    DISMOUNT,
    DISSOLVE,
    DIVE,
    ENABLE,
    ENTER,
    EQUIP,
    EXIT,
    FORM,
    GRAB,
    GROW,
    GROW_STOP,
    HEAL,
    IMPACT,
    IMPACT_BLOCK,
    IMPACT_ENTITY,
    INFLICT,
    LEAP,
    MOUNT,
    MOVE,
    OPEN,
    RECOVER,
    RECRUIT,
    RELEASE,
    ROLL,
    SHOOT,
    SHOOT_STOP,
    SHRINK,
    SHRINK_STOP,
    SPRINT,
    START,
    STOP,
    SWING,
    SWITCH,
    TAKEOFF,
    TELEPORT,
    THROW,
    TIMEOUT,
    UNEQUIP,
    USE,
    WAVE,

    ANCHOR,
    UNANCHOR,

    JAB_START,
    JAB_IMPACT,
    GRAB_START,
    GRAB_IMPACT,
    STRIKE_START,
    STRIKE_CHARGED,
    STRIKE_IMPACT,
    MASK_OPEN,
    MASK_CLOSE,
    AIM_START,
    AIM_STOP,
    STEP,
    LAND,
    JUMP,
    PUNCH,
    HURT,
    WEAPON_EQUIP,
    WEAPON_UNEQUIP,
    SCOPE_START,
    SCOPE_STOP,

    MATCH_START,
    MATCH_END,
    MATCH_VICTORY,
    MATCH_DEFEAT,
    MATCH_DRAW,
    JOHN_WICK,
    POINT_ENTER,
    POINT_EXIT,
    POINT_CAPTURE,
    POINT_CONTEST,
    POINT_AMBIENT,
    ;

    /**
     * True only for BEAM_AMBIENT, which is the only constant built with the boolean constructor.
     */
    public final boolean isBeam;

    private SoundTrigger(boolean beam)
    {
        isBeam = beam;
    }

    private SoundTrigger()
    {
        this(false);
    }

    public static final SoundTrigger[] TOGGLE = { ENABLE, DISABLE };
    public static final SoundTrigger[] AIMING = { AIM_START, AIM_STOP };
    public static final SoundTrigger[] SHOOTS = { SHOOT, SHOOT_STOP };
    /**
     * The second slot is null, so code reading these pairs must handle a missing stop trigger.
     */
    public static final SoundTrigger[] SHOOT_ONLY = { SHOOT, null };
    public static final SoundTrigger[] BOOSTS = { BOOST, BOOST_STOP };
    public static final SoundTrigger[] BLOCK = { BLOCK_START, BLOCK_STOP };
    /**
     * Pairs CHARGE with SHOOT_STOP rather than a matching charge-stop trigger.
     */
    public static final SoundTrigger[] BEAM_CHARGE = { CHARGE, SHOOT_STOP };
    public static final SoundTrigger[] GRABS = { GRAB, RELEASE };

    /**
     * Delegates to the target so it builds the dispatch data for this trigger.
     */
    public SoundDispatchData data(IDispatchTarget<?> target)
    {
        return target.dispatchData(this);
    }
}
