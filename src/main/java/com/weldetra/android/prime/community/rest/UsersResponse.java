package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Author;

/**
 * Adds no field of its own; the parent holds the Author array.
 */
public class UsersResponse extends BaseListResponse<Author> {
  public UsersResponse(Author[] data) {
    super(data);
  }
}
