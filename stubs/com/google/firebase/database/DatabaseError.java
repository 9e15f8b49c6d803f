// Stand-in for Firebase Realtime Database (DatabaseError) (not served): an error code and message.
package com.google.firebase.database;

public class DatabaseError {
  private final int code;
  private final String message;

  public DatabaseError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public DatabaseException toException() {
    return new DatabaseException("Firebase Database error: " + message);
  }
}
