package app.template2;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;

import e.a.r;
import e.f.b.j_2;
import e.l.m;

import java.util.List;

public final class TemplateRecyclerItemsKt {
    /**
     * Every item gets the same view type and statistic parent. A null parent leaves all items
     * without params.
     */
    public static final List<BaseRvItemInfo> toRecyclerItem(List<TemplateBean> list, int viewType, BaseFragment.StatisticParent statisticParent) {
        j_2.b(list, "$this$toRecyclerItem");
        return m.g(m.d(r.b((Iterable) list), new TemplateItemMapper(viewType, statisticParent)));
    }
}
