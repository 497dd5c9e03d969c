package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.JSAnimal;

import java.util.Locale;
import java.util.function.Function;

import net.minecraft.entity.Entity;

/**
 * The entity kinds a script can test for with is() and view an entity as with as(), each with the
 * accessor class that views it.
 */
public enum AccessorType
{
    ANIMAL(JSAnimal.class, JSAnimal::wrap),
    OWNABLE(JSOwnable.class, JSOwnable::wrap),
    PLAYER(JSPlayer.class, JSPlayer::wrapPlayer),
    SHADOWDOME(JSShadowDome.class, JSShadowDome::wrap),
    SHEEP(JSSheep.class, JSSheep::wrap),
    SKELETON(JSSkeleton.class, JSSkeleton::wrap),
    SLIME(JSSlime.class, JSSlime::wrap),
    TAMEABLE(JSTameable.class, JSTameable::wrap),
    TENTACLE(JSTentacle.class, JSTentacle::wrap);

    public final Class<? extends JSEntity> type;
    private final Function<Entity, ? extends JSEntity> wrapper;

    AccessorType(Class<? extends JSEntity> type, Function<Entity, ? extends JSEntity> wrapper)
    {
        this.type = type;
        this.wrapper = wrapper;
    }

    /**
     * Case-insensitive, so "player" matches PLAYER.
     */
    public boolean matches(String name)
    {
        // String.valueOf turns null into "null", which matches no constant, so get(null) gives
        // null instead of throwing. Locale.ROOT keeps upper-casing the same under every default
        // locale.
        return name().equals(String.valueOf(name).toUpperCase(Locale.ROOT));
    }

    /**
     * The accessor of this kind for the entity; its NULL when the entity is not of this kind.
     */
    public JSEntity wrap(Entity entity)
    {
        // Every constant's wrapper takes any entity, so callers use the result's entity to tell
        // whether it matched.
        return wrapper.apply(entity);
    }

    public static AccessorType get(String name)
    {
        for (AccessorType type : values())
        {
            if (type.matches(name))
            {
                return type;
            }
        }

        // Unknown names give null; is() then answers false and as() throws.
        return null;
    }

    /**
     * The entity behind an accessor, null for a NULL accessor.
     */
    public static Entity getEntity(JSEntity entity)
    {
        return entity != null ? entity.entity : null;
    }
}
