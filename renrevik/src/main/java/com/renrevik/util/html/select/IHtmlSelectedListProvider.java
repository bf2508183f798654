package com.renrevik.util.html.select;

import java.util.List;

public interface IHtmlSelectedListProvider
{
    /**
     * Return a user selected list of values for the select box
     *
     * @return List
     */
    public List getSelectedList();

    /**
     * Replaces the list that getSelectedList returns.
     */
    public void setSelectedList( List selectedList );    
}
