/*
 * Orders objects numerically. It turns the reflected method's result into text and parses it as a
 * double, so both Number results and numeric strings work.
 */
package com.renrevik.util.comparator;

import java.lang.reflect.Method;

public class NumberComparator extends MethodComparator
{
    public NumberComparator()
    {
        super();
    }

    public NumberComparator( Method p_m )
    {
        super( p_m );
    }

    public int compare( Object p_o1, Object p_o2 )
    {
        try
        {
            // A null result becomes the text "null", which fails to parse. Like any exception, it
            // is printed, and 0 is returned.
            double a = Double.parseDouble( String.valueOf( method.invoke( p_o1 )));

            double b = Double.parseDouble( String.valueOf( method.invoke( p_o2 )));

            // If either value is NaN, all three tests are false and control falls through to
            // return 0.
            if( a == b )
            {
                return 0;
            }
            else if( a < b )
            {
                return -1;
            }
            else if( a > b )
            {
                return 1;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return 0;
    }
}
