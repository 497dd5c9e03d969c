/*
 * Record of one installed pack file, saved in index.json, copying the name, display name, length
 * and MD5 hash of the file it came from, plus its license. Installed versions are compared by hash
 * alone, and licenses by fingerprint.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.marketplace.curse.schemas.CFFileHash;

import java.util.Objects;

public class MarketplaceInstallation implements FileInfo
{
    public String domain;
    public String fileName;
    public String displayName;
    public String hash;
    public int size;

    public MarketplaceLicense license;
    
    public MarketplaceInstallation(String domain, CFFile file)
    {
        this.domain = domain;
        fileName = file.fileName;
        displayName = file.displayName;
        hash = file.getHash(CFFileHash.CFHashAlgorithm.MD5);
        size = file.fileLength;
        // Null when the file has no license module, so two files without one count as matching
        // licenses.
        license = MarketplaceLicense.create(file.getLicense());
    }
    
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
        return size;
    }
    
    public boolean matches(CFFile file)
    {
        return Objects.equals(hash, file.getHash(CFFileHash.CFHashAlgorithm.MD5));
    }
    
    public boolean matchesLicense(MarketplaceInstallation installation)
    {
        // A null installation, as in a fresh install, never matches, so tryInstall carries no
        // license over.
        return installation != null && Objects.equals(license, installation.license);
    }
    
    @Override
    public String toString()
    {
        return "MarketplaceInstallation [domain=" + domain + ", fileName=" + fileName + ", displayName=" + displayName + ", hash=" + hash + ", size=" + size + ", license=" + license + "]";
    }
}
