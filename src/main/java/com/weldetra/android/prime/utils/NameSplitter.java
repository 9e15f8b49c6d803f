package com.weldetra.android.prime.utils;

/**
 * Splits a full name as typed at sign-up into first and last name: the last word is the last
 * name, the words before it the first name ("Mary Ann Smith" gives "Mary Ann" and "Smith"); a
 * single word is a first name only.
 */
public class NameSplitter {

  public static class Name {
    public String firstName;
    public String lastName;
  }

  public void split(Name name, String fullName) {
    name.firstName = null;
    name.lastName = null;
    if (fullName == null) {
      return;
    }
    String trimmed = fullName.trim();
    if (trimmed.isEmpty()) {
      return;
    }
    int lastSpace = -1;
    for (int i = trimmed.length() - 1; i >= 0; i--) {
      if (Character.isWhitespace(trimmed.charAt(i))) {
        lastSpace = i;
        break;
      }
    }
    if (lastSpace < 0) {
      name.firstName = trimmed;
    } else {
      name.firstName = trimmed.substring(0, lastSpace).trim();
      name.lastName = trimmed.substring(lastSpace + 1);
    }
  }
}
