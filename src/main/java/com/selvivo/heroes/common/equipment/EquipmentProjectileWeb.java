/*
 * Web-shooting equipment that fires an entity built by a constructor function from its Type, in
 * the same way as EquipmentProjectile. The function also receives the side returned by
 * IWebGadget.getShootSide. The use animation comes from IWebGadget rather than from Equipment. The
 * damage profile can be replaced from JSON and is bound to config rules in init.
 */
package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class EquipmentProjectileWeb extends Equipment implements IWebGadget
{
    /**
     * Receives the user's field_70170_p, the user, the damage profile and the shoot side.
     */
    private final WebFunc constructor;
    
    public static class Type extends EquipmentType
    {
        public Type(int uses, int cooldown, WebFunc func, DamageProfile profile)
        {
            super(uses, cooldown, (t, u) -> new EquipmentProjectileWeb(t, u, func, profile));
        }
        
        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
        {
            super.registerRules(modifier, key, factory);
            DamageProfile.registerRules(modifier, key.add("damageProfile"), factory);
        }
    }
    
    private DamageProfile damageProfile = DamageProfiles.IMPACT_WEB;
    
    public EquipmentProjectileWeb(EquipmentType type, EquipmentSet set, WebFunc func, DamageProfile profile)
    {
        super(type, set);
        constructor = func;
        // Holds the profile given to Type. read may replace it, and init binds it to rules.
        damageProfile = profile;
    }
    
    @Override
    public Equipment init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        damageProfile = damageProfile.init(entry, key.add("damageProfile"), getter);
        return super.init(entry, key, getter);
    }
    
    @Override
    public void doUseAnimation(EntityPlayer player)
    {
        // Without this override Equipment's version would run, since a class method takes priority
        // over an interface default.
        IWebGadget.super.doUseAnimation(player);
    }
    
    @Override
    public Function<EntityLivingBase, Entity> projectileFactory()
    {
        // getShootSide is evaluated on every shot, from the user's state at that moment.
        return t -> constructor.apply(t.field_70170_p, t, damageProfile, getShootSide(t));
    }
    
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("damageProfile"))
        {
            // A null result keeps the current profile and skips the value. Other names go to
            // Equipment.read.
            DamageProfile profile = DamageProfile.read(in);

            if (profile != null)
            {
                damageProfile = profile;
            }
            else
            {
                in.skipValue();
            }
        }
        else
        {
            super.read(in, name, next);
        }
    }
}
