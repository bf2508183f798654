package com.renrevik.util;

/**
 * Any 'main'-like class should implement this interface.
 *
 */
public interface Starter {

	/**
	 * Entry method for initiating tasks.
	 * @param args task arguments
	 * @throws Exception
	 */
	public void start(Object... args) throws Exception ;

}
