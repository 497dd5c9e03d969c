package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.hero.Hero;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

/**
 * State the mod keeps on every living entity: the hero worn last tick, status effects and body
 * temperature.
 */
public class SHEntityData implements IExtendedEntityProperties
{
    /**
     * The key under which this data is attached and saved; getData and the NBT methods both depend
     * on it.
     */
    public static final String IDENTIFIER = "FiskHeroesEntity";

    /**
     * Body temperature recovers towards normal by this much each tick.
     */
    private static final float TEMPERATURE_RECOVERY = 0.005F;

    public static SHEntityData getData(EntityLivingBase entity)
    {
        return (SHEntityData) entity.getExtendedProperties(IDENTIFIER);
    }

    /**
     * The hero worn at the end of the last tick, so a suit change can be noticed.
     */
    public Hero prevHero;

    public List<StatusEffect> activeEffects = new ArrayList<>();

    /**
     * Offset from normal body temperature; below zero when cooled down.
     */
    public float temperature;

    private EntityLivingBase entity;

    @Override
    public void init(Entity entity, World world)
    {
        // Any entity that is not an EntityLivingBase fails this cast, so this data only fits
        // living entities.
        this.entity = (EntityLivingBase) entity;
    }

    public void onUpdate()
    {
        StatusEffect.tick(entity);

        if (temperature != 0)
        {
            // Moves the offset towards zero and stops there without overshooting. For example,
            // -0.012 goes to -0.007, then -0.002, then 0, and a chill of -1 takes 200 ticks to
            // clear.
            temperature = temperature < 0 ? Math.min(temperature + TEMPERATURE_RECOVERY, 0) : Math.max(temperature - TEMPERATURE_RECOVERY, 0);
        }
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt)
    {
        NBTTagCompound compound = new NBTTagCompound();
        NBTTagList list = new NBTTagList();

        activeEffects.forEach(t -> list.func_74742_a(t.writeToNBT()));
        compound.func_74782_a("Effects", list);
        compound.func_74776_a("Temperature", temperature);

        nbt.func_74782_a(IDENTIFIER, compound);
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt)
    {
        // Without the saved compound nothing is changed, and the current state stays.
        if (nbt.func_150297_b(IDENTIFIER, 10))
        {
            NBTTagCompound compound = nbt.func_74775_l(IDENTIFIER);
            NBTTagList list = compound.func_150295_c("Effects", 10);

            // Cleared first so the loaded effects replace the current ones rather than adding to
            // them.
            activeEffects.clear();

            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                StatusEffect effect = StatusEffect.readFromNBT(list.func_150305_b(i));

                // Effects whose name is no longer registered are dropped.
                if (effect != null)
                {
                    activeEffects.add(effect);
                }
            }

            temperature = compound.func_74760_g("Temperature");
        }
    }
}
