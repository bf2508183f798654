package com.renrevik.enterprise.department;

/**
 * Interface for a class that represents a department.
 *  
 */
public interface IDepartment {

	/** Returns the system key that identifies the department. */
	long getID();
	
	/** Returns the display name of the department. */
	String getName();
	
	/** Returns the description of the department. */
	String getDescription();
	
	/** 
	 * Returns the active status of the department.
	 */
	int getActiveStatus();
	
	/** Set the system key that identifies the department */
	void setID(long id);
	
	/** Set the display name of the department */
	void setName(String name);
	
	/** Set the description of the department */
	void setDescription(String description);
	
	/** Set the active state of the Department */
	void setActive(boolean active);
	
    /**
     * Set the active status of the department.
     */
	void setActiveStatus(int activestatus);
}
