/*
 * Wraps a script loaded from the events/sounds/ folder that implements ISoundOverrideFunction.
 * continuePlaying passes the entity and sound to the script in wrapped form and converts the
 * result to a boolean, with false as the fallback.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.client.pack.js.JSObject;
import com.selvivo.heroes.client.pack.js.JSObjectReader;
import com.selvivo.heroes.pack.accessor.JSSound;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.util.FiskServerUtils;

import javax.script.ScriptException;

import net.minecraft.entity.Entity;

public class SoundOverrideFunction extends JSObject<SoundOverrideFunction, ISoundOverrideFunction>
{
    public static final JSObjectReader<SoundOverrideFunction> READER = new JSObjectReader<>(SoundOverrideFunction::new, "sound override function", "events/sounds/");

    public SoundOverrideFunction(String raw) throws ScriptException
    {
        super(ISoundOverrideFunction.class, raw);
    }

    public boolean continuePlaying(Entity entity, MovingSoundEvent sound)
    {
        return FiskServerUtils.getAsBoolean(object.continuePlaying(JSEntity.wrap(entity), JSSound.wrap(sound)), false);
    }
}
