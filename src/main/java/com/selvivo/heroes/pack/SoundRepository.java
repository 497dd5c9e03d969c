/*
 * Holds one remote sound pack's repository name and version and builds the download address of its
 * zip, named after the version number under sounds/ on the master branch, which SoundIndexMap
 * fetches.
 */
package com.selvivo.heroes.pack;

import java.util.Map;

public class SoundRepository
{
    public final String repository;
    public final String url;
    public final int version;
    
    public SoundRepository(String repository, int version)
    {
        this.repository = repository;
        this.version = version;
        
        url = String.format("https://raw.githubusercontent.com/%s/master/sounds/%s.zip", repository, version);
    }
    
    public SoundRepository(Map map)
    {
        // The version is parsed as a double and truncated, so 2, "2" and 2.0 all give 2, and 2.7
        // also gives 2.
        this(String.valueOf(map.get("repository")), (int) Double.parseDouble(String.valueOf(map.get("version"))));
    }
}
