package com.selvivo.fsk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * L2: the fsk animation script language: compile a script, assign and read its variables, run
 * it, and hear the calls it makes.
 */
public class ScriptTest
{
    /**
     * L2: the variables come in the order they first appear; a run reads what was assigned, leaves
     * its results in the variables, and hands the calls standing alone to the listeners.
     */
    @Test
    public void scriptRunsOnItsVariablesAndCallsTheListeners() throws CompilerException
    {
        // The variables appear in the order they are first used: t, rightArm_rotZ, data,
        // head_rotX. PI is a constant, and the first line is a comment.
        Script script = Compiler.compile("// the arm swings with time, the head follows data\n"
            + "t += 1\n"
            + "rightArm_rotZ = sin(t * PI / 2) * 0.5\n"
            + "if (data > 0.5) {\n"
            + "    rotate(90 * data, 0, 1, 0)\n"
            + "} else if (data > 0) { translate(0, data, 0) }\n"
            + "head_rotX = clamp(data * 2, 0, 1)\n");
        List<String> calls = new ArrayList<>();
        script.addListener((channel, args) -> calls.add(channel + Arrays.toString(args)));

        assertEquals("[t=0.0, rightArm_rotZ=0.0, data=0.0, head_rotX=0.0]", script.vars.toString());

        // Run 1: data 0.75 > 0.5, so rotate(67.5, …), t = 1 and head_rotX = clamp(1.5) = 1. Run 2:
        // data 0.25 gives translate(0, 0.25, 0), t = 2, and sin(π)·0.5 ≈ 0 within 1E-9, with
        // head_rotX = 0.5.
        script.assign("data", 0.75);
        script.run();
        script.assign("data", 0.25);
        script.run();

        assertEquals("[rotate[67.5, 0.0, 1.0, 0.0], translate[0.0, 0.25, 0.0]]", calls.toString());
        assertEquals(2, value(script, "t"), 0);
        assertEquals(0, value(script, "rightArm_rotZ"), 1E-9);
        assertEquals(0.5, value(script, "head_rotX"), 0);
    }

    /**
     * Operators bind as documented ("^" tightest and to the right, then signs, then * / %, + -,
     * comparisons, &&, ||, ?:); comments, ';' and line breaks inside parentheses are no statements.
     */
    @Test
    public void operatorsBindInTheirOrder() throws CompilerException
    {
        // a = -(2^2) = -4; b = 2^-1 = 0.5; c = 2^(3^2) = 512; d = 1 + (7%4)*2 - 1 = 6; e = ((1<2)
        // && !(3==4)) || 0 = 1, so 10; f = 5 / 2 - 0.5 = 2.
        Script script = Compiler.compile("a = -2^2; b = 2^-1; c = 2^3^2 /* 512,\n not 64 */\n"
            + "d = 1 + 7 % 4 * 2 - 1\n"
            + "e = 1 < 2 && !(3 == 4) || 0 ? 10 : 20\n"
            + "f = max(1,\n  5, 3)\n"
            + "f /= 2; f -= 0.5\n");
        script.run();

        assertArrayEquals(new double[] {-4, 0.5, 512, 6, 10, 2}, values(script, "a", "b", "c", "d", "e", "f"), 0);
    }

    /**
     * Inside parentheses a line break may stand before an operator, a sign or the closing ')'.
     */
    @Test
    public void lineBreaksInsideParenthesesMayStandBeforeAnyToken() throws CompilerException
    {
        // a = ((1<2) && 1) || 0 = 1, so 5; c = !0 = 1; d = 2^3 = 8; e = max(1, 2) = 2.
        Script script = Compiler.compile("a = (1\n< 2\n&& 1\n|| 0\n? 5\n: 6\n)\n"
            + "b = (\n-3); c = (\n!0); d = (2\n^ 3)\n"
            + "if (a\n) { e = max(1,\n2\n) }\n");
        script.run();

        assertArrayEquals(new double[] {5, -3, 1, 8, 2}, values(script, "a", "b", "c", "d", "e"), 0);
    }

    /**
     * A script that cannot be compiled names its line and what is wrong.
     */
    @Test
    public void compileErrorsNameTheLine()
    {
        assertError("Line 2: Expected a value, got '\\n'", "x = 1\ny = 2 +\nz = 3");
        assertError("Line 1: Unknown function 'wave'", "y = wave(1)");
        assertError("Line 1: Wrong number of arguments for 'sin': 2", "y = sin(1, 2)");
        assertError("Line 1: Cannot assign to the constant 'PI'", "PI = 3");
        assertError("Line 1: Block is never closed", "if (x) {\n y = 1");
        assertError("Line 3: 'else' without 'if'", "x = 1\n\nelse y = 2");
        assertError("Line 1: Expected the end of the statement, got 'y'", "x = 1 y = 2");
        assertError("Line 2: Comment is never closed", "x = 1\n/* y = 2");
    }

    private static void assertError(String message, String source)
    {
        try
        {
            Compiler.compile(source);
            // fail throws an AssertionError, which the catch below does not take.
            fail("compiled: " + source);
        }
        catch (CompilerException e)
        {
            assertEquals(message, e.getMessage());
        }
    }

    private static double value(Script script, String name)
    {
        // A name that is not a variable makes get() throw.
        return script.vars.stream().filter(var -> var.name.equals(name)).findFirst().get().getAsDouble();
    }

    private static double[] values(Script script, String... names)
    {
        double[] values = new double[names.length];

        for (int i = 0; i < names.length; ++i)
        {
            values[i] = value(script, names[i]);
        }

        return values;
    }
}
