package com.selvivo.heroes.common.predicate;

import com.selvivo.heroes.common.fabricator.FabricatorNode;

import java.util.Locale;

/**
 * Matches fabricator nodes against search box text: every word of the text has to appear in the
 * node's shown name or its id, ignoring case. Empty text matches everything.
 */
public class NodeSelector
{
    public static boolean matches(FabricatorNode node, String text)
    {
        String name = node.getLocalizedName().toLowerCase(Locale.ROOT);
        String id = String.valueOf(node.getName()).toLowerCase(Locale.ROOT);

        // Locale.ROOT keeps case folding the same whatever the user's language. For example, "Iron
        // man" gives the words iron and man, and each may match in the name or in the id.
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+"))
        {
            // Blank text splits into one empty word. That word is skipped, so blank text matches.
            if (!word.isEmpty() && !name.contains(word) && !id.contains(word))
            {
                return false;
            }
        }

        return true;
    }
}
