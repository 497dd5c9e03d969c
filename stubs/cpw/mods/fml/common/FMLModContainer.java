// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import cpw.mods.fml.common.event.FMLEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The container of one @Mod class: builds the instance, fills its @Mod.Instance and @SidedProxy
 * fields and calls its @Mod.EventHandler methods for the lifecycle events of their parameter
 * type.
 */
public class FMLModContainer implements ModContainer
{
    private final Class<?> modClass;
    private final Mod annotation;
    private final File source;
    private final ModMetadata metadata = new ModMetadata();
    private final List<Method> eventMethods = new ArrayList<>();
    private Object modInstance;
    private LoadController controller;

    public FMLModContainer(Class<?> modClass, File source)
    {
        this.modClass = modClass;
        this.annotation = modClass.getAnnotation(Mod.class);
        this.source = source;
        // Metadata comes from the @Mod annotation alone in this stub, while FML also reads a
        // mcmod.info file from the mod's source when one is present.
        metadata.modId = annotation.modid();
        metadata.name = annotation.name().isEmpty() ? annotation.modid() : annotation.name();
        metadata.version = annotation.version();

        for (Method method : modClass.getDeclaredMethods())
        {
            if (method.isAnnotationPresent(Mod.EventHandler.class))
            {
                if (method.getParameterTypes().length != 1 || !FMLEvent.class.isAssignableFrom(method.getParameterTypes()[0]))
                {
                    throw new LoaderException("The mod " + getModId() + " has an @Mod.EventHandler method " + method.getName() + " that does not take one FML event");
                }

                method.setAccessible(true);
                eventMethods.add(method);
            }
        }
    }

    public String getDependencies()
    {
        return annotation.dependencies();
    }

    /**
     * Builds the mod object, then fills the static @SidedProxy fields with the class named for
     * this side and the @Mod.Instance fields with the mod objects they name.
     */
    public void constructMod(Side side) throws ReflectiveOperationException
    {
        modInstance = modClass.getDeclaredConstructor().newInstance();

        for (Field field : modClass.getDeclaredFields())
        {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);

            if (proxy != null)
            {
                String name = side.isClient() ? proxy.clientSide() : proxy.serverSide();
                Object value = Class.forName(name, true, modClass.getClassLoader()).getDeclaredConstructor().newInstance();

                if (!field.getType().isInstance(value))
                {
                    throw new LoaderException("Attempted to load a proxy type " + name + " into " + modClass.getName() + "." + field.getName() + ", but the types don't match");
                }

                set(field, value);
            }

            Mod.Instance instance = field.getAnnotation(Mod.Instance.class);

            if (instance != null)
            {
                String target = instance.value().isEmpty() ? getModId() : instance.value();
                ModContainer mod = target.equals(getModId()) ? this : Loader.instance().getIndexedModList().get(target);

                if (mod != null)
                {
                    set(field, mod.getMod());
                }
            }
        }
    }

    private void set(Field field, Object value) throws IllegalAccessException
    {
        field.setAccessible(true);
        field.set(Modifier.isStatic(field.getModifiers()) ? null : modInstance, value);
    }

    @Subscribe
    public void handleModStateEvent(FMLEvent event)
    {
        for (Method method : eventMethods)
        {
            if (method.getParameterTypes()[0] == event.getClass())
            {
                try
                {
                    method.invoke(modInstance, event);
                }
                catch (InvocationTargetException e)
                {
                    controller.errorOccurred(this, e.getCause());
                }
                catch (IllegalAccessException e)
                {
                    controller.errorOccurred(this, e);
                }
            }
        }
    }

    @Override
    public boolean registerBus(EventBus bus, LoadController controller)
    {
        this.controller = controller;
        bus.register(this);
        return true;
    }

    @Override
    public String getModId()
    {
        return metadata.modId;
    }

    @Override
    public String getName()
    {
        return metadata.name;
    }

    @Override
    public File getSource()
    {
        return source;
    }

    @Override
    public ModMetadata getMetadata()
    {
        return metadata;
    }

    @Override
    public Object getMod()
    {
        return modInstance;
    }

    /**
     * On the client, the folder or jar the mod came from is its resource pack.
     */
    @Override
    public Class<?> getCustomResourcePackClass()
    {
        if (FMLCommonHandler.instance().getSide().isServer())
        {
            return null;
        }

        try
        {
            return Class.forName(source.isDirectory() ? "cpw.mods.fml.client.FMLFolderResourcePack" : "cpw.mods.fml.client.FMLFileResourcePack");
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    @Override
    public String toString()
    {
        return getModId();
    }
}
