/*
 * Converts between String arrays, Lists and delimited strings. Conversions to arrays go through
 * toArray, conversions to lists go through Arrays.asList, joining uses TextUtils.join and
 * splitting uses String.split.
 */
package com.torlarex.apptools.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonArrayUtils {
    public static String[] getStringArray(List<String> stringList) {
        return stringList.toArray(new String[stringList.size()]);
    }

    public static String[] getStringArray(ArrayList<String> stringList) {
        return stringList.toArray(new String[stringList.size()]);
    }

    public static List<String> getStringList(String[] strings) {
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove throw and
        // element writes show up in the array.
        return Arrays.asList(strings);
    }

    public static ArrayList<String> getStringArrayList(String[] strings) {
        // Copies into a new ArrayList, so the result can be resized independently of the array.
        return new ArrayList<String>(Arrays.asList(strings));
    }

    public static String getStringFromArray(String delimiter, String[] content) {
        return TextUtils.join(delimiter, content);
    }

    public static String getStringFromArrayList(String delimiter, ArrayList<String> stringList) {
        String[] content = stringList.toArray(new String[stringList.size()]);
        return TextUtils.join(delimiter, content);
    }

    public static String getStringFromList(String delimiter, List<String> stringList) {
        String[] content = stringList.toArray(new String[stringList.size()]);
        return TextUtils.join(delimiter, content);
    }

    public static String[] getArrayFromString(String delimiter, String content) {
        // The delimiter is a regular expression, so "." or "|" must be escaped, and trailing empty
        // strings are dropped.
        return content.split(delimiter);
    }
}
