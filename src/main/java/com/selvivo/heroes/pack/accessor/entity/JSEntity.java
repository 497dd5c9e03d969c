/*
 * Wraps a Minecraft entity for scripts. wrap picks the subclass from the entity's class, while is
 * and as resolve a kind name through AccessorType and rewrap the same entity as that kind. Most
 * getters test the held entity for null themselves and fall back to 0, false, null, a default data
 * value or an empty item or location, which is how the shared NULL instance answers. Data
 * variables are read through DataVar, either as the current value or, for interpolating variables,
 * between ticks.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.DataVarInterp;
import com.selvivo.heroes.common.entity.player.DisplayEntity;
import com.selvivo.heroes.common.entity.player.EntityBookPlayer;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.JSItem;
import com.selvivo.heroes.pack.accessor.JSLocation;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

/**
 * Script view of an entity. Scripts never get null: an absent entity is NULL, whose getters give
 * neutral values, so every getter here also works on a wrapper of no entity. The getters of living
 * entities are declared here too, with the values of an entity that is not living, so scripts see
 * one entity type; JSEntityLiving answers them.
 */
@Accessor
public abstract class JSEntity
{
    /**
     * One instance shared by every wrap of null; with no entity, exists() is false and the getters
     * give their fallbacks.
     */
    public static final JSEntity NULL = new JSEntityGeneric(null);

    /**
     * Package-visible so AccessorType.getEntity can unwrap an accessor from this package.
     */
    final Entity entity;

    protected JSEntity(Entity entity)
    {
        this.entity = entity;
    }

    /**
     * Players get JSPlayer, other living entities JSEntityLiving and anything else a generic
     * wrapper; null gives NULL.
     */
    public static JSEntity wrap(Entity entity)
    {
        // A null entity fails this instanceof test and reaches the NULL branch below, so the
        // living wrapper is never handed null from here.
        if (entity instanceof EntityLivingBase)
        {
            return JSEntityLiving.wrap(entity);
        }

        return entity != null ? new JSEntityGeneric(entity) : NULL;
    }

    @Accessor.Desc("Gets the accessor type of this entity, e.g. \"PLAYER\".")
    public String type()
    {
        // Base answer; no AccessorType constant is named ENTITY, so is(type()) on a plain entity
        // is false.
        return "ENTITY";
    }

    @Accessor.ParamNames("type")
    @Accessor.Desc("Checks if this entity can be viewed as the specified accessor type.")
    public boolean is(String type)
    {
        // Unknown names give false here, whereas as throws. The lookup upper-cases the name in the
        // root locale, so "Player" and "PLAYER" both resolve PLAYER; a match then needs the kind's
        // wrapper to return an accessor that holds an entity, and getEntity treats a null result
        // as no match.
        AccessorType t = AccessorType.get(type);
        return t != null && AccessorType.getEntity(t.wrap(entity)) != null;
    }

    @Accessor.ParamNames("type")
    @Accessor.Desc("Views this entity as the specified accessor type, giving access to its methods. An entity that is not of that type gives an empty accessor.")
    public JSEntity as(String type)
    {
        AccessorType t = AccessorType.get(type);

        if (t == null)
        {
            // e.g. as("dragon") throws with the message "Unknown accessor type 'dragon'".
            throw new IllegalArgumentException(String.format("Unknown accessor type '%s'", type));
        }

        // The wrapper receives this same entity, so the result views the same object under the
        // chosen kind.
        return t.wrap(entity);
    }

    @Accessor.Desc("Checks if this entity is a player.")
    public boolean isPlayer()
    {
        return false;
    }

    @Accessor.Desc("Views this entity as a player; an empty player accessor if it is not one.")
    public JSPlayer asPlayer()
    {
        // Skips the AccessorType lookup and passes the entity, which may be null, straight to
        // JSPlayer.wrapPlayer.
        return JSPlayer.wrapPlayer(entity);
    }

    @Accessor.Desc("Checks if this accessor holds an actual entity.")
    public boolean exists()
    {
        return entity != null;
    }

    @Accessor.Desc("Gets the registry name of this entity's type, e.g. \"Creeper\".")
    public String getEntityName()
    {
        // Text getters give null, not an empty string, when there is no entity.
        return entity != null ? EntityList.func_75621_b(entity) : null;
    }

    @Accessor.Desc("Gets the name of this entity, as shown in chat.")
    public String getName()
    {
        return entity != null ? entity.func_70005_c_() : null;
    }

    @Accessor.Desc("Gets the unique id of this entity.")
    public String getUUID()
    {
        return entity != null ? entity.func_110124_au().toString() : null;
    }

    @Accessor.Desc("Checks if this entity only shows a suit, like a display stand, hologram or preview, rather than being an actual entity.")
    public boolean isDisplayStand()
    {
        return DisplayEntity.isInanimate(entity);
    }

    @Accessor.Desc("Gets the display entity type of this entity, or null if it is not a display entity.")
    public String getDisplayType()
    {
        return DisplayEntity.get(entity).map(Enum::name).orElse(null);
    }

    @Accessor.Desc("Checks if this entity is the player shown in a book.")
    public boolean isBookPlayer()
    {
        // instanceof is false for null, so NULL is never a book player.
        return entity instanceof EntityBookPlayer;
    }

    @Accessor.ParamNames("key")
    @Accessor.Desc("Gets the value of the specified data variable for this entity.")
    public Object getData(String key)
    {
        // Without an entity the default DataVar gives for the key is returned in place of a read;
        // with one, the lambda reads the variable's current value for the entity.
        return entity != null ? DataVar.getJSWrappedDataValue(key, entity, t -> t.get(entity)) : DataVar.getDefaultDataValue(key);
    }

    @Accessor.ParamNames("key")
    @Accessor.Desc("Same as getData, but interpolated between the previous and the current tick for data variables that support it.")
    public Object getInterpolatedData(String key)
    {
        // Variables that are DataVarInterp are interpolated for the entity; any other variable
        // gives its current value, exactly as getData would.
        return entity != null ? DataVar.getJSWrappedDataValue(key, entity, t -> t instanceof DataVarInterp ? ((DataVarInterp) t).interpolate(entity) : t.get(entity)) : DataVar.getDefaultDataValue(key);
    }

    @Accessor.Desc("Gets the location of the block this entity is in.")
    public JSLocation world()
    {
        // Each position is rounded down to a whole block, so posX -0.5 gives block -1 where an int
        // cast would give 0; with no entity JSLocation.NULL is returned.
        return entity != null ? JSLocation.wrap(entity.field_70170_p, MathHelper.func_76128_c(entity.field_70165_t), MathHelper.func_76128_c(entity.field_70163_u), MathHelper.func_76128_c(entity.field_70161_v)) : JSLocation.NULL;
    }

    @Accessor.Desc("Gets the X-coordinate of this entity.")
    public double posX()
    {
        // Numeric getters give 0 when there is no entity.
        return entity != null ? entity.field_70165_t : 0;
    }

    @Accessor.Desc("Gets the Y-coordinate of this entity.")
    public double posY()
    {
        return entity != null ? entity.field_70163_u : 0;
    }

    @Accessor.Desc("Gets the Z-coordinate of this entity.")
    public double posZ()
    {
        return entity != null ? entity.field_70161_v : 0;
    }

    @Accessor.Desc("Gets the motion of this entity along the X-axis, in blocks per tick.")
    public double motionX()
    {
        return entity != null ? entity.field_70159_w : 0;
    }

    @Accessor.Desc("Gets the motion of this entity along the Y-axis, in blocks per tick.")
    public double motionY()
    {
        return entity != null ? entity.field_70181_x : 0;
    }

    @Accessor.Desc("Gets the motion of this entity along the Z-axis, in blocks per tick.")
    public double motionZ()
    {
        return entity != null ? entity.field_70179_y : 0;
    }

    @Accessor.Desc("Gets the yaw rotation of this entity, in degrees.")
    public float rotYaw()
    {
        return entity != null ? entity.field_70177_z : 0;
    }

    @Accessor.Desc("Gets the pitch rotation of this entity, in degrees.")
    public float rotPitch()
    {
        return entity != null ? entity.field_70125_A : 0;
    }

    @Accessor.Desc("Gets the number of ticks this entity has existed for.")
    public int ticksExisted()
    {
        return entity != null ? entity.field_70173_aa : 0;
    }

    @Accessor.Desc("Checks if this entity is alive.")
    public boolean isAlive()
    {
        // The && stops before the entity is touched, so each of these checks is false for NULL.
        return entity != null && entity.func_70089_S();
    }

    @Accessor.Desc("Checks if this entity is sneaking.")
    public boolean isSneaking()
    {
        return entity != null && entity.func_70093_af();
    }

    @Accessor.Desc("Checks if this entity is sprinting.")
    public boolean isSprinting()
    {
        return entity != null && entity.func_70051_ag();
    }

    @Accessor.Desc("Checks if this entity is standing on the ground.")
    public boolean isOnGround()
    {
        return entity != null && entity.field_70122_E;
    }

    @Accessor.Desc("Checks if this entity is in water.")
    public boolean isInWater()
    {
        return entity != null && entity.func_70090_H();
    }

    @Accessor.Desc("Checks if this entity is on fire.")
    public boolean isBurning()
    {
        return entity != null && entity.func_70027_ad();
    }

    @Accessor.Desc("Checks if this entity is a living entity, such as a player or a mob.")
    public boolean isLivingEntity()
    {
        // Non-living answers; scripts can test isLivingEntity to tell a real health of 0 from an
        // entity that is not living.
        return false;
    }

    @Accessor.Desc("Gets the health of this entity; 0 if it is not a living entity.")
    public float getHealth()
    {
        return 0;
    }

    @Accessor.Desc("Gets the maximum health of this entity; 0 if it is not a living entity.")
    public float getMaxHealth()
    {
        return 0;
    }

    @Accessor.Desc("Gets the item this entity is holding.")
    public JSItem getHeldItem()
    {
        // A shared empty item rather than null, so scripts can call methods on the result without
        // a null test.
        return JSItem.EMPTY;
    }

    @Accessor.Desc("Gets the item this entity is wearing on its head.")
    public JSItem getWornHelmet()
    {
        return JSItem.EMPTY;
    }

    @Accessor.Desc("Gets the item this entity is wearing on its chest.")
    public JSItem getWornChestplate()
    {
        return JSItem.EMPTY;
    }

    @Accessor.Desc("Gets the item this entity is wearing on its legs.")
    public JSItem getWornLeggings()
    {
        return JSItem.EMPTY;
    }

    @Accessor.Desc("Gets the item this entity is wearing on its feet.")
    public JSItem getWornBoots()
    {
        return JSItem.EMPTY;
    }

    @Override
    public String toString()
    {
        // String.valueOf turns a missing entity into "null" instead of throwing.
        return String.valueOf(entity);
    }
}
