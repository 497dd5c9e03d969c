/*
 * Describes how far a sound carries and who hears it: the player who made it, other players, and
 * whether distance is ignored. Target supplies the flag presets, read builds a range from pack
 * data given as a map, number, string or null, and add merges two ranges by keeping the larger
 * distance and OR-ing each flag.
 */
package com.selvivo.heroes.pack;

import java.util.Map;

public class SoundRange
{
    public static final SoundRange DEFAULT = new SoundRange(16, Target.ALL_IN_RANGE);
    public static final SoundRange ZERO = new SoundRange(0, Target.ONLY_SELF);
    
    public final float distance; // Infinity range means to ignore distance
    
    private final boolean client;
    private final boolean others;
    private final boolean ignoreRange;
    
    public SoundRange(float distance, boolean client, boolean others, boolean ignoreRange)
    {
        this.distance = distance;
        this.client = client;
        this.others = others;
        this.ignoreRange = ignoreRange;
    }
    
    public SoundRange(float distance, Target target)
    {
        // A negative distance, such as the -1 read uses for null, becomes infinity, which
        // shouldIgnoreRange treats as unlimited; the four-argument constructor does no such
        // conversion.
        this(distance < 0 ? Float.POSITIVE_INFINITY : distance, target.client, target.others, target.ignoreRange);
    }
    
    public boolean shouldIgnoreRange()
    {
        return ignoreRange || Float.isInfinite(distance);
    }
    
    public boolean shouldSendToClient()
    {
        return client;
    }
    
    public boolean shouldSendToOthers()
    {
        return others;
    }
    
    public SoundRange add(SoundRange other)
    {
        // For example, 16 with ALL_IN_RANGE added to 8 with ONLY_SELF gives distance 16, client
        // and others true, and range not ignored.
        return new SoundRange(Math.max(distance, other.distance), client || other.client, others || other.others, ignoreRange || other.ignoreRange);
    }
    
    /**
     * Each constant's flags are, in order, send to the client, send to others, and ignore range.
     */
    public static enum Target
    {
        ONLY_SELF(true, false, false),
        OTHERS_IN_RANGE(false, true, false),
        ALL_IN_RANGE(true, true, false),
        ALL_OTHERS(false, true, true),
        ALL(true, true, true);
        
        private final boolean client;
        private final boolean others;
        private final boolean ignoreRange;
        
        private Target(boolean client, boolean others, boolean ignoreRange)
        {
            this.client = client;
            this.others = others;
            this.ignoreRange = ignoreRange;
        }
    }
    
    public static SoundRange read(Object obj)
    {
        if (obj instanceof Map)
        {
            Map map = (Map) obj;
            Target target = Target.ALL_IN_RANGE;
            // Missing keys default to 16 blocks for ALL_IN_RANGE; an explicit null distance means
            // unlimited, and a non-numeric distance throws NumberFormatException.
            float distance = 16;
            
            if (map.containsKey("distance"))
            {
                Object dist = map.get("distance");
                distance = dist == null ? -1 : Float.parseFloat(String.valueOf(dist));
            }
            if (map.containsKey("target"))
            {
                String targetName = String.valueOf(map.get("target"));
                
                try
                {
                    // Names must match a constant exactly; an unknown name is only warned about
                    // and keeps ALL_IN_RANGE.
                    target = Target.valueOf(targetName);
                }
                catch (IllegalArgumentException e)
                {
                    HeroPackEngine.warnWithPath("Unknown sound target '{}'", targetName);
                }
            }
            
            return new SoundRange(distance, target);
        }
        else if (obj instanceof Number)
        {
            return new SoundRange(((Number) obj).floatValue(), Target.ALL_IN_RANGE);
        }
        else if (obj instanceof String)
        {
            return new SoundRange(Float.parseFloat(String.valueOf(obj)), Target.ALL_IN_RANGE);
        }
        else if (obj == null)
        {
            // A null value means unlimited range for everyone.
            return new SoundRange(-1, Target.ALL);
        }
        
        // Any other type yields null.
        return null;
    }
}
