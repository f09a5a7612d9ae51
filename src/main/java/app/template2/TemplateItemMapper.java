package app.template2;

import android.os.Bundle;
import android.os.Parcelable;

import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;

import e.f.a.l;
import e.f.b.j_2;
import e.f.b.k_2;
import e.p;
import e.v;

import java.io.Serializable;

/**
 * Turns one TemplateBean into a list item of the captured view type, adding the parent statistic
 * keys as params.
 */
final class TemplateItemMapper extends k_2<BaseRvItemInfo> implements l<TemplateBean, BaseRvItemInfo> {
    final /* synthetic */ BaseFragment.StatisticParent $statisticParent;
    final /* synthetic */ int $viewType;

    TemplateItemMapper(int i, BaseFragment.StatisticParent statisticParent) {
        super(1);
        this.$viewType = i;
        this.$statisticParent = statisticParent;
    }

    @Override
    public final BaseRvItemInfo a(TemplateBean templateBean) {
        j_2.b(templateBean, "it");
        BaseRvItemInfo baseRvItemInfo = new BaseRvItemInfo(templateBean, this.$viewType);
        BaseFragment.StatisticParent statisticParent = this.$statisticParent;
        // With no parent, no params bundle is set at all.
        if (statisticParent != null) {
            p[] pairs = new p[3];
            pairs[0] = v.a("parent_rpage", statisticParent.rpage);
            pairs[1] = v.a("parent_block", statisticParent.block);
            pairs[2] = v.a("parent_rseat", statisticParent.rseat);
            Bundle bundle = new Bundle();
            for (p pair : pairs) {
                Object value = pair.f();
                // A null value lands in this branch but is skipped, so that key is simply absent
                // from the bundle.
                if (value == null || value instanceof Boolean) {
                    if (value != null) {
                        bundle.putBoolean((String) pair.e(), (Boolean) value);
                    }
                } else if (value instanceof Float) {
                    bundle.putFloat((String) pair.e(), ((Number) value).floatValue());
                } else if (value instanceof Integer) {
                    bundle.putInt((String) pair.e(), ((Number) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong((String) pair.e(), ((Number) value).longValue());
                } else if (value instanceof String) {
                    bundle.putString((String) pair.e(), (String) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable((String) pair.e(), (Parcelable) value);
                } else {
                    // Any other value type aborts the whole mapping with an exception.
                    if (!(value instanceof Serializable)) {
                        throw new UnsupportedOperationException("wrong type");
                    }
                    bundle.putSerializable((String) pair.e(), (Serializable) value);
                }
            }
            baseRvItemInfo.setParams(bundle);
        }
        return baseRvItemInfo;
    }
}
