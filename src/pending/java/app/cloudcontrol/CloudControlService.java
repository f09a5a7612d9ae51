package app.cloudcontrol;

import com.iqiyi.snap.service.data.bean.CloudControlBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;

import java.util.EnumMap;
import java.util.Map;

import app.net.api.SnapApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 云控开关：按场景向服务端查询输入入口（发布、评论、修改资料）是否开放，并缓存最近一次结果。
 * 未拉取到结果前视为开放。
 */
public class CloudControlService {

    public enum Scene {
        Publish(1), Comment(2), UserInfoEdit(3);

        final int configId;

        Scene(int configId) {
            this.configId = configId;
        }
    }

    private static final CloudControlService instance = new CloudControlService();

    private final Map<Scene, Boolean> enabled = new EnumMap<>(Scene.class);

    public static CloudControlService getInstance() {
        return instance;
    }

    /**
     * Asks the default (user independent) switch of the scene; the answer replaces the cached one.
     */
    public void fetchDefault(final Scene scene, String rpage, String block, String s2) {
        SnapApi.getInstance().getCloudControl(scene.configId, 0, rpage, block, s2,
                new Callback<ResponseBean<CloudControlBean.CloudControlItemBean>>() {
                    @Override
                    public void onResponse(Call<ResponseBean<CloudControlBean.CloudControlItemBean>> call,
                                           Response<ResponseBean<CloudControlBean.CloudControlItemBean>> response) {
                        if (response.code() == 200 && response.body() != null && response.body().data != null) {
                            synchronized (enabled) {
                                enabled.put(scene, response.body().data.inputBoxEnable);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBean<CloudControlBean.CloudControlItemBean>> call, Throwable t) {
                    }
                });
    }

    public boolean isEnabledDefault(Scene scene, String rpage, String block, String s2) {
        synchronized (enabled) {
            Boolean value = enabled.get(scene);
            return value == null || value;
        }
    }
}
