/*
 * License state for a pack file: the fingerprint of its license module, which alone decides
 * equality, and whether the user has agreed. read pulls LICENSE.txt from the file opened as a zip,
 * and makeCallback wraps that text with the file name and a Boolean consumer, so a prompt can show
 * it and answer through respond.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFModule;
import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class MarketplaceLicense
{
    public static final String FILE = "LICENSE.txt";
    
    public long fingerprint;
    /**
     * Not part of equals or hashCode, so agreed and unagreed licenses with the same fingerprint
     * are equal.
     */
    public boolean agreed;

    public MarketplaceLicense(CFModule module)
    {
        fingerprint = module.fingerprint;
    }
    
    public String read(File file) throws ZipException, IOException
    {
        try(ZipFile zip = new ZipFile(file))
        {
            ZipEntry entry = zip.getEntry(FILE);

            if (entry == null)
            {
                // A zip without LICENSE.txt fails like a missing file; makeCallback passes this on
                // to its caller.
                throw new FileNotFoundException("Could not find " + FILE);
            }
            
            // InputStreamReader without a charset decodes with the platform default.
            try(BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry))))
            {
                return FileHelper.readLines(reader);
            }
        }
    }
    
    /**
     * The text is read before the callback is built, so a missing or unreadable license throws
     * before any prompt exists.
     */
    public LicenseCallback makeCallback(File file, Consumer<Boolean> result) throws ZipException, IOException
    {
        String text = read(file);
        return new LicenseCallback(file.getName(), text, result);
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hash(fingerprint);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof MarketplaceLicense))
            return false;
        MarketplaceLicense other = (MarketplaceLicense) obj;
        return fingerprint == other.fingerprint;
    }
    
    @Override
    public String toString()
    {
        return "MarketplaceLicense [fingerprint=" + fingerprint + ", agreed=" + agreed + "]";
    }
    
    public static MarketplaceLicense create(CFModule module)
    {
        return module != null ? new MarketplaceLicense(module) : null;
    }
    
    public static class LicenseCallback
    {
        public final String fileName;
        public final String text;
        private final Consumer<Boolean> result;
        
        public LicenseCallback(String fileName, String text, Consumer<Boolean> result)
        {
            this.fileName = fileName;
            this.text = text;
            this.result = result;
        }
        
        public void respond(boolean response)
        {
            result.accept(response);
        }
    }
}
