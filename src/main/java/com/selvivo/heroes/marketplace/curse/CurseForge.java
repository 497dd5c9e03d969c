/*
 * Sends requests to the CurseForge REST API and decodes its JSON replies. connect() puts the API
 * host in front of a path and adds the API key header. query() connects, rejects a non-2xx status,
 * parses the body with the shared Gson into the requested type and returns it only if it is
 * non-null and passes the caller's predicate. Parse and I/O failures are rethrown as
 * MarketplaceException.
 */
package com.selvivo.heroes.marketplace.curse;

import com.selvivo.heroes.marketplace.ApiKeys;
import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.RemoteMarketplace;
import com.selvivo.heroes.util.FileHelper;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.function.Predicate;

public class CurseForge
{
    public static HttpURLConnection connect(String url) throws IOException
    {
        HttpURLConnection conn = FileHelper.connect("https://api.curseforge.com" + url);
        conn.setRequestProperty("x-api-key", ApiKeys.curseKey());

        return conn;
    }

    public static <T> T query(Class<T> type, String url, Predicate<T> validate) throws MarketplaceException
    {
        try
        {
            HttpURLConnection conn = connect(url);

            int code = conn.getResponseCode();

            if (code / 100 != 2)
            {
                throw new MarketplaceException("Could not connect to " + url + ": " + code + " " + conn.getResponseMessage());
            }

            // Try-with-resources closes the reader, and with it the response stream, on every exit
            // path, including the throw below.
            try (Reader reader = new InputStreamReader(conn.getInputStream()))
            {
                T content = RemoteMarketplace.GSON.fromJson(reader, type);

                // Gson returns null for an empty body, and the predicate lets callers reject a
                // wrapper whose payload is missing; both cases throw the same ": null" error.
                if (content != null && validate.test(content))
                {
                    return content;
                }

                throw new MarketplaceException("Could not load " + url + ": null");
            }
        }
        catch (JsonParseException e)
        {
            throw new MarketplaceException("Could not parse marketplace index JSON: " + e, e);
        }
        catch (IOException e)
        {
            throw new MarketplaceException("Could not connect to marketplace index: " + e, e);
        }
    }
}
