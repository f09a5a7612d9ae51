/*
 * Fills the given list with 60 demo items: twenty built with code 100401, then twenty with 100002,
 * then twenty with 90, in that order. It then calls updateView so the list shows them.
 */
package com.iqiyi.snap.demo;

import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;

import java.util.ArrayList;

public class InfoListDemoFragment extends BaseRvFragment {

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> infos) {
        for (int i = 0; i < 20; i++) {
            infos.add(new BaseRvItemInfo(100401));
        }
        for (int i = 0; i < 20; i++) {
            infos.add(new BaseRvItemInfo(100002));
        }
        for (int i = 0; i < 20; i++) {
            infos.add(new BaseRvItemInfo(90));
        }
        updateView();
    }
}
