package com.renrevik.util;

import java.net.URLEncoder;
import java.rmi.server.UID;

public class UniqueID {

	/**
	 * UID - A unique identifier
	 * @return unique ID string
	 */
    public static String generate() {
    	String uid = new UID().toString();
    	
        // replace ':' with '-' and URL encode the result
    	uid = URLEncoder.encode(uid.replaceAll(":","-"));
    	
    	return uid;
    }
}
