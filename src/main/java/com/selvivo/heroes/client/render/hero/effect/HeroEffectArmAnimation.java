/*
 * Exposes three FloatData values, read from the effect's JSON, as per-entity floats through
 * swordPose, rightArm and leftArm. Other code must query these getters, because shouldRenderPass
 * is false for every pass. A key that is not given leaves its field at FloatData.NULL.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.FloatData;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;

/**
 * Drives the arm poses of a JSON renderer from data values: the sword pose and how far each arm
 * is raised to aim. It draws nothing itself.
 */
public class HeroEffectArmAnimation extends HeroEffectJson
{
    /**
     * Stays FloatData.NULL unless "swordPose" is read; the two arm fields behave the same with
     * their own keys.
     */
    protected FloatData swordPose = FloatData.NULL;
    protected FloatData rightArm = FloatData.NULL;
    protected FloatData leftArm = FloatData.NULL;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return false;
    }

    public float swordPose(Entity entity)
    {
        // Each getter calls get with 0 as its second argument.
        return swordPose.get(entity, 0);
    }

    public float rightArm(Entity entity)
    {
        return rightArm.get(entity, 0);
    }

    public float leftArm(Entity entity)
    {
        return leftArm.get(entity, 0);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("swordPose"))
        {
            swordPose = FloatData.read(in);
        }
        else if (name.equals("rightArm"))
        {
            rightArm = FloatData.read(in);
        }
        else if (name.equals("leftArm"))
        {
            leftArm = FloatData.read(in);
        }
        else
        {
            // Unknown keys are skipped so their value is consumed.
            in.skipValue();
        }
    }
}
