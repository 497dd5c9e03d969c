/*
 * Callback that decides whether a sound keeps playing, given the acting entity and the sound.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.pack.accessor.JSSound;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

public interface ISoundOverrideFunction
{
    boolean continuePlaying(JSEntity actingEntity, JSSound movingSound);
}
