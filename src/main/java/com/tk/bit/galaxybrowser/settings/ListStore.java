/*
 * Holds process-wide lists in public static mutable fields, shared by every caller, so a change
 * made through one reference is seen everywhere. Five lists hold strings and three hold String
 * arrays, and all start empty.
 */
package com.tk.bit.galaxybrowser.settings;

import java.util.ArrayList;
import java.util.List;

public class ListStore {
    @SuppressWarnings("rawtypes")
    public static ArrayList<String> searchSuggestions = new ArrayList();
    @SuppressWarnings("rawtypes")
    public static ArrayList<String> recentQueries = new ArrayList();
    @SuppressWarnings({"rawtypes"})
    public static ArrayList<String> favoriteNames = new ArrayList();
    public static ArrayList<String> blockedHosts = new ArrayList();
    public static List<String> languageCodes = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    public static ArrayList<String[]> firstPairs = new ArrayList();
    @SuppressWarnings("rawtypes")
    public static ArrayList<String[]> secondPairs = new ArrayList();
    public static ArrayList<String[]> thirdPairs = new ArrayList();
}
