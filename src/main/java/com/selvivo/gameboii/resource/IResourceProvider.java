/*
 * Supplies a cartridge's resources: raw input streams by location, and named sound data wrapped as
 * a dispatcher, either of which may throw IOException.
 */
package com.selvivo.gameboii.resource;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.sound.ISoundDispatcher;

import java.io.IOException;
import java.io.InputStream;

public interface IResourceProvider
{
    InputStream getInputStream(Cartridge cartridge, String location) throws IOException;

    ISoundDispatcher loadSoundData(Cartridge cartridge, String name) throws IOException;
}
