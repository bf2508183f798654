/*
 * Builds a link to one asset, either as the detail-only asset view or as the whole application
 * opened at that asset. Optional button-rendering parameters and an auth token can be added.
 * Setters return this so calls chain, and getURL rebuilds the string from the current state on
 * each call.
 */
package com.renrevik.util.url;

import java.net.URLEncoder;

import com.renrevik.util.UrlConstants;

public class AssetURL extends CMEEURL
{
    private String  mBaseURL;
    private long    mAssetID;
    /**
     * Each button option is a value plus a Set flag. getURL emits the parameter only when the flag
     * is true, so an unset option adds nothing to the URL.
     */
    private boolean mRenderAllButtonsSet         = false;
    private boolean mRenderAllButtons            = false;
    private boolean mRenderNextPrevButtons       = false;
    private boolean mRenderNextPrevButtonsSet    = false;
    private boolean mRenderMinMaxButtons         = false;
    private boolean mRenderMinMaxButtonsSet      = false;
    private String  mAuthToken                   = null;
    private boolean mDetailOnly                  = true;

    public AssetURL()
    {
    }
    
    public AssetURL( String baseurl, long assetid )
    {
        mBaseURL = baseurl;
        // A trailing slash is added so the paths in getURL join cleanly; for example, base "app"
        // becomes "app/".
        if( !mBaseURL.endsWith( "/" ))
        {
            mBaseURL = mBaseURL + "/";
        }
        mAssetID = assetid;
    }
    
    public AssetURL hideAllBtns() 
    {
        mRenderAllButtons     = false;
        mRenderAllButtonsSet  = true;
        return this;
    }
    
    public AssetURL showAllBtns() 
    {
        mRenderAllButtons     = true;
        mRenderAllButtonsSet  = true;
        return this;
    }
    
    public AssetURL hideMaxMinBtns() 
    {
        mRenderMinMaxButtons     = false; 
        mRenderMinMaxButtonsSet  = true;
        return this;
    }

    public AssetURL showMaxMinBtns() 
    {
        // Only the Set flag is cleared, so getURL emits no min/max parameter at all rather than a
        // true value.
        mRenderMinMaxButtonsSet  = false;
        return this;
    }

    public AssetURL hideNextPrevBtns() 
    {
        mRenderNextPrevButtons     = false;
        mRenderNextPrevButtonsSet  = true;
        return this; 
    }    

    public AssetURL showNextPrevBtns() 
    {
        // As with showMaxMinBtns, this drops the parameter from the URL.
        mRenderNextPrevButtonsSet  = false;
        return this;
    }

    public AssetURL detailOnly() 
    {
        mDetailOnly  = true;
        return this;
    }    

    public AssetURL showWholeApp() 
    {
        mDetailOnly  = false;
        return this;
    }    
        
    
    public void setAuthToken( String pAuthToken )
    {
        mAuthToken = pAuthToken;
    }

    //?selectedEntity=5010&page=detail&renderAssetDetailOnly=true
    public String getURL()
    {
        String url = mBaseURL;
        if( mDetailOnly )
        {
            // For example, base "app/" and asset 5010 give
            // app/view/cmee_asset?selectedEntity=5010&page=detail followed by the detail-only
            // parameter set to true.
            url += "view/cmee_asset?" +
            "selectedEntity=" + mAssetID + "&" +
            "page=detail&" +
            UrlConstants.PARAM_RENDER_ASSET_DETAIL_ONLY + "=true";
        }
        else
        {
            url += "index.jsp?" +
            "assetid=" + mAssetID;
        }
        // Each optional parameter starts with & because both base forms have already opened the
        // query with ?.
        if( mRenderAllButtonsSet )
        {
            url += "&" +
                    UrlConstants.PARAM_RENDERALL_BUTTONS + "=" + mRenderAllButtons;
        }
        if( mRenderMinMaxButtonsSet )
        {
            url += "&" +
                    UrlConstants.ATTR_RENDER_MIN_MAX_BUTTON + "=" + mRenderMinMaxButtons;
        }
        if( mRenderNextPrevButtonsSet )
        {
            url += "&" +
                    UrlConstants.ATTR_RENDER_NEXT_PREV_BUTTONS + "=" + mRenderNextPrevButtons;
        }
        
        if( mAuthToken != null && mAuthToken.length() > 0 )
        {
            try
            {
                // The token is URL-encoded as UTF-8. If encoding throws, the token is left out and
                // the URL is still returned.
                url += "&" + UrlConstants.PARAM_AUTHTOKEN + "=" + URLEncoder.encode( mAuthToken, "UTF-8" );
            }
            catch( Exception e )
            {
                //ignore it 
            }
        }
        
        return url;
    }
}
