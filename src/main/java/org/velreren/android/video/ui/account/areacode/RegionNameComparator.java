/*
 * Orders regions by comparing their sortLetters strings char by char. For example, "AB" sorts
 * before "B". A null sortLetters on the first region throws NullPointerException.
 */
package org.velreren.android.video.ui.account.areacode;

import com.iqiyi.passportsdk.bean.Region;

import java.util.Comparator;

/**
 * 地区比较器
 */
class RegionNameComparator implements Comparator<Region> {

    final AreaCodeListActivity activity;

    RegionNameComparator(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Region o1, Region o2) {
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
