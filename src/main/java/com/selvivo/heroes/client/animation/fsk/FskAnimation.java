/*
 * Compiles fsk script text and binds its variables in three groups: names given to init are fed by
 * set, "data" and "data_N" variables are fed from the array passed to prime, and every other
 * variable goes to the AnimationType, which may bind it to model fields. The expected order is
 * init, then setup, then for each frame prime and set followed by apply, or acceptData followed by
 * run. Loaded scripts are cached per type and location. The first load returns the cached
 * instance; later hits return a freshly compiled copy with its own variable state.
 */
package com.selvivo.heroes.client.animation.fsk;

import com.selvivo.fsk.CompilerException;
import com.selvivo.fsk.Script;
import com.selvivo.fsk.Var;
import com.selvivo.heroes.client.animation.json.JsonAnimation;
import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class FskAnimation<T> implements IAnimation<T>
{
    public static final String MODEL_DIR = "models/animations/";
    private static final Map<AnimationType, Map<ResourceLocation, FskAnimation>> CACHE = new HashMap<>();
    /**
     * Used with matches(), so the whole name must be "data_" plus digits.
     */
    private static final Pattern DATA = Pattern.compile("data_(\\d+)");

    public final String rawScript;
    private final Script script;
    private final AnimationType<T> animationType;
    private Consumer<T> save;
    private Consumer<T> load;
    private Var[] integratedVars;

    /**
     * Slot N receives data[N] at acceptData; the array grows as setup finds higher indices.
     */
    private Var[] dataVars = new Var[1];
    private float[] cachedData = new float[0];

    private FskAnimation(String string, AnimationType<T> type) throws CompilerException
    {
        rawScript = string;
        script = com.selvivo.fsk.Compiler.compile(string);
        animationType = type;
    }

    @Override
    public void init(String[] varNames)
    {
        // Index i in set addresses varNames[i], so set needs init first and an index within that
        // array.
        integratedVars = new Var[varNames.length];

        for (int i = 0; i < integratedVars.length; i++)
        {
            integratedVars[i] = script.assign(varNames[i], 0);
        }
    }

    @Override
    public void addListener(BiConsumer<String, double[]> listener)
    {
        script.addListener(listener);
    }

    @Override
    public void setup(T setup)
    {
        List<Consumer<T>> setters = new ArrayList<>();
        List<Consumer<T>> getters = new ArrayList<>();

        for (Var var : script.vars)
        {
            // "data" and "data_0" share slot 0; whichever comes later in script.vars wins.
            if (var.name.equals("data"))
            {
                dataVars[0] = var;
            }
            else
            {
                Matcher m = DATA.matcher(var.name);

                if (m.matches())
                {
                    try
                    {
                        // A digit string too long for an int throws NumberFormatException here;
                        // the variable is then skipped after the trace is printed.
                        int i = Integer.parseInt(m.group(1));

                        // Example: data_3 with a length of 1 grows the array to 4, and slots 1 and
                        // 2 stay null until matching names appear.
                        if (i >= dataVars.length)
                        {
                            Var[] vars = new Var[i + 1];
                            System.arraycopy(dataVars, 0, vars, 0, dataVars.length);
                            dataVars = vars;
                        }

                        dataVars[i] = var;
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // The type gets getters as its load list and setters as its save list.
                    animationType.setup(setup, var, getters, setters);
                }
            }
        }

        // load and save stay null until setup runs, so apply needs setup first.
        save = t -> setters.stream().forEach(u -> u.accept(t));
        load = t -> getters.stream().forEach(u -> u.accept(t));
    }

    @Override
    public void set(int index, double value)
    {
        if (integratedVars[index] != null)
        {
            integratedVars[index].accept(value);
        }
    }

    @Override
    public IAnimation<T> prime(float... data)
    {
        // Only the reference is kept; the values are read at the next acceptData.
        cachedData = data;
        return this;
    }

    @Override
    public IAnimation<T> acceptData()
    {
        // Extra values are ignored, and a variable with no value keeps its last one. E.g. two
        // values against four slots feed slots 0 and 1 only.
        for (int i = 0; i < Math.min(cachedData.length, dataVars.length); i++)
        {
            if (dataVars[i] != null)
            {
                dataVars[i].accept(cachedData[i]);
            }
        }

        return this;
    }

    @Override
    public void apply(T model)
    {
        // The order matters: data first, then load copies the current model fields into their
        // variables, the script runs, and save writes the results back. Bound fields the script
        // leaves alone therefore keep their values.
        acceptData();
        load.accept(model);
        script.run();
        save.accept(model);
    }

    @Override
    public void run()
    {
        script.run();
    }

    public FskAnimation<T> copy() throws IOException
    {
        try
        {
            // Recompiling from rawScript gives fresh variables and no bindings, so the copy needs
            // init and setup again.
            return new FskAnimation<T>(rawScript, animationType);
        }
        catch (CompilerException e)
        {
            throw new IOException(e);
        }
    }

    public static void clearCache()
    {
        CACHE.clear();
    }

    public static <T> IAnimation<T> read(IResourceManager manager, ResourceLocation location, AnimationType<T> type) throws IOException
    {
        // ".anim.json" paths go to the JSON reader with ".json" cut from the full string, e.g.
        // "mod:fly.anim.json" becomes "mod:fly.anim".
        if (location.func_110623_a().endsWith(".anim.json"))
        {
            String s = location.toString();
            JsonAnimation<T> anim = (JsonAnimation) JsonAnimation.getReader(type).read(manager, new ResourceLocation(s.substring(0, s.length() - 5)));
            anim.load(manager, type);
            return anim.get();
        }

        return readInternal(manager, location, type);
    }

    public static <T> FskAnimation<T> readInternal(IResourceManager manager, ResourceLocation location, AnimationType<T> type) throws IOException
    {
        Map<ResourceLocation, FskAnimation> cache = CACHE.computeIfAbsent(type, k -> new HashMap<>());

        if (cache.containsKey(location))
        {
            // A cache hit is recompiled so callers never share variable state.
            return cache.get(location).copy();
        }

        try
        {
            // Example: "mod:fly" resolves to "mod:models/animations/fly.fsk".
            IResource iresource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), MODEL_DIR + location.func_110623_a() + ".fsk"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(iresource.func_110527_b()));
            String s = FileHelper.readLines(reader);

            FskAnimation<T> value = read(s, type);
            cache.put(location, value);
            return value;
        }
        catch (Exception e)
        {
            throw new IOException(String.format("Failed to load fsk animation '%s'", location), e);
        }
    }

    public static <T> FskAnimation<T> read(String string, AnimationType<T> type) throws IOException
    {
        try
        {
            return new FskAnimation<T>(string, type);
        }
        catch (CompilerException e)
        {
            throw new IOException(e);
        }
    }
}
