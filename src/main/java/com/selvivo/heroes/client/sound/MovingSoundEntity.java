/*
 * Each tick the sound either ends itself, once the entity is dead or the condition fails, or
 * copies the entity's coordinates so it moves with it.
 */
package com.selvivo.heroes.client.sound;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.function.Predicate;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/**
 * A looping sound that follows an entity for as long as the condition holds and the entity
 * lives.
 */
@SideOnly(Side.CLIENT)
public class MovingSoundEntity<T extends Entity> extends MovingSound
{
    private final T theEntity;
    private final Predicate<T> condition;

    public MovingSoundEntity(T entity, String sound, float volume, float pitch, Predicate<T> predicate)
    {
        super(new ResourceLocation(sound));
        theEntity = entity;
        condition = predicate;
        field_147659_g = true;
        field_147665_h = 0;
        field_147662_b = volume;
        field_147663_c = pitch;
        // The position is also copied here, so the sound starts at the entity before its first
        // tick.
        updatePos();
    }

    @Override
    public void func_73660_a()
    {
        // The condition is tested every tick and the done flag is never cleared. A single false
        // therefore ends the sound for good, and playing it again needs a new instance.
        if (theEntity.field_70128_L || !condition.test(theEntity))
        {
            field_147668_j = true;
            return;
        }

        updatePos();
    }

    private void updatePos()
    {
        // The entity's double coordinates are narrowed to float.
        field_147660_d = (float) theEntity.field_70165_t;
        field_147661_e = (float) theEntity.field_70163_u;
        field_147658_f = (float) theEntity.field_70161_v;
    }
}
