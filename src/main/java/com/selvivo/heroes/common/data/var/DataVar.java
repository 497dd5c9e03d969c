/*
 * Per-entity typed variables, each registered under a name, are read and written through an
 * entity's DataContainer and fall back to a default when the entity has none. Writes pass through
 * set, which checks an entity predicate and a hero predicate, skips values equal to the current
 * one, stores the value, calls an optional change listener and hands off to the container's
 * syncer. Bit flags set by the protected builder calls decide saving, byte syncing and when the
 * static hooks onUpdate, onDeath and onRemoveSuit reset a var to its default. The static init must
 * run before name lookups can find the vars in Vars: it registers script accessors and every
 * public DataVar field of Vars under a lowercase fiskheroes name. Script reads go through
 * getJSWrappedDataValue, which also maps a few retired key names to current vars or constants.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.data.ClassType;
import com.selvivo.heroes.common.data.DataRegistry;
import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.predicate.DataPredicate;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.accessor.JSCoords;
import com.selvivo.heroes.pack.accessor.JSItem;
import com.selvivo.heroes.pack.accessor.JSQuiver;
import com.selvivo.heroes.util.function.TriConsumer;
import com.google.common.base.Objects;

import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

public class DataVar<T> extends FiskRegistryEntry<DataVar<?>>
{
    /**
     * Produces the default value for a var; canEqual reports true unless a factory was built
     * otherwise through create.
     */
    public static interface IDataFactory<T>
    {
        T construct();

        default boolean canEqual()
        {
            return true;
        }

        /**
         * Adapts a Supplier into a factory whose construct calls the supplier on every call and
         * whose canEqual returns the given flag.
         */
        static <T> IDataFactory<T> create(Supplier<T> construct, boolean canEqual)
        {
            return new IDataFactory<T>()
            {
                @Override
                public T construct()
                {
                    return construct.get();
                }

                @Override
                public boolean canEqual()
                {
                    return canEqual;
                }
            };
        }
    }

    /**
     * Outcome of a write that the caller can chain on: sync and syncIf return the same result, so
     * a call like set(...).syncIf(...) reads as one statement.
     */
    public static interface DataResult
    {
        /**
         * Result whose sync does nothing, yet it still reports success through the default success
         * method.
         */
        static final DataResult NO_SYNC = () -> {};

        /**
         * Returned when a write did not happen; syncIf never evaluates its supplier and success is
         * false, so callers can tell a skipped write from a performed one.
         */
        static final DataResult NO_RESULT = new DataResult()
        {
            @Override
            public void syncInternal()
            {
            }

            @Override
            public DataResult syncIf(BooleanSupplier pred)
            {
                return this;
            }

            @Override
            public boolean success()
            {
                return false;
            }
        };

        void syncInternal();

        /**
         * Runs syncInternal and returns this so further calls can be chained.
         */
        default DataResult sync()
        {
            syncInternal();
            return this;
        }

        /**
         * The supplier is evaluated at call time; when it returns false nothing is synced.
         */
        default DataResult syncIf(BooleanSupplier pred)
        {
            if (pred.getAsBoolean())
            {
                sync();
            }

            return this;
        }

        default boolean success()
        {
            return true;
        }
    }

    /**
     * Name-to-var table filled by init(ClassType, ResourceLocation); the static hooks iterate it,
     * so every registered var takes part in per-tick updates and resets.
     */
    public static final DataRegistry REGISTRY = new DataRegistry();
    /**
     * Script converters keyed by a var's declared type class; the HashMap lookup matches only that
     * exact class, not subclasses or interfaces.
     */
    private static final Map<Class, BiFunction> ACCESSORS = new HashMap<>();

    public static DataVar getDataFromName(String key)
    {
        return REGISTRY.getObject(key);
    }

    public static String getNameForData(DataVar data)
    {
        return REGISTRY.getNameForObject(data);
    }

    /**
     * Returns null while HeroPackLoader reports a reload. func supplies the raw value for a var
     * and is applied either to the looked-up var or to the replacement vars for retired keys; a
     * registered var's value is then passed through wrapJS.
     */
    public static Object getJSWrappedDataValue(String key, Entity entity, Function<DataVar, Object> func)
    {
        if (HeroPackLoader.isReloading())
        {
            return null;
        }

        DataVar data = REGISTRY.getObject(key);

        if (data == null)
        {
            /* Backwards compatibility for keys that are no longer registered */
            if ("fiskheroes:shooting".equals(key))
            {
                return Vars.HEAT_VISION.get(entity) || Vars.ENERGY_PROJECTION.get(entity) || Vars.SONIC_WAVES.get(entity);
            }
            else if ("fiskheroes:shooting_timer".equals(key))
            {
                return Math.max(((Number) func.apply(Vars.HEAT_VISION_TIMER)).floatValue(), ((Number) func.apply(Vars.ENERGY_PROJECTION_TIMER)).floatValue());
            }
            else if ("fiskheroes:glide_flying_timer".equals(key))
            {
                return func.apply(Vars.GLIDING_TIMER);
            }
            else if ("fiskheroes:ticks_since_gliding".equals(key))
            {
                return Short.MAX_VALUE;
            }
            else if ("fiskheroes:ticks_gliding".equals(key))
            {
                return 0;
            }
            else
            {
                throw new IllegalArgumentException(String.format("Unknown data variable: '%s'", key));
            }
        }

        return data.wrapJS(func.apply(data), entity);
    }

    /**
     * Uses the same retired-key names as getJSWrappedDataValue but returns fixed constants for
     * them; registered keys return whatever getDefault produces.
     */
    public static Object getDefaultDataValue(String key)
    {
        if (HeroPackLoader.isReloading())
        {
            return null;
        }

        DataVar data = REGISTRY.getObject(key);

        if (data == null)
        {
            if ("fiskheroes:shooting".equals(key))
            {
                return false;
            }
            else if ("fiskheroes:shooting_timer".equals(key))
            {
                return 0;
            }
            else if ("fiskheroes:glide_flying_timer".equals(key))
            {
                return 0F;
            }
            else if ("fiskheroes:ticks_since_gliding".equals(key))
            {
                return Short.MAX_VALUE;
            }
            else if ("fiskheroes:ticks_gliding".equals(key))
            {
                return 0;
            }
            else
            {
                throw new IllegalArgumentException(String.format("Unknown data variable: '%s'", key));
            }
        }

        return data.getDefault();
    }

    /**
     * Builds the value returned by getDefault; the T constructor wraps a lambda that returns the
     * same captured object on every call, so a mutable default is shared rather than copied.
     */
    final IDataFactory<T> defaultValue;
    /**
     * Entity-only condition for writes; null means no restriction.
     */
    private Predicate<Entity> canSetE;
    /**
     * Condition tested with the entity and its hero iteration; null means no restriction, and
     * legalUpdate needs both conditions to pass.
     */
    private DataPredicate canSetH;

    protected ClassType<T> typeClass;
    /**
     * permissions starts at -1, so every side bit is set until revokePerms clears one; save holds
     * bit 1 for NBT and bit 2 for byte syncing, reset holds bit 1 for death, 2 for suit removal
     * and 4 for a failed predicate.
     */
    protected int permissions = -1, save, reset;
    /**
     * Called with the entity, the previous value and the new value after each stored change.
     */
    protected TriConsumer<Entity, T, T> changeListener;

    protected DataVar(IDataFactory<T> defaultVal)
    {
        defaultValue = defaultVal;
    }

    protected DataVar(T defaultVal)
    {
        this(() -> defaultVal);
    }

    protected DataVar()
    {
        this((IDataFactory<T>) null);
    }

    /**
     * Clears bit 1 << side.ordinal(); starting from -1, revoking one side makes hasPerms false for
     * that side and leaves it true for the other. These builders return this so a var's setup can
     * be written as one chain.
     */
    protected DataVar revokePerms(Side side)
    {
        permissions &= ~(1 << side.ordinal());
        return this;
    }

    protected DataVar pred(Predicate<Entity> p)
    {
        canSetE = p;
        return this;
    }

    protected DataVar pred2(DataPredicate p)
    {
        canSetH = p;
        return this;
    }

    /**
     * Flags are ORed in, so repeated calls accumulate and none can be cleared.
     */
    protected DataVar save(int flags)
    {
        save |= flags;
        return this;
    }

    protected DataVar reset(int flags)
    {
        reset |= flags;
        return this;
    }

    /**
     * 3 sets both save bits, so shouldSaveNBT and shouldSyncBytes both become true.
     */
    protected DataVar saveAll()
    {
        save |= 3;
        return this;
    }

    protected DataVar revokePerms()
    {
        revokePerms(Side.CLIENT);
        revokePerms(Side.SERVER);
        return this;
    }

    protected DataVar setListener(TriConsumer<Entity, T, T> listener)
    {
        changeListener = listener;
        return this;
    }

    /**
     * True only when every bit of flag is set in flags; e.g. flags 5 with flag 4 gives true, and
     * with flag 2 gives false.
     */
    protected boolean hasFlag(int flags, int flag)
    {
        return ((flags & flag) == flag);
    }

    public boolean shouldSaveNBT()
    {
        return hasFlag(save, 1);
    }

    public boolean shouldSyncBytes()
    {
        return hasFlag(save, 2);
    }

    public boolean shouldResetOnDeath()
    {
        return hasFlag(reset, 1);
    }

    public boolean shouldResetWithoutSuit()
    {
        return hasFlag(reset, 2);
    }

    public boolean shouldResetWithoutPredicate()
    {
        return hasFlag(reset, 4);
    }

    public boolean hasPerms(Side side)
    {
        return hasFlag(permissions, 1 << side.ordinal());
    }

    /**
     * The entity's value is read each time the predicate is tested, not when it is built.
     */
    public Predicate<Entity> isValue(T value)
    {
        return e -> Objects.equal(value, get(e));
    }

    /**
     * Each call asks the factory again, so a factory that builds new objects gives a new one per
     * call.
     */
    public T getDefault()
    {
        return defaultValue.construct();
    }

    public ClassType<T> getTypeClass()
    {
        return typeClass;
    }

    /**
     * True when typeClass's type is clazz or a subtype of it; typeClass has to be set by init
     * first.
     */
    public boolean ofType(Class clazz)
    {
        return clazz.isAssignableFrom(typeClass.getType());
    }

    /**
     * Without a registered accessor the value passes through unchanged.
     */
    public Object wrapJS(T value, Entity entity)
    {
        return ACCESSORS.getOrDefault(typeClass.getType(), (BiFunction<Object, Object, Object>) (t, e) -> t).apply(value, entity);
    }

    /**
     * ItemStack values are compared with ItemStack.func_77989_b, others with Objects.equal; a
     * write is valid only when the new value differs, so setting the current value stores nothing
     * and fires no listener.
     */
    protected boolean validUpdate(Entity entity, T value)
    {
        if (ofType(ItemStack.class))
        {
            return !ItemStack.func_77989_b((ItemStack) get(entity), (ItemStack) value);
        }
        return !Objects.equal(value, get(entity));
    }

    /**
     * Looks up the hero iteration itself; onUpdate instead uses the overload below, passing the
     * one iteration it found for all vars.
     */
    public boolean legalUpdate(Entity entity)
    {
        return (canSetE == null || canSetE.test(entity)) && (canSetH == null || canSetH.test(entity, HeroTracker.iter(entity)));
    }

    public boolean legalUpdate(Entity entity, HeroIteration iter)
    {
        return (canSetE == null || canSetE.test(entity)) && (canSetH == null || canSetH.test(entity, iter));
    }

    /**
     * Entities without a DataContainer read the default, so get works whether or not a container
     * exists.
     */
    public T get(Entity entity)
    {
        DataContainer c = DataContainer.get(entity);

        if (c != null)
        {
            return c.get(this);
        }
        return getDefault();
    }

    /**
     * Skips legalUpdate, so reset can restore defaults even when the predicates would refuse a
     * write.
     */
    private DataResult setWithBypass(Entity entity, T value)
    {
        if (validUpdate(entity, value))
        {
            DataContainer c = DataContainer.get(entity);

            if (c != null)
            {
                // prev is read before put so the listener receives both the old and the new value.
                T prev = c.get(this);
                c.put(this, value);

                if (changeListener != null)
                {
                    changeListener.accept(entity, prev, value);
                }

                // Sync is handed to the container's syncer only after the listener has run.
                return c.syncer.sync(entity, this);
            }
        }

        // Also returned when the entity has no DataContainer.
        return DataResult.NO_RESULT;
    }

    private DataResult reset(Entity entity)
    {
        return setWithBypass(entity, getDefault());
    }

    /**
     * Writes only when both predicates pass; otherwise nothing changes and NO_RESULT comes back.
     */
    public DataResult set(Entity entity, T value)
    {
        return legalUpdate(entity) ? setWithBypass(entity, value) : DataResult.NO_RESULT;
    }

    /**
     * Adds value to the current value according to value's runtime type, then writes through set
     * so the predicates still apply.
     */
    public DataResult incr(Entity entity, T value)
    {
        // Byte and Short sums are passed to MathHelper.func_76125_a with the type's own bounds
        // before narrowing; when the result equals the current value, e.g. a byte already at 127
        // plus 1, the write is skipped.
        if (value instanceof Byte)
        {
            Byte current = (Byte) get(entity);
            Byte next = (byte) MathHelper.func_76125_a(current + (Byte) value, Byte.MIN_VALUE, Byte.MAX_VALUE);

            if (Objects.equal(current, next))
            {
                return DataResult.NO_RESULT;
            }
            return set(entity, (T) next);
        }
        if (value instanceof Short)
        {
            Short current = (Short) get(entity);
            Short next = (short) MathHelper.func_76125_a(current + (Short) value, Short.MIN_VALUE, Short.MAX_VALUE);

            if (Objects.equal(current, next))
            {
                return DataResult.NO_RESULT;
            }
            return set(entity, (T) next);
        }
        else if (value instanceof Integer)
        {
            return set(entity, (T) (Integer) ((Integer) get(entity) + (Integer) value));
        }
        else if (value instanceof Long)
        {
            return set(entity, (T) (Long) ((Long) get(entity) + (Long) value));
        }
        else if (value instanceof Float)
        {
            return set(entity, (T) (Float) ((Float) get(entity) + (Float) value));
        }
        else if (value instanceof Double)
        {
            return set(entity, (T) (Double) ((Double) get(entity) + (Double) value));
        }
        else if (value instanceof String)
        {
            return set(entity, (T) String.valueOf((String) get(entity) + (String) value));
        }

        throw new RuntimeException("Cannot increment a non-numerical data type unless a String!");
    }

    /**
     * The branch is chosen by min's runtime type, and max is cast to that same type; the result
     * goes through set, so a value already in range is an unchanged write that returns NO_RESULT.
     */
    public DataResult clamp(Entity entity, T min, T max)
    {
        if (min instanceof Byte)
        {
            return set(entity, (T) (Byte) (byte) MathHelper.func_76125_a((Byte) get(entity), (Byte) min, (Byte) max));
        }
        else if (min instanceof Short)
        {
            return set(entity, (T) (Short) (short) MathHelper.func_76125_a((Short) get(entity), (Short) min, (Short) max));
        }
        else if (min instanceof Integer)
        {
            return set(entity, (T) (Integer) MathHelper.func_76125_a((Integer) get(entity), (Integer) min, (Integer) max));
        }
        else if (min instanceof Long)
        {
            // Long is clamped inline: below min gives min and above max gives max, e.g. 15 with
            // bounds 0 and 10 gives 10.
            long current = (Long) get(entity);
            return set(entity, (T) (Long) (current < (Long) min ? (Long) min : current > (Long) max ? (Long) max : current));
        }
        else if (min instanceof Float)
        {
            return set(entity, (T) (Float) MathHelper.func_76131_a((Float) get(entity), (Float) min, (Float) max));
        }
        else if (min instanceof Double)
        {
            return set(entity, (T) (Double) MathHelper.func_151237_a((Double) get(entity), (Double) min, (Double) max));
        }

        throw new RuntimeException("Cannot clamp a non-numerical data type!");
    }

    /**
     * False when the entity has no DataContainer, otherwise whatever the container's sync reports.
     */
    public boolean sync(Entity entity)
    {
        DataContainer c = DataContainer.get(entity);

        return c != null && c.sync(entity, this);
    }

    /**
     * Per-tick hook that onUpdate calls before that var's reset check; it does nothing here.
     */
    public void update(Entity entity)
    {
    }

    /**
     * iter stays null for entities that are not EntityLivingBase; flag is true only for a living
     * entity with no hero iteration, which is what triggers the suit-based resets.
     */
    public static void onUpdate(Entity entity)
    {
        HeroIteration iter = null;
        boolean flag = false;

        if (entity instanceof EntityLivingBase)
        {
            if ((iter = HeroTracker.iter((EntityLivingBase) entity)) == null)
            {
                flag = true;
            }
        }

        for (DataVar data : REGISTRY)
        {
            data.update(entity);

            // && binds tighter than ||, so a var resets when it has reset flag 4 and fails its
            // predicates, or when it has reset flag 2 and flag is true.
            if (data.shouldResetWithoutPredicate() && !data.legalUpdate(entity, iter) || (flag && data.shouldResetWithoutSuit()))
            {
                data.reset(entity);
            }
        }
    }

    /**
     * Resets go through setWithBypass, so predicates do not block them and each change still fires
     * its listener and sync.
     */
    public static void onDeath(Entity entity)
    {
        for (DataVar data : REGISTRY)
        {
            if (data.shouldResetOnDeath())
            {
                data.reset(entity);
            }
        }
    }

    public static void onRemoveSuit(Entity entity)
    {
        for (DataVar data : REGISTRY)
        {
            if (data.shouldResetWithoutSuit())
            {
                data.reset(entity);
            }
        }
    }

    /**
     * Only players and IDataHolder entities count as tracked.
     */
    public static boolean isTracking(Entity entity)
    {
        return entity instanceof EntityPlayer || entity instanceof IDataHolder;
    }

    /**
     * Stores the type and registers the var under name's string form.
     */
    protected void init(ClassType<T> type, ResourceLocation name)
    {
        typeClass = type;
        REGISTRY.putObject(name.toString(), this);
    }

    /**
     * Always true here; subclasses that skip registration override it.
     */
    public boolean isRegistered()
    {
        return true;
    }

    /**
     * Prints the registry name, so the text depends on the var being registered.
     */
    @Override
    public String toString()
    {
        return getNameForData(this);
    }

    public static <T> void registerJSAccessor(Class<T> type, BiFunction<T, Entity, Object> accessor)
    {
        ACCESSORS.put(type, accessor);
    }

    /**
     * Adapts a one-argument accessor by ignoring the entity; registering the same class again
     * replaces its accessor.
     */
    public static <T> void registerJSAccessor(Class<T> type, Function<T, Object> accessor)
    {
        ACCESSORS.put(type, (BiFunction<Object, Object, Object>) (t, e) -> accessor.apply((T) t));
    }

    /**
     * Registers the script accessors, then walks the public fields of Vars whose declared type is
     * a DataVar.
     */
    public static void init()
    {
        registerJSAccessor(DimensionalCoords.class, JSCoords::wrap);
        registerJSAccessor(ItemStack.class, JSItem::wrap);
        registerJSAccessor(Quiver.class, JSQuiver::wrap);
        registerJSAccessor(Hero.class, Hero::getName);

        for (Field field : Vars.class.getFields())
        {
            if (DataVar.class.isAssignableFrom(field.getType()))
            {
                // Each field is read with get(null), so it must be static; the parameter of its
                // generic type becomes the var's type, and its name lowercased with Locale.ROOT
                // becomes the path, e.g. a field HEAT_VISION registers as
                // "fiskheroes:heat_vision".
                try
                {
                    ((DataVar) field.get(null)).init(ClassType.construct(field.getGenericType()).getParam(),
                            new ResourceLocation("fiskheroes", field.getName().toLowerCase(Locale.ROOT)));
                }
                catch (Exception e)
                {
                    // A failing field is printed and skipped, and the loop goes on with the
                    // remaining fields.
                    e.printStackTrace();
                }
            }
        }
    }
}
