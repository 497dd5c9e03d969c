/*
 * Binds script variables named like "part_rotX" or "part_posZ" to a ModelRenderer's rotation or
 * position field. Subclasses turn the part name into a function that finds the renderer on a
 * model. For each matching name, a save callback writes the variable into the field, and a load
 * callback reads the field back into the variable.
 */
package com.selvivo.heroes.client.animation.fsk;

import com.selvivo.fsk.Var;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

public abstract class ModelAnimationType<T extends ModelBase> implements AnimationType<T>
{
    /**
     * Greedy (.+) keeps all earlier underscores, e.g. "a_b_rotY" gives part "a_b", "rot" and "Y".
     */
    private static final Pattern PATTERN = Pattern.compile("(.+)_(rot|pos)([X-Z])");
    /**
     * Indexes 0 to 2 hold the X, Y, Z rotation accessors and 3 to 5 the X, Y, Z position
     * accessors, matching the index built in setup.
     */
    private static final Function[] GETTERS = new Function[6];
    private static final BiConsumer[] SETTERS = new BiConsumer[6];

    static
    {
        GETTERS[0] = (Function<ModelRenderer, Double>) r -> Double.valueOf(r.field_78795_f);
        GETTERS[1] = (Function<ModelRenderer, Double>) r -> Double.valueOf(r.field_78796_g);
        GETTERS[2] = (Function<ModelRenderer, Double>) r -> Double.valueOf(r.field_78808_h);
        GETTERS[3] = (Function<ModelRenderer, Double>) r -> Double.valueOf(r.field_78800_c);
        GETTERS[4] = (Function<ModelRenderer, Double>) r -> Double.valueOf(r.field_78797_d);
        GETTERS[5] = (Function<ModelRenderer, Double>) r -> Double.valueOf(r.field_78798_e);

        SETTERS[0] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78795_f = d.floatValue();
        SETTERS[1] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78796_g = d.floatValue();
        SETTERS[2] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78808_h = d.floatValue();
        SETTERS[3] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78800_c = d.floatValue();
        SETTERS[4] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78797_d = d.floatValue();
        SETTERS[5] = (BiConsumer<ModelRenderer, Double>) (r, d) -> r.field_78798_e = d.floatValue();
    }

    public abstract Function<T, ModelRenderer> setup(T model, String name);

    @Override
    public void setup(T model, Var var, List<Consumer<T>> load, List<Consumer<T>> save)
    {
        Matcher m = PATTERN.matcher(var.name);

        if (m.matches())
        {
            Function<T, ModelRenderer> func = setup(model, m.group(1));

            // Names whose part cannot be resolved get no callbacks, so those variables stay
            // unbound.
            if (func != null)
            {
                int i = m.group(2).equals("rot") ? 0 : 1;
                // Since 'X' is 88, the axis adds 0, 1 or 2, e.g. posZ gives 1 * 3 + 2 - 90 + 90 =
                // 5.
                int j = i * 3 + 2 - 90 + m.group(3).charAt(0);
                // The renderer is looked up again on each call, using the model passed at that
                // time.
                save.add(t -> SETTERS[j].accept(func.apply(t), var.getAsDouble()));
                load.add(t -> var.accept((double) GETTERS[j].apply(func.apply(t))));
            }
        }
    }

    static class BipedAnimationType extends ModelAnimationType<ModelBiped>
    {
        @Override
        public Function<ModelBiped, ModelRenderer> setup(ModelBiped model, String name)
        {
            // The model argument is ignored, so this works with setup(null); only names BodyPart
            // knows bind.
            BodyPart part = BodyPart.get(name);
            return part != null ? part::getPart : null;
        }
    }

    static class TblAnimationType extends ModelAnimationType<TblModelBase>
    {
        @Override
        public Function<TblModelBase, ModelRenderer> setup(TblModelBase model, String name)
        {
            // The renderer is fixed from the model given to setup, and the returned function
            // ignores its argument.
            ModelRenderer r = model.get(name);
            return r != null ? t -> r : null;
        }
    }
}
