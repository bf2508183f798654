/*
 * Defines public static final string constants; as compile-time constants, their values are copied
 * into the classes that use them, so a changed value takes effect there only after those classes
 * are recompiled.
 */
package com.renrevik.util;

/**
 * Utility class for URL constants.
 *
 * 
 */
public class UrlConstants {

    public static final String ATTR_RENDER_NEXT_PREV_BUTTONS        = "renderNextPrevButtons";
    public static final String ATTR_RENDER_MIN_MAX_BUTTON           = "renderMinMaxButton";
    public static final String ATTR_RENDER_CLONE_BUTTON             = "renderCloneButton";
    public static final String ATTR_RENDER_EDIT_BUTTON              = "renderEditButton";
    public static final String ATTR_RENDER_DELETE_BUTTON            = "renderDeleteButton";

    /**
     * This value does not begin with "render", so a RequestDebug.dump prefix of "render" would
     * skip it while still selecting renderBatchDeleteButton below.
     */
    public static final String ATTR_BATCH_DELETE_BUTTON_VALUE       = "batchDeleteButtonValue";
    public static final String ATTR_RENDER_BATCH_DELETE_BUTTON      = "renderBatchDeleteButton";

    public static final String ATTR_RENDER_EXPORT_BUTTON            = "renderExportButton";
    public static final String ATTR_RENDER_BATCH_EXPORT_BUTTON      = "renderBatchExportButton";
    public static final String ATTR_BATCH_EXPORT_ACTION             = "batchExportAction";

    public static final String ATTR_RENDER_LIST_FRAME               = "renderListFrame";
    public static final String ATTR_RENDER_VIEWTOGGLE_BUTTON        = "renderViewToggleButton";

    public static final String ATTR_RENDER_FILTER                   = "renderFilter";

    public static final String PARAM_RENDERALL_BUTTONS              = "renderAllButtons";

    /**
     * The value is dotted rather than the constant name in camel case, so it must be matched
     * exactly as written.
     */
    public static final String PARAM_AUTHTOKEN                      = "framework.authtoken";
    
    public static final String PARAM_RENDER_ASSET_DETAIL_ONLY       = "renderAssetDetailOnly";
}
