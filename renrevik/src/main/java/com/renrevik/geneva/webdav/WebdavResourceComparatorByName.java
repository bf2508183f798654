/*
 * Orders WebdavResource objects by display name, for sorting listings.
 */
package com.renrevik.geneva.webdav;

import java.util.Comparator;

import org.apache.webdav.lib.WebdavResource;

public class WebdavResourceComparatorByName implements Comparator 
{
  public int compare(Object o1, Object o2) {
    final WebdavResource webdav1 = (WebdavResource)o1;
    final WebdavResource webdav2 = (WebdavResource)o2;
    String sWebdav1 = webdav1.getDisplayName();
    String sWebdav2 = webdav2.getDisplayName();
    // Case-sensitive lexical order; a null first display name throws.
    return sWebdav1.compareTo(sWebdav2);
  }
}
