/*
 * Decides whether two objects agree on every public no-argument get/is accessor of a class,
 * returning 0 when all agree and -1 otherwise, so it acts as an equality test rather than an
 * ordering. The constructor gathers the accessors once; compare invokes each on both objects and
 * stops at the first mismatch.
 */
package com.renrevik.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public
class BeanComparator
implements java.util.Comparator
{
    /**
     * Skip entries must equal method names exactly; inherited public accessors such as getClass
     * are kept unless listed.
     */
    public BeanComparator(String[] skip, Class clazz)
    {
	mGetters = new ArrayList();
	Method[] methods = clazz.getMethods();
	List stopList = Arrays.asList(skip);

	for(int i = 0; i < methods.length; i++){
	    String mname = methods[i].getName();
	    if(
		    (mname.startsWith("get") || mname.startsWith("is")) &&
		    methods[i].getParameterTypes().length == 0 &&
		    !stopList.contains(mname)
		    ){
		mGetters.add(methods[i]);
	    }
	}
    }

    public int compare(Object o1, Object o2)
    {
	for(Iterator it = mGetters.iterator(); it.hasNext(); ){
	    Method m = (Method)it.next();
	    // Any exception from invoking a getter, including a null argument object, yields -1.
	    try{
		Object v1 = m.invoke(o1);
		Object v2 = m.invoke(o2);
		// Arrays are compared by content with Arrays.equals, so distinct arrays with equal
		// elements match.
		if(m.getReturnType().isArray()){
		    // array
		    if(m.getReturnType().equals(byte[].class)){
			if(!Arrays.equals((byte[])v1,
					  (byte[])v2)) return -1;
		    }else if(m.getReturnType().equals(int[].class)){
			if(!Arrays.equals((int[])v1,
					  (int[])v2)) return -1;
		    }else if(m.getReturnType().equals(long[].class)){
			if(!Arrays.equals((long[])v1,
					  (long[])v2)) return -1;
		    }else if(m.getReturnType().equals(short[].class)){
			if(!Arrays.equals((short[])v1,
					  (short[])v2)) return -1;
		    }else if(m.getReturnType().equals(boolean[].class)){
			if(!Arrays.equals((boolean[])v1,
					  (boolean[])v2)) return -1;
		    }else if(m.getReturnType().equals(float[].class)){
			if(!Arrays.equals((float[])v1,
					  (float[])v2)) return -1;
		    }else if(m.getReturnType().equals(double[].class)){
			if(!Arrays.equals((double[])v1,
					  (double[])v2)) return -1;
		    }else if(v1 instanceof Object[]){
			if(!Arrays.equals((Object[])v1,
					  (Object[])v2)) return -1;
		    }else if(v1 == null && v2 == null){
			// both null, all good
		    }else{
			return -1;
		    }
		}else{
		    if(v1 == null && v2 == null){
			// no problem
		    }else if((v1 == null && v2 != null) ||
			     (v2 == null && v1 != null) ||
			     !v1.equals(v2)){
			return -1;
		    }
		}
	    }catch(Exception ex){
		// getter could not be invoked; treat as different
		return -1;
	    }
	}
	// no discrepancies
	return 0;
    }

    /**
     * Accessor Methods selected by the constructor, in getMethods order.
     */
    private List mGetters;
}
