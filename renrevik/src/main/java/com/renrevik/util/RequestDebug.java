package com.renrevik.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility class to debug an HTTP request.
 * Outputs a dump of all params and attributes associated with an HTTP request to System.out
 *
 */
public class RequestDebug {
    
    /**
     * Returns true if any of the prefixes in the List l match the beginning 
     * of the string pref.
     */
    public static boolean containsPrefix(List l, String pref) {
        // Every element must be a String. An empty list returns false, and an empty prefix matches
        // every name, since startsWith("") is true.
        Iterator i = l.iterator();
        while (i.hasNext()){
            String s = (String)i.next();
            if (pref.startsWith(s)) return true;
        }
        return false;
    }
    
    /**
     * Outputs all params and attributes in a request to System.out.
     * @param loc_name String printed ahead of every param or attribute for easy
     *  identification in a mixed-type dump
     * @param req the HttpServletRequest to dump
     * @param prefix semi-colon (;) separated list of prefixes to select only
     *  those attributes and params matching the prefixes.
     */
    public static void dump(String loc_name, HttpServletRequest req, String prefix) {
        // build a list of prefixes from prefix
        List pref_list = new ArrayList();
        if (prefix!=null) {
	        int idx=0;
	        int next_idx=0;
	        // Splits on ';' into pref_list. For "ab;cd": idx 0 finds ';' at 2 and adds "ab", then
	        // idx 3 finds none and adds "cd". A trailing ';' adds an empty prefix.
	        do {
	            next_idx = prefix.indexOf(";",idx);
	            if (next_idx!=-1) {
	                pref_list.add(prefix.substring(idx,next_idx));
	            } else {
	                pref_list.add(prefix.substring(idx));
	            }
	            // When next_idx is -1 this sets idx to 0, but the loop ends before it is used.
	            idx = next_idx + 1;
	        } while (next_idx!=-1);
        }

        // print query string first
        System.out.println(loc_name + " query string: "+req.getQueryString());
        
        // print all parameters
        Enumeration e = req.getParameterNames();
        while(e.hasMoreElements()) {
            String name = (String) e.nextElement();
            // A null prefix disables filtering. pref_list is empty then, and containsPrefix would
            // reject every name.
            if (prefix==null || containsPrefix(pref_list,name)) {
                System.out.println(loc_name + " parameter: "+name+"="+req.getParameter(name));
            }
        }
        
        // print all attributes
        e = req.getAttributeNames();
        while(e.hasMoreElements()) {
            String name = (String) e.nextElement();
            if (prefix==null || containsPrefix(pref_list,name)) {
                String value = null;
                // Catches a null attribute value and any exception thrown by toString, so one bad
                // attribute does not end the dump.
                try {
                    value = req.getAttribute(name).toString();
                } catch (Exception ex) {
                    value = "exception: "+ex;
                }
                System.out.println(loc_name + " attribute: "+name+"="+value);
            }
        }
    }
    
    /**
     * Outputs all params and attributes in a request to System.out
     * @param loc_name String printed ahead of every param or attribute for easy
     *  identification in a mixed-type dump
     * @param req the HttpServletRequest to dump
     */
    public static void dump(String loc_name, HttpServletRequest req) {
        // A null prefix dumps every parameter and attribute.
        dump(loc_name, req, null);
    }
    
}
