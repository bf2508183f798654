/*
 * Orders two objects by the Date that the inherited reflected method returns for each, using
 * Date's natural order.
 */
package com.renrevik.util.comparator;

import com.renrevik.util.formatter.Formatter;

import java.lang.reflect.Method;
import java.util.Date;

public class DateComparator extends MethodComparator
{
    Formatter formatter = new Formatter();

    public DateComparator()
    {
        super();
    }

    public DateComparator( Method p_method )
    {
        super( p_method );
    }

    public int compare( Object x, Object y )
    {
        try
        {
            Date a = (Date) method.invoke( x );

            Date b = (Date) method.invoke( y );

            // A null Date, a failed invoke or a failed cast is printed as a stack trace, and the
            // pair counts as equal (0).
            return ( a.compareTo( b ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return 0;
    }
}
