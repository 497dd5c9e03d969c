package com.selvivo.heroes;

import com.selvivo.heroes.pack.exception.HeroPackMinVersionException;

/**
 * A dotted version number such as 2.3.0; missing parts count as 0, so 2.3 equals 2.3.0.
 */
public final class Version implements Comparable<Version>
{
    public static final Version CURRENT = parse(FiskHeroes.VERSION);

    private final int[] parts;

    private Version(int[] parts)
    {
        this.parts = parts;
    }

    /**
     * Throws NumberFormatException for text that is not numbers separated by dots.
     */
    public static Version parse(String s)
    {
        // split drops trailing empty parts, so "2.3." parses as 2.3 and "." as no parts, equal to
        // 0. "2..3" or an empty string throw.
        String[] array = s.trim().split("\\.");
        int[] parts = new int[array.length];

        for (int i = 0; i < array.length; ++i)
        {
            parts[i] = Integer.parseInt(array[i]);
        }

        return new Version(parts);
    }

    /**
     * Refuses a pack that needs a newer version of the mod than this one.
     */
    public void validate(String packName, String minVersion) throws HeroPackMinVersionException
    {
        // A pack asking for 2.3 loads on 2.3.0, since missing parts count as 0.
        if (parse(minVersion).compareTo(this) > 0)
        {
            throw new HeroPackMinVersionException(String.format("Hero pack '%s' requires version %s or newer, this is %s", packName, minVersion, this), packName, minVersion);
        }
    }

    @Override
    public int compareTo(Version o)
    {
        // Parts compare as numbers, so 2.10 is newer than 2.9.
        for (int i = 0; i < Math.max(parts.length, o.parts.length); ++i)
        {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < o.parts.length ? o.parts[i] : 0;

            if (a != b)
            {
                return Integer.compare(a, b);
            }
        }

        return 0;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < parts.length; ++i)
        {
            // Prints the parts as parsed: 2.3 stays 2.3 and 02 prints as 2.
            builder.append(i > 0 ? "." : "").append(parts[i]);
        }

        return builder.toString();
    }
}
