package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.pack.HeroPackEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The movement inputs that cast a spell, written as a string of U (forward), D (back), L (left)
 * and R (right), e.g. "LURD". A null or empty string gives a sequence that never matches.
 */
public class KeySequence
{
    private final List<Key> keys;

    public KeySequence(String s)
    {
        List<Key> list = new ArrayList<>();

        if (s != null)
        {
            for (char c : s.toCharArray())
            {
                Key key = Key.get(c);

                // Unknown characters are reported and left out.
                if (key == null)
                {
                    HeroPackEngine.warn("Unknown key '{}' in spell sequence '{}'", c, s);
                    continue;
                }

                list.add(key);
            }
        }

        // length counts only the recognised keys, since unknown characters were dropped.
        keys = Collections.unmodifiableList(list);
    }

    public int length()
    {
        return keys.size();
    }

    public boolean matches(List<Key> input)
    {
        // An empty sequence never matches, not even an empty input.
        return !keys.isEmpty() && keys.equals(input);
    }

    /**
     * Whether the input is the start of this sequence, so further keys could still complete it.
     */
    public boolean startsWith(List<Key> input)
    {
        // The size check keeps subList from throwing on input longer than the sequence. Empty
        // input is a prefix of any non-empty sequence, and a full match counts too.
        return !keys.isEmpty() && input.size() <= keys.size() && keys.subList(0, input.size()).equals(input);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Gives uppercase symbols without the dropped characters, so "lXr" prints as "LR".
        keys.forEach(t -> builder.append(t.symbol));
        return builder.toString();
    }

    public enum Key
    {
        UP('U'),
        DOWN('D'),
        LEFT('L'),
        RIGHT('R');

        public final char symbol;

        Key(char symbol)
        {
            this.symbol = symbol;
        }

        public static Key get(char c)
        {
            for (Key key : values())
            {
                // Case-insensitive: 'l' gives LEFT.
                if (key.symbol == Character.toUpperCase(c))
                {
                    return key;
                }
            }

            return null;
        }
    }
}
