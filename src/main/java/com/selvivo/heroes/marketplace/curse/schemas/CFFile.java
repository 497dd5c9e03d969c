/*
 * Gson-mapped description of one file of a mod, fetched by query() and exposed through FileInfo as
 * name, display name and length. Each instance owns a CurseDownloadManager bound to itself. The
 * field is transient, so Gson neither reads nor writes it. getHash and getLicense scan the decoded
 * arrays and return the first match or null.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

import com.selvivo.heroes.marketplace.FileInfo;
import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.curse.CurseDownloadManager;
import com.selvivo.heroes.marketplace.curse.CurseForge;

import java.util.Date;

public class CFFile implements FileInfo
{
    public static CFFile query(int modid, int fileid) throws MarketplaceException
    {
        // The API wraps the file in a "data" object. An id of 0 is the int default when the field
        // is absent, so such a reply counts as no file.
        return CurseForge.query(Container.class, "/v1/mods/" + modid + "/files/" + fileid, t -> t.data != null && t.data.id != 0).data;
    }

    private static class Container
    {
        private CFFile data;
    }

    public final transient CurseDownloadManager downloadManager = new CurseDownloadManager(this);

    public int id;
    public int downloadCount;
    public int fileLength;
    public String fileName;
    public String displayName;
    public String downloadUrl;
    public Date fileDate;
    public CFReleaseType releaseType;
    public CFFileHash[] hashes;
    public CFModule[] modules;

    @Override
    public String fileName()
    {
        return fileName;
    }

    @Override
    public String displayName()
    {
        return displayName;
    }

    @Override
    public int size()
    {
        return fileLength;
    }

    public boolean isAvailable()
    {
        // CurseDownloadManager.start checks this and refuses to download a file without a URL.
        return downloadUrl != null;
    }

    /**
     * Returns the value of the first hash whose algorithm matches, or null if the file lists no
     * hash of that kind.
     */
    public String getHash(CFFileHash.CFHashAlgorithm algo)
    {
        for (CFFileHash hash : hashes)
        {
            if (hash.algo == algo)
            {
                return hash.value;
            }
        }

        return null;
    }

    public CFModule getLicense()
    {
        for (CFModule module : modules)
        {
            // Matches the module name exactly and case-sensitively; the first match wins.
            if ("LICENSE.txt".equals(module.name))
            {
                return module;
            }
        }

        return null;
    }

    @Override
    public String toString()
    {
        return "CFFile [id=" + id + ", releaseType=" + releaseType + ", fileName=" + fileName + ", displayName=" + displayName + ", downloadUrl=" + downloadUrl + "]";
    }
}
