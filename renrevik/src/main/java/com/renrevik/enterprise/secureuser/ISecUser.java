package com.renrevik.enterprise.secureuser;

import com.renrevik.enterprise.department.Department;

import java.util.Date;

/**
 * Status codes step by 10 from 0 to 30, and only these four have names in getDisplayNameForStatus.
 * Code 10 means unapproved here but inactive in Department, so the two status schemes are not
 * interchangeable. This interface has no status setter, so status changes go through the
 * implementing class.
 */
public interface ISecUser {
	
	/**
     * Constant indicating the user is active and may log in.
     */
    public static final int STATUS_ACTIVE = 0;

    /**
     * Constant indicating the user is unapproved and may not log in.
     */
    public static final int STATUS_UNAPPROVED = 10;

    /**
     * Constant indicating that the user is locked out.
     */
    public static final int STATUS_PWLOCKEDOUT = 20;

    /**
     * Constant indicating the user account is inactive.
     */
    public static final int STATUS_INACTIVE = 30;	
    
    /**
     * Active status name.
     */
    public static final String STATUS_ACTIVE_NAME =
        "Active";

    /**
     * Unapproved status name.
     */
    public static final String STATUS_UNAPPROVED_NAME =
        "Unapproved";

    /**
     * Password locked out status name.
     */
    public static final String STATUS_PWLOCKEDOUT_NAME =
        "Locked Out";

    /**
     * Inactive status name.
     */
    public static final String STATUS_INACTIVE_NAME =
        "Inactive";
    
    public static final String DISPLAYNAME_EMAILADDRESS =
        "emailaddress";
    public static final String DISPLAYNAME_FULLNAME =
        "fullname";
    public static final String DISPLAYNAME_USERNAME =
        "username";
    public static final String DISPLAYNAME_FULLNAME_USERNAME =
        "fullname (username)";
    public static final String DISPLAYNAME_FULLNAME_USERID =
        "fullname (userid)";
    
    /**
     * Returns the display name for the given status int.
     *
     * @param status The status constant defined in ISecUser
     * @return The string value of the status
     */
    public String getDisplayNameForStatus(int status);
    
	 
	
	/**
	 * This is the system id. SecUser writes it in decimal for getKey and _getValue, and setKey
	 * parses it back with Long.parseLong.
	 */
	public long getID();
	/**
	 * Get the users user name.
	 */
	public String getUserName();
	/**
	 * Get the users password.
	 */
	public String getPassword();
	/**
	 * Get the users e-mail address.
	 */
	public String getEmailAddress();
	/**
	 * Get the users full name.
	 */
	public String getFullName();
	/**
	 * Get the users first name.
	 */
	public String getFirstname();
	/**
	 * Get the users middle name or middle names if more than one.
	 */
	public String getMiddlename();
	/**
	 * Get the users last name.
	 */
	public String getLastname();
	/**
	 * Get the users prefix.
	 */
	public String getPrefix();
	/**
	 * Get the users suffix.
	 */
	public String getSuffix();
	/**
	 * Get the users phone number.
	 */
	public String getPhoneNumber();
	/**
	 * Get the preferred display name.
	 */
	public String getDisplayName();
	/**
	 * Get the must changed password flag.
	 */
	public boolean isMustChangePassword();
	/**
	 * Get if the password never expires.
	 */
	public boolean isPasswordNeverExpires();
	/**
     * Get the user's status in the enterprise, one of the STATUS_ constants.
     */
	public int getActiveStatusInEnterprise();
	/**
	 * Get all of the users departments
	 */
	public Department[] getDepartments();
	
	/**
	 * In SecUser this is the construction time unless a constructor or setUpdatedDate supplies a
	 * value. It can be null if null is passed in.
	 */
	public Date getUpdatedDate();
	/**
	 * Set the users unique system id.
	 */
	public void setID(long id);
	/**
	 * Set the users user name.
	 */
	public void setUserName(String username);
	/**
	 * Set the users password.
	 */
	public void setPassword(String password);
	/**
	 * Set the users e-mail address.
	 */
	public void setEmailAddress(String emailaddress);
	/**
	 * Set the users full name.
	 */
	public void setFullName(String fullname);
	/**
	 * Set the users first given name.
	 */
	public void setFirstname(String firstname);
	/**
	 * Set the users middle name(s).
	 */
	public void setMiddlename(String middlename);
	/**
	 * Set the users last name.
	 */
	public void setLastname(String lastname);
	/**
	 * Set the users prefix.
	 */
	public void setPrefix(String prefix);
	/**
	 * Set the users suffix.
	 */
	public void setSuffix(String suffix);
	/**
	 * Set the users phone number.
	 */
	public void setPhoneNumber(String phoneNumber);
	/**
	 * Set if password must be changed on next log in.
	 */
	public void setMustChangePassword(boolean changePassword);
	/**
	 * Set if password never expires.
	 */
	public void setPasswordNeverExpires(boolean neverExpires);
	/**
	 * Set the departments related to the user
	 */
	public void setDepartments(Department[] departments);
	
	public void setUpdatedDate(Date updatedDate);
	
}
