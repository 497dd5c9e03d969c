/*
 * Keeps a breadcrumb trail of path names on a stack. back drops the latest entry and does nothing
 * when the stack is empty. path joins the entries from bottom to top, so pushing "a" then "b"
 * gives "a > b".
 */
package com.selvivo.heroes.common;

import java.util.Stack;
import java.util.StringJoiner;

public class Navigator
{
    private final Stack<String> stack = new Stack<>();

    public void reset()
    {
        stack.clear();
    }

    public boolean isEmpty()
    {
        return stack.isEmpty();
    }

    public void push(String path)
    {
        stack.push(path);
    }

    public void back()
    {
        if (!isEmpty())
        {
            stack.pop();
        }
    }

    public String path()
    {
        StringJoiner s = new StringJoiner(" > ");

        stack.forEach(s::add);
        return s.toString();
    }
}
