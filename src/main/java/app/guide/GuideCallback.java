/*
 * Retrofit callback for the guide info request. A valid response is cached on the manager. Then
 * the provided fragment, if there is one, opens the start-guide deep link with a slide-up
 * transition.
 */
package app.guide;

import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.service.data.bean.guide.VLoggerInfoBean;
import com.iqiyi.snap.utils.DeepLinkUrls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GuideCallback implements Callback<VLoggerInfoBean> {
    final GuideManager.FragmentProvider fProvider;
    final GuideManager manager;

    GuideCallback(GuideManager guideManager, GuideManager.FragmentProvider fragmentProvider) {
        this.manager = guideManager;
        this.fProvider = fragmentProvider;
    }

    @Override // k.d_2
    public void onResponse(Call<VLoggerInfoBean> call, Response<VLoggerInfoBean> response) {
        // Both HTTP 200 and the body checks in isInvalid must pass, or nothing is cached or
        // opened.
        if (response.code() == 200 && !GuideManager.isInvalid(response.body())) {
            this.manager.guideInfo = response.body();
            if (this.fProvider != null) {
                BaseUiFragment fragment = this.fProvider.getFragment();
                if (fragment != null) {
                    fragment.openUri(DeepLinkUrls.startGuideUrl(null));
                    // Applied right after openUri so the override affects the transition that call
                    // starts.
                    GuideManager.applySlideUpAnim(fragment);
                }
            }
        }
    }

    /**
     * Failures are dropped silently, and guideInfo keeps its prior value.
     */
    @Override // k.d_2
    public void onFailure(Call<VLoggerInfoBean> call, Throwable throwable) {
    }
}
