package com.selvivo.gameboii.resource;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.sound.Sound;

import java.io.IOException;

/**
 * Hands a cartridge's resources to its game's resource listeners, through the console's provider.
 */
public class GameResourceLoader
{
    private final IResourceProvider provider;
    private final Cartridge cartridge;

    public GameResourceLoader(IResourceProvider provider, Cartridge cartridge)
    {
        this.provider = provider;
        this.cartridge = cartridge;
    }

    /**
     * A sound that fails to load is reported and plays nothing, so the game still runs.
     */
    public Sound loadSound(String name, Sound.Category category)
    {
        try
        {
            // Only IOException is caught; any other exception reaches the caller.
            return new Sound(provider.loadSoundData(cartridge, name), category);
        }
        catch (IOException e)
        {
            System.err.println(String.format("Gameboii: failed to load sound '%s' of %s", name, cartridge));
            e.printStackTrace();
            // A null dispatcher makes play return null without any sound.
            return new Sound(null, category);
        }
    }
}
