package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.mapper.Accessor;

/**
 * The colours of a caster's spells; each left unset keeps the spell's own colour.
 */
public class RenderPropSpellcasting extends HeroRenderProp
{
    /**
     * The three colours are final fields, so setting one changes the CachedColor object in place
     * rather than replacing it.
     */
    @Accessor.Desc("The color of the atmospheric spell.")
    public final CachedColor colorAtmosphere = new CachedColor(true);
    @Accessor.Desc("The color of the earth crack spell.")
    public final CachedColor colorEarthCrack = new CachedColor(true);
    @Accessor.Desc("The color of the whip spell.")
    public final CachedColor colorWhip = new CachedColor(true);
}
