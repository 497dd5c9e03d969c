/*
 * Defines how a weapon responds to use. Implementations receive item callbacks for right click,
 * each use tick, release and update, plus a per-key read hook for their own JSON settings. The
 * static read picks an implementation from the type key and then hands every later key to that
 * instance's read. It falls back to ActivationType.NORMAL when the value is not an object, the
 * type is unknown or no type is given. canUse is the shared gate that the three implementations
 * check before firing.
 */
package com.selvivo.fisktag.common.weapon.activation;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.util.SHHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface Activation
{
    /**
     * True when func_70694_bm gives null or FiskTagWeapon.get yields nothing; otherwise it follows
     * the held weapon's activation.hasAnimation.
     */
    Predicate<Entity> HAS_ANIM = SHPredicates.entityPred(t -> Optional.ofNullable(t.func_70694_bm()).flatMap(FiskTagWeapon::get).map(u -> u.activation.hasAnimation()).orElse(true));

    void onItemRightClick(EntityLivingBase entity, ItemStack stack, FiskTagWeapon weapon);

    default void onUsingTick(EntityPlayer player, ItemStack stack, FiskTagWeapon weapon, int count) {}

    default void onPlayerStoppedUsing(EntityPlayer player, ItemStack stack, FiskTagWeapon weapon, int count) {}

    default void onUpdate(Entity entity, ItemStack stack, FiskTagWeapon weapon, boolean isHeld) {}

    default int getMaxItemUseDuration(ItemStack stack, FiskTagWeapon weapon)
    {
        return 0;
    }

    default boolean canUse(EntityLivingBase entity, FiskTagWeapon weapon)
    {
        // Use needs AIMING_TIMER above 0.5 and, when the weapon has a permission, that the entity
        // holds it; a null permission skips that check.
        return Vars.AIMING_TIMER.get(entity) > 0.5F
                && (weapon.permission == null || SHHelper.hasPermission(entity, weapon.permission));
    }

    default boolean hasAnimation()
    {
        return false;
    }

    void read(JsonReader in, String name, JsonToken next) throws IOException;

    static Activation read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return ActivationType.NORMAL.activation.get();
        }

        Activation activation = null;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                // Keys that come before type have no instance to read them and are skipped, so
                // type must come first for other settings to apply.
                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    try
                    {
                        // name is reused to hold the type string so the warning can show it;
                        // valueOf is case-sensitive and throws for unknown names, which leaves
                        // activation as it was.
                        activation = ActivationType.valueOf(name = in.nextString()).activation.get();
                    }
                    catch (IllegalArgumentException e)
                    {
                        HeroPackEngine.warnWithPath("Unknown weapon activation type '{}'", name);
                    }
                    continue;
                }

                if (activation != null)
                {
                    // Each implementation's read must consume exactly one value for this name, or
                    // the loop loses its place in the stream.
                    activation.read(in, name, in.peek());
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();

        return activation != null ? activation : ActivationType.NORMAL.activation.get();
    }
}
