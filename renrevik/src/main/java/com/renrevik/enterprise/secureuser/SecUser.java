/*
 * Represents a user account as a mutable entity: login name, password, contact and name fields,
 * password policy flags, an enterprise status code, departments and an update date. It can also be
 * listed as an HTML select item and written out as a small XML fragment. Status is an int meant to
 * be one of the ISecUser STATUS_ constants, which getDisplayNameForStatus turns into labels.
 * Department membership is an array that addDepartment and removeDepartment replace with a copy
 * one longer or shorter, matching entries by Department.equals, that is by id. Keys, select values
 * and the XML id attribute all come from the numeric id.
 */
package com.renrevik.enterprise.secureuser;

import com.componentregistry.xml.TextNode;
import com.renrevik.enterprise.department.Department;
import com.renrevik.geneva.entity.IEntity;
import com.renrevik.util.html.select.IHtmlSelectItem;

import java.io.Serializable;
import java.util.Date;

public class SecUser implements IEntity, ISecUser, Serializable, IHtmlSelectItem{
    /**
     * Represents the entity type
     */
    public static final String ENTITY_TYPE = "user";
    
	
	
	
	private long id = 0;
	/**
	 * Text fields start as empty strings, so a default-constructed user returns "" rather than
	 * null, though the constructors store whatever they are passed, null included.
	 */
	private String userName = "";
	private String password = "";
	private String emailAddress = "";
	private String fullName = "";
	private String firstname = "";
	private String middlename = "";
	private String lastname = "";
	private String prefix = "";
	private String suffix = "";
	private String foneNumber = "";
	private String displayname = "";
	
	private boolean passwordNeverExpires = false;
	/**
	 * A new user defaults to having to change the password.
	 */
	private boolean mustChangePassword = true;	
	
	/**
	 * 0 is STATUS_ACTIVE, so a default-constructed user is active.
	 */
	private int activeStatus = 0;
	
	/**
	 * Starts as an empty array, not null, so addDepartment and removeDepartment can read its
	 * length straight away.
	 */
	private Department[] departments = new Department[0];
	
	/**
	 * Defaults to the time of construction; only the copy and dated constructors replace it.
	 */
	private Date mUpdatedDate = new Date();

	/**
	 * Only stored and returned here.
	 */
	private boolean mOverWriteFlag = true;
	
	
	public SecUser() {
        
    }
	
	/**
	 * Creates a new SecUser from an ISecUser object.
	 *
	 */
	public SecUser(ISecUser secUser) {
		
		// The password is not copied and stays "", while the departments array and the Date are
		// the same objects as the source's, so writing into a slot of that array shows in both
		// users.
		this.id					= secUser.getID();
        this.userName			= secUser.getUserName();
        this.emailAddress		= secUser.getEmailAddress();
        this.fullName			= secUser.getFullName();
        this.firstname			= secUser.getFirstname();
        this.middlename			= secUser.getMiddlename();
        this.lastname			= secUser.getLastname();
        this.prefix				= secUser.getPrefix();
        this.suffix				= secUser.getSuffix();
        this.foneNumber			= secUser.getPhoneNumber();
        this.passwordNeverExpires =
            secUser.isPasswordNeverExpires();
        this.mustChangePassword	= secUser.isMustChangePassword();
        this.activeStatus		= secUser.getActiveStatusInEnterprise();
        this.displayname        = secUser.getDisplayName();
        this.departments        = secUser.getDepartments();
        this.mUpdatedDate		= secUser.getUpdatedDate();
        
    }
	
	/**
	 * Creates a SecUser, including the original updated date.
	 * 
	 */
	public SecUser(long id, Date pUpdatedDate, String userName, String emailAddress, String fullName,
							String firstname, String middlename, String lastname, String prefix, String suffix,
							String phoneNumber, boolean passwordNeverExpires, boolean mustChangePassword, 
							int entUserStatus, String displayname){
		
		// Departments stay an empty array and the password stays "".
		this.id					= id;
        this.userName			= userName;
        this.emailAddress		= emailAddress;
        this.fullName			= fullName;
        this.firstname			= firstname;
        this.middlename			= middlename;
        this.lastname			= lastname;
        this.prefix				= prefix;
        this.suffix				= suffix;
        this.foneNumber			= phoneNumber;
        this.passwordNeverExpires =
            passwordNeverExpires;
        this.mustChangePassword	= mustChangePassword;
        this.activeStatus		= entUserStatus;
        this.displayname        = displayname;
        this.mUpdatedDate		= pUpdatedDate;
		
	}
	
	/**
	 * Creates a SecUser
	 * 
	 * @param id
	 * @param userName
	 * @param emailAddress
	 * @param fullName
	 * @param firstname
	 * @param middlename
	 * @param lastname
	 * @param prefix
	 * @param suffix
	 * @param phoneNumber
	 * @param passwordNeverExpires
	 * @param mustChangePassword
	 * @param entUserStatus
	 * @param displayname
	 */
	public SecUser(long id, String userName, String emailAddress, String fullName,
						String firstname, String middlename, String lastname, String prefix, String suffix,
						String phoneNumber, boolean passwordNeverExpires, boolean mustChangePassword, 
						int entUserStatus, String displayname){
	
		// Unlike the dated constructor, this one leaves the update date at the time of
		// construction.
		this.id					= id;
		this.userName			= userName;
		this.emailAddress		= emailAddress;
		this.fullName			= fullName;
		this.firstname			= firstname;
		this.middlename			= middlename;
		this.lastname			= lastname;
		this.prefix				= prefix;
		this.suffix				= suffix;
		this.foneNumber			= phoneNumber;
		this.passwordNeverExpires =
			passwordNeverExpires;
		this.mustChangePassword	= mustChangePassword;
		this.activeStatus		= entUserStatus;
		this.displayname        = displayname;
		
	}
	
	////////////////////////////////////////////////////////////////////////////
	//////   Getters
	////////////////////////////////////////////////////////////////////////////
	
	public long getID() {
		return this.id;
	}
	
	public Date getUpdatedDate() {
		return this.mUpdatedDate;
	}
	
	public String getUserName() {
		return this.userName;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public String getEmailAddress() {
		return this.emailAddress;		
	}
	
	public String getFullName() {
		return this.fullName;
	}
	
	public String getFirstname() {
		return this.firstname;
	}
	
	public String getMiddlename() {
		return this.middlename;
	}
	
	public String getLastname() {
		return this.lastname;
	}
	
	public String getPrefix() {
		return this.prefix;
	}
	
	public String getSuffix() {
		return this.suffix;
	}
	
	public String getPhoneNumber() {
		return this.foneNumber;
	}
	
	public String getDisplayName() {
		return this.displayname;
	}
	
	public boolean isMustChangePassword() {
	    return mustChangePassword;
	}

	public boolean isPasswordNeverExpires() {
	    return passwordNeverExpires;
	}
	
	 public int getActiveStatusInEnterprise() {
        return activeStatus;
    }

	public Department[] getDepartments() {
		return departments;
	}
	
	////////////////////////////////////////////////////////////////////////////
	//////   Setters
	////////////////////////////////////////////////////////////////////////////
	
	public void setID(long id) {
		this.id = id;
	}
	
	public void setUpdatedDate(Date pDate) {
		this.mUpdatedDate = pDate;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	
	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}
	
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.foneNumber = phoneNumber;
	}
	
	public void setDisplayName(String displayname) {
		this.displayname = displayname;
	}
	
	public void setMustChangePassword(boolean b) {
		this.mustChangePassword = b;
	}
	
	public void setPasswordNeverExpires(boolean passwordNeverExpires) {
	    this.passwordNeverExpires = passwordNeverExpires;
	}
	
	
	
	 protected void setActiveStatusInEnterprise(int activeStatus) {
	        //no validation
	        this.activeStatus = activeStatus;
	    }

	    /**
	     * Set this user's status to be STATUS_ACTIVE in the enterprise.
	     *
	     * @see #getActiveStatusInEnterprise()
	     */
	    public void setStatusActiveInEnterprise() {
	        this.activeStatus = ISecUser.STATUS_ACTIVE;
	    }

	    /**
	     * Set this user's status to be STATUS_UNAPPROVED.
	     *
	     * @see #getActiveStatusInEnterprise()
	     */
	    protected void setStatusUnapprovedInEnterprise() {
	        this.activeStatus = ISecUser.STATUS_UNAPPROVED;
	    }

	    /**
	     * Set this user's status to be STATUS_PWLOCKEDOUT.
	     *
	     * @see #getActiveStatusInEnterprise()
	     */
	    public void setStatusPasswordLockedOutInEnterprise() {
	        this.activeStatus = ISecUser.STATUS_PWLOCKEDOUT;
	    }

	    /**
	     * Set this user's status to be STATUS_INACTIVE in the enterprise.
	     *
	     * @see #getActiveStatusInEnterprise()
	     */
	    public void setStatusInactiveInEnterprise() {
	        this.activeStatus = ISecUser.STATUS_INACTIVE;
	    }
	
	
	
	
	
	
	
	public void setDepartments(Department[] departments) {
		// The array is stored as given; addDepartment and removeDepartment later replace it rather
		// than writing into it.
		this.departments = departments;
	}
	public void addDepartment(Department dept) {
		// The scan calls equals on each element, so every element must be non-null; it stops at
		// the first one with the same id as dept, and if one is found nothing changes, so adding
		// id 5 twice leaves a single entry.
		boolean added = false;
		for ( int i = 0; !added && i < this.departments.length; i++ ) {
			if ( this.departments[i].equals(dept) ) {
				added = true;
			}
		}
		if ( !added ) {
			Department[] old = this.departments;
			// Grows by copying into an array one longer and putting dept last, e.g. ids [3, 8]
			// plus 5 becomes [3, 8, 5].
			this.departments = new Department[old.length+1];
			for ( int i = 0; i < old.length; i++ ) {
				this.departments[i] = old[i];
			}
			this.departments[old.length] = dept;
		}
			
	}
	public void removeDepartment(Department dept) {
		// Same scan as addDepartment; when no element matches, the array is left untouched.
		boolean contains = false;
		for ( int i = 0; !contains && i < this.departments.length; i++ ) {
			if ( this.departments[i].equals(dept) ) {
				contains = true;
			}
		}
		if ( contains ) {
			Department[] old = this.departments;
			// Copies into an array one shorter, with oldcount walking the old array and jumping
			// over the match: removing 5 from [3, 5, 8] copies 3, then at i = 1 sees old[1] match,
			// moves oldcount to 2 and copies 8, giving [3, 8].
			this.departments = new Department[old.length-1];
			int oldcount = 0;
			for ( int i = 0; i < this.departments.length; i++ ) {
				if ( old[oldcount].equals(dept) ) oldcount++;
				this.departments[i] = old[oldcount++];
			}
		}
	
	}	
	
	  ///////////////////////////////////////////////////////////////////////////
    // IEntity interface 
    ///////////////////////////////////////////////////////////////////////////
    public int getActiveStatus() {
        // The IEntity status is the enterprise STATUS_ code itself, e.g. 20 for a locked-out user.
        return getActiveStatusInEnterprise();
    }

    public String getEntityType() {
        return ENTITY_TYPE;
    }

    public String getKey() {
        // The id as a decimal string, e.g. "42"; _getValue builds the same string.
        return String.valueOf(getID());
    }
    
    public void setActiveStatus(int activeStatus) {
        setActiveStatusInEnterprise(activeStatus);
    }
    
    public void setEntityType(String entitytype) {
        // No effect, always returns user
        entitytype = "SecUser";
    }
    
    public void setKey(String pKey) {
        // A key that is not a decimal long makes Long.parseLong throw NumberFormatException.
        setID(Long.parseLong(pKey));
    }

    ///////////////////////////////////////////////////////////////////////////
    // IHTMLSelectItem interface 
    ///////////////////////////////////////////////////////////////////////////
    public String _getText() {
        return getDisplayName();
    }

    public String _getValue() {
        return String.valueOf(getID());
    }
    
    public void _setValue(String pValue) {
        // Both select setters throw instead of ignoring the call.
        throw new UnsupportedOperationException(
            getClass().getName() + "::setValue(String) is not supported");
    }

    public void _setText(String pText) {
        throw new UnsupportedOperationException(
            getClass().getName() + "::setText(String) is not supported");
    }
    
	/**
     * Returns the display name for the given status int.
     *
     * @param status The status constant defined in ISecUser
     * @return The string value of the status
     */
    public String getDisplayNameForStatus(int status) {
        
        // Any other value than the four STATUS_ constants throws instead of returning a name.
        switch (status) {
            case STATUS_ACTIVE:
                return STATUS_ACTIVE_NAME;
            case STATUS_UNAPPROVED:
                return STATUS_UNAPPROVED_NAME;
            case STATUS_PWLOCKEDOUT:
                return STATUS_PWLOCKEDOUT_NAME;
            case STATUS_INACTIVE:
                return STATUS_INACTIVE_NAME;
            default :
                throw new NullPointerException(
                        "Status: "
                            + status
                            + " was not recognized by "
                            + "com.renrevik.enterprise.secureuser.ISecUser.getDisplayNameForStatus(int status)");
        }
    }
    
    /**
	 * Does not include ExtendedProperties.
	 */	
	public String toXML() {
		// Passing null makes the overload fall back to the default element name.
		return toXML(null);
	}

	/**
	 * Does not include ExtendedProperties.
	 */	
	public String toXML(String baseName) {
		StringBuffer xml = new StringBuffer();
		String newline = "\r\n";
		// A null or empty base name becomes "secuser".
		if ( baseName == null || baseName.equals("") ) {
			baseName = "secuser";
		}
		// For id 42 with the default name this writes <secuser id="42"> and a CRLF; the element
		// name goes in as given, while the display name and email below pass through
		// TextNode.escapeCharacters.
		xml.append("<"+baseName+" id=\""+this.getID()+"\">").append(newline);
		xml.append("  <displayName>").append(TextNode.escapeCharacters(getDisplayName())).append("</displayName>").append(newline);
		xml.append("  <emailAddress>").append(TextNode.escapeCharacters(getEmailAddress())).append("</emailAddress>").append(newline);
		// The raw int code is written, e.g. 30, not the "Inactive" label.
		xml.append("  <activeStatus>").append(getActiveStatus()).append("</activeStatus>").append(newline);
		xml.append("</"+baseName+">").append(newline);
		return xml.toString();
	}

    public String toString() {
    	// E.g. user name "jdoe" with id 42 gives "jdoe (42)".
    	return this.getUserName() + " (" + this.getID() + ")";	
    }
    
	public boolean getOverWriteFlag() {
		return mOverWriteFlag;
	}
	public void setOverWriteFlag(boolean pFlag) {
		mOverWriteFlag = pFlag;
	}
	
}
