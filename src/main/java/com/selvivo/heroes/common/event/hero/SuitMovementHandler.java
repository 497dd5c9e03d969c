/*
 * Records each entity's center position per call, keyed by UUID, and sets MOVING when it differs
 * from the previous position by more than a tiny threshold. getLastPos reads the stored position
 * from the handler the proxy returns for the entity's side.
 */
package com.selvivo.heroes.common.event.hero;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.Vectors;

import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class SuitMovementHandler
{
    private final WeakHashMap<UUID, Vec3> lastPos = new WeakHashMap();

    public void tick(EntityLivingBase entity)
    {
        Vec3 pos = Vectors.centerOf(entity);
        Vec3 prev = lastPos.put(entity.func_110124_au(), pos);

        // No MOVING update happens on an entity's first call, because there is no earlier position
        // yet.
        if (prev != null)
        {
            Vars.MOVING.set(entity, pos.func_72436_e(prev) > 1E-6F);
        }
    }

    public static Vec3 getLastPos(Entity entity)
    {
        return FiskHeroes.proxy.getMovementHandler(entity.field_70170_p.field_72995_K).lastPos.get(entity.func_110124_au());
    }
}
