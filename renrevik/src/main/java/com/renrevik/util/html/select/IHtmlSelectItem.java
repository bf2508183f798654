package com.renrevik.util.html.select;

/**
 * IHTMLSelectItem defines an item (a value + text)
 * used for generating an html select
 */
public interface IHtmlSelectItem
{
    /**
     * The value is what the option submits. The text is what it displays.
     */
    public String _getValue();

    public void _setValue( String pStr );

    public String _getText();

    public void _setText( String pStr );
}
