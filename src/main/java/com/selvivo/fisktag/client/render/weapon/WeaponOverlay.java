/*
 * A texture and opacity pair a weapon script fills in, returned by WeaponRenderer.getOverlays.
 */
package com.selvivo.fisktag.client.render.weapon;

import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.mapper.Accessor;

@Accessor("JS Renderer Resources")
public class WeaponOverlay
{
    public final MultiTexture texture = MultiTexture.undefined();
    public float opacity = 1.0F;
}
