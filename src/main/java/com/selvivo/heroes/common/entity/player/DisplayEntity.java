/*
 * Marks entities that exist only to show a suit or item preview rather than act as living players,
 * and tells callers which kind of display each one is. The static helpers accept any Entity, so
 * callers need no cast; for an entity that is not a DisplayEntity they give an empty Optional or
 * false.
 */
package com.selvivo.heroes.common.entity.player;

import java.util.Optional;

import net.minecraft.entity.Entity;

public interface DisplayEntity
{
    Type getDisplayType();

    static Optional<Type> get(Entity entity)
    {
        return entity instanceof DisplayEntity ? Optional.of(((DisplayEntity) entity).getDisplayType()) : Optional.empty();
    }

    /**
     * @return True if the entity is a part of the display world, rather than an actual living entity.
     */
    static boolean isInanimate(Entity entity)
    {
        return entity instanceof DisplayEntity;
    }

    static boolean isStatic(Entity entity)
    {
        // A non-display entity maps to an empty Optional and falls back to false; for example,
        // HOLOGRAM gives false and DISPLAY_STAND gives true.
        return get(entity).map(type -> type.isStatic).orElse(false);
    }

    enum Type
    {
        BOOK_PREVIEW(false),
        DATABASE_PREVIEW(true),
        DISPLAY_STAND(true),
        FABRICATOR_PREVIEW(true),
        FABRICATOR_RESULT(true),
        HOLOGRAM(false),
        ITERATOR_PREVIEW(true),
        MINI_SUIT_ITEM(true);

        private boolean isStatic;

        Type(boolean isStatic)
        {
            this.isStatic = isStatic;
        }

        public boolean isStatic()
        {
            return isStatic;
        }
    }
}
