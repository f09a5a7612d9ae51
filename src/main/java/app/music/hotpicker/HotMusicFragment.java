/*
 * Hot music picker built on the shared list fragment. It adds a taller title bar with close and
 * search buttons, fetches pages from the shared API by index, and hands a chosen track back to its
 * caller. A track picked here, or one returned by the search screen started with request code 0,
 * leaves as an OK result with the music_name and music_path extras, and then the activity
 * finishes.
 */
package app.music.hotpicker;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.music.model.MusicTrackItem;
import app.music.storage.MusicPaths;
import app.net.api.SnapApi;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.music.MusicInfoBean;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.ViewUtil;

import retrofit2.Callback;

//热门 音乐列表
public class HotMusicFragment extends MusicListFragment {


    /**
     * Opens the search screen through its deep link with request code 0; whatever it picks comes
     * back through onActivityResult.
     */
    final void openSearch() {
        startActivityByUriForResult(DeepLinkUrls.presentSearchMusicUrl(), 0);
    }

    @Override
    protected void initTitleBar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getTitleLayout().getLayoutParams();
        // Sets the title area to 96 dp, converted to pixels for the device density, before the bar
        // is added to it.
        params.height = ViewUtil.dpToPx(getContext(), 96.0F);
        getTitleLayout().setLayoutParams(params);
        View titleBarView = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_music_title_bar, null, false);
        getTitleLayout().addView(titleBarView);
        ImageView closeBtn = titleBarView.findViewById(R.id.iv_hot_music_close_btn);
        TextView searchBtn = titleBarView.findViewById(R.id.tv_hot_music_search_btn);
        closeBtn.setOnClickListener(new HotMusicCloseListener(this));
        searchBtn.setOnClickListener(new HotMusicSearchListener(this));
    }

    private void returnMusicResult(String musicName, String musicPath) {
        Intent data = new Intent();
        data.putExtra("music_name", musicName);
        data.putExtra("music_path", musicPath);
        // These extras use the same keys that onActivityResult reads from the search screen, so
        // both paths hand back the same kind of result.
        setActivityResultSafe(Activity.RESULT_OK, data);
        finishActivity();
    }

    @Override
    protected void fetchMusicPage(long index, int pageSize, Callback<MusicInfoBean> callback) {
        SnapApi.getInstance().getMusicById(index, pageSize, callback);
    }

    @Override
    protected void onMusicSelected(MusicTrackItem item) {
        returnMusicResult(item.getName(), MusicPaths.getMusicPath(item));
    }

    @Override
    public String getLogTag() {
        return "PresentHotMusicFragment";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(getLogTag(), "onActivityResult : " + requestCode + ", " + resultCode);
        // Only RESULT_OK is handled, and the request code is not checked; any other result leaves
        // this screen open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String musicName = data.getStringExtra("music_name");
                String musicPath = data.getStringExtra("music_path");
                Logger.logDebug(getLogTag(), "onActivityResult : " + "musicName = " + musicName + ", " + "musicPath = " + musicPath);
                returnMusicResult(musicName, musicPath);
                break;
        }
    }
}
