/*
 * Checked exception carrying the failure message of a WebDAV operation.
 */
package com.renrevik.geneva.webdav;

public class WebdavException extends Exception
{
  public WebdavException() {
    super();
  }
  
  public WebdavException(String msg) {
    super(msg);
  }
}
