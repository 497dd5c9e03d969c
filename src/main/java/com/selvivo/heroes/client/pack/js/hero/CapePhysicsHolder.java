/*
 * Bundles the tuning values for one cape simulation and advances that simulation from the suit's
 * tick. On the start phase, for the chosen armor slot or for a negative slot, it runs the optional
 * script handler and then ticks a Cape held in Cape.CAPES, passing itself along. The three getters
 * read an entity's current curve, flare and flutter back from its Cape.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.Cape;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;

@Accessor("JS Renderer Resources")
public class CapePhysicsHolder extends TickableResource
{
    private SlotType slot = SlotType.CHESTPLATE;
    private Function<JSEntity, Void> tickFunction;

    /**
     * These public values reach Cape.tick through this holder. The tick handler runs first, so any
     * change it makes takes effect on the same tick.
     */
    public float weight = 1.4F;

    public float maxFlare = 0.1F;

    public float flareDegree = 1.0F;

    public float flareFactor = 1.0F;

    public float flareElasticity = 3.0F;

    public float headingAngle = 90.0F;

    public float restAngle = 0.0F;

    public float restFlare = 0.0F;

    public float idleFlutter = 0.15F;

    public float flutterSpeed = 0.5F;

    public float flutterFactor = 1.0F;

    @Accessor.ParamNames("slot")
    @Accessor.ParamDescs("The slot based on which the physics will be calculated")
    @Accessor.Desc("Sets which armor piece of this suit the cape physics will be calculated based on.")
    public CapePhysicsHolder setSlot(String type)
    {
        try
        {
            // Matches enum constant names exactly, including case. A null name raises
            // NullPointerException, which is not caught here.
            slot = SlotType.valueOf(type);
            return this;
        }
        catch (IllegalArgumentException e)
        {
            // An unknown name such as "helmet" fails with "Unknown slot type 'helmet'", keeping
            // the original exception as the cause.
            throw new IllegalArgumentException(String.format("Unknown slot type '%s'", type), e);
        }
    }

    public CapePhysicsHolder setTickHandler(Function<JSEntity, Void> handler)
    {
        tickFunction = handler;
        return this;
    }

    @Accessor.ParamNames("entity")
    public float getCurve(JSEntity entity)
    {
        return Cape.get(AccessorType.getEntity(entity)).getCurve();
    }

    @Accessor.ParamNames("entity")
    public float getFlare(JSEntity entity)
    {
        return Cape.get(AccessorType.getEntity(entity)).getFlare();
    }

    @Accessor.ParamNames("entity")
    public float getFlutter(JSEntity entity)
    {
        return Cape.get(AccessorType.getEntity(entity)).getFlutter();
    }

    @Override
    protected void tick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        // A negative slot index ticks whatever slot was chosen, and END-phase ticks do nothing.
        if (phase == TickEvent.Phase.START && (slot < 0 || slot == this.slot.ordinal()))
        {
            if (tickFunction != null)
            {
                tickFunction.apply(JSEntity.wrap(entity));
            }

            // Keyed by entity.func_110124_au(). The first tick for a key creates the Cape, and
            // later ticks reuse it.
            Cape.CAPES.computeIfAbsent(entity.func_110124_au(), k -> new Cape()).tick(entity, this);
        }
    }
}
