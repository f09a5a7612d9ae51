package com.iqiyi.passportsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the city list, kept for the whole process once loaded.
 */
public class CityBeanCache {

    public static final List<Region> cities = new ArrayList<>();
}
