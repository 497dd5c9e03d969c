/*
 * Rewrites arrow functions in script text into function expressions through regular expressions.
 * Parenthesised parameter lists are handled in one pass and bare single parameters in a second.
 * Each pass replaces the first match, rebuilds the whole string and recurses until nothing
 * matches. Expression bodies are wrapped in braces with a return prepended; getFuncEnd finds where
 * such a body stops by tracking bracket depth and quotes.
 */
package com.selvivo.heroes.pack.js;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSArrowFuncConverter
{
    /**
     * Matches a parenthesised list of zero or more identifiers (word characters or $) separated by
     * commas, with optional spaces, followed by =>; group 1 is the list including its parentheses.
     */
    private static final Pattern P_MULTI = Pattern.compile("(\\( *(?:|[\\w$]+? *(?:|, *(?:[\\w$]+? *, *)*?[\\w$]+?))\\)) *=>");
    /**
     * A single identifier followed by =>; group 1 is the identifier alone.
     */
    private static final Pattern P_SINGLE = Pattern.compile("([\\w$]+?) *=>");

    // Rewrites arrow functions as plain function expressions
    public static String convert(String script)
    {
        // Example: "f((a, b) => a + b)" becomes "f(function(a, b){return a + b})".
        script = process(script, P_MULTI, false);
        script = process(script, P_SINGLE, true);
        return script;
    }

    private static String process(String script, Pattern p, boolean flag)
    {
        // Also ends the recursion quickly once no => remains anywhere in the text.
        if (script.contains("=>"))
        {
            Matcher m = p.matcher(script);

            if (m.find())
            {
                int start = m.start();
                int end = m.end();
                int funcEnd = getFuncEnd(script, start, end);

                String replacement = script.substring(start, end);
                if (flag)
                {
                    // The single form has no parentheses in group 1, so they are added: "g(x =>
                    // x*2)" becomes "g(function(x){return x*2})".
                    replacement = "function(" + script.substring(m.start(1), m.end(1)) + ")";
                }
                else
                {
                    // Group 1 already includes its parentheses here, so it is appended as it is.
                    replacement = "function" + script.substring(m.start(1), m.end(1));
                }

                if (funcEnd > -1)
                {
                    String body = script.substring(end, funcEnd).trim();

                    // Any occurrence of the text "return" in the body, even inside a word or
                    // string, stops the prefix from being added.
                    if (!body.contains("return"))
                    {
                        body = "return " + body;
                    }

                    script = script.substring(0, start) + replacement + "{" + body + "}" + script.substring(funcEnd, script.length());
                    // Each replacement removes one =>, and the new string is scanned from its
                    // start, so the recursion ends once no match remains.
                    return process(script, p, flag);
                }

                // Reached for block bodies (and when no end was found); only the head is replaced
                // and the braces already present are kept.
                script = script.substring(0, start) + replacement + script.substring(end, script.length());
                return process(script, p, flag);
            }
        }

        return script;
    }

    private static int getFuncEnd(String script, int start, int end)
    {
        // -1 here tells process that the body is already a block and needs no wrapping.
        if (script.substring(end).trim().startsWith("{"))
        {
            return -1;
        }

        int crvbr = 0;
        int sqbr = 0;
        int cbr = 0;
        int comma = 0;

        int strQ = 0;
        int strA = 0;
        int funcEnd = -1;

        // Counts depth separately for (), [] and {}; an unbracketed comma, or a closing bracket
        // that takes its kind below zero, marks the end of the body and its index is returned.
        for (int i = end; i < script.length(); i++)
        {
            char c = script.charAt(i);

            if (c == '"')
            {
                // i - 1 is always in range because the scan starts after the matched =>; a quote
                // preceded by a backslash does not toggle.
                if (strA == 0 && script.charAt(i - 1) != '\\')
                {
                    // + binds tighter than &, so this flips between 0 and 1.
                    strQ = strQ + 1 & 1;
                }
            }
            else if (c == '\'')
            {
                if (strQ == 0 && script.charAt(i - 1) != '\\')
                {
                    strA = strA + 1 & 1;
                }
            }
            else if (strQ == 0 && strA == 0)
            {
                if (c == ',')
                {
                    if (crvbr > 0 || sqbr > 0 || cbr > 0)
                    {
                        // A comma inside nested brackets belongs to the body, as in "(a) => f(a,
                        // b)".
                        continue;
                    }

                    return i;
                }
                else if (c == '(')
                {
                    crvbr++;
                }
                else if (c == '[')
                {
                    sqbr++;
                }
                else if (c == '{')
                {
                    cbr++;
                }
                else if (c == ')')
                {
                    crvbr--;

                    if (crvbr < 0)
                    {
                        return i;
                    }
                }
                else if (c == ']')
                {
                    sqbr--;

                    if (sqbr < 0)
                    {
                        return i;
                    }
                }
                else if (c == '}')
                {
                    cbr--;

                    if (cbr < 0)
                    {
                        return i;
                    }
                }
            }
        }

        // Still -1 when the text ends before any terminator is seen.
        return funcEnd;
    }
}
