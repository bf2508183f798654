package com.renrevik.util.url;

/**
 * CMEE URL - Parsable utilites for discovering URLs - this class is geared
 * towards getting the caller a URL for desired locations in the instance so that
 * links to a given page can be created by the caller
 * 
 * you'll call this class in the folowing manner
 *
 *      AssetURL url = CMEEURLBuilder.getAssetURL( . . .);
 *      ViewPluginURL url = CMEEURLBuilder.getViewPluginURL( . . .);
 *      ImpExpJobDetailURL url = CMEEURLBuilder.getImpExpJobDetailURL( . . .);
 *      . . .
 * 
 */
public class CMEEURL
{
    /**
     * Subclasses must override this. The base version always throws.
     */
    public String getURL()
    {
        throw new UnsupportedOperationException( "getURL on a CMEEURL " +
                "derived class was not implemented" );
    }
}
