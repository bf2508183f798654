/*
 * Base for the reflective comparators: each subclass invokes the held Method with no arguments on
 * both compared objects and orders by the results.
 */
package com.renrevik.util.comparator;

import java.lang.reflect.Method;
import java.util.Comparator;

public abstract class MethodComparator implements Comparator
{
    protected Method method;

    public MethodComparator()
    {
    }

    public MethodComparator( Method p_method )
    {
        method = p_method;
    }

    /**
     * The method must be set, here or through the constructor, before compare runs.
     */
    public void setMethod( Method p_method )
    {
        method = p_method;
    }
}
