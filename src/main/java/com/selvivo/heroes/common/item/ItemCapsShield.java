package com.selvivo.heroes.common.item;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.item.weapon.ItemSwordSH;

/**
 * Captain America's shield. Held up with right-click, it blocks as a sword does.
 */
public class ItemCapsShield extends ItemSwordSH
{
    public ItemCapsShield()
    {
        // Damage and durability come from the shared constants, as for the other swords.
        super(SHConstants.DMG_CPT_AMERICA_SHIELD, SHConstants.MAX_DMG_CPT_AMERICA_SHIELD);
    }
}
