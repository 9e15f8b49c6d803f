package com.weldetra.android.prime.community.rest;

/**
 * One page of a paged list: its items and the offset to ask for next, negative on the last page.
 */
public interface BaseListInterface<T> {
  T[] getData();

  long getNextOffset();
}
