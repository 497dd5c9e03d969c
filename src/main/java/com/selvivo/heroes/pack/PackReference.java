/*
 * Lightweight snapshot of a pack's identity and display data, used for listing and sorting packs.
 * Equality and hashing use the domain alone, so two references with the same domain count as one
 * in sets and maps even if their file names differ. index and pageNum are package-private and are
 * only read through the getters here.
 */
package com.selvivo.heroes.pack;

import java.util.Comparator;
import java.util.Objects;

public class PackReference
{
    /**
     * Boolean natural order puts non-marketplace packs (false) before marketplace ones (true).
     */
    public static final Comparator<PackReference> COMPARE_MARKETPLACE = Comparator.comparing(t -> t.marketplace);
    public static final Comparator<PackReference> COMPARE_DOMAIN = Comparator.comparing(t -> t.domain);

    public final String fileName, domain, name, watermark;
    public final boolean marketplace, hidden;

    int index, pageNum;

    public PackReference(String fileName, String domain, String name, String watermark, boolean marketplace, boolean hidden)
    {
        this.fileName = fileName;
        this.domain = domain;
        this.name = name;
        // Turns ampersand formatting codes into section-sign codes without regard to case, e.g.
        // "&aPack &Lbold" becomes "§aPack §Lbold"; an ampersand before any other character is left
        // alone.
        this.watermark = watermark != null ? watermark.replaceAll("(?i)&([0-9A-FK-OR])", "§$1") : null;
        this.marketplace = marketplace;
        this.hidden = hidden;
    }

    public PackReference(HeroPack pack)
    {
        this(pack.fileLocation.getName(), pack.getDomain(), pack.getName(), pack.getWatermark(), pack.isMarketplace(), pack.isHidden());
    }

    public int getIndex()
    {
        return index;
    }

    public int getPageNumber()
    {
        return pageNum;
    }

    @Override
    public int hashCode()
    {
        // Hashes only the domain so that it stays consistent with equals.
        return Objects.hash(domain);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof PackReference))
        {
            return false;
        }
        else
        {
            PackReference other = (PackReference) obj;
            return Objects.equals(domain, other.domain);
        }
    }

    @Override
    public String toString()
    {
        return "PackReference[domain=" + domain + ", name=" + name + ", watermark=" + watermark + ", index=" + index + ", marketplace=" + marketplace + ", hidden=" + hidden + "]";
    }
}
