/*
 * Draws trick arrows with one shared arrow model and keeps a registry of renderers looked up by
 * string key or by arrow type. The render method picks a texture from the shooter's hero and falls
 * back to the default arrow texture. Subclasses override render, call super to draw the arrow
 * first, then add their own parts on top. The empty preRender is a hook that subclasses such as
 * the grappling hook use. The model, client and item renderer are static, so every renderer
 * instance shares them.
 */
package com.selvivo.heroes.client.render.arrow;

import com.selvivo.heroes.client.model.item.ModelArrow;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectArchery;
import com.selvivo.heroes.client.render.item.weapon.LiveryRenderer;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskSimpleRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class ArrowRenderer extends FiskRegistryEntry<ArrowRenderer>
{
    public static final FiskSimpleRegistry<ArrowRenderer> REGISTRY = new FiskSimpleRegistry<>("fiskheroes", "normal");
    
    public static void register(String key, ArrowRenderer value)
    {
        REGISTRY.putObject(key, value);
    }
    
    /**
     * Arrow types are stored under their delegate name, so both register overloads, and both get
     * overloads, share one key space.
     */
    public static void register(ArrowType key, ArrowRenderer value)
    {
        register(key.delegate.name(), value);
    }
    
    public static ArrowRenderer get(String key)
    {
        return REGISTRY.getObject(key);
    }
    
    public static ArrowRenderer get(ArrowType key)
    {
        return get(key.delegate.name());
    }
    
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/heroes/arrow/arrow.png");
    
    /**
     * Shared by every renderer, so a subclass that changes a part of it must restore that part
     * after drawing.
     */
    protected static final ModelArrow MODEL = new ModelArrow();
    protected static Minecraft mc = Minecraft.func_71410_x();
    protected static ItemRenderer itemRenderer = new ItemRenderer(mc);
    
    public void preRender(EntityTrickArrow arrow, double x, double y, double z, float partialTicks, boolean inQuiver) {}
    
    public void render(EntityTrickArrow arrow, double x, double y, double z, float partialTicks, boolean inQuiver)
    {
        HeroIteration iter = HeroIteration.get(arrow.getHero());
        Entity shooter = arrow.getShooter();
        
        // Starts as NULL so that a missing hero, or a JSON renderer without an archery effect,
        // ends in the fallback texture below.
        TexturePair texture = TexturePair.NULL;
        
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, shooter);
            
            // JSON-driven renderers take the arrow texture from their archery effect, and other
            // renderers use their "ARROW" livery.
            if (renderer instanceof HeroRendererJson)
            {
                HeroEffectArchery effect = renderer.getEffect(HeroEffectArchery.class, shooter);
                
                if (effect != null)
                {
                    texture = TexturePair.from(renderer, shooter, effect.textureArrow);
                }
            }
            else
            {
                texture = LiveryRenderer.getLivery(shooter, renderer, "ARROW");
            }
        }
        
        // The default arrow texture is used through orElse when no hero texture was found.
        texture.orElse(TexturePair.of(TEXTURE)).render(() ->
        {
            // 0.0625 is 1/16, the model-unit to block scale.
            MODEL.render(0.0625F);
        });
    }
}
