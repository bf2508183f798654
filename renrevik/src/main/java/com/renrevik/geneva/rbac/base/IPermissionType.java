package com.renrevik.geneva.rbac.base;

/**
 * An interface to contain all the permission types that Solution Manager
 * supports
 * 
 */
public interface IPermissionType 
{
	/**
	 * View permission, a permission type on an entity that allows the end user to
	 * 'view' an object.
	 */
	public static final String PERM_VIEW = "view";
	
	/**
	 * Approved, a permission type on an entity that allows the end user to
	 * 'approve' an object.
	 */
	public static final String PERM_APPROVE = "approve";
	
	/**
	 * Accept, a permission type on an entity that allows the end user to
	 * 'accept' an object.
	 */
	public static final String PERM_ACCEPT = "accept";
	
	/**
	 * Submit, a permission type on an entity that allows the end user to submit
	 * a preloaded asset.
	 */
	public static final String PERM_SUBMIT = "submit";
	
	/**
	 * Create, a permission type on an entity that allows the end user to 
	 * create the entity.
	 */	
	public static final String PERM_CREATE = "create";
	
	/**
	 * Register, a permission type on an entity that allows the end user to 
	 * register an asset.
	 */	
	public static final String PERM_REGISTER = "register";

	/**
	 * Extract, a permission type on an entity that allows the end user to 
	 * extract an asset from the repositories.
	 */
	public static final String PERM_EXTRACT = "extract";
	
	/**
	 * Review, a permission type on an entity that allows the end user to 
	 * review an asset.
	 */
	public static final String PERM_REVIEW = "review";
	
	/**
	 * Download, a permission type to download Artifacts, Bundle and 
	 * other assets
	 */
	public static final String PERM_DOWNLOAD = "download";

	/**
	 * PERM_NOTIFY, a permission type on Alerts/Notifications to identify
	 * the users are to be notified of an event occuring within the system
	 */	
	public static final String PERM_NOTIFY = "notify";
	
	/**
	 * PERM_LAUNCH_ASSET_EDITOR decides if the Launch Asset Editor option
	 * should be visible
	 */
	public static final String PERM_LAUNCH_ASSET_EDITOR = "launchAssetEditor";

	/**
	 * PERM_EDIT is a generic edit permission.
	 */	
	public static final String PERM_EDIT = "edit";
	
	/**
	 * The string value, not the constant name, is what identifies a permission, and the two differ
	 * in several of the constants below.
	 */
	public static final String PERM_EDIT_SECURITY_SETTINGS = "editSecuritySettings";

	/**
	 * The value names repository hosts rather than repositories.
	 */
	public static final String PERM_EDIT_REPOSITORIES = "editRepositoryHosts";

	/**
	 * The value is singular, unlike the constant name.
	 */
	public static final String PERM_EDIT_ASSET_TYPES = "editAssetType";
	
	/**
	 * Applying a policy and applying a template are separate permissions.
	 */
	public static final String PERM_APPLYPOLICY = "applyPolicy";
	public static final String PERM_APPLYTEMPLATE = "applyTemplate";	
}
