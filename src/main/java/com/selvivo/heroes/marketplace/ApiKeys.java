/*
 * Fetches a JSON key document over HTTP into a static instance and hands out its single key
 * afterwards. load must succeed before curseKey is used. It rejects any non-2xx status, parses the
 * body with the shared Gson, and fails when the body or the key is missing.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.util.FileHelper;
import com.google.common.base.Preconditions;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;

public class ApiKeys
{
    private static final String KEYS_URL = "https://keys.example/marketplace/raw/keys.json";
    private static ApiKeys instance;
    
    private String curse;
    
    public static void load() throws MarketplaceException
    {
        try
        {
            HttpURLConnection conn = FileHelper.connect(KEYS_URL);
            int code = conn.getResponseCode();
            
            // Integer division by 100 keeps only the status class, so 200 through 299 pass and 404
            // gives 4, which throws.
            if (code / 100 != 2)
            {
                throw new MarketplaceException("Could not connect to API keys: " + code + " " + conn.getResponseMessage());
            }
            
            try (Reader reader = new InputStreamReader(conn.getInputStream()))
            {
                instance = RemoteMarketplace.GSON.fromJson(reader, ApiKeys.class);
            }
        }
        catch(JsonParseException e)
        {
            throw new MarketplaceException("Could not parse API keys JSON: " + e, e);
        }
        catch(IOException e)
        {
            throw new MarketplaceException("Could not connect to API keys: " + e, e);
        }
        
        // Gson returns null for an empty body, and an object without the key field leaves curse
        // null; both count as a failed load.
        if (instance == null || instance.curse == null)
        {
            throw new MarketplaceException("Could not load API keys: null");
        }
    }
    
    public static String curseKey()
    {
        return Preconditions.checkNotNull(instance.curse, "Cannot access API keys before they have been loaded");
    }
}
