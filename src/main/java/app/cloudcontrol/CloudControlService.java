/*
 * Keeps a single lazily created instance whose only shared state is a map of switch values. fetch
 * only starts a request, and the answer is stored later, when the callback arrives. Until then
 * isEnabled for that key still returns true. Every read and write of the map holds the map's own
 * lock, so lookups and stored answers never run at the same time.
 */
package app.cloudcontrol;

import java.util.HashMap;
import java.util.Map;

import app.net.api.SnapApi;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.CloudControlBean;
import com.iqiyi.snap.service.data.bean.ResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Remote switches per scene (comment, publish, editing the user's info). fetch asks the control server for one key (scene,
 * id, page, block, rpage) and keeps the answer; isEnabled reads the kept answer with the same key.
 * A key that was never answered reads as enabled.
 */
public class CloudControlService {

    private static final String TAG = "CloudControlService";

    /**
     * Each scene's configId is both the first part of a cache key and the config id sent to the
     * server: Publish is 1, Comment 2, UserInfoEdit 3.
     */
    public enum Scene {
        Publish(1),
        Comment(2),
        UserInfoEdit(3);

        public final int configId;

        Scene(int configId) {
            this.configId = configId;
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, and class loading builds the
     * instance exactly once.
     */
    private static class InstanceHolder {
        private static final CloudControlService instance = new CloudControlService();
    }

    public static CloudControlService getInstance() {
        return InstanceHolder.instance;
    }

    private final Map<String, Boolean> states = new HashMap<>();

    /**
     * Joins the five parts with "|", and a null string becomes the text "null"; for example
     * Comment with id 42, page "p", block "b" and rpage "r" gives "2|42|p|b|r".
     */
    private static String key(Scene scene, long id, String pageExtra, String block, String rpage) {
        return scene.configId + "|" + id + "|" + pageExtra + "|" + block + "|" + rpage;
    }

    public void fetch(Scene scene, long id, String pageExtra, String block, String rpage) {
        final String key = key(scene, id, pageExtra, block, rpage);
        // The strings are passed in the order rpage, block, pageExtra, unlike this method's own
        // order; the key above is built in the method's order.
        SnapApi.getInstance().getCloudControl(scene.configId, id, rpage, block, pageExtra,
                new Callback<ResponseBean<CloudControlBean.CloudControlItemBean>>() {
                    @Override
                    public void onResponse(Call<ResponseBean<CloudControlBean.CloudControlItemBean>> call,
                                           Response<ResponseBean<CloudControlBean.CloudControlItemBean>> response) {
                        ResponseBean<CloudControlBean.CloudControlItemBean> body = response.body();
                        // A response without a body or data leaves any earlier value for the key
                        // in place; a later good answer overwrites it.
                        if (body != null && body.data != null) {
                            synchronized (states) {
                                states.put(key, body.data.inputBoxEnable);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBean<CloudControlBean.CloudControlItemBean>> call, Throwable t) {
                        // A failure stores nothing, so the key keeps whatever value it had before.
                        Logger.logDebug(TAG, "fetch failed: " + key);
                    }
                });
    }

    /** The scene's switch for no particular content (id 0). */
    public void fetchDefault(Scene scene, String pageExtra, String block, String rpage) {
        fetch(scene, 0, pageExtra, block, rpage);
    }

    public boolean isEnabled(Scene scene, long id, String pageExtra, String block, String rpage) {
        synchronized (states) {
            Boolean state = states.get(key(scene, id, pageExtra, block, rpage));
            // The Boolean is unboxed only when it is non-null, so only a stored false makes this
            // return false.
            return state == null || state;
        }
    }

    /**
     * Reads the id 0 key that fetchDefault fills.
     */
    public boolean isEnabledDefault(Scene scene, String pageExtra, String block, String rpage) {
        return isEnabled(scene, 0, pageExtra, block, rpage);
    }
}
