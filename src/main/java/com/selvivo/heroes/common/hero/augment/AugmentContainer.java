package com.selvivo.heroes.common.hero.augment;

/**
 * The upgrade levels of a suit's six augment slots, packed five bits each into one int; the hash
 * code is that int, so it can be sent and rebuilt with the int constructor.
 */
public class AugmentContainer
{
    public static final int SLOTS = 6;
    public static final int MAX_LEVEL = 31;

    /**
     * Levels of a suit without a stack. Never changed: set on it returns a new container.
     */
    public static final AugmentContainer EMPTY = new AugmentContainer(0);

    private int levels;

    public AugmentContainer(int levels)
    {
        this.levels = levels;
    }

    public int get(int index)
    {
        // Slot i holds bits 5i to 5i+4. Level 3 in slot 2 is 3 << 10 = 3072. Six slots use 30
        // bits, so they fit in an int.
        return index >= 0 && index < SLOTS ? levels >> index * 5 & MAX_LEVEL : 0;
    }

    /**
     * Sets one slot's level, clamped to 0..31, and returns this container, or a changed copy when
     * this is EMPTY. Out-of-range slots are ignored.
     */
    public AugmentContainer set(int index, int level)
    {
        if (this == EMPTY)
        {
            // Works on a copy so the shared EMPTY never changes.
            return new AugmentContainer(levels).set(index, level);
        }

        if (index >= 0 && index < SLOTS)
        {
            level = Math.max(0, Math.min(level, MAX_LEVEL));
            // Clears the slot's five bits before putting the new level in, so the other slots are
            // untouched.
            levels = levels & ~(MAX_LEVEL << index * 5) | level << index * 5;
        }

        return this;
    }

    @Override
    public int hashCode()
    {
        return levels;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof AugmentContainer && ((AugmentContainer) obj).levels == levels;
    }
}
