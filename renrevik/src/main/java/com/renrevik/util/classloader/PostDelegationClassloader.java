package com.renrevik.util.classloader;

import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;

/**
 * Child-first loader: each class is looked up in this loader's own URLs before the parent is
 * asked, the reverse of the usual parent-first order.
 */
public class PostDelegationClassloader extends URLClassLoader
{
    private boolean debugMode = false;

    /**
     * Default constructor
     * @param p_urls
     * @param p_parent
     * @param p_factory
     */
    public PostDelegationClassloader( URL[] p_urls, ClassLoader p_parent,
                                      URLStreamHandlerFactory p_factory )
    {
        super( p_urls, p_parent, p_factory );
    }

    /**
     * Convenience constructor
     * @param p_urls
     * @param p_parent
     */
    public PostDelegationClassloader( URL[] p_urls, ClassLoader p_parent )
    {
        super( p_urls, p_parent );
    }

    /**
     * @param debug turn on "debug" classload logging - default is false. 
     */
    public void setDebugMode( boolean debug )
    {
        debugMode = debug;
    }

    /**
     * Convenience constructor
     * @param p_urls
     */
    public PostDelegationClassloader( URL[] p_urls )
    {
        super( p_urls );
    }

    /**
     * @see java.lang.ClassLoader#loadClass(java.lang.String)
     */
    public Class<?> loadClass( String p_classname ) throws ClassNotFoundException
    {
        // Return an already defined class first, because defining the same name twice in one
        // loader throws LinkageError.
        Class  tRet   = findLoadedClass( p_classname );
    
        if ( null == tRet )
        {
            try
            {
                // A miss here is swallowed so the lookup falls through to the parent.
                tRet = findClass( p_classname );
            } 
            catch( ClassNotFoundException p_ex ){}
                
            if ( null == tRet )
            {
                if( debugMode )
                {
                    try
                    {
                        tRet = super.loadClass( p_classname );
                        // Normally something like "java.io.Serializable" will be loaded in our loader before going to the parent
                        // to reduce noise, don't report String's starting with "java."
                        if( !p_classname.startsWith( "java." ))
                        {
                            System.err.println( "Load " + p_classname + " - loaded in parent" );
                        }
                    }
                    catch( ClassNotFoundException p_ex )
                    {
                        System.err.println( "Load " + p_classname + " - NOT FOUND" );
                        // Rethrown so debug mode fails the same way as the quiet path.
                        throw( p_ex );
                    }
                }
                else
                {
                    // If the parent also misses, its ClassNotFoundException reaches the caller.
                    tRet = super.loadClass( p_classname );
                }
            }
            else if( debugMode )
            {
                System.err.println( "Load " + p_classname + " - loaded in PostDelegationClassloader" );
            }
        }
    
        return tRet;
    }

    /**
     * @see java.lang.ClassLoader#getResource(java.lang.String)
     */
    public URL getResource( String p_resource )
    {
        // Own URLs are searched first, matching the class lookup order; on a miss the usual
        // parent-first lookup runs.
        URL tRc = findResource( p_resource );
        
        if ( null == tRc )
        {
            tRc = super.getResource( p_resource );
        }
        
        return tRc;
    }
}
