package com.renrevik.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * Useful object-related methods.
 * 
 */
public final class ObjectUtil
{
	/** Some prime numbers. */
	static final int[] PRIMES = { 11, 13, 17, 19, 23, 29, 37, 41, 43, 47, 53, 59, 61,
			67, 71, 73, 79, 83, 89, 97 };

	/** This constructor is private, so the class cannot be instantiated. */
	private ObjectUtil()
	{
	}

	/**
	 * Tests two objects for equality that may be null.<br/>
	 * Similar to String.equals(), but allows checking for objects that could be null.
	 * 
	 * @param o1 one object for comparison.
	 * @param o2 another object for comparison.
	 * @return true if both objects are null, or both are not null and
	 *         o1.equals(o2) returns true. false otherwise.
	 */
	public static boolean equalsWithNull(Object o1, Object o2)
	{
		if (o1 == null)
		{
			if (o2 == null)
				return true;
			return false;
		}
		else
		{
			if (o2 == null)
				return false;
		}
		return o1.equals(o2);
	}

	/**
	 * Computes a hash code for an object that may be null.<br/>
	 * preconditions: args != null
	 * 
	 * @param args the objects to use when computing the hash code.
	 * @return the hash code.
	 * @throws IllegalArgumentException if any precondition fails.
	 */
	public static int hashCodeWithNull(Object... args)
	{
		// An empty array is allowed and hashes to the seed 1.
		if (args == null)
		{
			throw new IllegalArgumentException("Cannot compute hash code of empty array");
		}
		int hash = 1; // seed
		int delta = 31; // factor
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] == null)
			{
				// use a prime number depending on the position so that nulls
				// at different positions hash differently
				hash = hash * delta + ObjectUtil.PRIMES[i % ObjectUtil.PRIMES.length];
			}
			else if (args[i] instanceof Collection)
			{
				// Collection elements are folded in directly, so ("a", a list of "b" and "c")
				// hashes the same as ("a", "b", "c"). An empty collection contributes nothing.
				Collection c = (Collection) args[i];
				for (Iterator iter = c.iterator(); iter.hasNext();)
				{
					hash = hash * delta + java.util.Objects.hashCode(iter.next());
				}
			}
			else
			{
				hash = hash * delta + args[i].hashCode();
			}
		}
		return hash;
	}

}
