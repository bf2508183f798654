package com.renrevik.util.html.select;

import java.util.List;

/**
 * Holds the caller's list reference as given. Changes to that list show through getSelectedList.
 */
public class HtmlSelectListProviderImpl implements IHtmlSelectedListProvider
{
    List                 mlListSelectedList = null;
    
    public HtmlSelectListProviderImpl( List pSelectedList )
    {
    	mlListSelectedList = pSelectedList;
    }
    
    /**
     * Return a user selected list of values for the select box
     *
     * @return List
     */
    public List getSelectedList()
    {
    	return mlListSelectedList;
    }

    public void setSelectedList( List pSelectedList )
    {
    	mlListSelectedList = pSelectedList;
    }    
    
    
}
