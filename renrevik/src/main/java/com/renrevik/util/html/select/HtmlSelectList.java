/*
 * A linked list that accepts only HtmlSelectItem entries and also records each added item in a map
 * keyed by its value.
 */
package com.renrevik.util.html.select;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class HtmlSelectList extends LinkedList
{
    private HashMap mHashMap;

    public HtmlSelectList()
    {
        super();
        mHashMap = new HashMap();
    }

    public HtmlSelectList( Collection c )
    {
        // Building from a collection is refused, so a list cannot be created with contents that
        // skipped the type check in add.
        throw new RuntimeException( this.getClass().getName() + "::HTMLSelectList(Collection) not supported" );
    }

    public boolean add( Object o )
    {
        if ( o instanceof HtmlSelectItem )
        {
            HtmlSelectItem lHTMLSelectItem = ( HtmlSelectItem )o;

            // The key comes from _getValue, which falls back to the text when no value was set. A
            // later item with the same value replaces the earlier one in the map, while both stay
            // in the list.
            mHashMap.put( lHTMLSelectItem._getValue(), lHTMLSelectItem );
            return super.add( lHTMLSelectItem );
        }
        else
        {
            throw new RuntimeException( this.getClass().getName() + "::add(Object) can " + "only add items of type HTMLSelectItem" );
        }
    }
}
