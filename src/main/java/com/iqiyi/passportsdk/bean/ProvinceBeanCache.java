package com.iqiyi.passportsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces of the city list, kept for the whole process once loaded.
 */
public class ProvinceBeanCache {

    public static final List<Region> provinces = new ArrayList<>();
}
