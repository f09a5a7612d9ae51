/*
 * Template data access is exposed through one shared instance. prepareImage sends an image path
 * through an upload mapping and then a keyed result mapping inside an RxJava Single. Any error is
 * logged and turned into a (path, false) pair. fetchTemplates builds the template list request
 * from the current uid and device key. It then hands that request to awaitCall, which bridges the
 * callback-based request into a coroutine result.
 */
package app.net.api;

import android.util.Pair;

import app.system.SystemInfoService;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.common.ListBean;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;

import io.reactivex.Single;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuationImpl;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 模板相关原表层
 */
public final class TemplateRepository {
    public static final TemplateRepository instance = new TemplateRepository();
    private TemplateRepository() {
    }

    public final Single<Pair<String, Boolean>> prepareImage(String imagePath) {

        Intrinsics.checkParameterIsNotNull(imagePath, "imagePath");
        // Because of onErrorReturnItem, subscribers never see an error: a failed upload or mapping
        // emits Pair(imagePath, false) instead.
        Single single = Single.just(imagePath).flatMap(ImageUploadMapper.INSTANCE).map(new KeyedResultMapper(imagePath)).doOnError(ErrorLogger.INSTANCE).onErrorReturnItem(new Pair(imagePath,false));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.just(imagePath)\n …m(Pair(imagePath, false))");
        return single;
    }

    /**
     * This returns either the Response or the coroutine-suspended marker, which is the
     * continuation-passing form that Kotlin suspend functions use.
     */
    public final Object fetchTemplates(int page, int pageSize, int templateVersion, int musesEnv, Continuation<? super Response<ResponseBean<ListBean<TemplateBean>>>> continuation) {
        SystemInfoService systemInfo = SystemInfoService.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(systemInfo, "SystemInfoService.getInstance()");
        String deviceKey = systemInfo.getDeviceKey();
        // SnapApi.getUid() goes as the X-Snap-Uid header, and the device key goes as the dfp query
        // value.
        Call<ResponseBean<ListBean<TemplateBean>>> call = ApiClient.getSnapService().templateList(SnapApi.getUid(), page , pageSize, deviceKey, templateVersion, musesEnv);
        Intrinsics.checkExpressionValueIsNotNull(call, "call");
        return awaitCall(call, continuation);
    }

    /**
     * 挂起直到请求回调返回结果
     */
    final <T> Object awaitCall(Call<T> call, Continuation<? super Response<T>> continuation) {
        // This is the same pattern suspendCancellableCoroutine uses: wrap the intercepted
        // continuation, start the work, then ask for the result.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        // initCancellability must run before getResult so that cancellation of the caller's job
        // reaches this continuation.
        cancellable.initCancellability();
        ApiClient.getInstance().execute(call, new ContinuationCallback(cancellable));
        // If the callback has already resumed the continuation, getResult returns the value
        // directly. Otherwise it returns the suspended marker, and the caller is resumed later.
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // The debug probe is notified only when the coroutine really suspends.
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }
}
