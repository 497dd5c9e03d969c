// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls the @SubscribeEvent methods of registered objects for the posted event's class and its
 * superclasses, highest priority first (registration order within a priority), and skips
 * listeners that do not receive cancelled events once the event is cancelled.
 */
public class EventBus
{
    /**
     * register adds the target's annotated methods and then empties the per-event-class cache.
     * post rebuilds that cache lazily, so a post sees every register made before it, and a target
     * registered twice keeps its first listeners.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Listener>> byEvent = new ConcurrentHashMap<>();

    public void register(Object target)
    {
        for (Listener listener : listeners)
        {
            if (listener.target == target)
            {
                return;
            }
        }

        for (Method method : target.getClass().getMethods())
        {
            SubscribeEvent subscribe = findSubscribe(target.getClass(), method);

            if (subscribe == null)
            {
                continue;
            }

            Class<?>[] params = method.getParameterTypes();

            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
            {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires " + params.length + " arguments or a non-Event type. Event handler methods must require a single argument that is an Event.");
            }

            method.setAccessible(true);
            listeners.add(new Listener(target, method, params[0], subscribe));
        }

        byEvent.clear();
    }

    /**
     * @return true when the event is cancelable and was cancelled
     */
    public boolean post(Event event)
    {
        for (Listener listener : byEvent.computeIfAbsent(event.getClass(), this::collect))
        {
            if (!event.isCanceled() || listener.subscribe.receiveCanceled())
            {
                listener.invoke(event);
            }
        }

        return event.isCancelable() && event.isCanceled();
    }

    private List<Listener> collect(Class<?> eventClass)
    {
        List<Listener> list = new ArrayList<>();

        for (Listener listener : listeners)
        {
            if (listener.eventType.isAssignableFrom(eventClass))
            {
                list.add(listener);
            }
        }

        list.sort(Comparator.comparing(listener -> listener.subscribe.priority()));
        return list;
    }

    /**
     * The annotation may sit on an overridden method of a superclass or interface, as Forge
     * accepts.
     */
    private static SubscribeEvent findSubscribe(Class<?> type, Method method)
    {
        for (Class<?> c = type; c != null; c = c.getSuperclass())
        {
            SubscribeEvent subscribe = findDeclared(c, method);

            if (subscribe != null)
            {
                return subscribe;
            }

            for (Class<?> i : c.getInterfaces())
            {
                subscribe = findDeclared(i, method);

                if (subscribe != null)
                {
                    return subscribe;
                }
            }
        }

        return null;
    }

    private static SubscribeEvent findDeclared(Class<?> c, Method method)
    {
        try
        {
            return c.getDeclaredMethod(method.getName(), method.getParameterTypes()).getAnnotation(SubscribeEvent.class);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
    }

    private static class Listener
    {
        private final Object target;
        private final Method method;
        private final Class<?> eventType;
        private final SubscribeEvent subscribe;

        private Listener(Object target, Method method, Class<?> eventType, SubscribeEvent subscribe)
        {
            this.target = target;
            this.method = method;
            this.eventType = eventType;
            this.subscribe = subscribe;
        }

        private void invoke(Event event)
        {
            try
            {
                method.invoke(target, event);
            }
            catch (InvocationTargetException e)
            {
                Throwable cause = e.getCause();

                if (cause instanceof RuntimeException)
                {
                    throw (RuntimeException) cause;
                }

                if (cause instanceof Error)
                {
                    throw (Error) cause;
                }

                throw new RuntimeException(cause);
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
