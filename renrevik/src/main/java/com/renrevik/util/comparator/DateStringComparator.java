/*
 * Orders two objects by the date strings their reflected method returns, parsing each with
 * Formatter.parseDate and comparing the parsed results.
 */
package com.renrevik.util.comparator;

import com.renrevik.util.formatter.Formatter;

import java.lang.reflect.Method;

public class DateStringComparator extends MethodComparator
{
    Formatter formatter = new Formatter();

    public DateStringComparator()
    {
        super();
    }

    public DateStringComparator( Method p_method )
    {
        super( p_method );
    }

    public int compare( Object x, Object y )
    {
        try
        {
            String a = (String) method.invoke( x );
            String b = (String) method.invoke( y );
            // Both strings are parsed again on every comparison. Any exception from invoking or
            // parsing is printed, and 0 is returned, so the pair counts as equal.
            return ( Formatter.parseDate( a ).compareTo( Formatter.parseDate( b ) ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return 0;
    }
}
