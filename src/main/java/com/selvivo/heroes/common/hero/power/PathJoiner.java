/*
 * Immutable dot-style path builder: add returns a new joiner with the segment appended and leaves
 * this one unchanged, and toString yields the joined path.
 */
package com.selvivo.heroes.common.hero.power;

public class PathJoiner
{
    private final char delimiter;
    private final String path;

    private PathJoiner(char delimiter, String path)
    {
        this.delimiter = delimiter;
        this.path = path;
    }

    public PathJoiner(char delimiter)
    {
        this(delimiter, "");
    }

    public PathJoiner add(String s)
    {
        // No leading delimiter on the first segment: "" add "a" gives "a", then add "b" gives
        // "a.b".
        return new PathJoiner(delimiter, path.isEmpty() ? s : path + delimiter + s);
    }

    public PathJoiner restart(String s)
    {
        return new PathJoiner(delimiter, s);
    }

    @Override
    public String toString()
    {
        return path;
    }
}
