/*
 * Runs an animation script against a biped in two modes. The model overload feeds entity values
 * in, then lets the script read and write model part fields. The GL overload runs the script alone
 * and turns its "rotate", "translate" and "pivot" channel events, received through listen, into GL
 * calls. The field gl is the switch between modes: while it is null, listen ignores every event.
 * Events are honoured only when the script's "firstPerson" flag matches the pass being drawn.
 */
package com.selvivo.heroes.client.animation.fsk;

import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.common.DoubleIterator;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.util.Vec3;

public class BodyAnimation
{
    /**
     * The order is part of the contract: position i here is the index acceptData passes to
     * animation.set.
     */
    private static final String[] VAR_NAMES = new String[] {"motX", "motY", "motZ", "lookX", "lookY", "lookZ", "limbSwing", "limbSwingAmount", "ticks", "bodyYaw", "yaw", "pitch"};

    private final IAnimation<ModelBiped> animation;
    private double[] pivotPoint = new double[3];
    private boolean isPivotSet;
    private float pivotScale;
    private boolean isFirstPerson;
    private boolean firstPerson;
    private GLProxy gl;

    public BodyAnimation(IAnimation<ModelBiped> anim)
    {
        animation = anim;
        anim.addListener(this::listen);
        anim.init(VAR_NAMES);
        // No model is passed, so the type's bindings must resolve parts without a model instance.
        anim.setup(null);
    }

    private void listen(String channel, double[] data)
    {
        if (gl != null)
        {
            if (channel.equals("firstPerson"))
            {
                // True only when the first value is exactly 1.0; an empty array sets it false.
                // Each GL pass resets it to false first.
                firstPerson = data.length > 0 && data[0] == 1.0D;
            }
            else if (isFirstPerson == firstPerson)
            {
                if (channel.equals("rotate"))
                {
                    if (isPivotSet)
                    {
                        // Translating to the pivot, rotating, then translating back makes the
                        // rotation turn about the pivot. The pivot is scaled 0.6, 1.8, 0.6 by
                        // pivotScale, e.g. pivot (0, 1, 0) with scale 1 moves by (0, 1.8, 0).
                        gl.translate(pivotPoint[0] * 0.6F * pivotScale, pivotPoint[1] * 1.8F * pivotScale, pivotPoint[2] * 0.6F * pivotScale);
                    }

                    DoubleIterator i = DoubleIterator.of(data);
                    // Java evaluates arguments left to right, so the four values are consumed in
                    // array order.
                    gl.rotate(i.next(), i.next(), i.next(), i.next());

                    if (isPivotSet)
                    {
                        gl.translate(-pivotPoint[0] * 0.6F * pivotScale, -pivotPoint[1] * 1.8F * pivotScale, -pivotPoint[2] * 0.6F * pivotScale);
                    }
                }
                else if (channel.equals("translate"))
                {
                    DoubleIterator i = DoubleIterator.of(data);
                    gl.translate(i.next() * pivotScale, i.next() * pivotScale, i.next() * pivotScale);
                }
                else if (channel.equals("pivot"))
                {
                    // At most three values are copied; with fewer, the remaining coordinates keep
                    // what an earlier pivot left. The pivot holds until the next GL pass clears
                    // isPivotSet.
                    System.arraycopy(data, 0, pivotPoint, 0, Math.min(data.length, 3));
                    isPivotSet = true;
                }
            }
        }
    }

    private void acceptData(Vec3 motion, Vec3 look, double limbSwing, double limbSwingAmount, double ticks, double renderYawOffset, double rotationYaw, double rotationPitch)
    {
        animation.set(0, motion.field_72450_a);
        animation.set(1, motion.field_72448_b);
        animation.set(2, motion.field_72449_c);

        animation.set(3, look.field_72450_a);
        animation.set(4, look.field_72448_b);
        animation.set(5, look.field_72449_c);

        animation.set(6, limbSwing);
        animation.set(7, limbSwingAmount);

        animation.set(8, ticks);

        animation.set(9, renderYawOffset);
        animation.set(10, rotationYaw);
        animation.set(11, rotationPitch);
    }

    public void apply(ModelBiped model, float limbSwing, float limbSwingAmount, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch, Vec3 motion, Vec3 look, float... data)
    {
        // Clearing gl stops listen from issuing GL calls for events raised while this model pass
        // runs.
        gl = null;
        animation.prime(data);
        acceptData(motion, look, limbSwing, limbSwingAmount, ticks, renderYawOffset, rotationYaw, rotationPitch);
        animation.apply(model);
    }

    public void apply(Vec3 motion, Vec3 look, GLProxy glProxy, float scale, float ticks, float renderYawOffset, float rotationYaw, float rotationPitch, float... data)
    {
        pivotScale = scale;
        // Per-pass state is reset so a pivot or firstPerson flag from the last frame cannot leak
        // into this one.
        isPivotSet = false;
        firstPerson = false;
        gl = glProxy;
        animation.prime(data);
        // Limb swing is fed as zero in this mode.
        acceptData(motion, look, 0.0D, 0.0D, ticks, renderYawOffset, rotationYaw, rotationPitch);
        // Only data and integrated values are pushed before the run; no load or save happens, so
        // model fields stay untouched.
        animation.acceptData().run();
    }

    public void applyFirstPerson(Vec3 motion, Vec3 look, float ticks, float... data)
    {
        // The flag is set just for the nested call; that pass uses scale 1 and zero body yaw, yaw
        // and pitch.
        isFirstPerson = true;
        apply(motion, look, GLProxy.RENDER, 1, ticks, 0, 0, 0, data);
        isFirstPerson = false;
    }
}
