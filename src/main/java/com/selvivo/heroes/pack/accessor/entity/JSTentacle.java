/*
 * Exposes a tentacle entity to pack scripts as a read-only view. wrap returns a view only for an
 * EntityTentacle and otherwise the shared NULL object, whose getters answer zero or JSEntity.NULL,
 * so scripts never receive a Java null. The three timer getters pass each timer's previous-tick
 * and current-tick values to FiskMath.lerp with the proxy's render tick. type, is and as add the
 * tentacle accessor type on top of the generic entity checks.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.FiskMath;

import net.minecraft.entity.Entity;

@Accessor
public class JSTentacle extends JSEntityGeneric
{
    public static final JSTentacle NULL = new Null();

    private final EntityTentacle entity;

    private JSTentacle(EntityTentacle entity)
    {
        super(entity);
        this.entity = entity;
    }

    public static JSTentacle wrap(Entity entity)
    {
        // instanceof is false for null as well, so a null or any non-tentacle entity gets NULL.
        return entity instanceof EntityTentacle ? new JSTentacle((EntityTentacle) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.TENTACLE.name();
    }

    @Override
    public boolean is(String type)
    {
        // Answers true for the tentacle type and for every type the generic entity accepts.
        return AccessorType.TENTACLE.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.TENTACLE.matches(type) ? this : super.as(type);
    }

    @Accessor.Desc("Gets the entity to whom this tentacle belongs.")
    public JSEntity getCaster()
    {
        return JSEntityLiving.wrap(entity.getCaster());
    }

    public int getIndex()
    {
        return entity.getIndex();
    }

    public float getAnchorTimer()
    {
        // Reads both fields fresh on each call, so the result changes with the render tick even
        // within one game tick.
        return FiskMath.lerp(entity.prevAnchorTimer, entity.anchorTimer, FiskHeroes.proxy.getRenderTick());
    }

    public float getGrabTimer()
    {
        return FiskMath.lerp(entity.prevGrabTimer, entity.grabTimer, FiskHeroes.proxy.getRenderTick());
    }

    public float getStrikeTimer()
    {
        return FiskMath.lerp(entity.prevStrikeTimer, entity.strikeTimer, FiskHeroes.proxy.getRenderTick());
    }

    /**
     * Built with a null entity, so each getter of JSTentacle that reads the entity is overridden
     * here; a new getter added above must also be overridden, or calling it on NULL throws a
     * NullPointerException.
     */
    private static class Null extends JSTentacle
    {
        public Null()
        {
            super(null);
        }

        @Override
        public JSEntity getCaster()
        {
            return JSEntity.NULL;
        }

        @Override
        public int getIndex()
        {
            return 0;
        }

        @Override
        public float getAnchorTimer()
        {
            return 0;
        }

        @Override
        public float getGrabTimer()
        {
            return 0;
        }

        @Override
        public float getStrikeTimer()
        {
            return 0;
        }
    }
}
