package com.selvivo.fisktag.common.configuration;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.schematic.Schematic;
import com.selvivo.heroes.util.FileHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.world.World;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FTConfigManager
{
    public static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Ensures that only one import runs at a time.
     */
    private static AtomicBoolean importing = new AtomicBoolean();
    
    public static boolean isImporting()
    {
        return importing.get();
    }
    
    /**
     * Imports all maps for the given configuration
     * <p>
     * Establishes a connection with the {@link FiskTagConfig}'s associated {@link FiskTagConfig.MapRepository MapRepositories},
     * downloads the map archives, and imports them into the provided world for use in the game.
     * 
     * @param world
     *            The world in which the imported maps will be stored or referenced.
     * @param config
     *            The {@link FiskTagConfig config} from which map data will be imported.
     */
    public static boolean importMaps(World world, FiskTagConfig config) throws FTConfigException
    {
        // A call made while another import is running returns false right away. The finally block
        // clears the flag even when an import throws.
        if (!importing.compareAndSet(false, true))
            return false;
        
        try
        {
            LOGGER.info("Starting import of maps for FiskTag configuration {}", config.getName());
            FTMapData data = FTMapData.get(world);
            
            // The first failing repository aborts the whole import. Maps put before it remain in
            // the data, but the call after the loop does not run.
            for (FiskTagConfig.MapRepository repo : config.getMaps().values())
            {
                FTMap map = importMap(config, repo);
                // A map with an identifier that already exists replaces the old map.
                data.maps.put(map.identifier, map);
            }
            
            data.func_76185_a();
            LOGGER.info("Finished configuration map import!");
            return true;
        }
        finally
        {
            importing.set(false);
        }
    }
    
    /**
     * Establishes a connection with the given {@link FiskTagConfig config's} {@link FiskTagConfig.MapRepository repository} to download the map archive,
     * and imports it for use in the game.
     * 
     * @param config
     *            The {@link FiskTagConfig config} for which the map data will be imported.
     * @param repo
     *            The {@link FiskTagConfig.MapRepository repository} from which the map data will be imported.
     */
    private static FTMap importMap(FiskTagConfig config, FiskTagConfig.MapRepository repo) throws FTConfigException
    {
        LOGGER.info("Importing '{}' from {} for key '{}'...", repo.path, repo.repository, repo.key);
        
        try
        {
            HttpURLConnection conn = FileHelper.connect(repo.url);
            
            int code = conn.getResponseCode();
            // Only 2xx responses are accepted, e.g. 404 / 100 = 4 is rejected.
            if (code / 100 != 2)
                throw new FTConfigException("Could not connect to " + repo.repository + ": " + code + ' ' + conn.getResponseMessage());
            
            return readMap(conn.getInputStream(), repo.globalId);
        }
        catch (FileNotFoundException e)
        {
            throw new FTConfigException("File not found in " + repo.globalId + ": " + e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new FTConfigException("Could not connect to " + repo.repository + ": " + e, e);
        }
    }
    
    private static FTMap readMap(InputStream in, String id) throws IOException
    {
        try (ZipInputStream zip = new ZipInputStream(in))
        {
            FTMap map = null;
            Schematic schematic = null;
            
            // Other entries are ignored. If a name appears twice, the later entry wins.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
            {
                if (entry.getName().equals("map.json"))
                {
                    // Copies the entry out whole, so the parser gets a stream of its own that ends
                    // with this entry.
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    IOUtils.copy(zip, bout);
                    
                    map = FTMap.read(id, new InputStreamReader(new ByteArrayInputStream(bout.toByteArray())));
                }
                else if (entry.getName().equals("terrain.schematic"))
                {
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    IOUtils.copy(zip, bout);
                    
                    schematic = Schematic.read(new ByteArrayInputStream(bout.toByteArray()));
                }
            }
            
            // Both entries are required. The schematic is attached only after the loop because the
            // two entries may come in either order.
            if (map == null)
                throw new FileNotFoundException("map.json");
            
            if (schematic == null)
                throw new FileNotFoundException("terrain.schematic");
            
            map.loadSchematic(schematic);
            return map;
        }
    }
}
