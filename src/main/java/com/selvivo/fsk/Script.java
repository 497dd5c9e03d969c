package com.selvivo.fsk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * A compiled script: its variables, in the order they first appear, and its statements, run in
 * order by run(). Calls to functions that are not built in go to the listeners, named by the
 * function and with the evaluated arguments.
 */
public class Script
{
    /**
     * Variables from assign() are listed too, after those of the source.
     */
    public final List<Var> vars = new ArrayList<>();

    private final List<BiConsumer<String, double[]>> listeners = new ArrayList<>();
    private final List<Runnable> statements = new ArrayList<>();

    Script()
    {
    }

    /**
     * The variable of that name, made if the script has none yet.
     */
    Var get(String name)
    {
        for (Var var : vars)
        {
            // Names are case-sensitive, and lookup is a linear search.
            if (var.name.equals(name))
            {
                return var;
            }
        }

        Var var = new Var(name);
        vars.add(var);
        return var;
    }

    void add(Runnable statement)
    {
        statements.add(statement);
    }

    void call(String channel, double[] args)
    {
        // Listeners are called in the order they were added and all get the same array; with none,
        // the call does nothing.
        for (BiConsumer<String, double[]> listener : listeners)
        {
            listener.accept(channel, args);
        }
    }

    /**
     * Sets a variable, whether or not the script uses it, and returns it so the caller can keep
     * setting it.
     */
    public Var assign(String name, double value)
    {
        // After compiling this can add a variable no statement uses; it then has no effect on
        // run().
        Var var = get(name);
        var.accept(value);
        return var;
    }

    public void addListener(BiConsumer<String, double[]> listener)
    {
        listeners.add(listener);
    }

    public void run()
    {
        // Nothing resets variables between runs, so each run sees what the previous one left.
        for (Runnable statement : statements)
        {
            statement.run();
        }
    }
}
