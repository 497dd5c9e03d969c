/*
 * Checked exception that carries a compiler error as its message text.
 */
package com.selvivo.fsk;

public class CompilerException extends Exception
{
    public CompilerException(String cause)
    {
        super(cause);
    }
}
