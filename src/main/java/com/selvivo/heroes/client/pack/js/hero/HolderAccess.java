/*
 * Static bridge that gives code outside this package access to the protected and package-private
 * members of the resource holders. These cover loading, ticking, model priming, and reading or
 * setting stored values. Each method forwards to the holder or touches one of its fields.
 * Overloads without a flag pass false, and the postRender without a Matrix uses GLProxy.RENDER.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.WingPair;
import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.pack.js.mesh.MeshResolution;
import com.selvivo.heroes.client.pack.js.mesh.MeshVertex;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.client.render.hero.JSHeroRenderer;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import javax.vecmath.Point3f;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.IIcon;

public class HolderAccess
{
    /**
     * Sets the flag checked by InitializableResource.assertInit; from then on assertInit throws.
     */
    public static void init(InitializableResource handler)
    {
        handler.init = true;
    }
    
    public static void load(LoadableResource handler, IResourceManager manager) throws IOException
    {
        handler.load(manager);
    }
    
    public static void tick(TickableResource res, EntityLivingBase entity, HeroIteration iteration, int slot, TickEvent.Phase phase)
    {
        res.tick(entity, iteration, slot, phase);
    }
    
    public static <T> T get(ResourceHolder<T> holder)
    {
        // Returns whatever the holder last loaded. This is null before loading, and for an
        // IconHolder it is also null when either icon was missing.
        return holder.value;
    }

    public static TblModelBase getModel(ModelHolder holder, boolean flag)
    {
        return holder.get(flag);
    }

    public static TblModelBase getModel(ModelHolder holder)
    {
        return getModel(holder, false);
    }
    
    public static void render(ModelHolder holder, boolean flag, float scale)
    {
        holder.render(flag, scale);
    }
    
    public static void prime(ModelHolder holder, Entity entity, boolean flag)
    {
        holder.prime(entity, flag);
    }

    public static void prime(ModelHolder holder, Entity entity)
    {
        prime(holder, entity, false);
    }
    
    public static void apply(ModelHolder holder, boolean flag)
    {
        holder.apply(flag);
    }

    public static void apply(ModelHolder holder)
    {
        apply(holder, false);
    }

    public static void primeAndApply(ModelHolder holder, Entity entity)
    {
        holder.primeAndApply(entity);
    }
    
    public static boolean shouldMirror(ModelHolder holder)
    {
        return holder.mirror;
    }
    
    
    public static boolean isActive(AnimationHolder holder, Entity entity)
    {
        // A holder without a predicate counts as active for every entity.
        return holder.predicate == null || holder.predicate.test(entity);
    }
    
    public static float[] getData(AnimationHolder holder, Entity entity)
    {
        return holder.getData(entity);
    }

    public static void setData(ModelAnimationHolder holder, BiConsumer<Entity, DataLoader> func)
    {
        // Stores the function exactly as given. ModelAnimationHolder.setData differs: it wraps
        // each entity in a JSEntity first.
        holder.data = func;
    }
    
    
    public static BodyPart getAnchor(BeamConstlnHolder.Beam beam)
    {
        return beam.anchor;
    }

    public static Point3f getOffset(BeamConstlnHolder.Beam beam, boolean flag)
    {
        return beam.getOffset(flag);
    }
    
    public static List<BeamConstlnHolder.Beam> getBeams(BeamConstlnHolder holder)
    {
        return holder.beams;
    }
    
    public static void setAnchor(BeamConstlnHolder.Beam beam, BodyPart bodyPart)
    {
        beam.anchor = bodyPart;
    }

    public static List<ShapeHolder.Line> getLines(ShapeHolder holder)
    {
        return holder.lines;
    }

    public static IIcon[] bindIcons(IconHolder iconHolder)
    {
        return iconHolder.bind();
    }
    
    public static BodyPart getPart(AnchorHolder anchor)
    {
        return anchor.bodyPart;
    }
    
    public static void postRender(AnchorHolder anchor, boolean flag, float scale)
    {
        anchor.postRender(flag, scale, GLProxy.RENDER);
    }

    public static void postRender(AnchorHolder anchor, boolean flag, float scale, Matrix m)
    {
        anchor.postRender(flag, scale, m);
    }
    
    public static void primeAndApply(AnchorHolder anchor, Entity entity)
    {
        // Skipped when the anchor ignores its offset or has none.
        if (!anchor.shouldIgnoreAnchor() && anchor.offset != null)
        {
            anchor.offset.modelHolder.primeAndApply(entity);
        }
    }

    public static void primeAndApply(ModelHolder holder, AnchorHolder anchor, Entity entity)
    {
        holder.primeAndApply(entity);
        
        // The identity check stops a model that is both the drawn model and the anchor's offset
        // model from being primed twice in one call.
        if (!anchor.shouldIgnoreAnchor() && anchor.offset != null && anchor.offset.modelHolder != holder)
        {
            anchor.offset.modelHolder.primeAndApply(entity);
        }
    }

    public static AnimationHolder getRandom(AnimationEventHolder holder, Entity entity)
    {
        return holder.getRandom(entity);
    }

    public static Set<AnimationHolder> getAnimations(AnimationEventHolder holder)
    {
        return holder.animations.keySet();
    }

    public static void unbind(AnimationEventHolder holder, JSHeroRenderer renderer)
    {
        // Accepts a null event holder and then does nothing; otherwise it passes
        // renderer::unbindResource as the callback.
        if (holder != null)
        {
            holder.unbind(renderer::unbindResource);
        }
    }
    
    public static void addDependant(AnimationHolder value)
    {
        // Counts one more user of this animation; nothing in this class decrements the count.
        ++value.dependants;
    }
    
    public static MeshVertex apply(MeshHolder meshHolder, float x, float y, float width, float length)
    {
        // Each call evaluates into a new MeshVertex, so the returned vertices are not shared
        // between calls.
        return meshHolder.apply(new MeshVertex(), x, y, width, length);
    }

    public static void loadData(MeshHolder meshHolder, Entity entity, float width, float length, MeshResolution res)
    {
        // Wraps the raw entity in a JSEntity before handing it to the mesh.
        meshHolder.loadData(JSEntity.wrap(entity), width, length, res);
    }
    
    public static void primeAndApply(WingAnimationHolder holder, Entity entity, WingPair wings)
    {
        // Primes the wing animation for the entity and applies the result to the given wing pair
        // in one step.
        holder.prime(entity).apply(wings);
    }
    
    public static void load(WingAnimationHolder holder, IResourceManager manager) throws IOException
    {
        holder.load(manager);
    }
}
