package com.renrevik.geneva.entity;

/**
 * Defines the interface for the metadata element used by the Geneva
 * application. Each metadata element has the following attributes.
 * 
 * <ul>
 * <li>Name - that specifies the name of the metadata element.
 * <li>Value - that specifies the value of the metadata that the element
 * represents. This could be a simple primitive or a structure of value objects.
 * </ul>
 * 
 */
public interface IMetadataElement
{

    /**
     * Sets the display name of the metadata element.
     * 
     * @param value
     *          The name of the metadata element
     */
    public void setDisplayName(String value);

    /**
     * Sets the XML mapping for the metadata element.
     * 
     * @param value
     *          The XML mapping of the metadata element
     */
    public void setXmlMapping(String value);

    /**
     * Sets the value of a metadata element.
     * 
     * @param value
     *          The format of the value depends on the type of metadata.
     */
    public void setValue(Object value);

    /**
     * Returns the display name of the metadata element.
     * 
     * @return The name of the metadata element
     */
    public String getDisplayName();

    /**
     * Returns the value of a metadata element.
     * 
     * @return The value of the metadata element. The format of the returned value
     *         depends on the type of the metadata.
     */
    public Object getValue();

    /**
     * Returns the XML mapping for the metadata element.
     * 
     * @return The XML mapping of the metadata element
     */
    public String getXmlMapping();
}
