/*
 * Loads week-by-week baby size data from the baby/animations.plist asset into a static dictionary
 * and serves it by pregnancy week. Constructing a BabyInfoManager performs the load.
 * getBabySizeInfo is static and reads the shared dictionary, so it returns null until some
 * instance has been built. Each week is stored under a key built from "week" and the week number,
 * and holds optional string entries for size, comparison, length and weight.
 */
package com.weldetra.android.kaylee.ui.newhome;

import app.text.IconPathHelpers;

import android.content.Context;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BabyInfoManager {
  /**
   * Static, so every construction that parses successfully replaces the dictionary for all
   * callers.
   */
  public static NSDictionary animations;

  public static class BabySizeInfo {
    public final String size;
    public final String comparison;
    public final String lengthInCm;
    public final String lengthInInch;
    public final String weightInKg;
    public final String weightInLb;

    public BabySizeInfo(String size, String comparison, String lengthInCm, String lengthInInch,
        String weightInKg, String weightInLb) {
      this.size = size;
      this.comparison = comparison;
      this.lengthInCm = lengthInCm;
      this.lengthInInch = lengthInInch;
      this.weightInKg = weightInKg;
      this.weightInLb = weightInLb;
    }
  }

  public BabyInfoManager(Context context) {
    // Parse and IO failures are only printed, leaving animations as it was; the cast assumes the
    // plist root is a dictionary.
    try (InputStream in = context.getAssets().open("baby/animations.plist")) {
      animations = (NSDictionary) PropertyListParser.parse(in);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    } catch (ParseException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    } catch (PropertyListFormatException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null until the plist is loaded, empty strings for a week outside 0..42.
   */
  public static BabySizeInfo getBabySizeInfo(int week) {
    if (animations == null) {
      return null;
    }

    if (week < 0 || week > 42) {
      // Out-of-range weeks get empty strings, while a week with no entry gets nulls below, so
      // callers must handle both.
      return new BabySizeInfo("", "", "", "", "", "");
    }

    String size = null;
    String comparison = null;
    String lengthInCm = null;
    String lengthInInch = null;
    String weightInKg = null;
    String weightInLb = null;

    String weekStr = IconPathHelpers.concatInt("week", week);
    NSDictionary dict = (NSDictionary) animations.get(weekStr);

    if (dict == null) {
      return new BabySizeInfo(null, null, null, null, null, null);
    }

    // Each value is read only when its key exists, so an absent key leaves that field null.
    if (dict.containsKey("comparison")) {
      comparison = dict.get("comparison").toString();
    }
    if (dict.containsKey("size")) {
      size = dict.get("size").toString();
    }
    if (dict.containsKey("length_in_cm")) {
      lengthInCm = dict.get("length_in_cm").toString();
    }
    if (dict.containsKey("length_in_inch")) {
      lengthInInch = dict.get("length_in_inch").toString();
    }
    if (dict.containsKey("weight_in_kg")) {
      weightInKg = dict.get("weight_in_kg").toString();
    }
    if (dict.containsKey("weight_in_lb")) {
      weightInLb = dict.get("weight_in_lb").toString();
    }

    return new BabySizeInfo(size, comparison, lengthInCm, lengthInInch, weightInKg, weightInLb);
  }
}
