package com.selvivo.heroes.client.sound;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;

/**
 * The sound manager behind the client's sound handler, seen through the parts the mod changes:
 * the sound system's per-source settings, addressed by the source name a playing sound got.
 */
@SideOnly(Side.CLIENT)
public interface ISoundManagerSH
{
    ISoundSystemSH getSoundSystemSH();

    /**
     * The manager of the current sound handler; it is looked up anew on each call, since the
     * handler recreates its sound system when sound settings or devices change.
     */
    static ISoundManagerSH get()
    {
        SoundHandler handler = Minecraft.func_71410_x().func_147118_V();
        // The handler is fixed now; its sound system is read again on each getSoundSystemSH call.
        return () -> Access.getSoundSystem(handler);
    }

    interface ISoundSystemSH
    {
        /**
         * Sets the distance (linear attenuation) or rolloff factor of the named source.
         */
        void setDistOrRoll(String sourcename, float value);
    }

    /**
     * Reflection into the handler's sound manager and the manager's sound system, both private
     * in Minecraft.
     */
    final class Access
    {
        private static Field soundManager;
        private static Field soundSystem;

        private Access()
        {
        }

        private static ISoundSystemSH getSoundSystem(SoundHandler handler)
        {
            Object system;

            try
            {
                // Both fields are found together on first use and then kept; soundSystem is set
                // whenever soundManager is.
                if (soundManager == null)
                {
                    soundManager = find(SoundHandler.class, "field_147694_f", "sndManager");
                    // The system field is looked up on the declared type of the manager field.
                    soundSystem = find(soundManager.getType(), "field_148620_e", "sndSystem");
                }

                system = soundSystem.get(soundManager.get(handler));
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }

            // This setter keeps the system read above. Fetch a new one rather than holding it
            // across a sound system restart.
            return (sourcename, value) ->
            {
                // A sound that was never given a source name has nothing to change.
                if (sourcename != null && system != null)
                {
                    try
                    {
                        // getMethod finds only public methods, inherited ones included, and is
                        // looked up again on each call.
                        Method method = system.getClass().getMethod("setDistOrRoll", String.class, float.class);
                        method.invoke(system, sourcename, value);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        throw new RuntimeException(e);
                    }
                }
            };
        }

        private static Field find(Class<?> owner, String name, String devName)
        {
            // Tries name first, then devName. The first that exists is returned, made accessible.
            for (String s : new String[] {name, devName})
            {
                try
                {
                    Field field = owner.getDeclaredField(s);
                    field.setAccessible(true);
                    return field;
                }
                catch (NoSuchFieldException e)
                {
                }
            }

            throw new RuntimeException(String.format("Could not find field %s (%s) in %s", name, devName, owner.getName()));
        }
    }
}
