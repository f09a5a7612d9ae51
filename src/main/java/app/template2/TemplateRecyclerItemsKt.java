/*
 * Converts a list of TemplateBeans into list items, all with the same view type and statistic
 * parent.
 */
package app.template2;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import java.util.List;

public final class TemplateRecyclerItemsKt {
    public static final List<BaseRvItemInfo> toRecyclerItem(List<TemplateBean> list, int viewType, BaseFragment.StatisticParent statisticParent) {
        Intrinsics.checkParameterIsNotNull(list, "$this$toRecyclerItem");
        // Maps lazily through TemplateItemMapper, then gathers the results into a new list in
        // input order. An empty input gives an empty list, and a null input throws.
        return SequencesKt.toList(SequencesKt.map(CollectionsKt.asSequence((Iterable) list), new TemplateItemMapper(viewType, statisticParent)));
    }
}
