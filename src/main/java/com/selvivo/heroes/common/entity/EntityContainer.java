/*
 * Holds a reference to an entity of type T for a parent entity, caching the object and also
 * keeping its numeric id so it can be found again in the parent's world. get() resolves the id
 * lazily and caches only a result of the right type. The id is saved in NBT next to the parent's
 * id, and readFromNBT takes it only when that saved parent id matches the current one; spawn data
 * carries the id alone.
 */
package com.selvivo.heroes.common.entity;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

public class EntityContainer<T extends Entity> implements IEntityAdditionalSpawnData
{
    private final Entity parent;
    private final Class<T> type;

    private T entity;
    /**
     * -1 marks no entity; set(null) restores it.
     */
    private int entityId = -1;

    public EntityContainer(Class<T> type, Entity parent)
    {
        this.parent = parent;
        this.type = type;
    }

    public T get()
    {
        if (entity != null)
        {
            return entity;
        }

        Entity e = parent.field_70170_p.func_73045_a(entityId);
        // A missing entity or one of the wrong type returns null and leaves the cache empty, so
        // later calls look it up again.
        return type.isInstance(e) ? (entity = type.cast(e)) : null;
    }

    public void set(T value)
    {
        entity = value;
        entityId = value != null ? value.func_145782_y() : -1;
    }

    public void readFromNBT(NBTTagCompound nbt)
    {
        if (parent.func_145782_y() == nbt.func_74762_e("ParentId"))
        {
            entityId = nbt.func_74762_e("Id");
        }
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        nbt.func_74768_a("Id", entityId);
        nbt.func_74768_a("ParentId", parent.func_145782_y());

        return nbt;
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        entityId = buf.readInt();
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        buf.writeInt(entityId);
    }
}
