/*
 * Retrofit callback for one music page request. An HTTP 200 with a usable body is applied to the
 * fragment, and anything else goes to onLoadFailed. In every case the refresh indicators and the
 * loading dialog are then closed.
 */
package app.music.hotpicker;

import com.iqiyi.snap.service.data.bean.music.MusicInfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MusicInfoCallback implements Callback<MusicInfoBean> {

    final MusicListFragment fragment;

    MusicInfoCallback(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MusicInfoBean> call, Response<MusicInfoBean> response) {
        handleResponse(response.code() == 200, response.code() == 200 ? response.body() : null);
    }

    @Override
    public void onFailure(Call<MusicInfoBean> call, Throwable throwable) {
        handleResponse(false, null);
    }

    private void handleResponse(boolean httpOk, MusicInfoBean responseBean) {
        if (!httpOk || isEmptyResponse(responseBean)) {
            this.fragment.onLoadFailed();
        } else {
            this.fragment.applyMusicInfo(responseBean);
        }
        this.fragment.postFinishRefresh();
    }

    private boolean isEmptyResponse(MusicInfoBean responseBean) {
        // The response counts as empty when the body is null, when its code is null or differs
        // from the literal compared here, or when its data is null.
        return responseBean == null || (responseBean.code != null && (responseBean.code == null || responseBean.code.contentEquals("A00000")) && responseBean.data != null ? false : true);
    }
}
