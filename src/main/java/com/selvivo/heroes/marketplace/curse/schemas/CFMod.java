/*
 * Gson-mapped CurseForge mod, fetched by id through query(). The file index list is private.
 * mainFile and latestFile each pick an entry and set that entry's mod back-reference to this
 * object, because CFFileIndex.query needs mod.id. Entries should therefore be obtained through
 * these methods.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.curse.CurseForge;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

public class CFMod
{
    public static CFMod query(int id) throws MarketplaceException
    {
        // Same "data" wrapper check as CFFile.query: a missing payload or an id of 0 is rejected.
        return CurseForge.query(Container.class, "/v1/mods/" + id, t -> t.data != null && t.data.id != 0).data;
    }

    private static class Container
    {
        private CFMod data;
    }

    public int id;
    public int downloadCount;
    public int mainFileId;
    public String name;
    public String summary;
    public CFAuthor[] authors;
    public Date dateReleased;
    public boolean allowModDistribution;
    public CFImage logo;
    public CFImage[] screenshots;

    private Links links;
    private List<CFFileIndex> latestFilesIndexes;

    public String getWebsiteUrl()
    {
        // Throws NullPointerException when the reply had no links object.
        return links.websiteUrl;
    }

    public CFFileIndex mainFile()
    {
        // Prefers the entry whose fileId equals mainFileId and falls back to the first entry. For
        // example, mainFileId 500 with entries 300 and 500 gives 500, while mainFileId 900 gives
        // 300. An empty list makes get(0) throw IndexOutOfBoundsException.
        CFFileIndex index = latestFilesIndexes.stream().filter(t -> t.fileId == mainFileId).findFirst().orElseGet(() -> latestFilesIndexes.get(0));
        index.mod = this;

        return index;
    }

    public CFFileIndex latestFile()
    {
        // Takes the first entry in the order the API sent; the list is not sorted here.
        CFFileIndex index = latestFilesIndexes.get(0);
        index.mod = this;

        return index;
    }

    public CFFileIndex latestFile(CFReleaseType releaseType) throws FileNotFoundException
    {
        // Returns the first entry with the requested release type, or throws FileNotFoundException
        // naming the type when there is none.
        CFFileIndex index = latestFilesIndexes.stream().filter(t -> t.releaseType == releaseType).findFirst().orElseThrow(() -> new FileNotFoundException("No file found with release type " + releaseType));
        index.mod = this;

        return index;
    }

    @Override
    public String toString()
    {
        return "CFModResponse [id=" + id + ", downloadCount=" + downloadCount + ", name=" + name + ", summary=" + summary + "]";
    }

    private static class Links
    {
        public String websiteUrl;
    }
}
