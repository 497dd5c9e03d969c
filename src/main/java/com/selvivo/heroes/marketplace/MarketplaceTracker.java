/*
 * Records which pack domains were installed or uninstalled since the last reload. NULL ignores
 * every call and reports nothing. ServerImpl keeps two sets that stay disjoint, because each call
 * removes the domain from the opposite set.
 */
package com.selvivo.heroes.marketplace;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public interface MarketplaceTracker
{
    MarketplaceTracker NULL = new MarketplaceTracker()
    {
    };

    default void install(String domain)
    {
    }

    default void uninstall(String domain)
    {
    }

    default void reload()
    {
    }

    default Collection<String> additions()
    {
        return Collections.emptyList();
    }

    default Collection<String> removals()
    {
        return Collections.emptyList();
    }

    class ServerImpl implements MarketplaceTracker
    {
        public final Set<String> added = new HashSet<>();
        public final Set<String> removed = new HashSet<>();

        @Override
        public void install(String domain)
        {
            // Installing after an uninstall cancels it: uninstall("x") then install("x") leaves x
            // only in added.
            added.add(domain);
            removed.remove(domain);
        }

        @Override
        public void uninstall(String domain)
        {
            removed.add(domain);
            added.remove(domain);
        }

        @Override
        public void reload()
        {
            added.clear();
            removed.clear();
        }

        @Override
        public Collection<String> additions()
        {
            // Returns the live set rather than a copy, so later install, uninstall or reload calls
            // show through it.
            return added;
        }

        @Override
        public Collection<String> removals()
        {
            return removed;
        }
    }
}
