package com.renrevik.util;

public class ReplaceAll {
  public static String replace(String line, String oldString,
                               String newString) {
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
