/*
 * Holds a weapon's recoil as two floats and parses it from JSON. read builds an instance from an
 * object with optional amount and cameraShake numbers, and apply later uses that instance on a
 * shooting entity. apply always lowers the entity's field_70125_A by amount. Camera shake through
 * GunEffectManager runs only on the client side and only for the client player.
 */
package com.selvivo.fisktag.common.weapon;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.GunEffectManager;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.EntityLivingBase;

public class Recoil
{
    /**
     * read returns NONE for any value that is not a JSON object; with both numbers zero, apply
     * changes nothing and never shakes.
     */
    public static final Recoil NONE = new Recoil(0.0F, 0.0F);
    public static final Recoil DEFAULT = new Recoil(0.5F, 1.5F);

    public final float amount;
    public final float cameraShake;

    public Recoil(float amount, float cameraShake)
    {
        this.amount = amount;
        this.cameraShake = cameraShake;
    }

    public void apply(EntityLivingBase entity, SplitShort side)
    {
        entity.field_70125_A -= amount;

        // A cameraShake of zero skips the shake entirely; side's ordinal is passed on as the first
        // argument.
        if (cameraShake != 0.0F && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
        {
            GunEffectManager.shake(side.ordinal(), cameraShake);
        }
    }

    public static Recoil read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return NONE;
        }

        // Keys that are missing or hold non-numbers keep these zero defaults, e.g. {"amount": 2}
        // gives Recoil(2, 0).
        float amount = 0.0F;
        float cameraShake = 0.0F;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                if (name.equals("amount") && in.peek() == JsonToken.NUMBER)
                {
                    amount = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("cameraShake") && in.peek() == JsonToken.NUMBER)
                {
                    cameraShake = (float) in.nextDouble();
                    continue;
                }
            }

            // Unknown names, and known names with the wrong token type, are skipped here so that
            // exactly one value is consumed and the reader stays on the next name.
            in.skipValue();
        }

        in.endObject();

        return new Recoil(amount, cameraShake);
    }
}
