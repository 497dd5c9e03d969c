package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.SHEntityData;

import net.minecraft.entity.EntityLivingBase;

/**
 * Body temperature as an offset from normal: 0 is normal and negative is cooled. The body counts
 * as frozen once its temperature reaches 0, a full unit below normal; the offset recovers by
 * itself over time.
 */
public class TemperatureHelper
{
    /**
     * The body temperature is this plus the stored offset. For example, an offset of -0.25 gives
     * 0.75.
     */
    public static final float NORMAL_BODY_TEMPERATURE = 1;

    public static float getTemperature(EntityLivingBase entity)
    {
        return SHEntityData.getData(entity).temperature;
    }

    /**
     * This stores the offset, not the body temperature.
     */
    public static void setTemperature(EntityLivingBase entity, float temperature)
    {
        SHEntityData.getData(entity).temperature = temperature;
    }

    public static float getCurrentBodyTemperature(EntityLivingBase entity)
    {
        return NORMAL_BODY_TEMPERATURE + getTemperature(entity);
    }
}
