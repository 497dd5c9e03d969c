/*
 * Names the four weapon activation modes, each holding a supplier that builds a new Activation on
 * every get.
 */
package com.selvivo.fisktag.common.weapon.activation;

import java.util.function.Supplier;

public enum ActivationType
{
    NORMAL(ActivationNormal::new),
    AUTO(ActivationAuto::new),
    CHARGED(ActivationCharged::new),
    PRECHARGED(ActivationPreCharged::new);

    public final Supplier<Activation> activation;

    private ActivationType(Supplier<Activation> activation)
    {
        this.activation = activation;
    }
}
