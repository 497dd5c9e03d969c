/*
 * Error thrown by ArrayStack.pop on an empty stack. Because it extends Error, it is unchecked.
 */
package com.selvivo.heroes.common;

public class StackUnderflowError extends Error
{
    public StackUnderflowError()
    {
    }

    public StackUnderflowError(String s)
    {
        super(s);
    }
}
