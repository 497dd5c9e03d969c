/*
 * Private Minecraft fields and methods are looked up by reflection once and then reached through
 * typed GenericField holders and thin static wrappers. common() must run before any shared member
 * is used, and client() before the client ones; until then the holders are null and calls fail
 * with NullPointerException. Each lookup tries the first name given and then the second, and
 * throws a RuntimeException when neither exists. invoke unwraps exceptions thrown inside the
 * target, so callers see the target's own RuntimeException rather than a reflection wrapper.
 */
package com.selvivo.heroes;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.potion.PotionHelper;
import net.minecraft.util.MovingObjectPosition;

/**
 * Access to the parts of Minecraft the mod needs but cannot reach. Each member is looked up by its
 * obfuscated name first and by its development name second. common() prepares the ones both sides
 * use, client() the client's.
 */
public class SHReflection
{
    /**
     * Public holders set by common(); callers read values through get, passing null for static
     * fields such as the two PotionHelper maps.
     */
    public static GenericField<Map> potionRequirementsField;
    public static GenericField<Map> potionAmplifiersField;
    public static GenericField<Boolean> inGroundField;

    /**
     * Handles set by common() and already made accessible by findMethod; the wrappers below call
     * them through invoke.
     */
    private static Method onImpactMethod;
    private static Method creeperExplodeMethod;
    private static Method adjustProbabilityMethod;

    /**
     * Client-only holders set by client(); the SideOnly marks leave them out of the dedicated
     * server, so only client code may touch them.
     */
    @SideOnly(Side.CLIENT)
    public static GenericField<Integer> guiLeftField, guiTopField, xSizeField;
    @SideOnly(Side.CLIENT)
    private static GenericField<ServerList> serverListField;
    @SideOnly(Side.CLIENT)
    private static Method renderNametagMethod, rotateCorpseMethod;

    public static void common()
    {
        potionRequirementsField = new GenericField<>(PotionHelper.class, Map.class, "field_77927_l", "potionRequirements");
        potionAmplifiersField = new GenericField<>(PotionHelper.class, Map.class, "field_77928_m", "potionAmplifiers");
        inGroundField = new GenericField<>(EntityArrow.class, Boolean.class, "field_70254_i", "inGround");

        onImpactMethod = findMethod(EntityThrowable.class, "func_70184_a", "onImpact", MovingObjectPosition.class);
        creeperExplodeMethod = findMethod(EntityCreeper.class, "func_146077_cc", "explode");
        adjustProbabilityMethod = findMethod(EntityVillager.class, "func_82188_j", "adjustProbability", float.class);
    }

    @SideOnly(Side.CLIENT)
    public static void client()
    {
        guiLeftField = new GenericField<>(GuiContainer.class, Integer.class, "field_147003_i", "guiLeft");
        guiTopField = new GenericField<>(GuiContainer.class, Integer.class, "field_147009_r", "guiTop");
        xSizeField = new GenericField<>(GuiContainer.class, Integer.class, "field_146999_f", "xSize");
        serverListField = new GenericField<>(GuiMultiplayer.class, ServerList.class, "field_146804_i", "savedServerList");

        // Both names are identical here, so the same name is simply tried twice and a miss still
        // ends in the exception.
        renderNametagMethod = findMethod(RendererLivingEntity.class, "func_96449_a", "func_96449_a", EntityLivingBase.class, double.class, double.class, double.class, String.class, float.class, double.class);
        rotateCorpseMethod = findMethod(RendererLivingEntity.class, "func_77043_a", "rotateCorpse", EntityLivingBase.class, float.class, float.class, float.class);
    }

    public static void onImpact(EntityThrowable entity, MovingObjectPosition mop)
    {
        invoke(onImpactMethod, entity, mop);
    }

    public static void creeperExplode(EntityCreeper entity)
    {
        invoke(creeperExplodeMethod, entity);
    }

    /**
     * The villager's own chance for a trade, which grows with its number of trades.
     */
    public static float adjustProbability(EntityVillager villager, float chance)
    {
        // invoke returns the float result boxed; the cast to Float and the unboxing return it as a
        // primitive.
        return (Float) invoke(adjustProbabilityMethod, villager, chance);
    }

    @SideOnly(Side.CLIENT)
    public static void renderNametag(RenderPlayer renderer, EntityPlayer player, double x, double y, double z, String name, float scale, double distanceSq)
    {
        invoke(renderNametagMethod, renderer, player, x, y, z, name, scale, distanceSq);
    }

    @SideOnly(Side.CLIENT)
    public static void rotateCorpse(RendererLivingEntity renderer, EntityLivingBase entity, float ticks, float yaw, float partialTicks)
    {
        invoke(rotateCorpseMethod, renderer, entity, ticks, yaw, partialTicks);
    }

    /**
     * Adds the server to the multiplayer list of the screen and saves the list.
     */
    @SideOnly(Side.CLIENT)
    public static void addServer(GuiMultiplayer gui, ServerData server)
    {
        ServerList list = serverListField.get(gui);
        list.func_78849_a(server);
        list.func_78855_b();
    }

    /**
     * getDeclaredMethod sees only methods declared on owner itself, not inherited ones, and the
     * parameter types must match exactly. The first name that resolves is made accessible and
     * returned, so devName is only tried when name is missing.
     */
    private static Method findMethod(Class<?> owner, String name, String devName, Class<?>... params)
    {
        for (String s : new String[] { name, devName })
        {
            try
            {
                Method method = owner.getDeclaredMethod(s, params);
                method.setAccessible(true);
                return method;
            }
            catch (NoSuchMethodException e)
            {
            }
        }

        // Reached only when both lookups failed, so a missing method stops setup at once instead
        // of leaving a null handle to fail later.
        throw new RuntimeException(String.format("Could not find method %s (%s) in %s", name, devName, owner.getName()));
    }

    private static Object invoke(Method method, Object instance, Object... args)
    {
        try
        {
            // Primitive arguments such as the doubles for renderNametag arrive boxed, and
            // reflection unboxes them to match the parameter types.
            return method.invoke(instance, args);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
            // A RuntimeException thrown by the target is rethrown as it is; a checked exception or
            // an Error is wrapped in a new RuntimeException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        }
    }

    /**
     * A field found by either of its names, made accessible. Static fields take a null instance.
     */
    public static class GenericField<T>
    {
        private final Field field;

        /**
         * type only ties T to the field at compile time and is not checked against the field's
         * declared type. For example, Integer works for an int field because get returns the value
         * boxed.
         */
        public GenericField(Class<?> owner, Class<? super T> type, String name, String devName)
        {
            Field f = null;

            for (String s : new String[] { name, devName })
            {
                try
                {
                    f = owner.getDeclaredField(s);
                    // Stops at the first name found, so the second is only tried when the first
                    // does not exist on owner.
                    break;
                }
                catch (NoSuchFieldException e)
                {
                }
            }

            if (f == null)
            {
                throw new RuntimeException(String.format("Could not find field %s (%s) in %s", name, devName, owner.getName()));
            }

            // Access is opened once here, so every later get skips the access check.
            f.setAccessible(true);
            field = f;
        }

        public Field getField()
        {
            return field;
        }

        public T get(Object instance)
        {
            try
            {
                // Unchecked cast: a T that does not match the field shows up only as a
                // ClassCastException where the caller uses the value.
                return (T) field.get(instance);
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
