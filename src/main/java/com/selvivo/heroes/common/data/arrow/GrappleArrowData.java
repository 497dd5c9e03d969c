package com.selvivo.heroes.common.data.arrow;

import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * A grappling arrow stuck in an entity, with its cable still attached until it is cut.
 */
public class GrappleArrowData implements IArrowData
{
    /**
     * Only the entity id is kept; the arrow is looked up again on each call.
     */
    private final int arrowId;
    private boolean isCableCut;

    public GrappleArrowData(int arrowId)
    {
        this.arrowId = arrowId;
    }

    @Override
    public EntityTrickArrow getEntity(World world)
    {
        Entity entity = world.func_73045_a(arrowId);
        // Null when no entity has the id, or when the id now belongs to something other than a
        // trick arrow.
        return entity instanceof EntityTrickArrow ? (EntityTrickArrow) entity : null;
    }

    public boolean isCableCut()
    {
        return isCableCut;
    }

    public void setIsCableCut(boolean cut)
    {
        isCableCut = cut;
    }
}
