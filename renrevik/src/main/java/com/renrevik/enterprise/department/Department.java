/*
 * Holds a department's id, name, description, active state and last update date as a mutable
 * entity that can also be offered as an item in an HTML select list. The active state is kept as
 * an int limited to ACTIVE or INACTIVE, and the boolean and int accessors both read and write that
 * one field. Identity rests on the numeric id alone: equality, hash code, key and select value all
 * come from it, while the select text is the name.
 */
package com.renrevik.enterprise.department;

import com.renrevik.geneva.entity.IEntity;
import com.renrevik.util.html.select.IHtmlSelectItem;

import java.io.Serializable;
import java.util.Date;

public class Department implements IEntity, IDepartment, Cloneable, IHtmlSelectItem, Serializable {

	
	private String name;
	private long id;
	private String  description;
	/**
	 * The constructor and setters only ever store ACTIVE or INACTIVE here, so the exception branch
	 * in isActive is not reached through this class.
	 */
	private int active = ACTIVE;
	/**
	 * Defaults to this class's fully qualified name; clone does not carry over a value set through
	 * setEntityType.
	 */
	private String type = Department.class.getName();
	private Date updatedDate;

	/**
	 * Only stored and returned here; clone does not copy it, so a clone starts at true.
	 */
	protected boolean mOverWriteFlag = true;
	
	public Department() {
	}
	
	
	public Department(String name, long id, boolean active, String description, Date pDate) {
		this.name = name;
		this.id = id;
		if ( active ) 
			this.active = ACTIVE;
		else
			this.active = INACTIVE;
			
		this.description = description;
		
		this.updatedDate = pDate;
		
	}
	
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// Surrounding whitespace is trimmed, so "  Sales " is stored as "Sales"; null is stored as
		// null.
		if (name != null) name = name.trim();
		this.name = name;
	} 
	
	public boolean isActive() {
		if (this.active == ACTIVE) 
			return true;
		else if ( this.active == INACTIVE )
			return false;
		else
			throw new IllegalStateException("Unrecognized active status in Department.isActive");
	}
	public void setActive(boolean active) {
		if ( active ) 
			this.active = ACTIVE;
		else
			this.active = INACTIVE;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getActiveStatus() {
		return this.active;
	}
	public String getEntityType() {
		return this.type;
	}
	public long getID() {
		return this.id;
	}
	/**
	 * Any value other than the two constants throws and leaves the current state unchanged.
	 */
	public void setActiveStatus(int activeStatus) {
		if ( activeStatus == ACTIVE ||
			 activeStatus == INACTIVE) 
		{
			this.active = activeStatus;
		} else {
			throw new IllegalStateException("Attempt to set Department to an unknown state in Department.setActiveStatus");
		}
	}
	public void setEntityType(String entitytype) {
		this.type = entitytype;
	}
	public void setID(long id) {
		this.id =id;		
	}
	
	////// Cloneable Support
	public Object clone() {
		// The clone shares the same Date object as this department.
		Department clone = new Department(name, id, isActive(), description, this.updatedDate);
		return clone;
	}
	
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj instanceof Department) {
			Department department = (Department) obj;
			// Only ids are compared, so two departments named differently but both with id 5 are
			// equal, and hashCode gives them the same hash.
			equal = (department.getID() == this.getID());
		}
		return equal;
	}
	
	public int hashCode() {
		return Long.hashCode(getID());
	}
	
	/////// IHtmlSelectItem methods
	public String getKey() {
		return String.valueOf(getID());
	}
	public void setKey(String pKey) {
		// A key that is not a decimal long, such as "abc", makes Long.parseLong throw
		// NumberFormatException.
		this.setID(Long.parseLong(pKey));
	}
	public String _getText() {
		return this.getName();
	}
	public String _getValue() {
		return this.getKey();
	}
	public void _setText(String pText)  {
		
		//not supported
	}
	public void _setValue(String pValue)  {
		//not supported 
	}
	public void setUpdatedDate(Date pDate) {
		this.updatedDate = pDate;
	}
	public Date getUpdatedDate() {
		return this.updatedDate;
	}

	public boolean getOverWriteFlag() {
		return mOverWriteFlag;
	}
	public void setOverWriteFlag(boolean pFlag) {
		mOverWriteFlag = pFlag;
	}
	
	public String getDisplayName() {
		return this.name;
	}

}
