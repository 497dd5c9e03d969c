/*
 * Connects the gameboii emulator base class to the Minecraft client. Cartridge files and sounds
 * are looked up by the cartridge's id. Loading a cartridge only asks the server for stats, while
 * saving sends the raw save bytes to the server. Partial ticks are read and written through a
 * static field it shares with ClientRenderHandler.
 */
package com.selvivo.heroes.common.gameboii;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.GameboiiSystem;
import com.selvivo.gameboii.sound.ISoundDispatcher;
import com.selvivo.heroes.client.sound.MovingSoundGameboii;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.network.MessageGameboii;
import com.selvivo.heroes.common.network.SHNetworkManager;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResource;
import net.minecraft.util.ResourceLocation;

public class MCGameboiiSystem extends GameboiiSystem
{
    private final Minecraft mc = Minecraft.func_71410_x();

    @Override
    public void quit() {
        mc.field_71439_g.func_71053_j();
    }

    @Override
    protected void onLoad(Cartridge cartridge) {
        SHNetworkManager.wrapper.sendToServer(new MessageGameboii.RequestStats(cartridge));
    }

    @Override
    protected void onSave(Cartridge cartridge, byte[] data) throws Exception {
        SHNetworkManager.wrapper.sendToServer(new MessageGameboii.Save(cartridge, data));
    }

    @Override
    public InputStream getInputStream(Cartridge cartridge, String path) throws IOException {
        IResource resource = mc.func_110442_L().func_110536_a(new ResourceLocation(cartridge.id, path));
        // A missing resource gives null instead of a stream.
        return resource != null ? resource.func_110527_b() : null;
    }

    @Override
    public ISoundDispatcher loadSoundData(Cartridge cartridge, String path) throws IOException {
        // Slashes in the path become dots in the fiskheroes namespace, so id "abc" with path
        // "sfx/jump" becomes "fiskheroes:abc.sfx.jump".
        ResourceLocation location = new ResourceLocation("fiskheroes", cartridge.id + "." + path.replace('/', '.'));

        // Each call of the dispatcher builds and plays a new sound bound to the current player,
        // then returns it to the caller.
        return (category, volume, pitch) -> {
            MovingSoundGameboii sound = new MovingSoundGameboii(location, mc.field_71439_g, category, volume, pitch);
            mc.func_147118_V().func_147682_a(sound);
            return sound;
        };
    }

    @Override
    public void setPartialTicks(float partialTicks) {
        // This static field is also used by ClientRenderHandler, so values set here are seen by
        // the renderer and by partialTicks().
        ClientRenderHandler.renderTick = partialTicks;
    }

    @Override
    public float partialTicks() {
        return ClientRenderHandler.renderTick;
    }
}
