/*
 * List of entity ids whose listener behaves differently by world side flag. Where field_72995_K is
 * set, it plays the TENTACLES ENABLE sound when the list first appears on a living entity. Where
 * it is unset, clearing the list calls func_70106_y on each entity it named.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarTentacles extends DataVar<List<Integer>>
{
    public DataVarTentacles(List<Integer> defaultValue)
    {
        super(defaultValue);
        setListener(DataVarTentacles::onValueChanged);
    }

    private static void onValueChanged(Entity entity, List<Integer> prev, List<Integer> value)
    {
        if (entity.field_70170_p.field_72995_K) {
            // Only the null to non-null transition plays, so replacing one list with another is
            // silent.
            if (entity instanceof EntityLivingBase && prev == null && value != null) {
                SHHelper.dispatchSound((EntityLivingBase) entity, SoundTrigger.ENABLE, Modifier.TENTACLES);
            }
        } else if (value == null && prev != null) {
            // Ids that no longer resolve to an entity are skipped; the old list is read, not the
            // new null value.
            for (Integer id : prev) {
                Entity e = entity.field_70170_p.func_73045_a(id);

                if (e != null) {
                    e.func_70106_y();
                }
            }
        }
    }
}
