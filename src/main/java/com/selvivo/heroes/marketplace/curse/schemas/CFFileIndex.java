/*
 * Entry from a mod's latest-files list that fetches its full CFFile when asked. The owning CFMod
 * sets mod before handing the entry out, and query() uses mod.id together with fileId. loading is
 * an AtomicBoolean, so other threads can poll isLoading while the request runs.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

import com.selvivo.heroes.marketplace.MarketplaceException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CFFileIndex
{
    public int fileId;
    public String filename;
    public CFReleaseType releaseType;

    CFMod mod;
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private CFFile file;

    public CFMod getMod()
    {
        return mod;
    }

    public CFFile getFile()
    {
        return file;
    }

    public boolean isLoading()
    {
        return loading.get();
    }

    public CFFile query() throws MarketplaceException
    {
        loading.set(true);
        try
        {
            file = CFFile.query(mod.id, fileId);
        }
        finally
        {
            // The reset runs in finally, so loading goes back to false even when the query throws;
            // in that case file keeps its previous value.
            loading.set(false);
        }

        return file;
    }

    public CFFile getOrQueryNow() throws MarketplaceException
    {
        // Once one query has succeeded, later calls return the stored file without another
        // request.
        return file == null ? query() : file;
    }
}
