/*
 * Binds script variables named "right_X" or "left_X" to one of five float fields on the matching
 * wing of a WingPair. Only save callbacks are added, so wing fields are written after a run but
 * never read into the variables first.
 */
package com.selvivo.heroes.client.animation.fsk;

import com.selvivo.fsk.Var;
import com.selvivo.heroes.client.WingPair;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WingAnimationType implements AnimationType<WingPair>
{
    /**
     * Example: "left_flexZ" selects the left wing and the flexZ field.
     */
    private static final Pattern PATTERN = Pattern.compile("(right|left)_(.+)");

    @Override
    public void setup(WingPair model, Var var, List<Consumer<WingPair>> load, List<Consumer<WingPair>> save)
    {
        Matcher m = PATTERN.matcher(var.name);

        if (m.matches())
        {
            BiConsumer<WingPair.Wing, Double> func = setup(m.group(2));

            if (func != null)
            {
                boolean flag = "right".equals(m.group(1));
                save.add(t -> func.accept(flag ? t.right : t.left, var.getAsDouble()));
            }
        }
    }

    private BiConsumer<WingPair.Wing, Double> setup(String name)
    {
        switch (name)
        {
        case "flexY":
            return (w, d) -> w.flexY = d.floatValue();
        case "flexZ":
            return (w, d) -> w.flexZ = d.floatValue();
        case "rotX":
            return (w, d) -> w.rotX = d.floatValue();
        case "rotY":
            return (w, d) -> w.rotY = d.floatValue();
        case "rotZ":
            return (w, d) -> w.rotZ = d.floatValue();
        }

        // Names not listed here return null, and the variable is left unbound.
        return null;
    }
}
