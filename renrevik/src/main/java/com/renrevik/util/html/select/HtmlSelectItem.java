package com.renrevik.util.html.select;

/**
 * A HtmlSelectItem has a value and text that could
 * be used for constructing the value and the text of an option
 * in an HTML select object.<br>
 *
 */
public class HtmlSelectItem implements IHtmlSelectItem
{
    /**
     * this could be a string or an id or PK of anything
     */
    private String mValue;

    /**
     * This could be any text maybe a full name of an User
     */
    private String mText;

    /**
     * The text is also used as value.
     *
     * @param pText
     */
    public HtmlSelectItem( String pText )
    {
        // The value stays null, so _getValue falls back to this text.
        mText = pText;
    }

    /**
     * First parameter is to be used as text
     * Second parameter is to be used as value
     *
     * @param pText
     * @param pValue
     */
    public HtmlSelectItem( String pText, String pValue )
    {
        mValue = pValue;
        mText = pText;
    }

    /**
     * @param pText String
     * @param pValue long
     */
    public HtmlSelectItem( String pText, long pValue )
    {
        // For example, 42 becomes the value "42".
        mValue = Long.toString( pValue );
        mText = pText;
    }

    public String _getText()
    {
        return mText;
    }

    /**
     * With no value set, the text is returned instead. For example, new HtmlSelectItem("Red") has
     * the value "Red".
     */
    public String _getValue()
    {
        String lValue = mValue;
        if ( lValue == null )
        {
            lValue = mText;
        }
        return lValue;
    }

    public void _setText( String text )
    {
        mText = text;
    }

    /**
     * Setting null makes _getValue return the text again.
     */
    public void _setValue( String value )
    {
        mValue = value;
    }
}
