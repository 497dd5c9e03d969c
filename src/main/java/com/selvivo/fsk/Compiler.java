/*
 * Turns script source into a Script of closures in two passes: tokenize splits the whole source
 * into tokens up front, then a recursive-descent parser walks them through pos and builds
 * Runnables for statements and DoubleSuppliers for expressions. Each precedence level calls the
 * next tighter one: expression, or, and, comparison, additive, multiplicative, unary, power, atom.
 * Variables are Var objects taken from the shared script, so every closure naming a variable reads
 * and writes the same object at run time. The depth counter, raised inside parentheses, makes peek
 * and next skip newline tokens there.
 */
package com.selvivo.fsk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleSupplier;
import java.util.function.ToDoubleFunction;

/**
 * Compiles fsk scripts. A script is a list of statements, each ended by a newline or ';':
 *
 * <pre>
 * // comment, also /* ... *&#47;
 * head_rotX = sin(ticks * 0.1) * 0.2
 * t += 1; rightArm_rotZ = t > 10 ? 0.5 : -0.5
 * if (data > 0.5) { rotate(90 * data, 0, 1, 0) } else if (data > 0) { translate(0, data, 0) }
 * </pre>
 *
 * Numbers are doubles; comparisons and logic give 1 or 0, and any value other than 0 is true.
 * Operators, loosest first: ?:, ||, &&, == != &lt; &lt;= &gt; &gt;=, + -, * / %, unary - + !, ^.
 * A name is a variable of the script, apart from the constants PI and E. Functions named in an
 * expression must be built in (see FUNCTIONS); a call on its own as a statement is handed to the
 * script's listeners instead, as a channel with its arguments.
 */
public class Compiler
{
    /**
     * Filled once in the static block; call looks names up here, so an unknown function fails at
     * compile time, not when the script runs.
     */
    private static final Map<String, Function> FUNCTIONS = new HashMap<>();
    private static final Map<String, Double> CONSTANTS = new HashMap<>();

    static
    {
        function("sin", 1, 1, a -> Math.sin(a[0]));
        function("cos", 1, 1, a -> Math.cos(a[0]));
        function("tan", 1, 1, a -> Math.tan(a[0]));
        function("asin", 1, 1, a -> Math.asin(a[0]));
        function("acos", 1, 1, a -> Math.acos(a[0]));
        function("atan", 1, 1, a -> Math.atan(a[0]));
        function("atan2", 2, 2, a -> Math.atan2(a[0], a[1]));
        function("abs", 1, 1, a -> Math.abs(a[0]));
        function("sign", 1, 1, a -> Math.signum(a[0]));
        function("sqrt", 1, 1, a -> Math.sqrt(a[0]));
        function("pow", 2, 2, a -> Math.pow(a[0], a[1]));
        function("floor", 1, 1, a -> Math.floor(a[0]));
        function("ceil", 1, 1, a -> Math.ceil(a[0]));
        // Math.round gives a long, widened to the double result; halves round up, so round(-0.5)
        // is 0.
        function("round", 1, 1, a -> Math.round(a[0]));
        function("rad", 1, 1, a -> Math.toRadians(a[0]));
        function("deg", 1, 1, a -> Math.toDegrees(a[0]));
        // Arguments are value, low, high: clamp(5, 0, 3) takes min(3, 5) = 3, then max(0, 3) = 3.
        function("clamp", 3, 3, a -> Math.max(a[1], Math.min(a[2], a[0])));
        // Arguments are from, to, fraction: lerp(2, 6, 0.25) is 2 + 4 * 0.25 = 3.
        function("lerp", 3, 3, a -> a[0] + (a[1] - a[0]) * a[2]);
        // A minimum of 1 with no maximum; a[0] always exists because call rejects zero arguments
        // before this runs.
        function("min", 1, -1, a ->
        {
            double d = a[0];

            for (int i = 1; i < a.length; ++i)
            {
                d = Math.min(d, a[i]);
            }

            return d;
        });
        function("max", 1, -1, a ->
        {
            double d = a[0];

            for (int i = 1; i < a.length; ++i)
            {
                d = Math.max(d, a[i]);
            }

            return d;
        });

        CONSTANTS.put("PI", Math.PI);
        CONSTANTS.put("E", Math.E);
    }

    /**
     * One script per compile; var lookups, call statements and the finished statement list all go
     * to this same object.
     */
    private final Script script = new Script();
    private final List<Token> tokens;
    /**
     * Index of the next unread token, moved forward by next, skipSeparators and skipNewlines, and
     * moved back only by ifStatement's look-ahead.
     */
    private int pos;
    /**
     * Inside parentheses a newline does not end the statement.
     */
    private int depth;

    /**
     * The whole source is tokenized first, so a lexical error such as an unclosed comment is
     * thrown before any parsing.
     */
    private Compiler(String source) throws CompilerException
    {
        tokens = tokenize(source);
    }

    /**
     * Source holding only separators and comments gives a script with no statements.
     */
    public static Script compile(String source) throws CompilerException
    {
        Compiler compiler = new Compiler(source);

        while (compiler.skipSeparators())
        {
            compiler.script.add(compiler.statement());
        }

        return compiler.script;
    }

    private static void function(String name, int minArgs, int maxArgs, ToDoubleFunction<double[]> func)
    {
        FUNCTIONS.put(name, new Function(minArgs, maxArgs, func));
    }

    // Statements

    /**
     * Skips newlines and ';' between statements; false once the source is used up.
     */
    private boolean skipSeparators()
    {
        while (pos < tokens.size() && (tokens.get(pos).type == TokenType.NEWLINE || tokens.get(pos).is(";")))
        {
            ++pos;
        }

        return pos < tokens.size();
    }

    /**
     * The first token picks the form; a name followed by '(' is a call statement and any other
     * name starts an assignment.
     */
    private Runnable statement() throws CompilerException
    {
        Token token = next();

        if (token.is("{"))
        {
            return block(token);
        }

        if (token.is("if"))
        {
            return ifStatement();
        }

        if (token.is("else"))
        {
            throw error(token, "'else' without 'if'");
        }

        if (token.type != TokenType.NAME)
        {
            throw error(token, "Expected a statement, got '%s'", token.text);
        }

        Runnable statement;

        if (peek().is("("))
        {
            statement = callStatement(token);
        }
        else
        {
            statement = assignment(token);
        }

        // Only looks at the following token; the separator itself is consumed by the caller's
        // skipSeparators, and a '}' is left for block.
        endStatement();
        return statement;
    }

    private void endStatement() throws CompilerException
    {
        // peekRaw skips no newlines, so a statement written over two lines outside parentheses is
        // rejected here; null at the end of the source counts as an end.
        Token token = peekRaw();

        // "else" may follow a one-statement branch on the same line.
        if (token != null && token.type != TokenType.NEWLINE && !token.is(";") && !token.is("}") && !token.is("else"))
        {
            throw error(token, "Expected the end of the statement, got '%s'", token.text);
        }
    }

    /**
     * An error from an unclosed block carries the line of its opening brace, since no closing
     * token exists to report.
     */
    private Runnable block(Token open) throws CompilerException
    {
        List<Runnable> list = new ArrayList<>();

        while (true)
        {
            if (!skipSeparators())
            {
                throw error(open, "Block is never closed");
            }

            if (tokens.get(pos).is("}"))
            {
                ++pos;
                break;
            }

            list.add(statement());
        }

        // Copied to an array once at compile time, so each run loops over a fixed array instead of
        // the list.
        Runnable[] statements = list.toArray(new Runnable[0]);

        return () ->
        {
            for (Runnable r : statements)
            {
                r.run();
            }
        };
    }

    private Runnable ifStatement() throws CompilerException
    {
        // Read before depth is raised, so the '(' must be on the same line as 'if'.
        expect("(");
        ++depth;
        // Depth is raised only around the condition, so it may span lines.
        DoubleSupplier condition = expression();
        expect(")");
        --depth;

        Runnable then = branch();
        Runnable otherwise = null;

        // "else" may follow on a later line.
        int mark = pos;
        skipNewlines();

        if (pos < tokens.size() && tokens.get(pos).is("else"))
        {
            ++pos;
            otherwise = branch();
        }
        else
        {
            // No else: rewinding leaves the newlines for the statement loop, as if no look-ahead
            // had happened.
            pos = mark;
        }

        // A lambda may only capture an effectively final local, and otherwise is assigned twice.
        Runnable elseBranch = otherwise;

        return () ->
        {
            // Any non-zero value is true; NaN != 0 also holds, so a NaN condition runs the then
            // branch.
            if (condition.getAsDouble() != 0)
            {
                then.run();
            }
            else if (elseBranch != null)
            {
                elseBranch.run();
            }
        };
    }

    /**
     * The statement of an if or else branch: a block, another if, or one plain statement.
     */
    private Runnable branch() throws CompilerException
    {
        // The branch may start on the next line; a branch that is itself an if yields else-if
        // chains.
        skipNewlines();

        if (pos >= tokens.size())
        {
            // The list is not empty here because 'if' was already read, so the last token gives
            // the line to report.
            throw error(tokens.get(tokens.size() - 1), "Expected a statement after the condition");
        }

        return statement();
    }

    private Runnable callStatement(Token name) throws CompilerException
    {
        // Any name is accepted as a channel, a built-in one too: 'sin(1)' alone as a statement
        // goes to the listeners, not to FUNCTIONS.
        DoubleSupplier[] args = arguments();
        String channel = name.text;

        return () ->
        {
            // A new array per run, filled in argument order, is handed to every listener.
            double[] values = new double[args.length];

            for (int i = 0; i < args.length; ++i)
            {
                values[i] = args[i].getAsDouble();
            }

            script.call(channel, values);
        };
    }

    private Runnable assignment(Token name) throws CompilerException
    {
        // Only PI and E are refused; every other name is a variable.
        if (CONSTANTS.containsKey(name.text))
        {
            throw error(name, "Cannot assign to the constant '%s'", name.text);
        }

        Token op = next();
        // Fetched before the right-hand side is parsed, so in 'x = x + 1' both names are the same
        // Var.
        Var var = script.get(name.text);
        DoubleSupplier value;

        if (op.is("="))
        {
            value = expression();
        }
        else if (op.is("+=") || op.is("-=") || op.is("*=") || op.is("/="))
        {
            // The first character gives the plain operator: 'x -= 2' runs as x = x - 2 with the
            // current value of x.
            value = binary(op.text.substring(0, 1), var, expression());
        }
        else
        {
            throw error(op, "Expected '=' after '%s', got '%s'", name.text, op.text);
        }

        // The right-hand side is fully evaluated before the store, so it always reads the old
        // value.
        return () -> var.accept(value.getAsDouble());
    }

    // Expressions

    private DoubleSupplier expression() throws CompilerException
    {
        DoubleSupplier condition = or();

        if (peek().is("?"))
        {
            next();
            // Both branches are parsed as full expressions, so 'a ? b : c ? d : e' groups as a ? b
            // : (c ? d : e).
            DoubleSupplier a = expression();
            expect(":");
            DoubleSupplier b = expression();
            // Only the chosen branch is evaluated at run time.
            return () -> condition.getAsDouble() != 0 ? a.getAsDouble() : b.getAsDouble();
        }

        return condition;
    }

    private DoubleSupplier or() throws CompilerException
    {
        DoubleSupplier left = and();

        while (peek().is("||"))
        {
            next();
            DoubleSupplier a = left;
            DoubleSupplier b = and();
            // Short-circuits: b is not evaluated when a is non-zero; the result is 1 or 0, so 2 ||
            // 0 gives 1.
            left = () -> a.getAsDouble() != 0 || b.getAsDouble() != 0 ? 1 : 0;
        }

        return left;
    }

    private DoubleSupplier and() throws CompilerException
    {
        DoubleSupplier left = comparison();

        while (peek().is("&&"))
        {
            next();
            DoubleSupplier a = left;
            DoubleSupplier b = comparison();
            // Short-circuits when a is 0; 3 && 4 gives 1.
            left = () -> a.getAsDouble() != 0 && b.getAsDouble() != 0 ? 1 : 0;
        }

        return left;
    }

    private DoubleSupplier comparison() throws CompilerException
    {
        DoubleSupplier left = additive();
        Token op = peek();

        // Only one comparison is taken, so in '1 < 2 < 3' the second '<' is left unread and the
        // caller fails on it.
        if (op.is("==") || op.is("!=") || op.is("<") || op.is("<=") || op.is(">") || op.is(">="))
        {
            next();
            return binary(op.text, left, additive());
        }

        return left;
    }

    private DoubleSupplier additive() throws CompilerException
    {
        DoubleSupplier left = multiplicative();

        // Loops to the left, so 8 - 3 - 2 is (8 - 3) - 2 = 3.
        while (peek().is("+") || peek().is("-"))
        {
            String op = next().text;
            left = binary(op, left, multiplicative());
        }

        return left;
    }

    private DoubleSupplier multiplicative() throws CompilerException
    {
        DoubleSupplier left = unary();

        // Also left-to-right: 12 / 3 * 2 is 8.
        while (peek().is("*") || peek().is("/") || peek().is("%"))
        {
            String op = next().text;
            left = binary(op, left, unary());
        }

        return left;
    }

    private DoubleSupplier unary() throws CompilerException
    {
        if (peek().is("-"))
        {
            next();
            // Recurses, so '--x' negates twice and gives x.
            DoubleSupplier a = unary();
            return () -> -a.getAsDouble();
        }

        if (peek().is("!"))
        {
            next();
            DoubleSupplier a = unary();
            // 1 for 0 and 0 for any other value, NaN included.
            return () -> a.getAsDouble() == 0 ? 1 : 0;
        }

        if (peek().is("+"))
        {
            // Unary plus changes nothing and builds no closure.
            ++pos;
            return unary();
        }

        return power();
    }

    private DoubleSupplier power() throws CompilerException
    {
        DoubleSupplier base = atom();

        if (peek().is("^"))
        {
            next();
            // Right-associative and binding tighter than a sign: -2^2 is -4, 2^-1 is 0.5.
            DoubleSupplier exponent = unary();
            return () -> Math.pow(base.getAsDouble(), exponent.getAsDouble());
        }

        return base;
    }

    private DoubleSupplier atom() throws CompilerException
    {
        Token token = next();

        if (token.type == TokenType.NUMBER)
        {
            // Copied to a local so the closure holds only the number, not the token.
            double d = token.value;
            return () -> d;
        }

        if (token.is("("))
        {
            ++depth;
            DoubleSupplier a = expression();
            expect(")");
            --depth;
            return a;
        }

        // 'if' and 'else' come in as names but are refused as values.
        if (token.type == TokenType.NAME && !token.is("if") && !token.is("else"))
        {
            if (peek().is("("))
            {
                return call(token);
            }

            if (CONSTANTS.containsKey(token.text))
            {
                double d = CONSTANTS.get(token.text);
                return () -> d;
            }

            // Any other name becomes a script variable on first mention, so a misspelt name gives
            // a new variable rather than an error.
            return script.get(token.text);
        }

        throw error(token, "Expected a value, got '%s'", token.text);
    }

    private DoubleSupplier call(Token name) throws CompilerException
    {
        // Looked up before the arguments are parsed, so an unknown name fails at the name's own
        // line.
        Function func = FUNCTIONS.get(name.text);

        if (func == null)
        {
            throw error(name, "Unknown function '%s'", name.text);
        }

        DoubleSupplier[] args = arguments();

        // A maxArgs of -1 skips the upper check; 'clamp(1, 2)' fails with 'Wrong number of
        // arguments for 'clamp': 2'.
        if (args.length < func.minArgs || func.maxArgs >= 0 && args.length > func.maxArgs)
        {
            throw error(name, "Wrong number of arguments for '%s': %s", name.text, args.length);
        }

        return () ->
        {
            double[] values = new double[args.length];

            for (int i = 0; i < args.length; ++i)
            {
                values[i] = args[i].getAsDouble();
            }

            return func.func.applyAsDouble(values);
        };
    }

    private DoubleSupplier[] arguments() throws CompilerException
    {
        List<DoubleSupplier> args = new ArrayList<>();

        expect("(");
        // Raised after '(' is read, so arguments may span lines; a trailing comma as in 'max(1,)'
        // fails in atom on the ')'.
        ++depth;

        if (!peek().is(")"))
        {
            args.add(expression());

            while (peek().is(","))
            {
                next();
                args.add(expression());
            }
        }

        expect(")");
        --depth;

        return args.toArray(new DoubleSupplier[0]);
    }

    private static DoubleSupplier binary(String op, DoubleSupplier a, DoubleSupplier b)
    {
        // The default serves '>='; callers pass only the other listed operators or '>='.
        switch (op)
        {
        case "+":
            return () -> a.getAsDouble() + b.getAsDouble();
        case "-":
            return () -> a.getAsDouble() - b.getAsDouble();
        case "*":
            return () -> a.getAsDouble() * b.getAsDouble();
        case "/":
            // Double arithmetic throws nothing: 1 / 0 gives Infinity and 0 / 0 gives NaN.
            return () -> a.getAsDouble() / b.getAsDouble();
        case "%":
            // Java's remainder keeps the sign of the left side: -7 % 3 is -1.
            return () -> a.getAsDouble() % b.getAsDouble();
        case "==":
            return () -> a.getAsDouble() == b.getAsDouble() ? 1 : 0;
        case "!=":
            return () -> a.getAsDouble() != b.getAsDouble() ? 1 : 0;
        case "<":
            return () -> a.getAsDouble() < b.getAsDouble() ? 1 : 0;
        case "<=":
            return () -> a.getAsDouble() <= b.getAsDouble() ? 1 : 0;
        case ">":
            return () -> a.getAsDouble() > b.getAsDouble() ? 1 : 0;
        default:
            return () -> a.getAsDouble() >= b.getAsDouble() ? 1 : 0;
        }
    }

    // Tokens

    /**
     * The next token; newlines are skipped inside parentheses, elsewhere they end the expression
     * and show up as an unexpected token only where a value is required.
     */
    private Token peek()
    {
        int i = pos;

        while (depth > 0 && i < tokens.size() && tokens.get(i).type == TokenType.NEWLINE)
        {
            ++i;
        }

        // Past the end this gives Token.END, whose is() never matches, so callers test tokens with
        // no null check.
        return i < tokens.size() ? tokens.get(i) : Token.END;
    }

    private Token peekRaw()
    {
        // No newline skipping and null at the end, for endStatement, which must see the newline
        // itself.
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private Token next() throws CompilerException
    {
        // Skips the same newlines peek skipped, so next returns the token peek showed.
        while (depth > 0 && pos < tokens.size() && tokens.get(pos).type == TokenType.NEWLINE)
        {
            ++pos;
        }

        if (pos >= tokens.size())
        {
            // No token exists here to carry a line number.
            throw new CompilerException("Unexpected end of script");
        }

        return tokens.get(pos++);
    }

    private void skipNewlines()
    {
        while (pos < tokens.size() && tokens.get(pos).type == TokenType.NEWLINE)
        {
            ++pos;
        }
    }

    private void expect(String text) throws CompilerException
    {
        Token token = next();

        if (!token.is(text))
        {
            throw error(token, "Expected '%s', got '%s'", text, token.text);
        }
    }

    private static CompilerException error(Token token, String format, Object... args)
    {
        // Prefixes the message with the line of the offending token.
        return new CompilerException(String.format("Line %s: ", token.line) + String.format(format, args));
    }

    private static List<Token> tokenize(String source) throws CompilerException
    {
        List<Token> list = new ArrayList<>();
        // Counts from 1; each newline token carries the number of the line it ends.
        int line = 1;
        int i = 0;

        while (i < source.length())
        {
            char c = source.charAt(i);

            if (c == '\n')
            {
                // The text is a backslash and an n, so messages print got '\n' rather than a line
                // break.
                list.add(new Token(TokenType.NEWLINE, "\\n", 0, line++));
                ++i;
            }
            else if (Character.isWhitespace(c))
            {
                // Other whitespace, '\r' included, is dropped, so CRLF sources read like LF ones.
                ++i;
            }
            else if (source.startsWith("//", i))
            {
                // Stops before the '\n', which the next pass turns into a NEWLINE token that ends
                // the statement.
                while (i < source.length() && source.charAt(i) != '\n')
                {
                    ++i;
                }
            }
            else if (source.startsWith("/*", i))
            {
                int end = source.indexOf("*/", i + 2);

                if (end < 0)
                {
                    throw new CompilerException(String.format("Line %s: Comment is never closed", line));
                }

                // A block comment counts as a newline when it spans lines.
                for (int j = i; j < end; ++j)
                {
                    if (source.charAt(j) == '\n')
                    {
                        // At most one newline token per comment, and none when a newline token is
                        // already last.
                        if (list.isEmpty() || list.get(list.size() - 1).type != TokenType.NEWLINE)
                        {
                            list.add(new Token(TokenType.NEWLINE, "\\n", 0, line));
                        }

                        ++line;
                    }
                }

                i = end + 2;
            }
            else if (Character.isDigit(c) || c == '.' && i + 1 < source.length() && Character.isDigit(source.charAt(i + 1)))
            {
                // A number starts with a digit or with '.' followed by a digit, so '.5' is a
                // number and a lone '.' ends as an unexpected character.
                int start = i;

                // Takes every digit and dot, so '1.2.3' is read whole and then fails as a
                // malformed number.
                while (i < source.length() && (Character.isDigit(source.charAt(i)) || source.charAt(i) == '.'))
                {
                    ++i;
                }

                // An exponent, as in 1.5e-3.
                if (i < source.length() && (source.charAt(i) == 'e' || source.charAt(i) == 'E'))
                {
                    // The 'e' is taken only when digits follow, so '3e' reads as 3 and then the
                    // name e.
                    int j = i + 1;

                    if (j < source.length() && (source.charAt(j) == '+' || source.charAt(j) == '-'))
                    {
                        ++j;
                    }

                    if (j < source.length() && Character.isDigit(source.charAt(j)))
                    {
                        i = j;

                        while (i < source.length() && Character.isDigit(source.charAt(i)))
                        {
                            ++i;
                        }
                    }
                }

                String s = source.substring(start, i);

                try
                {
                    list.add(new Token(TokenType.NUMBER, s, Double.parseDouble(s), line));
                }
                catch (NumberFormatException e)
                {
                    throw new CompilerException(String.format("Line %s: Malformed number '%s'", line, s));
                }
            }
            else if (Character.isLetter(c) || c == '_')
            {
                int start = i;

                // Letters, digits and underscores; 'if' and 'else' come out as NAME tokens too.
                while (i < source.length() && (Character.isLetterOrDigit(source.charAt(i)) || source.charAt(i) == '_'))
                {
                    ++i;
                }

                list.add(new Token(TokenType.NAME, source.substring(start, i), 0, line));
            }
            else
            {
                String op = null;

                // The first match wins.
                for (String s : Token.OPERATORS)
                {
                    if (source.startsWith(s, i))
                    {
                        op = s;
                        break;
                    }
                }

                if (op == null)
                {
                    // A single '&', '|' or '#' stops here, since only '&&' and '||' are operators.
                    throw new CompilerException(String.format("Line %s: Unexpected character '%s'", line, c));
                }

                list.add(new Token(TokenType.OPERATOR, op, 0, line));
                i += op.length();
            }
        }

        return list;
    }

    private enum TokenType
    {
        NUMBER,
        NAME,
        OPERATOR,
        NEWLINE,
        END;
    }

    private static class Token
    {
        /**
         * Two-character operators come first, so "<=" is not read as "<" and "=".
         */
        static final String[] OPERATORS = {"==", "!=", "<=", ">=", "&&", "||", "+=", "-=", "*=", "/=", "+", "-", "*", "/", "%", "^", "(", ")", "{", "}", ",", ";", "=", "<", ">", "!", "?", ":"};
        static final Token END = new Token(TokenType.END, "end of script", 0, -1);

        final TokenType type;
        final String text;
        /**
         * Meaningful only for NUMBER tokens; the others carry 0.
         */
        final double value;
        final int line;

        Token(TokenType type, String text, double value, int line)
        {
            this.type = type;
            this.text = text;
            this.value = value;
            this.line = line;
        }

        boolean is(String s)
        {
            // A number or END never matches, so a '1' token never equals the text "1".
            return type != TokenType.NUMBER && type != TokenType.END && text.equals(s);
        }
    }

    private static class Function
    {
        /**
         * call compares the argument count against this when the call is compiled.
         */
        final int minArgs;
        /**
         * -1 for any number of arguments.
         */
        final int maxArgs;
        final ToDoubleFunction<double[]> func;

        Function(int minArgs, int maxArgs, ToDoubleFunction<double[]> func)
        {
            this.minArgs = minArgs;
            this.maxArgs = maxArgs;
            this.func = func;
        }
    }
}
