/*
 * Checks URLs built by CMEEURLBuilder's factory methods against exact strings, so parameter order
 * and encoding are part of what is tested. An AssetURL is stateful: its chained hide/show,
 * whole-app/detail and auth-token setters change what later getURL calls return.
 */
package com.renrevik.util.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class URLBuilderTest {

    @Test
    public void assetUrlDetailAndWholeApp() {
        AssetURL url = CMEEURLBuilder.getAssetURL("http://h/app", 5010);
        // The base has no trailing slash here, while the later tests pass one, and neither yields
        // a double slash.
        assertEquals("http://h/app/view/cmee_asset?selectedEntity=5010&page=detail&renderAssetDetailOnly=true", url.getURL());

        url.hideAllBtns().hideMaxMinBtns().hideNextPrevBtns();
        // The token is form-encoded: space becomes "+", "&" becomes %26 and "/" becomes %2F.
        url.setAuthToken("a b&c/d");
        assertEquals("http://h/app/view/cmee_asset?selectedEntity=5010&page=detail&renderAssetDetailOnly=true"
                + "&renderAllButtons=false&renderMinMaxButton=false&renderNextPrevButtons=false"
                + "&framework.authtoken=a+b%26c%2Fd", url.getURL());

        // In whole-app form only index.jsp with assetid and renderAllButtons appear, and the
        // min/max and next/prev flags are not written.
        url.showWholeApp().showAllBtns().showMaxMinBtns().showNextPrevBtns();
        // An empty token leaves out framework.authtoken altogether.
        url.setAuthToken("");
        assertEquals("http://h/app/index.jsp?assetid=5010&renderAllButtons=true", url.getURL());
        // Switching back to detail form keeps the renderAllButtons=true setting made while in
        // whole-app form.
        assertEquals("http://h/app/view/cmee_asset?selectedEntity=5010&page=detail&renderAssetDetailOnly=true&renderAllButtons=true",
                url.detailOnly().getURL());
    }

    @Test
    public void jobDetailAndPluginUrls() {
        // A "+" in the token is encoded as %2B, so it is not later read as a space.
        assertEquals("http://h/app/view/securitytool?selectedEntity=7&selectedIndex=9&expandedIndex=9&page=detail&framework.authtoken=t%2Bk",
                CMEEURLBuilder.getImpExpJobDetailURL("http://h/app/", "t+k", 7).getURL());
        assertEquals("http://h/app/ViewPlugin?assetid=3&displayname=My+Asset&pluginclass=com.x.P&framework.authtoken=tok",
                CMEEURLBuilder.getViewPluginURL("http://h/app/", "tok", 3, "My Asset", "com.x.P").getURL());
    }

    @Test(expected = IllegalStateException.class)
    public void pluginUrlNeedsPluginClass() {
        // A null plugin class is expected to fail with IllegalStateException.
        CMEEURLBuilder.getViewPluginURL("http://h/app/", "tok", 3, "My Asset", null).getURL();
    }

    @Test(expected = UnsupportedOperationException.class)
    public void baseUrlHasNoUrl() {
        // A bare CMEEURL builds no URL of its own and throws UnsupportedOperationException.
        new CMEEURL().getURL();
    }
}
