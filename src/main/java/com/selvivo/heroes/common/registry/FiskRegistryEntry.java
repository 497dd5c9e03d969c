package com.selvivo.heroes.common.registry;

import net.minecraft.util.ResourceLocation;

/**
 * Something a Fisk registry can hold. The registry names the entry through its delegate when the
 * entry is put in, so the name is only known after registration.
 */
public class FiskRegistryEntry<T>
{
    /**
     * The unchecked cast relies on T being the entry's own class, as in SpellType extends
     * FiskRegistryEntry<SpellType>.
     */
    @SuppressWarnings("unchecked")
    public final Delegate<T> delegate = new Delegate<>((T) this);

    /**
     * Null while the entry is not registered anywhere.
     */
    public ResourceLocation getRegistryName()
    {
        return delegate.name() != null ? new ResourceLocation(delegate.name()) : null;
    }

    /**
     * The domain of the registry name; the entry must be registered.
     */
    public String getDomain()
    {
        // Throws NullPointerException for an unregistered entry, as getRegistryName is then null.
        return getRegistryName().func_110624_b();
    }

    public static final class Delegate<T>
    {
        private final T referent;
        private String name;

        private Delegate(T referent)
        {
            this.referent = referent;
        }

        public T get()
        {
            return referent;
        }

        /**
         * The full "domain:path" key the entry was last registered under.
         */
        public String name()
        {
            return name;
        }

        /**
         * Package-private, so only the registries in this package set the name.
         */
        void setName(String name)
        {
            this.name = name;
        }
    }
}
