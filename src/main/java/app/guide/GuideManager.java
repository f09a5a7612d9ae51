/*
 * Singleton that fetches start-guide info, caches it in memory and keeps a preference flag for
 * whether the guide was shown. fetchGuide sends the request only when the flag is unset and the
 * network is up. Its callback stores the result and opens the guide, and after that requestGuide
 * hands the cached info to callers. markGuideShown sets the flag that stops later fetches.
 */
package app.guide;

import app.net.api.SnapApi;
import app.net.util.NetworkUtils;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.service.data.bean.guide.VLoggerInfoBean;
import com.iqiyi.snap.utils.PrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Callback;
import retrofit2.Response;

public class GuideManager {
    private static final String KEY_START_GUIDE_SHOWED = "strat_guide_showed";
    private static final GuideManager sInstance = new GuideManager();
    /**
     * Written by GuideCallback on a valid response; it stays null until then.
     */
    VLoggerInfoBean guideInfo;

    public interface FragmentProvider {
        BaseUiFragment getFragment();
    }

    public static GuideManager getInstance() {
        return sInstance;
    }

    static void applySlideUpAnim(BaseUiFragment baseUiFragment) {
        if (baseUiFragment.getHostActivity() != null) {
            baseUiFragment.getHostActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_no);
        }
    }

    static boolean isInvalid(VLoggerInfoBean vLoggerInfoBean) {
        // True for a missing body, a null or non-matching code, or null data.
        return vLoggerInfoBean == null || vLoggerInfoBean.code == null || (vLoggerInfoBean.code != null && !vLoggerInfoBean.code.contentEquals("A00000")) || vLoggerInfoBean.data == null;
    }

    public void fetchGuide(FragmentProvider fragmentProvider) {
        if (!hasShownGuide() && NetworkUtils.isConnected()) {
            SnapApi.getInstance().getVLoggerInfo(new GuideCallback(this, fragmentProvider));
        }
    }

    public void requestGuide(Callback<VLoggerInfoBean> callback) {
        // Delivered on the main thread with a null call. The body is whatever is cached, or null
        // if no valid fetch has finished.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            callback.onResponse(null, Response.success(guideInfo));
        });
    }

    public boolean hasShownGuide() {
        return PrefsHelper.getPrefBoolean(KEY_START_GUIDE_SHOWED, false);
    }

    public void markGuideShown() {
        PrefsHelper.putPrefBoolean(KEY_START_GUIDE_SHOWED, true);
    }
}
