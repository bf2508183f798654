/*
 * Builds a link to the detail page of one job, chosen by mJobID, in the securitytool view. The
 * link always carries the auth token as a URL-encoded parameter.
 */
package com.renrevik.util.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.renrevik.util.UrlConstants;

public class ImpExpJobDetailURL extends CMEEURL
{
    private String mBaseURL;
    private String mAuthToken;
    private long    mJobID;

    ImpExpJobDetailURL( String baseurl, String authtoken, long jobid )
    {
        // The base URL is stored as given. Unlike AssetURL, no slash is appended, so the base is
        // joined directly to view/securitytool.
        mBaseURL = baseurl;
        mJobID = jobid;
        mAuthToken = authtoken;
    }

    public String getURL()
    {
        String url = null;
        try
        {
            // selectedIndex and expandedIndex are fixed at 9 for every job.
            url = mBaseURL + "view/securitytool?" +
                                    "selectedEntity=" + mJobID + "&" +
                                    "selectedIndex=9&" +
                                    "expandedIndex=9&" +
                                    "page=detail&" + 
                                    UrlConstants.PARAM_AUTHTOKEN + "=" + URLEncoder.encode( mAuthToken, "UTF-8" );
        }
        catch( UnsupportedEncodingException uee )
        {
            // If UTF-8 encoding throws, the trace is printed and getURL returns null.
            uee.printStackTrace();
        }
        return url;
    }

}
