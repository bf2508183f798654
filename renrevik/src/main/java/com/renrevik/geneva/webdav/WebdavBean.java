/*
 * Wraps one WebdavResource as a stateful client. webdavOpen must run first: it creates the
 * resource, records the server root and checks whether the target exists. The other operations
 * then act on that resource. The bean keeps its own current collection path, against which
 * checkUri resolves relative paths. Navigation methods move the resource and re-read its path.
 * Create, delete, copy, move, unlock and put turn a false library result or a non-2xx status into
 * a WebdavException. Public instance methods are synchronized, so the shared resource and path
 * change under one lock.
 */
package com.renrevik.geneva.webdav;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpURL;
import org.apache.webdav.lib.WebdavResource;
import org.apache.webdav.lib.methods.UnlockMethod;

public class WebdavBean
{
  private final String LOCKOWNER  = "WEBDAVBEAN";
  private boolean isConnected     = false;
  private WebdavResource webdavResource = null;
  /**
   * Path of the URL given to webdavOpen; setWebdavPath(null) returns to it and
   * setRelativeWebdavPath builds on it.
   */
  private String webdavRoot;
  private HttpURL httpURL;
  /**
   * Current collection path; once set it starts and ends with "/", so checkUri can append relative
   * names to it.
   */
  private String path = "";
  private int debugLevel = 0;

  private String getPath() { return this.path; }

  private void setPath(String path) 
  {
    // The trailing "/" makes the path usable as a prefix, e.g. "/webdav" becomes "/webdav/".
    if(path.endsWith("/") == false) {
      path = path + "/";
    }
    this.path = normalize(path);
  }

  /*
   * Normalizes the given path, making it start with "/" and resolving
   * "/./", "/../" and "//" segments.
   */
  private String normalize(String path)
  {
    if(path == null)
      return null;
   
    String normalized = path;
   
    if(normalized.indexOf('\\') >= 0)
      normalized = normalized.replace('\\','/');
   
    if(!normalized.startsWith("/"))
      normalized = "/" + normalized;

    // Drops the "/." of each "/./", e.g. "/a/./b/../c//d" becomes "/a/b/../c//d".
    while (true) {
      int index = normalized.indexOf("/./");
      if(index < 0) {
        break;
      }
      normalized = normalized.substring(0,index) + normalized.substring(index + 2);
    }
    
    // Each "/../" removes itself and the segment before it: in "/a/b/../c//d" it sits at index 4,
    // the previous "/" is at 2, giving "/a/c//d".
    while(true) {
      int index = normalized.indexOf("/../");
      if(index < 0) {
        break;
      }
      // A leading "/../" cannot climb above root, so the result is just "/" and everything after
      // it is dropped.
      if(index == 0) {
        return "/";
      }
      int index1 = normalized.lastIndexOf('/',index - 1);
      normalized  = normalized.substring(0,index1) + normalized.substring(index + 3);
    }


    // Collapses repeated slashes, turning "/a/c//d" into "/a/c/d".
    while(true) {
      int index = normalized.indexOf("//"); 
      if(index < 0 ) {
        break; 
      }
      normalized = normalized.substring(0,index) + normalized.substring(index+1);
    }
    return normalized;
  }
  
  
  /**
   * Absolute URIs are only normalized; relative ones are appended to the current path, so with
   * path "/webdav/docs/" the uri "../" gives "/webdav/".
   */
  private String checkUri(String uri)
  {
    if (!uri.startsWith("/")) {
      uri = getPath() + uri;
    }
    return normalize(uri);
  }

  public synchronized void webdavOpen(String webDavPath) throws IOException, HttpException {
    webdavOpen(webDavPath,null,null);
  }
  
  /**
   * Only the user name is URL-encoded; user info is added only when both name and password are
   * non-empty.
   */
  public synchronized void webdavOpen(String webDavPath, String userNameIn, String passwordIn) 
    throws IOException, HttpException 
  {
    String userName = null;
    String password = null;
    
    if(userNameIn != null && userNameIn.length() > 0)
      userName = URLEncoder.encode(userNameIn);

    if (passwordIn != null && passwordIn.length() > 0) 
      password = passwordIn;
    
    try {
      httpURL = new HttpURL(webDavPath);
      if (userName != null && userName.length()>0
          && password != null && password.length()>0) {
        httpURL.setUserinfo(userName, password);
      }

      // A resource from an earlier open is reused and pointed at the new URL; the debug level is
      // set only on creation.
      if (webdavResource != null) {      
        webdavResource.setHttpURL(httpURL);
      } else {
        webdavResource = new WebdavResource(httpURL);
        webdavResource.setDebug(debugLevel);
      }

      setPath(webdavResource.getPath());
      webdavRoot = getPath();
      // Records whether the target exists, not merely whether the server answered.
      isConnected = webdavResource.exists();
    } catch (HttpException e) {
      // Resetting before rethrowing keeps isConnected and the folder URL from reporting the failed
      // target.
      httpURL = null;
      isConnected = false;
      throw e;
    }
  }
  
  public synchronized String getWebdavPath() {
    return getPath();
  }

  public synchronized String getWebdavFolderHttpURL() {
    String tmp = null;
    try {
      tmp = httpURL.getScheme() +
              "://"   + httpURL.getHost() +
              ":"     + httpURL.getPort() +
              getWebdavPath();
    } catch (Exception e) {
      tmp = e.getMessage();
    }
    return tmp;
  }

  public synchronized boolean isWebdavCollection() {
    return webdavResource.isCollection();
  }
  
  public synchronized String getWebdavParentPath() throws HttpException, IOException {
    String parentPath;
    String tmpPath = webdavResource.getPath(); 
    try {
      // Moves the resource to the parent of the bean's path; the parent's path is returned only if
      // it exists and is a collection, otherwise null.
      webdavResource.setPath(checkUri("../"));
      if (webdavResource.exists()) {
        if (webdavResource.isCollection()) {
          parentPath = webdavResource.getPath();
        } else {
          parentPath = null;
        }  
      } else {
        parentPath = null;
      }
    } finally {
      // Restores the previous path even when a request fails, so the lookup never changes the
      // current location.
      webdavResource.setPath(tmpPath);
    }
    return parentPath;
  }
  
  public synchronized void setWebdavPath() throws IOException {
    setWebdavPath(null); 
  }
  
  /**
   * A null path returns to the root; either way the bean's path is re-read from the resource,
   * keeping it normalized and slash-terminated.
   */
  public synchronized void setWebdavPath(String path) throws IOException {
    if (webdavResource == null) {
      throw new IOException("Not connected to a valid webdav server");
    }
    try {
      if (path != null) {
        webdavResource.setPath(path);
        setPath(webdavResource.getPath());
      } else {
        path = checkUri(webdavRoot);
        webdavResource.setPath(path);
        setPath(webdavResource.getPath());
      }
    } catch (HttpException we) {
      // Status 405 is reported as a server without WebDAV support; other failures carry the
      // server's status message.
      if (webdavResource.getStatusCode() == HttpStatus.SC_METHOD_NOT_ALLOWED) {
        throw new IOException("Server is not webdav enabled");
      } else {
        throw new IOException(webdavResource.getStatusMessage());
      }
    }
  }
  
  public synchronized void setRelativeWebdavPath(String pPath) throws IOException {
    // Root "/webdav/" with "/a" gives "/webdav//a", normalized to "/webdav/a".
    setWebdavPath(normalize(webdavRoot + pPath));
  }

  public synchronized void webdavMkCol(String newCollection) 
    throws IOException, HttpException, WebdavException
  {
    String path = checkUri(newCollection);
    if (!webdavResource.mkcolMethod(path)) {
       throw new WebdavException("Unable to create collection: '" + path + "'" + path + "'\n" +
       webdavResource.getStatusMessage());
    }
  }

  public synchronized void webdavDelete(String deletePath) 
    throws IOException, HttpException, WebdavException 
  {
    String path = checkUri(deletePath);
    if (!webdavResource.deleteMethod(path)) {
      throw new WebdavException("Unable to delete: '" + path + "'" + path + "'\n" +
      webdavResource.getStatusMessage());
    }
  }

  public synchronized void webdavCopy(String srcPath, String dstPath) 
    throws IOException, HttpException, WebdavException 
  {
    String src = checkUri(srcPath);
    String dst = checkUri(dstPath);
    if (!webdavResource.copyMethod(src, dst)) {
      throw new WebdavException("Unable to copy from '" + src + "' to '" +
      dst + "'" + path + "'\n" + webdavResource.getStatusMessage());
    }
  }

  public synchronized void webdavMove(String srcPath, String dstPath)
    throws IOException, HttpException, WebdavException
  {
    String src = checkUri(srcPath);
    String dst = checkUri(dstPath);
    if (!webdavResource.moveMethod(src, dst)) {
      throw new WebdavException("Unable to move from '" + src + "' to '" + 
      dst + "'" + path + "'\n" + webdavResource.getStatusMessage());
    }
  }

  public synchronized void webdavUnlock(String unlockPath) 
    throws IOException, HttpException, WebdavException 
  {
    String path = checkUri(unlockPath);
    if (!webdavResource.unlockMethod(path)) {
      throw new WebdavException("Unable to unlock: '" + path + "'\n" +
      webdavResource.getStatusMessage());
    }
  }
  
  public synchronized void webdavUnlock(String unlockPath, String token) 
    throws IOException, HttpException, WebdavException
  {
    // Sends UNLOCK with the given lock token over the resource's own HTTP session; any status
    // outside 200–299 fails.
    String path = checkUri(unlockPath);
    HttpClient client = webdavResource.retrieveSessionInstance();
    UnlockMethod method = new UnlockMethod(path, token);
    client.executeMethod(method);

    int statusCode = method.getStatusCode();
    if(statusCode < 200 || statusCode >= 300) {
      throw new WebdavException("Unable to unlock: '" + path + "'\n");
    }
  }
  
  public synchronized void webdavPut( String dstPath, String fileName )
    throws IOException, HttpException, WebdavException 
  {
    try {
	    String dest = checkUri(dstPath);
	    System.out.println("copying " + fileName + " to " + dest);
	    File file = new File(fileName);
	    // The local file is checked before any request, so a missing file fails without contacting
	    // the server.
	    if (!file.exists()) {
        throw new WebdavException("Unable to locate file: '" + fileName + "'");
	    }
	    if (!webdavResource.putMethod(dest, file)) {
        throw new WebdavException(webdavResource.getStatusMessage());
	    }
    } catch (HttpException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }
  }

  public synchronized WebdavResource[] getWebdavResources()
    throws IOException, HttpException
  {
    WebdavResource[] resources = webdavResource.listWebdavResources();
    return resources;  
  }

  public synchronized WebdavResource getWebdavResource() {
    return webdavResource;
  }

  public synchronized boolean isConnected() {
    return isConnected;
  }
  
  public synchronized boolean webdavResourceExists() {
    return webdavResource.exists();
  }
  
  public synchronized boolean webdavResourceIsCollection() {
    return webdavResource.isCollection();
  }

  /**
   * Opens a local server, moves to a file path and prints its folder URL; IOExceptions, which
   * include HttpException, go to standard error.
   */
  public static synchronized void main(String[] args)
  {
    WebdavBean myClient = new WebdavBean();
    try {
      myClient.webdavOpen("http://localhost:8080/webdav", "USERNAME", "PASSWORD");  
      myClient.setWebdavPath("/webdav/a.txt");
      System.out.println(myClient.getWebdavFolderHttpURL());
    } catch (IOException e) {
      System.err.println("Error: Check! " + e.getMessage());
    }
  }
}
