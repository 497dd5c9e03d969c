/*
 * Chooses the texture a weapon model is drawn with. When the holding entity has a hero iteration
 * whose renderer carries an active livery property for the weapon's type key, that livery's
 * texture is used; otherwise a default texture is used. The string constants are the type keys
 * matched against each livery property's weaponType. render wraps a model-drawing callback in the
 * chosen texture pair and passes an enchantment-glint flag. getLivery returns the texture pair
 * alone, or TexturePair.NULL when no livery matches.
 */
package com.selvivo.heroes.client.render.item.weapon;

import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropLivery;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public interface LiveryRenderer
{
    /**
     * Weapon type keys. get compares them with equals against each livery property's weaponType,
     * so a property applies only if it holds exactly the same text.
     */
    String KATANA = "KATANA";
    String SHIELD = "SHIELD";
    String TONFA = "TONFA";
    String BO_STAFF = "BO_STAFF";
    String COMPOUND_BOW = "COMPOUND_BOW";
    String GRAPPLING_GUN = "GRAPPLING_GUN";
    String RUPTURES_SCYTHE = "RUPTURES_SCYTHE";
    String CHRONOS_RIFLE = "CHRONOS_RIFLE";
    String RIPS_GUN = "RIPS_GUN";
    String COLD_GUN = "COLD_GUN";
    String HEAT_GUN = "HEAT_GUN";
    String ARROW = "ARROW";
    String QUIVER = "QUIVER";
    String DESERT_EAGLE = "DESERT_EAGLE";
    String BERETTA_93R = "BERETTA_93R";
    String CHOKUTO = "CHOKUTO";
    String AMMO_BAG = "AMMO_BAG";
    String SCIMITAR = "SCIMITAR";
    
    /**
     * The cast fixes the lambda's target type for getProp. A property qualifies only if its
     * weaponType equals type and PropAccess.isActive holds for this entity.
     */
    static RenderPropLivery get(HeroRenderer renderer, Entity entity, String type)
    {
        return renderer.getProp(RenderPropLivery.class, (Predicate<RenderPropLivery>) prop -> type.equals(prop.weaponType) && PropAccess.isActive(prop, entity));
    }
    
    static void render(Entity entity, ItemStack stack, String type, Runnable render, TexturePair defTexture)
    {
        // A null entity, an entity with no hero iteration, and a missing livery all fall through
        // to the default draw at the end of the method.
        if (entity != null)
        {
            HeroIteration iter = HeroTracker.iter(entity);
            
            if (iter != null)
            {
                HeroRenderer renderer = HeroRenderer.get(iter, entity);
                RenderPropLivery livery = LiveryRenderer.get(renderer, entity, type);
                
                if (livery != null)
                {
                    // When the livery texture yields no pair, orElse falls back to defTexture. The
                    // return keeps the default draw below from also running. The glint flag is
                    // true only for a non-null stack whose hasEffect(0) holds.
                    TexturePair.from(renderer, entity, livery.texture).orElse(defTexture).render(render, stack != null && stack.hasEffect(0));
                    return;
                }
            }
        }
        
        defTexture.render(render, stack != null && stack.hasEffect(0));
    }
    
    static void render(Entity entity, ItemStack stack, String type, Runnable render, ResourceLocation defTexture)
    {
        LiveryRenderer.render(entity, stack, type, render, TexturePair.of(defTexture));
    }
    
    /**
     * Returns TexturePair.NULL rather than null when no livery matches. Unlike render, this method
     * uses the entity and renderer without null checks.
     */
    static TexturePair getLivery(Entity entity, HeroRenderer renderer, String type)
    {
        RenderPropLivery livery = LiveryRenderer.get(renderer, entity, type);
        return livery != null ? TexturePair.from(renderer, entity, livery.texture) : TexturePair.NULL;
    }
    
    static TexturePair getLivery(Entity entity, HeroIteration iter, String type)
    {
        return LiveryRenderer.getLivery(entity, HeroRenderer.get(iter, entity), type);
    }
}
