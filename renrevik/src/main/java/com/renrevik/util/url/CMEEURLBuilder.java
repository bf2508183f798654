/*
 * Static factories that construct each URL type from its arguments. ImpExpJobDetailURL's
 * constructor is package-private, so code outside this package creates it only through here.
 */
package com.renrevik.util.url;

public class CMEEURLBuilder
{
    public static AssetURL getAssetURL( String baseurl, long assetid )
    {
        return new AssetURL( baseurl, assetid );
    }
    
    public static ImpExpJobDetailURL getImpExpJobDetailURL( String baseurl, String authtoken, long jobid )
    {
        return new ImpExpJobDetailURL( baseurl, authtoken, jobid );
    }
    
    public static ViewPluginURL getViewPluginURL( String baseurl, String authtoken, long assetid, String displayname, String pluginclass )
    {
        return new ViewPluginURL( baseurl, authtoken, assetid, displayname,  pluginclass );
    }    
}
