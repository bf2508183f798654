package com.renrevik.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
   A wrapper to assist on file detection.
*/
public
class ConfigFile {
    
    private String
	mFilename;

    /** 
	Instantiate wrapper for filename; the file must be found 
	in the classpath.
	@param <code>filename</code> filename as found in classpath
	@throws java.io.FileNotFoundException
    */
    public ConfigFile( String filename )
	throws FileNotFoundException
    {
	mFilename= filename;
	// Fails at construction, so later calls assume url() resolved once; it is looked up again on
	// every call.
	if( !exists() ){
	    throw new FileNotFoundException(
		filename + "could not be found" );
	}
    }

    /** this file's actual URL
	@returns URL found in classpath
    */
    public URL url() {
	// The absolute classpath name is tried first; only on a miss is the name resolved relative to
	// this class's package.
	URL 	u= getClass().getResource( "/"+ mFilename );
	if( u == null ){
	    // removing leading "/" makes it a relative path
	    u= getClass().getResource( mFilename );
	}
	return u;
    }
    
    /** this file's actual File (convenience) 
	@returns an instance of java.io.File
    */
    public File file() {
	// The URL path is used as-is, so escaped characters stay escaped and a resource inside a jar
	// gives no usable File.
	return new File( url().getFile() );
    }

    /** this file's actual InputStream (convenience)
	@returns an InputStream, which must be closed by user
	@throws java.io.IOException
    */
    public InputStream inputStream()
	throws java.io.IOException
    {
	return url().openStream();
    }

    /** this file's actual string (convenience)
	@returns this file as String
	@throws java.io.IOException 
    */
    public String string()
	throws java.io.IOException
    {
	// The stream is opened here and handed straight to fileToString.
	return FileUtils.fileToString(inputStream());
    }

    /** check if this file exists 
	in the classpath given to the ClassLoader which found
	this class
	@returns a boolean true/false
    */
    public boolean exists() {
	return (url() != null);
    }

};
