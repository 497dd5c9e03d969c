/*
 * Starts an HTTP download of one CFFile and exposes a ProgressTracker for it to other threads.
 * start() refuses while an earlier download is still running or when the file has no URL. It then
 * creates a tracker sized by the file length, connects, and returns the response stream passed
 * through tracker.track. If the status is not 2xx or an IOException occurs, it clears the tracker
 * before throwing. Reads and writes of the tracker field are guarded by lock, while start itself
 * is synchronized on the instance, so two start calls run one after the other.
 */
package com.selvivo.heroes.marketplace.curse;

import com.selvivo.heroes.common.ProgressTracker;
import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.util.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class CurseDownloadManager
{
    private final Object lock = new Object();
    public final CFFile file;

    private ProgressTracker tracker;

    public CurseDownloadManager(CFFile file)
    {
        this.file = file;
    }

    public ProgressTracker getTracker()
    {
        synchronized (lock)
        {
            return tracker;
        }
    }

    public boolean isInProgress()
    {
        synchronized (lock)
        {
            // A fresh tracker is neither complete nor errored, so this stays true from start()
            // until the tracker finishes or errors, and a new start() is refused meanwhile.
            return tracker != null && !tracker.isComplete() && !tracker.isErrored();
        }
    }

    public synchronized InputStream start() throws MarketplaceException
    {
        if (isInProgress())
        {
            throw new MarketplaceException("Download already in progress");
        }

        if (!file.isAvailable())
        {
            throw new MarketplaceException("Download unavailable");
        }

        synchronized (lock)
        {
            tracker = new ProgressTracker(file.fileLength);
        }

        String url = file.downloadUrl;

        /* Encode spaces so the URL can be requested */
        if (url.indexOf(' ') > -1)
        {
            url = url.replace(" ", "%20");
        }

        try
        {
            HttpURLConnection conn = FileHelper.connect(url);

            int code = conn.getResponseCode();

            // Integer division keeps only the status class: 200 to 299 give 2 and pass, while 302
            // gives 3 and 404 gives 4, which are rejected.
            if (code / 100 != 2)
            {
                // Clearing the tracker matters because a tracker left behind would keep
                // isInProgress true and block every later start().
                synchronized (lock)
                {
                    tracker = null;
                }

                throw new MarketplaceException("Could not connect to CurseForge file " + file.fileName + ": " + code + " " + conn.getResponseMessage());
            }

            return tracker.track(conn.getInputStream());
        }
        catch (IOException e)
        {
            synchronized (lock)
            {
                tracker = null;
            }

            throw new MarketplaceException("Could not connect to CurseForge file " + file.fileName + ": " + e, e);
        }
    }
}
