package com.renrevik.util;

public class ReplaceAll {
  public static String replace(String line, String oldString,
                               String newString) {
      // An empty search string matches everywhere, so the line is returned unchanged.
      if (oldString.length() == 0) {
          return line;
      }
      int index = 0;
      while ((index = line.indexOf(oldString, index)) >= 0) {
          line = line.substring(0, index) + newString +
                  line.substring(index + oldString.length());
          // Skipping past the inserted text keeps newString from being matched again; e.g.
          // replacing "a" with "ab" in "aa" gives "abab".
          index += newString.length();
      }
      return line;
  }
}
