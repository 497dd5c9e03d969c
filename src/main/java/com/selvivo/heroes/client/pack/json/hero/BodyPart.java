package com.selvivo.heroes.client.pack.json.hero;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

/**
 * The parts of the biped, known to packs by name ("rightArm"); each can find its renderer on a
 * model, and the arms and legs their counterpart on the other side.
 */
public enum BodyPart
{
    HEAD("head", t -> t.field_78116_c),
    HEADWEAR("headwear", t -> t.field_78114_d),
    BODY("body", t -> t.field_78115_e),
    RIGHT_ARM("rightArm", t -> t.field_78112_f),
    LEFT_ARM("leftArm", t -> t.field_78113_g),
    RIGHT_LEG("rightLeg", t -> t.field_78123_h),
    LEFT_LEG("leftLeg", t -> t.field_78124_i);

    private static final Map<String, BodyPart> BY_NAME = new HashMap<>();

    /**
     * The name packs use, such as "rightArm"; it is not the same as the constant's name().
     */
    public final String name;
    private final Function<ModelBiped, ModelRenderer> getter;

    BodyPart(String name, Function<ModelBiped, ModelRenderer> getter)
    {
        this.name = name;
        this.getter = getter;
    }

    public ModelRenderer getPart(ModelBiped model)
    {
        return getter.apply(model);
    }

    /**
     * The part's second layer on a multi-layer model, for the given render pass; null for the
     * parts that have none.
     */
    public ModelRenderer getPartL2(ModelBipedMultiLayer model, int pass)
    {
        // Render pass 2 reads the second layer entry (index 1), and every other pass reads index
        // 0.
        int i = pass == 2 ? 1 : 0;

        switch (this)
        {
        // The head has no layer of its own and shares the headwear's.
        case HEAD:
        case HEADWEAR:
            return model.bipedHeadwearL2[i];
        case RIGHT_ARM:
            return model.bipedRightArmL2[i];
        case LEFT_ARM:
            return model.bipedLeftArmL2[i];
        default:
            return null;
        }
    }

    public BodyPart opposite()
    {
        switch (this)
        {
        case RIGHT_ARM:
            return LEFT_ARM;
        case LEFT_ARM:
            return RIGHT_ARM;
        case RIGHT_LEG:
            return LEFT_LEG;
        case LEFT_LEG:
            return RIGHT_LEG;
        // The head, headwear and body have no other side, so they map to themselves.
        default:
            return this;
        }
    }

    /**
     * Null for an unknown name.
     */
    public static BodyPart get(String name)
    {
        return BY_NAME.get(name);
    }

    /**
     * An unknown name gives defaultPart, which may itself be null.
     */
    public static BodyPart getOrDefault(String name, BodyPart defaultPart)
    {
        return BY_NAME.getOrDefault(name, defaultPart);
    }

    /**
     * This is filled here rather than in the constructor because enum constants are built before
     * BY_NAME exists.
     */
    static
    {
        for (BodyPart part : values())
        {
            BY_NAME.put(part.name, part);
        }
    }
}
