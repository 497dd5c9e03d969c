/*
 * Gives one map per content type of a loaded pack, each keyed by ResourceLocation.
 * HeroPackObjectLoader writes parsed objects into these maps through its mapping function.
 * HeroPackLoader copies getHeroes into the reload container, but only when it is not null.
 */
package com.selvivo.heroes.pack;

import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;

import java.util.Map;

import net.minecraft.util.ResourceLocation;

public interface IHeroPack
{
    public Map<ResourceLocation, Hero> getHeroes();
    
    public Map<ResourceLocation, AugmentSet> getAugments();
    
    public Map<ResourceLocation, Power> getPowers();
    
    public Map<ResourceLocation, FabricatorNode> getFabricatorNodes();
    
    public Map<ResourceLocation, FabricatorRecipe> getFabricatorRecipes();
    
    public Map<ResourceLocation, FiskTagWeapon> getFTWeapons();
    
    public Map<ResourceLocation, FiskTagConfig> getFTConfigs();
}
