package app.net.api;

import android.util.Pair;

import app.system.SystemInfoService;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.service.data.bean.common.ListBean;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;

import io.reactivex.Single;

import e.c.d_2;
import kotlinx.coroutines.CancellableContinuationImpl;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 模板相关原表层
 */
public final class TemplateRepository {
    /**
     * The one shared instance; the private constructor keeps other copies from being made.
     */
    public static final TemplateRepository instance = new TemplateRepository();
    private TemplateRepository() {
    }

    public final Single<Pair<String, Boolean>> prepareImage(String imagePath) {

        e.f.b.j_2.b(imagePath, "imagePath");
        // Each step after the first gets imagePath again, and the chain ends with Pair(imagePath,
        // false), so what comes out stays paired with this path.
        Single single = Single.a(imagePath).a(ImageUploadMapper.INSTANCE).b(new KeyedResultMapper(imagePath)).a(ErrorLogger.INSTANCE).b(new Pair(imagePath,false));
        e.f.b.j_2.a(single, "Single.just(imagePath)\n …m(Pair(imagePath, false))");
        return single;
    }

    public final Object fetchTemplates(int page, int pageSize, int templateVersion, int musesEnv, d_2<? super Response<ResponseBean<ListBean<TemplateBean>>>> continuation) {
        SystemInfoService systemInfo = SystemInfoService.getInstance();
        e.f.b.j_2.a(systemInfo, "SystemInfoService.getInstance()");
        String deviceKey = systemInfo.getDeviceKey();
        // The device key goes out as dfp, and the uid comes from SnapApi rather than from the
        // caller.
        Call<ResponseBean<ListBean<TemplateBean>>> call = ApiClient.getSnapService().templateList(SnapApi.getUid(), page , pageSize, deviceKey, templateVersion, musesEnv);
        e.f.b.j_2.a(call, "call");
        return awaitCall(call, continuation);
    }

    /**
     * 挂起直到请求回调返回结果
     */
    final <T> Object awaitCall(Call<T> call, d_2<? super Response<T>> continuation) {
        // The call starts only after cancellable wraps the continuation and j() has run; the
        // callback gets cancellable, not the raw continuation.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(e.c.a.b_2.a(continuation), 1);
        cancellable.j();
        ApiClient.getInstance().execute(call, new ContinuationCallback(cancellable));
        Object result = cancellable.f();
        if (result == e.c.a.b_2.a()) {
            e.c.b.a.h_2.c(continuation);
        }

        return result;
    }
}
