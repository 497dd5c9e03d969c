/*
 * Equipment whose use does not fire at once; instead it stores a shot count in the player's
 * SHPlayerData.rapidWebs. Each call to shoot then fires one web through Equipment.onUsed and plays
 * the SHOOT sound where field_72995_K is true. The count is the base quantity scaled by a config
 * rule. Each web is built by the Type's constructor function with the damage profile and side 0.
 */
package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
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

public class EquipmentRapidWebs extends Equipment implements IWebGadget
{
    private final WebFunc constructor;
    
    public static class Type extends EquipmentType
    {
        public Type(int uses, int cooldown, WebFunc func, DamageProfile profile)
        {
            super(uses, cooldown, (t, u) -> new EquipmentRapidWebs(t, u, func, profile));
        }
        
        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
        {
            super.registerRules(modifier, key, factory);
            DamageProfile.registerRules(modifier, key.add("damageProfile"), factory);
            // This key must match the "quantity" key that init looks up.
            factory.apply(key.add("quantity"), true);
        }
    }
    
    private DamageProfile damageProfile = DamageProfiles.IMPACT_WEB;
    /**
     * Base number of webs per use, before the quantity rule is applied.
     */
    private int quantity = 5;
    
    private Rule<Float> quantityRule;
    
    public EquipmentRapidWebs(EquipmentType type, EquipmentSet set, WebFunc func, DamageProfile profile)
    {
        super(type, set);
        constructor = func;
        damageProfile = profile;
    }
    
    @Override
    public Equipment init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        // The quantity rule and the damage profile are bound before super.init.
        quantityRule = getter.apply(key.add("quantity"));
        damageProfile = damageProfile.init(entry, key.add("damageProfile"), getter);
        return super.init(entry, key, getter);
    }
    
    @Override
    public void onUsed(EntityLivingBase entity)
    {
        // Only players get a burst. For any other entity a use does nothing, because the base
        // spawn is not called here.
        if (entity instanceof EntityPlayer)
        {
            // A quantity of 5 with a rule value of 1.3 gives round(6.5) = 7 shots.
            SHPlayerData.getData((EntityPlayer) entity).rapidWebs = Math.round(quantity * quantityRule.get());
        }
    }
    
    @Override
    public void doUseAnimation(EntityPlayer player)
    {
        // Keeps the LEFT half of TICKS_SINCE_WEBSHOOT and re-bakes the value with 0 as the second
        // argument before storing it back as a short.
        Vars.TICKS_SINCE_WEBSHOOT.set(player, SplitShort.bake(SplitShort.LEFT.get(Vars.TICKS_SINCE_WEBSHOOT.get(player)), 0).shortValue());
        Vars.PLAYER_ANIMATION.get(player).add(Animation.WEB_SHOOT_RIGHT, 4);
    }
    
    /**
     * Fires one web of the burst. Equipment.onUsed spawns it only where field_72995_K is false,
     * while the sound is dispatched only where it is true.
     */
    public void shoot(EntityLivingBase entity)
    {
        super.onUsed(entity);
        
        if (entity.field_70170_p.field_72995_K)
        {
            dispatchSoundAtEntity(entity, SoundTrigger.SHOOT);
        }
    }
    
    @Override
    public Function<EntityLivingBase, Entity> projectileFactory()
    {
        // Always passes side 0, whereas the single-shot web gadgets ask getShootSide.
        return t -> constructor.apply(t.field_70170_p, t, damageProfile, 0);
    }
    
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("damageProfile"))
        {
            // A null result keeps the current profile and skips the value.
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
        else if (name.equals("quantity") && next == JsonToken.NUMBER)
        {
            // Truncated to int. The quantity rule scales it later, in onUsed.
            quantity = (int) in.nextDouble();
        }
        else
        {
            super.read(in, name, next);
        }
    }
}
