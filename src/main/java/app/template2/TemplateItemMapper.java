/*
 * Turns a TemplateBean into a list item with a fixed view type. When a StatisticParent is given,
 * it also attaches a Bundle that copies its rpage, block and rseat under the keys parent_rpage,
 * parent_block and parent_rseat.
 */
package app.template2;

import android.os.Bundle;
import android.os.Parcelable;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.TuplesKt;

import java.io.Serializable;

final class TemplateItemMapper extends Lambda<BaseRvItemInfo> implements Function1<TemplateBean, BaseRvItemInfo> {
    final /* synthetic */ BaseFragment.StatisticParent $statisticParent;
    final /* synthetic */ int $viewType;

    TemplateItemMapper(int i, BaseFragment.StatisticParent statisticParent) {
        super(1);
        this.$viewType = i;
        this.$statisticParent = statisticParent;
    }

    @Override
    public final BaseRvItemInfo invoke(TemplateBean templateBean) {
        // Throws if the bean is null.
        Intrinsics.checkParameterIsNotNull(templateBean, "it");
        BaseRvItemInfo baseRvItemInfo = new BaseRvItemInfo(templateBean, this.$viewType);
        BaseFragment.StatisticParent statisticParent = this.$statisticParent;
        // With no parent, no params Bundle is set on the item at all.
        if (statisticParent != null) {
            Pair[] pairs = new Pair[3];
            pairs[0] = TuplesKt.to("parent_rpage", statisticParent.rpage);
            pairs[1] = TuplesKt.to("parent_block", statisticParent.block);
            pairs[2] = TuplesKt.to("parent_rseat", statisticParent.rseat);
            Bundle bundle = new Bundle();
            // Each value is stored with the Bundle putter that matches its runtime type. For
            // example, if rpage is "home" and block is null, the Bundle holds parent_rpage="home"
            // and has no parent_block key.
            for (Pair pair : pairs) {
                Object value = pair.getSecond();
                // A null value passes this test but the inner check skips it, so null fields leave
                // their key out.
                if (value == null || value instanceof Boolean) {
                    if (value != null) {
                        bundle.putBoolean((String) pair.getFirst(), (Boolean) value);
                    }
                } else if (value instanceof Float) {
                    bundle.putFloat((String) pair.getFirst(), ((Number) value).floatValue());
                } else if (value instanceof Integer) {
                    bundle.putInt((String) pair.getFirst(), ((Number) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong((String) pair.getFirst(), ((Number) value).longValue());
                } else if (value instanceof String) {
                    bundle.putString((String) pair.getFirst(), (String) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable((String) pair.getFirst(), (Parcelable) value);
                } else {
                    // Any other type that cannot be parcelled or serialized aborts the mapping
                    // with UnsupportedOperationException.
                    if (!(value instanceof Serializable)) {
                        throw new UnsupportedOperationException("wrong type");
                    }
                    bundle.putSerializable((String) pair.getFirst(), (Serializable) value);
                }
            }
            baseRvItemInfo.setParams(bundle);
        }
        return baseRvItemInfo;
    }
}
