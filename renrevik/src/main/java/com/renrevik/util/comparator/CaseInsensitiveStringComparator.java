package com.renrevik.util.comparator;

import java.lang.reflect.Method;

public class CaseInsensitiveStringComparator extends MethodComparator
{
    public CaseInsensitiveStringComparator()
    {
        super();
    }

    public CaseInsensitiveStringComparator( Method p_method )
    {
        super( p_method );
    }

    /**
     * The string to be compared is not necessarily the result of the method 
     * call, but could be an enum. This method inserts an empty string to deal 
     * with null strings.
     * Both objects are converted to strings prior to comparison.
     */
    public int compare( Object x, Object y )
    {
        try
        {
            // The method must take no arguments. A null result counts as an empty string, so it
            // sorts with "" ahead of other text.
            Object a = method.invoke( x );
            Object b = method.invoke( y );
            String s1 = ( a != null ? a.toString() : "" );
            String s2 = ( b != null ? b.toString() : "" );
            return String.CASE_INSENSITIVE_ORDER.compare( s1, s2 );
        }
        catch ( Exception e )
        {
            // Any failure is printed and the pair is treated as equal.
            e.printStackTrace();
        }

        return 0;
    }
}
