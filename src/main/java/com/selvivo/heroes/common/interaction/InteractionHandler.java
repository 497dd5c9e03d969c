/*
 * Builds the interaction registry by passing one new instance of each interaction to
 * Interaction.register, click-driven ones first and suit key ones after.
 */
package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.interaction.key.KeyPressChargedBeam;
import com.selvivo.heroes.common.interaction.key.KeyPressFunc;
import com.selvivo.heroes.common.interaction.key.KeyPressTeleport;
import com.selvivo.heroes.common.interaction.key.KeyPressTentacleJab;
import com.selvivo.heroes.common.interaction.key.KeyPressTentacles;
import com.selvivo.heroes.common.interaction.key.KeyPressTransform;
import com.selvivo.heroes.common.interaction.key.KeyPressWebZip;
import com.selvivo.heroes.common.interaction.key.KeyReleaseEquipment;
import com.selvivo.heroes.common.interaction.key.KeyReleaseTentacleStrike;
import com.selvivo.heroes.common.interaction.key.KeyReleaseToggleSpeed;

public class InteractionHandler
{
    /**
     * Ids follow this order on both sides, so it must not depend on the side or on config.
     */
    public static void register()
    {
        // These are click interactions such as InteractionEquipment, InteractionWebSwing and
        // InteractionGunReload; adding a new one anywhere but the end shifts the ids of every
        // interaction after it.
        Interaction.register(new InteractionCactusSummon());
        Interaction.register(new InteractionColdBall());
        Interaction.register(new InteractionEnergyBlast());
        Interaction.register(new InteractionEnergyBolt());
        Interaction.register(new InteractionEnergyDischarge());
        Interaction.register(new InteractionRepulsor());
        Interaction.register(new InteractionEquipment());
        Interaction.register(new InteractionWebSwing());
        Interaction.register(new InteractionGunReload());

        // These are key interactions; those built on KeyPressBase listen to KEY_PRESS and pass
        // their client requirements only while their key binding is down.
        Interaction.register(new KeyPressFunc());
        Interaction.register(new KeyPressTransform());
        Interaction.register(new KeyPressWebZip());
        Interaction.register(new KeyReleaseEquipment());
        Interaction.register(new KeyReleaseTentacleStrike());
        Interaction.register(new KeyReleaseToggleSpeed());
        Interaction.register(new KeyPressChargedBeam());
        Interaction.register(new KeyPressTeleport());
        Interaction.register(new KeyPressTentacles());
        // KeyPressTentacleJab is registered once per key, and each instance holds its own key name
        // and jab type: first the plain jab with type 0, then the grab.
        Interaction.register(new KeyPressTentacleJab(KeyPressTentacleJab.KEY_JAB, 0));
        Interaction.register(new KeyPressTentacleJab(KeyPressTentacleJab.KEY_GRAB, EntityTentacle.TYPE_GRAB));
        // The strike press shares KeyReleaseTentacleStrike.KEY, so pressing that key starts a
        // charging strike and the release interaction finishes it.
        Interaction.register(new KeyPressTentacleJab(KeyReleaseTentacleStrike.KEY, EntityTentacle.TYPE_STRIKE));
    }
}
