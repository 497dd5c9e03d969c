/*
 * Identifies a marketplace pack by its domain and numeric project id, and holds the CFMod details
 * that query fetches for it. Equality and hashing use only domain and projectId, so fetching
 * details never changes a pack's identity in sets or maps. getMod and the natural ordering both
 * require query to have run first.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFMod;
import com.google.common.base.Preconditions;

import java.util.Comparator;
import java.util.Objects;

public class MarketplacePack implements Comparable<MarketplacePack>
{
    /**
     * Sorts on the negated distribution flag, and false orders before true, so packs whose mod
     * allows distribution come first.
     */
    public static final Comparator<MarketplacePack> AVAILABLE = Comparator.comparing(t -> !t.getMod().allowModDistribution);
    public static final Comparator<MarketplacePack> OLDEST = Comparator.comparing(t -> t.getMod().dateReleased);
    public static final Comparator<MarketplacePack> DOMAIN = Comparator.comparing(t -> t.domain);

    public final String domain;
    public final int projectId;

    private CFMod mod;

    public MarketplacePack(String domain, int projectId)
    {
        this.domain = domain;
        this.projectId = projectId;
    }

    public void query() throws MarketplaceException
    {
        mod = CFMod.query(projectId);
    }

    public CFMod getMod()
    {
        return Preconditions.checkNotNull(mod, "Cannot get pack before it has been queried!");
    }

    @Override
    public int compareTo(MarketplacePack o)
    {
        // Available packs come first, then within each group the newest release comes first. Both
        // packs must already be queried, or getMod throws.
        return AVAILABLE.thenComparing(OLDEST.reversed()).compare(this, o);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(domain, projectId);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof MarketplacePack))
            return false;

        MarketplacePack other = (MarketplacePack) obj;
        return Objects.equals(domain, other.domain) && projectId == other.projectId;
    }

    @Override
    public String toString()
    {
        return "MarketplacePack [domain=" + domain + ", projectId=" + projectId + "]";
    }
}
