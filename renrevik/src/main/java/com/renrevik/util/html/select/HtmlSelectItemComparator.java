/*
 * Sorts select items alphabetically by display text, lowercasing both texts so case is ignored;
 * the value plays no part.
 */
package com.renrevik.util.html.select;

import java.util.Comparator;

public class HtmlSelectItemComparator implements Comparator
{
    public int compare( Object p_o1, Object p_o2 )
    {
        IHtmlSelectItem lItem1 = ( IHtmlSelectItem )p_o1;

        IHtmlSelectItem lItem2 = ( IHtmlSelectItem )p_o2;

        return lItem1._getText().toLowerCase().compareTo( lItem2._getText().toLowerCase() );
    }
}
