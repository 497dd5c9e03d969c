// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.eventhandler;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event
{
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult
    {
    }

    public enum Result
    {
        DENY,
        DEFAULT,
        ALLOW
    }

    private static final ClassValue<Boolean> CANCELABLE = new ClassValue<Boolean>()
    {
        @Override
        protected Boolean computeValue(Class<?> type)
        {
            return isMarked(type, Cancelable.class);
        }
    };
    private boolean isCanceled = false;
    private Result result = Result.DEFAULT;

    /**
     * True when this class or one of its superclasses is marked @Cancelable (Forge adds the
     * override by a transformer; here the annotation is looked up).
     */
    public boolean isCancelable()
    {
        return CANCELABLE.get(getClass());
    }

    public boolean isCanceled()
    {
        return isCanceled;
    }

    public void setCanceled(boolean cancel)
    {
        if (!isCancelable())
        {
            throw new IllegalArgumentException("Attempted to cancel a uncancelable event");
        }

        isCanceled = cancel;
    }

    /**
     * Nothing here sets the result, so it stays DEFAULT; FML's Event also has setResult and
     * hasResult.
     */
    public Result getResult()
    {
        return result;
    }

    private static boolean isMarked(Class<?> type, Class<? extends Annotation> annotation)
    {
        for (Class<?> c = type; c != Event.class; c = c.getSuperclass())
        {
            if (c.isAnnotationPresent(annotation))
            {
                return true;
            }
        }

        return false;
    }
}
