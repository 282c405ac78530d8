/*
 * Holds shared string keys for bundled data and flags, and the default page size of 20.
 */
package com.privovel.yoga.constant;

/**
 * 放置一些项目中常用的 KEY
 */
public class Constant {

    public static final String DATA_KEY = "data_key";
    public static final String FLAG_KEY = "flag_key";
    public static final String BUNDLE = "bundle";

    public static final int DEFAULT_PAGE_SIZE = 20;
}
