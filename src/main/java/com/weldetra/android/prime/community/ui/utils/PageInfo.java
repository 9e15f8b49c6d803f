package com.weldetra.android.prime.community.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PageInfo implements Parcelable {
  public static final Parcelable.Creator<PageInfo> CREATOR;
  public final int pageType;
  public final String pageToken;
  /**
   * The topic source the server is told for a page type, and for a source type that has none.
   */
  static final HashMap<Integer, Integer> typeMap = new HashMap<>();
  static final HashMap<Integer, Integer> secondaryTypeMap = new HashMap<>();

  static {
    // Integer mappings built at class load, read by toParam.
    typeMap.put(6, 1);
    typeMap.put(8, 7);
    typeMap.put(1, 3);
    typeMap.put(2, 3);
    typeMap.put(10, 5);
    typeMap.put(14, 4);
    secondaryTypeMap.put(0, 2);
    secondaryTypeMap.put(15, 6);
    CREATOR = new Parcelable.Creator<PageInfo>() {
      @Override
      public PageInfo createFromParcel(Parcel parcel) {
        // Reads in the same order writeToParcel writes: the int first, then the string.
        int pageType = parcel.readInt();
        String pageToken = parcel.readString();
        return new PageInfo(pageType, pageToken);
      }

      @Override
      public PageInfo[] newArray(int size) {
        return new PageInfo[size];
      }
    };
  }

  /**
   * pageToken may be null; Parcel string writes and reads carry null through.
   */
  public int getType() {
    return pageType;
  }

  /**
   * The page's name, e.g. "Search", as the tab and the analytics know it.
   */
  public String getTabName() {
    return pageToken;
  }

  /**
   * The topic_src value for a topic opened from this page: the page type's source, else the
   * source type's, else 0.
   */
  public int toParam(int sourceType) {
    Integer param = typeMap.get(pageType);
    if (param == null) {
      param = secondaryTypeMap.get(sourceType);
    }
    return param == null ? 0 : param;
  }

  /**
   * A profile's replies feed (type 2) opens a topic at the user's reply.
   */
  public boolean shouldJumpToReply() {
    return pageType == 2;
  }

  public PageInfo(int pageType, String pageToken) {
    this.pageType = pageType;
    this.pageToken = pageToken;
  }

  @Override
  public final int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // This order must match createFromParcel, or every restored PageInfo gets mixed-up values.
    parcel.writeInt(pageType);
    parcel.writeString(pageToken);
  }
}
