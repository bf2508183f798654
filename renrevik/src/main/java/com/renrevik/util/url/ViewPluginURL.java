/*
 * Builds a link to the ViewPlugin page for one asset, carrying its id, display name, plugin class
 * and auth token as query parameters. The constructor stores all five values, and getURL reads
 * them and builds a new string on each call.
 */
package com.renrevik.util.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.renrevik.util.UrlConstants;

public class ViewPluginURL extends CMEEURL
{
    
    private String mBaseURL;
    private long    mAssetID;
    private String mDisplayName;
    private String mClass = null;
    private String mAuthToken = null;

    public ViewPluginURL( String baseurl, String authtoken, long assetid, String displayname, String pluginclass )
    {
        mBaseURL = baseurl;
        mAssetID = assetid;
        mDisplayName = displayname;
        // A null plugin class is accepted here, but getURL then throws IllegalStateException.
        mClass = pluginclass;
        mAuthToken = authtoken;
    }

    public String getURL()
    {
        // A plugin class is required.
        if( mClass == null )
        {
            throw new IllegalStateException();
        }

        String ret = null;
        try
        {
            // The base URL must end with "/". The display name and token are URL-encoded and must
            // be non-null. The plugin class is inserted unencoded.
            ret = mBaseURL + "ViewPlugin" +
                                    "?assetid=" + mAssetID + "&" +
                                    "displayname=" + URLEncoder.encode( mDisplayName, "UTF-8" ) + "&" + 
                                    "pluginclass=" + mClass + "&" +
                                    UrlConstants.PARAM_AUTHTOKEN + "=" + URLEncoder.encode( mAuthToken, "UTF-8" );
        }
        catch( UnsupportedEncodingException uee )
        {
            uee.printStackTrace();
        }
        // This is null only when the UTF-8 encoding lookup fails.
        return ret;
    }


}
