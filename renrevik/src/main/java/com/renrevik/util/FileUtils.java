package com.renrevik.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.oro.text.perl.Perl5Util;

/**
 * Static helpers for reading, writing and extracting files and URL contents. Remote reads go
 * through openConnection, which handles credentials, redirects and retries.
 */
public class FileUtils 
{
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	/**
	 *  Reads a file from an incoming InputStream and puts it in a String.
	 *
	 * @param  is                An InputStream of the file you want to put in a
	 *      String
	 * @return                   A String containing the inputStream
	 * @exception  IOException
	 */
	public static String fileToString(InputStream is)
			throws IOException {
		// Decodes as UTF-8 whatever the platform default is, and closes the caller's stream when
		// done.
		InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		StringBuffer sb = new StringBuffer();
		char[] c = new char[1000];

		for (int i = isr.read(c); i >= 0; i = isr.read(c)) {
			sb.append(c, 0, i);
		}

		isr.close();
		return sb.toString();
	}
	
	/**
	 * Reads a file from an incoming filename and puts it in a String.
	 *
	 * @param filename 		The filename of the file you want to put in a
	 *      String
	 * @return      		A String containing the file contents
	 * @exception  IOException
	 */
	public static String fileToString(String filename)
		throws IOException
	{
		// Decodes as UTF-8. readFileAsString below uses the platform default charset instead, so
		// the two can differ for non-ASCII files.
		InputStreamReader isr = new InputStreamReader(new FileInputStream(filename), "UTF-8");
		StringBuffer sb = new StringBuffer();
		char[] c = new char[1000];

		for (int i = isr.read(c); i >= 0; i = isr.read( c ) )
			sb.append(c, 0, i);

		isr.close();
		return sb.toString();
	}
	
	public static String normalizeSlashes(String path)
	{
		// Replaces every backslash with a forward slash, e.g. "a\b\c" becomes "a/b/c".
		Perl5Util lPerl = new Perl5Util();
		return lPerl.substitute("s/\\\\/\\//g",path);
	}
	
	/**
	 * constant for the system temp directory
	 */
	public static final String SYSTEM_TEMP_DIR = System.getProperty("java.io.tmpdir");     


    /**
     *  Reads a file and returns the contents as a String
     *  
     *  @param file The file to read
     *  
     *  @throw IOException
     *  
     *  @return String The contents of the file as a String
     */
    public static String readFileAsString(File file) throws IOException
    {
    	final char[] cbuf = new char[DEFAULT_BUFFER_SIZE];
    	final StringBuffer sb = new StringBuffer();
	    int len = 0;
    	// FileReader decodes with the platform default charset, not UTF-8.
    	FileReader fr = new FileReader(file);
		while(len != -1)
		{
		   len = fr.read(cbuf, 0, DEFAULT_BUFFER_SIZE);
		   if (len > 0)
		    sb.append(cbuf, 0, len);
		}
		try
		{
			fr.close();
		}
		catch (IOException ioe)
		{
			// ignore exception found closing the reader
		}
		return sb.toString();
    }

    /**
     *  Reads a file and returns the contents as a byte array
     *  
     *  @param file The file to read
     *  
     *  @throw IOException
     *  
     *  @return byte[] The contents of the file as a byte array
     */
    public static byte[] readFileAsBinary(File file) throws IOException
    {
        byte[] results = new byte[(int)file.length()];
        FileInputStream fis = null;
        try
        {
	        fis = new FileInputStream(file);
	        fis.read(results);
        }
        finally
        {
        	try
        	{
	        	if (fis != null)
	        		fis.close();
        	}
        	catch (IOException e) 
        	{
        		//ignore exception found closing the stream
        	}
        }
        return results;
    }

    /**
     *  Reads from a URL and returns the contents as a String
     *  
     *  @param url The URL to read
     *  
     *  @throw Exception
     *  
     *  @return String The contents of the URL as a String
     */
    public static String readFromURL(URL url) throws Exception
    {
        URLConnection urlConnection = openConnection(url);
        InputStream is = urlConnection.getInputStream();
        // Decoded with the platform default charset; the charset declared by the response is not
        // consulted.
        InputStreamReader isr = new InputStreamReader(is);
        String results = getStringContents(isr);
        try
        {
        	isr.close();
        }
        catch (IOException e) 
		{
			// ignore exception found closing the reader
		}
        return results;
    }
    
    /**
     * Normalizes the URI, including the path parameter of a repository URL.
     *
     * @param uri The URI to normalize.
     * @return The normalized URI.
     * @throws IOException
     */
    public static URI normalize(URI uri)
    throws IOException
    {
    	try
    	{
    		// URI.normalize collapses "." and ".." segments. The path query parameter is handled
    		// separately below because its value is encoded and URI.normalize leaves it alone.
    		uri = uri.normalize();
    		String uriString = uri.toString();
    		uriString = normalizeOERURL(uriString);
    		return new URI(uriString);
    	}
    	catch (URISyntaxException e)
    	{ 
    		e.printStackTrace();
    		// A URISyntaxException from rebuilding the URI after the path rewrite reaches callers
    		// as IOException.
    		throw new IOException(e.getMessage());
    	}
    }
    
    public static String stripUserInfo(URL pURL)
    {
    	String lURLString = pURL.toString();
    	if (pURL.getUserInfo() != null && lURLString.indexOf("@") > 0)
    	{
			lURLString = lURLString.replace(pURL.getUserInfo()+"@","");
    	}
    	return lURLString;
    }
    
    public static String stripUserInfo(String pURL)
    {
    	String lProtocol = "http://";
    	if (pURL.toLowerCase().indexOf("https://") >=0)
    	{
    		lProtocol = "https://";
    	}
    	try
    	{
	    	boolean lFound = pURL.indexOf(":") > 0 && pURL.indexOf("@") > 0;
	    	int lIndex = 0;
	    	if (lFound)
	    	{
	    		lIndex = pURL.indexOf("@");
	    	}
	    	while(lFound)
	    	{
	    		String lFirst = pURL.substring(0,lIndex);
	    		String lPrefix = lFirst.substring(0,lFirst.toLowerCase().lastIndexOf(lProtocol)+lProtocol.length());
	    		String lBody = pURL.substring(lIndex+1);
	    		pURL = lPrefix + lBody;
	    		lFound = pURL.indexOf(":") > 0 && pURL.indexOf("@") > 0;
	    		lIndex = pURL.indexOf("@");
	    	}
    	}
    	catch (Exception e)
    	{
    		// do nothing
    	}
    	return pURL;
    }
    
    /**
     * Normalizes the path parameter of the supplied URL if it is a
     * repository (rep://) path.
     *
     * @param uriString The URI to normalize.
     * @return The normalized URL.
     */
    private static String normalizeOERURL(String uriString)
    throws IOException
    {
    	// The limit of 2 splits only at the first "path=". The path value ends at the next '&';
    	// any later query parameters are kept after it as they are.
    	String[] parts = uriString.split("path=",2);
    	if (parts.length == 2)
    	{
    		String path = parts[1];
    		String rest = "";
    		int lAmp = path.indexOf('&');
    		if (lAmp >= 0)
    		{
    			rest = path.substring(lAmp);
    			path = path.substring(0, lAmp);
    		}
    		// The single-argument decode and encode use the platform default charset.
    		path = URLDecoder.decode(path);

    		int index = path.indexOf("/", "rep://".length()+1);
    		if (path.startsWith("rep://") && index >= 0)
    		{
    			String prePath = path.substring(0, index);
    			String postPath = path.substring(index);
    			postPath = normalize(postPath);
    			path = prePath + postPath;
    		}
    		// Re-encodes the whole value, so '/' and ':' come out as %2F and %3A.
    		path = URLEncoder.encode(path);
    		uriString = parts[0] + "path=" + path + rest;
    	}
    	return uriString;
    }

	/**
     *
     * Normalizes the specified URI.
     * @param uriString The URI to normalize.
     * @return The normalized URI.
     */
    public static String normalize(String uriString)
    throws IOException {
    	// URI.create throws IllegalArgumentException, not IOException, for an unparseable string.
    	return normalize(URI.create(uriString)).toString();
    }

    /**
     * Normalizes the supplied URL.
     * @param url The URL to normalize.
     * @return The normalized URL.
     */
    public static URL normalize(URL url)
    throws IOException {
        try {
            return normalize(url.toURI()).toURL();
        }
        catch (URISyntaxException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Reads from a URL and returns the contents as a byte array.
     *
     * @param url The URL to read
     * @return The contents of the URL, or null if no stream could be opened
     * @throws IOException
     */
    public static byte[] readURLAsBinary(URL url) throws IOException
    {
        byte[] b = null;
        URLConnection con = openConnection(url);
        // -1 when the server sends no length. Zero or less falls back to the growing read below.
        int size = con.getContentLength();
        InputStream in = null;
        try
        {
            if ((in = con.getInputStream()) != null)
            {
                // With a known length the array is sized exactly. If the stream ends early, the
                // tail stays zero-filled.
                b = size > 0 ? loadBytesFromStreamForSize(in, size) : readStreamAsBinary(in);
            }
        }
        finally
        {
            close(in);
        }
        return b;
    }

    /**
     * Answers HTTP authentication challenges with the user name and password taken from a URL's
     * user info.
     */
    private static class OERAuthenticator extends Authenticator
    {
		String mUsername;
		String mPassword;

		public OERAuthenticator(String pUsername, String pPassword)
		{
			mUsername = pUsername;
			mPassword = pPassword;
		}
		@Override
		public PasswordAuthentication getPasswordAuthentication() 
		{
			return new PasswordAuthentication(mUsername, mPassword.toCharArray());
		}
    	
    }

    /**
     * Rebuilds http and https URLs with the JDK's own protocol handlers, bypassing any handler
     * installed through a URLStreamHandlerFactory. Other schemes are returned unchanged.
     */
    public static URL convertURL(URL pURL) throws Exception
    {
		URL lUrl = pURL;
		try
		{
	    	// https must be tested first because every https URL also starts with "http".
	    	if (pURL.toString().toLowerCase().startsWith("https"))
	    	{
               lUrl = new URL(null, pURL.toString(),new sun.net.www.protocol.https.Handler()); 
	    	}
	    	else if (pURL.toString().toLowerCase().startsWith("http"))
	    	{
	    		lUrl = new URL(null, pURL.toString(),new sun.net.www.protocol.http.Handler());	    		
	    	}
		}
    	catch (Exception e)
    	{
    		throw e;
    	}
    	return lUrl;
    }
    
    public static URLConnection openConnection(URL url) throws IOException
    {
        // Kept as a string so the catch blocks below can rebuild the URL for their retries.
        String lUrlString = url.toString();
        URLConnection conn = null;
        Authenticator lAuthenticator = null;
        try
        {
	        // locate username and password in URL authority
	        String lAuthority = url.getAuthority();
	        URL lUrl = convertURL(url);
	        
	        // if we have a username and password, perform basic authentication
	        if (lAuthority != null && lAuthority.indexOf('@') > 0)
	        {
		        // "user:pass@host" becomes "user:pass". The parts are URL-decoded for the
		        // authenticator, while the Basic header encodes the raw, undecoded text.
		        lAuthority = lAuthority.substring(0, lAuthority.indexOf('@'));

		        StringTokenizer lTokenizer = new StringTokenizer(lAuthority,":");

		        // The authenticator is set on this connection alone, so no other host is given these
		        // credentials. An authority without ':' throws NoSuchElementException, which the last
		        // catch turns into IOException.
		        lAuthenticator = new OERAuthenticator(URLDecoder.decode(lTokenizer.nextToken(), "UTF-8"), URLDecoder.decode(lTokenizer.nextToken(), "UTF-8"));
		        lAuthority= "Basic "+new String(Base64.encode(lAuthority.getBytes()));
	        }
	
	        conn = lUrl.openConnection();
	        if (lAuthenticator != null && conn instanceof HttpURLConnection)
	        {
	        	((HttpURLConnection) conn).setAuthenticator(lAuthenticator);
	        }
	        // After the block above, lAuthority starts with "Basic" only when credentials were
	        // found.
	        if(lAuthority != null && lAuthority.startsWith("Basic"))
	        {
	        	conn.setRequestProperty("Authorization", lAuthority);
	        	conn.setUseCaches(false);
		        conn.setDoInput(true);
		        conn.setDoOutput(false);
	        }
	
	        // Check for ssl
	        if (conn instanceof HttpsURLConnection)
	        {
	            HttpsURLConnection httpsConn = (HttpsURLConnection)conn;
	            try
	            {
	                // Must run before getResponseCode below, which connects. Connection settings
	                // cannot be changed after that.
	                httpsConn.setSSLSocketFactory(SSLSocketUtil.getSSLSocketFactory(false));
	            }
	            catch (NoSuchAlgorithmException e)
	            { 
	            	e.printStackTrace();
	            }
	            catch (KeyManagementException e) 
	            {
	            	e.printStackTrace();
	            }
	        }
	
	        // if this connection is connected to an HTTP stream, check if
	        // a redirection occurred and open a connection to the
	        // redirect url to get the data.
	        if (conn instanceof HttpURLConnection)
	        {
	            HttpURLConnection httpConn = (HttpURLConnection) conn;
	            // getResponseCode performs the request, so every setter on conn has to come before
	            // it.
	            int code = httpConn.getResponseCode();
	            if (code / 100 == 3)
	            {
	                String newLoc = httpConn.getHeaderField("Location");
	                // Redirects are followed recursively. Only a Location equal to the URL being
	                // opened stops the chain.
	                if (newLoc != null && !newLoc.equals(url.toString()))
	                {
	                    URL newURL = new URL(url, newLoc);
	                    return FileUtils.openConnection(newURL);
	                }
	            }
	        }
	
	        // Opening the stream here makes connection failures surface inside this method, where
	        // the catch blocks can retry.
	        InputStream is = conn.getInputStream();
	        if (is == null)
	        {
	            throw new IOException("Unable to open connection to " + url);
	        }
        }
        catch (ProtocolException pe)
        {
        	// Strip the username and password and retry here, unless there were none to strip.
        	String lStripped = stripUserInfo(new URL(lUrlString));
        	if (lStripped.equals(lUrlString))
        	{
        		throw pe;
        	}
        	return FileUtils.openConnection(new URL(lStripped));
        }
        catch (IOException e) 
        {
        	// ProtocolException is a subclass of IOException, so it is caught first. Its retry
        	// strips the user info, leaving no '@' and sending no credentials. For other HTTP
        	// failures (HttpsURLConnection is a subclass), one retry uses the host's resolved
        	// address. When that leaves the URL unchanged, the original exception is rethrown.
        	if (conn instanceof HttpURLConnection || conn instanceof HttpsURLConnection)
        	{
	        	try 
	        	{
	        		String converted = convertHostToIP(lUrlString);
					if (!converted.equals(lUrlString))
					{
						return FileUtils.openConnection(new URL(convertHostToIP(lUrlString)));
					}
				} 
				catch (Exception lEx) 
				{ /* swallow, original exception is more important */ }
        	} 
			throw e;
		}
        catch (Exception e)
        {
        	// Any other exception, such as from convertURL or from parsing the credentials, is
        	// rewrapped as IOException carrying only its message.
        	throw new IOException(e.getMessage());
		}
        return conn;
    }
    
    /**
     * Provides the IP address url if the first URL can be resolved to an IP address.
     * 
     * @param pURLString Original URL String
     * @return URL String with the host replaced by its IP address, if it could be resolved
     * @throws Exception
     */
    public static String convertHostToIP(String pURLString)
    throws Exception
    {
    	InetAddress lInetAddress = null;
    	try 
    	{
			URL lURL = new URL(pURLString);
			lInetAddress = InetAddress.getByName(lURL.getHost());
			// Leaves the URL unchanged when the host is already a literal address or resolves to
			// localhost. An unknown host throws UnknownHostException to the caller.
			if (!lInetAddress.getHostAddress().equals(lURL.getHost()) && lInetAddress != null && !lInetAddress.getCanonicalHostName().equalsIgnoreCase("localhost"))
			{
				pURLString = pURLString.replaceFirst(lURL.getHost(), lInetAddress.getHostAddress());
			}
		} catch (Exception ue) 
		{
			throw ue;
		}
		return pURLString;
    }

    public static InputStream openStream(URL url) throws IOException
    {
        URLConnection conn = FileUtils.openConnection(url);
        return conn.getInputStream();
    }


    private static byte[] loadBytesFromStreamForSize(InputStream in,
                                                     int size) throws IOException {
        int index = 0;
        byte[] b = new byte[size];
        int count;

        // Each read is limited to the bytes still missing, so it never writes past the array. The
        // loop stops at end of stream or once size reaches 0.
        while ((count = in.read(b, index, size)) > 0) {
            index += count;
            size -= count;
        }
        return b;
    }

    private static int kDEFAULT_CHUNK_SIZE = 256;

    private static byte[] readStreamAsBinary(InputStream in) throws IOException {
        return loadBytesFromStream(in, kDEFAULT_CHUNK_SIZE);
    }

    private static byte[] loadBytesFromStream(InputStream in, int chunkSize)
            throws IOException {
        // A non-positive chunk size falls back to 256 bytes.
        if (chunkSize < 1) {
            chunkSize = kDEFAULT_CHUNK_SIZE;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[chunkSize];
        try {
            int count;
            while ((count = in.read(b, 0, chunkSize)) > 0) {
                bo.write(b, 0, count);
            }
            byte[] thebytes = bo.toByteArray();
            return thebytes;
        }
        finally {
            bo.close();
            bo = null;
        }
    }

    public static String getStringContents(Reader in) throws IOException
    {
        // A null reader yields null rather than an empty string.
        if (in == null)
            return null;

        String readData;
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(in);
        int numRead = 0;
        char[] buf = new char[DEFAULT_BUFFER_SIZE];
        while((numRead = reader.read(buf)) != -1)
        {
            readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
            buf = new char[DEFAULT_BUFFER_SIZE];
        }
        return fileData.toString();
    }
    
    public static byte[] getBinaryContents(InputStream in) throws IOException
    {
        if (in == null)
            return null;
        // available() is only an estimate, so the stream is read to its end.
        return readStreamAsBinary(in);
    }

    /**
     *  Creates a temp directory.
     *
     *@param  dirName          name of tmp sub-directory off of the system temp directory
     * @return                   a File object representing the tmp directory
     * @exception  Exception
     */
    public static File createTempDir(String dirName) throws Exception
    {
        File tmp = new File(SYSTEM_TEMP_DIR, dirName);
        // An existing directory is reused; mkdirs also creates any missing parents.
        tmp.mkdirs();
        return tmp;
    }
    /**
     *  Creates a temp directory.
     *
     *@param  dirName          name of tmp sub-directory off of the given path
     *@param  path             parent directory of the tmp directory
     * @return                   a File object representing the tmp directory
     * @exception  Exception
     */
    public static File createTempDir(String dirName, String path) throws Exception
    {
        File tmp = new File(path, dirName);
        tmp.mkdirs();
        return tmp;
    }

    /**
     * Checks to see if the file is a zip file.
     *
     * @param file The file to check.
     * @return True if the file is a zip file, false otherwise.
     */
    public static boolean isZipFile(File file)
    {
    	if (file != null && file.exists() )
    	{
    		try (ZipFile zipFile = new ZipFile(file))
    		{
				// An archive with no entries counts as not a zip. Unreadable or non-zip files give
				// false through the IOException.
				return zipFile.size() > 0;
			}
    		catch (IOException e)
			{
			}
    	}
    	return false;
    }

    /**
     * Checks to see if the URI points to a zip file.
     *
     * @param uri The URI to check.
     * @return True if the URI points to a zip file, false otherwise.
     */
    public static boolean isZipFile(URI uri)
    {
		try (InputStream urlStream = openStream(uri.toURL());
		     ZipInputStream zipStream = new ZipInputStream(urlStream))
		{
			ZipEntry entry = zipStream.getNextEntry();
			// True once a first entry header can be read. Any connection or read failure gives
			// false.
			return entry != null;
		}
		catch (IOException e)
		{
		}
		return false;
    }

    /**
     * Checks to see if the URI exists.
     *
     * @param uri The URI to check.
     * @return true if a connection to the URI could be opened, false otherwise.
     */
    public static boolean exists(URI uri) {
        try {
            URLConnection conn = openConnection(uri.toURL());
            // Any IOException from openConnection, including after its retries, reports the URI as
            // missing.
            conn.connect();
            close(conn.getInputStream());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Get the extension from a filename or URI (e.g., "file.xml" and "file.xml?path=/file&src=LCM" return "xml").
     *
     * @param filename The filename or URI toString'd.
     * @return File extension.
     */
    public static String getExtension(String filename)
    {
        // The query, if any, is cut off first so that only the name's own dots count.
        String[] uriParts = filename.split("\\?")[0].split("\\.");
        // A name with no '.', or one ending in '.', gives a single part and so null, because split
        // drops trailing empty strings. E.g. "readme" and "file." both return null.
        if (uriParts.length >= 2)
        {
            return uriParts[uriParts.length - 1];
        }
        return null;
    }

    /**
     * Get the extension from a URI.
     *
     * @param uri The URI (e.g., file.xml?path=/file&src=LCM).
     * @return File extension.
     */
    public static String getExtension(URI uri)
    {
        return getExtension(uri.toString());
    }

    /**
     * Get the filename from a URI.
     *
     * @param uri The URI from which to get filename.
     * @return Filename only, or null if there is an error parsing out the
     *     filename from the URI.
     */
    public static String getFileName(URI uri)
    {
        String[] uriParts = uri.getPath().split("/");
        // "/a/b.xml" gives "b.xml" and "/a/" gives "a". "/" splits into no parts and gives null,
        // while an empty path gives "".
        if(uriParts.length >= 1)
        {
            return uriParts[uriParts.length - 1];
        }
        return null;
    }
    
    /**
     * Get the base uri, removing any query parameters, such as path=/filename.xml
     * 
     * Example: 
     *   FileUtils.getBaseURI(uri);
     *   // URI before
     *   uri = http://acme.example/Acme/Acme.xsd?path=/Acme/Acme.xsd
     *   // URI after
     *   uri = http://acme.example/Acme
     * 
     * @param uri The URI from which to get base uri.
     */
    public static URI getBaseURI(URI uri) throws URISyntaxException
    {
        // cut off the query first, so any query parameters are not involved.
    	String path = uri.toString().split("\\?")[0];
    	if(!StringUtils.isEmpty(path))
    		path = StringUtils.getPath(path);
        return new URI(path);
    }

    /**
     * Deletes this directory and contents.
     *
     *@param  dir             The directory to delete
     *@exception  IOException  If an I/O error occurs
     */
    public static void deleteRecursive(File dir)
            throws IOException {
        // ensure we are dealing with a directory
        if (dir == null || !dir.exists() || dir.isFile()) {
            return;
        }
        // delete all subdirectories and their contents
        File[] subdirs = getSubdirectories(dir);
        // Subdirectories go first so this directory is empty when it is deleted; File.delete
        // cannot remove a non-empty directory.
        for (int i = 0; i < subdirs.length; i++) {
            deleteRecursive(subdirs[i]);
        }
        // delete the files off of dir
        File[] files = dir.listFiles();
        // After the recursion, this listing holds only the plain files left in dir.
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
        // delete this directory
        dir.delete();
    }

    /**
     * Performs a non recursive listing of subdirectories under this
     * directory.
     *
     * @param  dir             The directory to search for subdirectories
     * @exception  IOException  If an I/O error occurs
     */
    public static File[] getSubdirectories(File dir)
            throws IOException {
        // ensure we are dealing with a directory
        if (dir == null || !dir.exists() || dir.isFile()) {
            return new File[0];
        }
        // create a file filter to return subdirs
        FileFilter filter =
                new FileFilter() {
                    public boolean accept(File file) {
                        return file.isDirectory();
                    }
                };
        // list and return all subdirs
        return dir.listFiles(filter);
    }

    /**
     * Ensures that a zip entry's target file lies inside the extraction dir.
     */
    private static void checkInsideDir(File dir, File entryFile) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so an entry named "../x" is caught. The
        // separator is appended so that "/out2" is not accepted as lying inside "/out".
        String dirPath = dir.getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        if (!entryPath.equals(dirPath) && !entryPath.startsWith(dirPath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entryFile.getPath());
        }
    }

    /**
     * Extract a JAR to a directory.
     *
     * @param inJarURI  The URI of the JAR to extract.
     * @param jarDir    The dir to which the JAR will be extracted.
     * @throws IOException
     */
    public static void extractFromJar(URI inJarURI, File jarDir)
            throws IOException {
        BufferedOutputStream dest = null;
        BufferedInputStream bufferedStream = null;
        InputStream urlStream = null;
        ZipInputStream zipStream = null;

        try {
            // Open the zip file.
            urlStream = openStream(inJarURI.toURL());
            zipStream = new ZipInputStream(urlStream);

            // Loop thru all the entries.
            ZipEntry zipEntry = zipStream.getNextEntry();
            while (zipEntry != null) {
                if (zipEntry.isDirectory()) {
                    // Try to create all the dirs.
                    File dirFile = new File(jarDir, zipEntry.getName());
                    // Checked before anything is created, so no directory or file is made outside
                    // jarDir.
                    checkInsideDir(jarDir, dirFile);
                    if (!dirFile.exists()) {
                        if (!dirFile.mkdirs()) {
                            String errMsg = "Failed to create dir: " +
                                    jarDir.getAbsolutePath() +
                                    File.separator + zipEntry.getName();
                            throw new IOException(errMsg);
                        }
                    }
                }
                else {
                    File entryFile = new File(jarDir, zipEntry.getName());
                    checkInsideDir(jarDir, entryFile);

                    // Create the parent directory, if it doesn't exist already.
                    File parentDir = entryFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    // ZipInputStream returns -1 at the end of the current entry, so the copy below
                    // stops at the entry boundary.
                    bufferedStream = new BufferedInputStream(zipStream);
                    int count;
                    byte[] data = new byte[DEFAULT_BUFFER_SIZE];
                    
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    dest = new BufferedOutputStream(fos, DEFAULT_BUFFER_SIZE);
                    while ((count = bufferedStream.read(data, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();
                }

                zipStream.closeEntry();
                zipEntry = zipStream.getNextEntry();
            }
        } finally {
            close(dest);
            close(bufferedStream);
            close(zipStream);
            close(urlStream);
        }
    }
    
	public static void close(Closeable closeable)
	{
		try
		{
			// Null is ignored and close failures are swallowed, so this can run in finally blocks
			// without masking the original exception.
			if (closeable != null)
				closeable.close();
		}
		catch (Exception e)
		{
			// ignore exception found closing the stream
		}
	}

	/**
	 * Checks to see file name is a URL
	 *
	 * @param  fileName
	 * @return  boolean
	 */
	public static boolean isURL(String fileName)
	{
	    try
	    {
	        // True only when java.net.URL accepts the string, which needs a protocol it has a
	        // handler for. Plain file paths give false.
	        new URL(fileName);
	        return true;
	    }
	
	    catch (MalformedURLException e)
	    {
	        return false;
	    }
	}

    /**
     * Checks if Filename is a local URI
     * @param pFileName
     * @return True if the URL is not remote.
     */
    public static boolean isLocalURL(String pFileName)
    {
    	return !isRemoteURL(pFileName);
    }

    /** 
     * Check if the URL is a remote URL.
     * 
     * @param pFileName
     * 
     * @return True if the URL is remote.
     */
    public static boolean isRemoteURL(String pFileName)
    {
    	pFileName = pFileName.toUpperCase();
    	if (pFileName.startsWith("JAR:"))
    	{
    		pFileName = pFileName.substring(4);
    		return isRemoteURL(pFileName);
    	}
    	else if (pFileName.toUpperCase().startsWith("HTTPS:") || 
    			pFileName.toUpperCase().startsWith("HTTP:") ||
    			pFileName.toUpperCase().startsWith("FTP:") ||
    			pFileName.toUpperCase().startsWith("GOPHER:"))
    	{
    		return true;
    	}
    	return false;
    }

	/**
	 * Resolve a URI relative to a given base path.
	 * 
	 * @param relativeURI relative URI to resolve 
	 * @param parentURI uri of referencing document
	 * @return resolved URI
	 * @throws Exception
	 */
	public static URI resolveURI(String relativeURI, URI parentURI) throws Exception
	{
		//if reference URI is a URL then just use that - it doesn't have to be fully qualified
		if (isURL(relativeURI))
		{
			// A reference that already parses as a URL is used as-is, without resolving it against
			// the parent.
			return new URI(relativeURI);
		}
		//resolve path by using the base URI of the referencing document
		if(isURL(parentURI.toString()))//check if this is a URL
		{//For the case when the path contains a URL
			String basePath = StringUtils.getPath(parentURI.toString());
			relativeURI = relativeURI.replaceAll("\\\\", "/");//replace backslash with forward slash
			return new URI(basePath + "/" + relativeURI);
		}
		else //For the case when the path contains a path to the local directory only
		{
			String basePath = StringUtils.getPath(parentURI.toString());
			String importFileName = basePath + File.separatorChar + relativeURI;
			// File.toURI makes the result an absolute file URI, resolving a relative base against
			// the working directory.
			return new File(importFileName).toURI();
		}
	}
	
    public static String resolveURI(String relativeURI, String parentURI) throws Exception 
    {
        //if reference URI is a URL then just use that - it doesn't have to be fully qualified
        if (isURL(relativeURI)) {
            return relativeURI;
        }
        //resolve path by using the base URI of the referencing document
        if(isURL(parentURI.toString()))//check if this is a URL
        {//For the case when the path contains a URL
            String basePath = StringUtils.getPath(parentURI.toString());
            relativeURI = relativeURI.replaceAll("\\\\", "/");//replace backslash with forward slash
            return  basePath + "/" + relativeURI;
        }
        else //For the case when the path contains a path to the local directory only
        {
            String basePath = StringUtils.getPath(parentURI.toString());
            String importFileName = basePath + File.separatorChar + relativeURI;
            return importFileName;
        }
    }

	public static boolean write(InputStream srcStream, File targetFile, boolean overwrite) throws IOException
	{
		BufferedOutputStream bufferedTarget = null;
		boolean written = false;
		try
		{
			// An existing target file is left as it is unless overwrite is set.
			if (!overwrite && targetFile.exists())
				return false;
			bufferedTarget = new BufferedOutputStream(new FileOutputStream(targetFile));
			byte[] bytes = new byte[DEFAULT_BUFFER_SIZE]; 
			int len = srcStream.read(bytes);
			if (len > 0)
				bufferedTarget.write(bytes, 0, len);
			while( (len = srcStream.read(bytes)) > 0)
				bufferedTarget.write(bytes, 0, len);
			written = true;
		}
		finally
		{
			// Closes the caller's source stream as well as the target, whether or not the copy
			// succeeds.
			FileUtils.close(srcStream);
			FileUtils.close(bufferedTarget);
		}
		return written;
	}
	
	/**
	 * Canonicalizes a URI so that repeated calls to the resources will obtain
	 * the contents using the same url.
	 *
	 * @param pURI
	 */
	public static String canonicalizeURI(String pURI)
	{
		try 
		{
			URI uri = new URI(pURI);
			// if no host or DNS name, skip ...
			if (uri.getHost() == null || uri.getHost().indexOf(".") >= 0)
				return pURI;
			InetAddress address = InetAddress.getByName(uri.getHost());
			String canonHost = address.getCanonicalHostName();
			if (canonHost == null)
				return pURI;
			// The seven-argument constructor re-quotes illegal characters in the path, query and
			// fragment.
			uri = new URI(uri.getScheme(), uri.getUserInfo(), canonHost, uri.getPort(),
					      uri.getPath(), uri.getQuery(), uri.getFragment());
			return uri.toString();
		}
		catch (Exception e)
		{
			// Any parse or lookup failure returns the input unchanged.
			return pURI;
		}
	}
	
	public static boolean write(byte[] srcBytes, File targetFile, boolean overwrite) throws IOException
	{
		return write(new ByteArrayInputStream(srcBytes), targetFile, overwrite);
	}

}
