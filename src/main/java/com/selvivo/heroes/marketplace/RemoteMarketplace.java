/*
 * Fetches the remote pack list as JSON into one static instance, then feeds the matching packs to
 * caller callbacks on a small background pool. init submits a job that loads API keys and the
 * list, queries each accepted pack, and then calls finish. Failures go to the error consumer,
 * which is also kept for getOrQueryFile. The cached accessors return empty or null until a load
 * has set the instance.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.marketplace.curse.schemas.CFFileIndex;
import com.selvivo.heroes.util.FileHelper;
import com.selvivo.heroes.util.function.HandledRunnable;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class RemoteMarketplace
{
    /**
     * Uses two daemon threads, so pending marketplace work does not keep the process alive on
     * exit.
     */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2,
        new ThreadFactoryBuilder().setNameFormat("fiskheroes-marketplace").setDaemon(true).build());

    private static final String REPO_URL = "https://packs.example/raw/packs.json";
    /**
     * The trailing Z is matched as a literal character, so no time zone is parsed from it.
     */
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
    private static RemoteMarketplace instance;

    /**
     * Only init sets this, so failures in getOrQueryFile reach the consumer from the most recent
     * init call.
     */
    private static Consumer<MarketplaceException> exceptionHandler;

    private RemoteMarketplace()
    {
    }

    /**
     * Gson fills these from the JSON fields of the same names; no code here assigns them.
     */
    private List<MarketplacePack> data;
    private Map<String, String> removalReasons;

    public static void load() throws MarketplaceException
    {
        try
        {
            HttpURLConnection conn = FileHelper.connect(REPO_URL);

            // Integer division keeps only the status class, so any 2xx passes, while 404 gives 4
            // and is rejected.
            if (conn.getResponseCode() / 100 != 2)
            {
                throw new MarketplaceException("Could not connect to marketplace repository: " + conn.getResponseCode() + " " + conn.getResponseMessage());
            }

            try (Reader reader = new InputStreamReader(conn.getInputStream()))
            {
                instance = GSON.fromJson(reader, RemoteMarketplace.class);
            }
        }
        catch (JsonParseException e)
        {
            throw new MarketplaceException("Could not parse marketplace repository JSON: " + e, e);
        }
        catch (IOException e)
        {
            throw new MarketplaceException("Could not connect to marketplace repository: " + e, e);
        }

        // Gson returns null for an empty body, and a body without data leaves the list null; both
        // count as load failures.
        if (instance == null || instance.data == null)
        {
            throw new MarketplaceException("Could not load marketplace repository: null");
        }
    }

    public static void init(Predicate<MarketplacePack> predicate, Consumer<MarketplacePack> add,
        HandledRunnable<Exception> finish, Consumer<MarketplaceException> error)
    {
        EXECUTOR.submit(() ->
        {
            try
            {
                exceptionHandler = error;

                try
                {
                    ApiKeys.load();
                    load();

                    // A MarketplaceException from one pack's query ends the loop, so later packs
                    // are skipped, but finish still runs.
                    for (MarketplacePack pack : instance.data)
                    {
                        if (predicate.test(pack))
                        {
                            pack.query();
                            add.accept(pack);
                        }
                    }
                }
                catch (MarketplaceException e)
                {
                    e.printStackTrace();
                    error.accept(e);
                }
                finally
                {
                    finish.run();
                }
            }
            catch (Exception e)
            {
                // Catches anything else, including exceptions thrown by finish itself, and wraps
                // it so error always receives a MarketplaceException.
                e.printStackTrace();
                error.accept(new MarketplaceException(e.getMessage(), e));
            }
        });
    }

    public static void init(Consumer<MarketplacePack> add, HandledRunnable<Exception> finish,
            Consumer<MarketplaceException> error)
    {
        init(t -> true, add, finish, error);

    }
    public static void initAndSearch(String domain, Consumer<MarketplacePack> finish, Consumer<MarketplaceException> error)
    {
        AtomicReference<MarketplacePack> pack = new AtomicReference<>();
        // Only packs whose domain is exactly equal get queried. finish receives the last one
        // stored, or null if none matched or loading failed first.
        init(t -> t.domain.equals(domain), pack::set, () -> finish.accept(pack.get()), error);
    }

    public static Collection<MarketplacePack> getCachedPacks()
    {
        return instance != null ? ImmutableList.copyOf(instance.data) : Collections.emptyList();
    }

    public static String getRemovalReason(String domain)
    {
        return instance != null ? instance.removalReasons.get(domain) : null;
    }

    /**
     * Returns the cached file if there is one. Otherwise it submits a background query, unless the
     * index reports it is already loading, and returns null so the caller must ask again later.
     */
    public static CFFile getOrQueryFile(CFFileIndex index)
    {
        synchronized (index)
        {
            if (index.getFile() != null)
            {
                return index.getFile();
            }

            if (!index.isLoading())
            {
                EXECUTOR.submit(() ->
                {
                    try
                    {
                        index.query();
                    }
                    catch (MarketplaceException e)
                    {
                        e.printStackTrace();
                        exceptionHandler.accept(e);
                    }
                });
            }

            return null;
        }
    }
}
