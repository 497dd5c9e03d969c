/*
 * Draws a dome entity as a textured sphere centred on it. When the caster has a hero iteration
 * whose renderer supplies a RenderPropShadowDome, that prop's texture and sphere shape replace the
 * defaults. Spheres are cached in a map keyed by radius and shape. While the sphere is drawn, the
 * texture matrix scrolls the texture sideways over time and shifts it vertically by the cast
 * timer.
 */
package com.selvivo.heroes.client.render.entity.effect;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.model.ModelSphere;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropShadowDome;
import com.selvivo.heroes.common.entity.effect.EntityShadowDome;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class RenderShadowDome extends Render
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/entity/shadow_dome.png");
    private final Map<Integer, ModelSphere> models = new HashMap<>();
    
    /**
     * The key is Objects.hash of the radius and both shape entries, so a sphere is built only the
     * first time a key is seen and is reused on later frames.
     */
    private ModelSphere getModel(float radius, int[] shape)
    {
        return models.computeIfAbsent(Objects.hash(radius, shape[0], shape[1]), k -> new ModelSphere(radius, shape[0], shape[1]));
    }
    
    public void render(EntityShadowDome entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        EntityLivingBase caster = entity.getCaster();
        HeroIteration iter = HeroTracker.iter(caster);
        
        TexturePair texture = TexturePair.of(TEXTURE);
        // These are the default segment counts when the caster has no hero iteration or the
        // renderer gives no prop.
        int[] shape = {36, 18};
        
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, caster);
            RenderPropShadowDome prop = renderer.getProp(RenderPropShadowDome.class, caster);
            
            if (prop != null)
            {
                // If the prop's texture cannot be resolved, the Optional is empty and the default
                // dome texture stays.
                texture = TexturePair.from(renderer, caster, prop.texture).orElse(texture);
                shape = PropAccess.getShape(prop);
            }
        }
        ModelSphere model = getModel(entity.getRadius(), shape);
        
        glPushMatrix();
            // The model is raised by half of entity.field_70131_O so that the sphere is centred on
            // the entity rather than sitting on its base.
            glTranslatef((float) x, (float) y + entity.field_70131_O / 2f, (float) z);
            
            glColor4f(1, 1, 1, 1);
            glDisable(GL_LIGHTING);
            glDisable(GL_CULL_FACE);
            
            // GL_ONE as the destination factor adds the source colour on top of what is already
            // drawn, so the dome can only brighten the scene behind it.
            glBlendFunc(GL_SRC_COLOR, GL_ONE);
            
            glMatrixMode(GL_TEXTURE);
            glLoadIdentity();
            // The scale flips both the u and w axes and halves v, so the texture appears mirrored
            // and stretched to twice its height on the sphere.
            glScalef(-1, .5F, -1);
            // The u offset wraps in [0,1) every 200 ticks; for example, tick 300 with partialTicks
            // 0 gives 1.5 % 1 = 0.5. The v offset is 1 minus the cast timer.
            glTranslatef(((float) entity.field_70173_aa + partialTicks) / 200f % 1, 1 - entity.getCastTimer(partialTicks), 0);
            
            texture.render(() -> model.render(1));
            
            // The texture matrix is reset to identity so that later draws are not scrolled, and
            // the matrix mode is returned to modelview before the pop.
            glMatrixMode(GL_TEXTURE);
            glLoadIdentity();
            glMatrixMode(GL_MODELVIEW);
            
            glEnable(GL_CULL_FACE);
            glEnable(GL_LIGHTING);
        glPopMatrix();
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        render((EntityShadowDome) entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * No texture is bound here because TexturePair binds its own texture around the sphere draw.
     */
    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }
}
