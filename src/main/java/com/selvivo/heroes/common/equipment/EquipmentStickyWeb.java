/*
 * Web gadget that fires an entity built by a StickyWebFunc, passing a dissolve time and the side
 * returned by IWebGadget.getShootSide. The dissolve time is a base value from JSON, 120 by
 * default, scaled by a config rule bound in init. The use animation comes from IWebGadget.
 */
package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.common.config.Rule;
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
import net.minecraft.world.World;

public class EquipmentStickyWeb extends Equipment implements IWebGadget
{
    private final StickyWebFunc constructor;
    
    interface StickyWebFunc
    {
    	/**
    	 * Receives the user's field_70170_p, the user, the scaled dissolve time and the shoot
    	 * side.
    	 */
    	Entity apply(World world, EntityLivingBase entity, int dissolveTime, int side);
    }
    
    public static class Type extends EquipmentType
    {
        public Type(int uses, int cooldown, StickyWebFunc func)
        {
            super(uses, cooldown, (t, u) -> new EquipmentStickyWeb(t, u, func));
        }
        
        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
        {
            super.registerRules(modifier, key, factory);
            // This key must match the "dissolveTime" key that init looks up.
            factory.apply(key.add("dissolveTime"), false);
        }
    }
    
    private int dissolveTime = 120;
    private Rule<Float> dissolveTimeRule;
    
    public EquipmentStickyWeb(EquipmentType type, EquipmentSet set, StickyWebFunc func)
    {
        super(type, set);
        constructor = func;
    }
    
    @Override
    public Equipment init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        // Bound before Equipment.init, which binds the cooldown and uses rules under the same key.
        dissolveTimeRule = getter.apply(key.add("dissolveTime"));
        return super.init(entry, key, getter);
    }
    
    @Override
    public void doUseAnimation(EntityPlayer player)
    {
        // Selects IWebGadget's animation. Without this override Equipment's version would run,
        // since a class method takes priority over an interface default.
        IWebGadget.super.doUseAnimation(player);
    }
    
    @Override
    public Function<EntityLivingBase, Entity> projectileFactory()
    {
        // Rounded on each shot: a dissolve time of 120 with a rule value of 0.75 gives 90.
        return t -> constructor.apply(t.field_70170_p, t, Math.round(dissolveTime * dissolveTimeRule.get()), getShootSide(t));
    }
    
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("dissolveTime") && next == JsonToken.NUMBER)
        {
            // Fractions are truncated. Other names, or a wrong token type, go to Equipment.read.
            dissolveTime = (int) in.nextDouble();
        }
        else
        {
            super.read(in, name, next);
        }
    }
}
