/*
 * Sets the registry domain to fisktag and the default creative tab to the equipment tab, then
 * registers the single weapon item and keeps it in the static weapon field.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.registry.RegistryBuilder;

import net.minecraft.item.Item;

public class FTItems
{
    /**
     * Stays null until register runs.
     */
    public static Item weapon;
    
    public static void register()
    {
        RegistryBuilder.setDomain("fisktag");
        RegistryBuilder.setDefaultTab(FiskHeroes.TAB_EQUIPMENT);
        
        weapon = RegistryBuilder.item("weapon").register(new ItemFTWeapon());
    }
}
