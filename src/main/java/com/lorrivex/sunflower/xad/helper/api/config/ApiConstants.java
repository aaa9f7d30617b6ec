/*
 * Holds mutable static strings for a separator-based text format and the base URL RetrofitFactory
 * uses. listSep copies itemSep's value at class initialization and does not follow later changes.
 */
package com.lorrivex.sunflower.xad.helper.api.config;

public class ApiConstants {
    public static String keyValueSep = ":";
    public static String itemSep = ",";
    public static String listSep = ApiConstants.itemSep;
    public static String arrayEnd = "],";
    public static String equalsSign = "=";
    public static String formatType = "json";
    public static String requiredFields = "d,c,v,o,h,l";

    public static String baseUrl = "https://service.example/api/";
}
