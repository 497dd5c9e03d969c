package com.selvivo.heroes.client.render.item;

/**
 * The tachyon prototype: the tachyon device's model in its own texture
 * (RenderItemTachyonDevice.PROTOTYPE, also its item renderer).
 */
public class RenderItemTachyonPrototype
{
    /**
     * Binds the prototype's own texture, then draws the device's casing and lens at the origin.
     */
    public static void render()
    {
        RenderItemTachyonDevice.PROTOTYPE.renderModel();
    }
}
