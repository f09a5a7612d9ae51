/*
 * Maps a Boolean ResponseBean to a pair of the key given at construction and the response's data,
 * so a stream can tag each result with its key. The untyped apply casts its argument to
 * ResponseBean.
 */
package app.net.api;

import android.util.Pair;

import com.iqiyi.snap.service.data.bean.ResponseBean;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class KeyedResultMapper<T, R> implements Function {
    final String key;

    KeyedResultMapper(String str) {
        this.key = str;
    }

    public final Pair<String, Boolean> apply(ResponseBean<Boolean> responseBean) {
        Intrinsics.checkParameterIsNotNull(responseBean, "it");
        return new Pair<>(key, responseBean.data);
    }

    @Override
    public Object apply(Object value) {
        return apply((ResponseBean) value);
    }
}
