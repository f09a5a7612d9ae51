/*
 * Lets the user search music by keyword and returns the chosen track's name and local file path to
 * the calling activity. The keyword stored by applyKeyword feeds each page request, and while it
 * is empty refreshData and loadMore skip the request and show a hint. Each listener object wired
 * in initTitleBar is handed this fragment. toggleKeyboard sends true to a delayed show posted
 * through mainHandler and false to an immediate hide.
 */
package app.music.hotpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.api.SnapApi;
import app.music.model.MusicTrackItem;
import app.music.storage.MusicPaths;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.DelayHandler;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.music.MusicInfoBean;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;

public class PresentSearchMusicFragment extends MusicListFragment {

    @Override
    public String getLogTag() {
        return "PresentSearchMusicFragment";
    }

    private ImageView backButton;
    TextView searchTextView;
    private ImageView deleteInputTextGlyph;
    private String keyword;

    @Override
    public boolean handleBackPressed() {
        // Hides the soft keyboard before finishActivity runs; the base handler's result is still
        // what gets returned.
        toggleKeyboard(false);
        finishActivity();
        return super.handleBackPressed();
    }

    @Override
    protected void loadData(ArrayList<BaseRvItemInfo> list) {

    }

    @Override
    protected void fetchMusicPage(long page, int requestCount, retrofit2.Callback<MusicInfoBean> callback) {
        // The page number is narrowed from long to int for the search API, and the keyword is
        // whatever applyKeyword last stored.
        SnapApi.getInstance().searchAudio(keyword, (int) page, requestCount, callback);
    }

    @Override
    protected void onMusicSelected(MusicTrackItem musicTrackItem) {
        returnMusic(musicTrackItem);
    }

    @Override
    protected void loadMore() {
        // With an empty keyword the pull state is closed and a hint is shown instead of requesting
        // a page.
        if (StringUtil.isEmpty(keyword)) {
            finishRefreshLoad();
            showTipRes(R.string.music_search_key_empty_hint);
        } else {
            super.loadMore();
        }
    }

    @Override
    protected void refreshData() {
        // Same empty-keyword guard as loadMore, here for pull-to-refresh.
        if (StringUtil.isEmpty(keyword)) {
            finishRefreshLoad();
            showTipRes(R.string.music_search_key_empty_hint);
        } else {
            super.refreshData();
        }
    }

    protected void applyKeyword(String keyword) {
        this.keyword = keyword;

        // Pull-down stays enabled while a keyword is set or the first item has view type 10; for
        // example, an empty keyword over an empty list disables it.
        if (StringUtil.isEmpty(keyword) && !hasPlaceholderItem()) {
            getRecyclerView().setCanPullDown(false);
        } else {
            getRecyclerView().setCanPullDown(true);
        }
    }

    private boolean hasPlaceholderItem() {
        // The list is checked for emptiness before index 0 is read, so an empty list reports false
        // rather than throwing.
        return !getItems().isEmpty() && getItems().get(0).getViewType() == 10;
    }

    /**
     * 刷新列表并隐藏软键盘
     */
    final void resetSearchState() {
        refreshData();
        toggleKeyboard(false);
    }

    void updateClearButton(boolean hasFocus, boolean hasText) {
        deleteInputTextGlyph.setVisibility(hasFocus && hasText ? View.VISIBLE : View.GONE);
    }

    void updateHintStyle(boolean hasFocus, boolean hasText) {
        // With text, the hint is blanked and the text size is 16; without text, the search hint
        // returns at size 12. The hint color depends only on focus.
        if (hasText) {
            searchTextView.setHint("");
            searchTextView.setTextSize(16.0F);
        } else {
            searchTextView.setHint(R.string.music_search_hint);
            searchTextView.setTextSize(12.0F);
        }
        searchTextView.setHintTextColor(Color.parseColor(hasFocus ? "#33FFFFFF" : "#66FFFFFF"));
    }

    @Override
    protected void initTitleBar() {
        getTitleLayout().setBackgroundResource(R.color.color14);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_search_music_title_bar, null, false);
        getTitleLayout().addView(v);
        backButton = v.findViewById(R.id.iv_search_music_back_btn);
        searchTextView = v.findViewById(R.id.et_search_music_search_key);
        deleteInputTextGlyph = v.findViewById(R.id.iv_search_music_search_key_delete);

        searchTextView.setOnFocusChangeListener(new FocusChangeListener(this));
        searchTextView.addTextChangedListener(new SearchTextWatcher(this));
        searchTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
        deleteInputTextGlyph.setOnClickListener(new SearchClearListener(this));
        backButton.setOnClickListener(new SearchCancelListener(this));
        Selection.setSelection(searchTextView.getEditableText(), 0);
    }


    private void returnMusic(MusicTrackItem musicTrackItem) {
        Intent data = new Intent();
        data.putExtra("music_name", musicTrackItem.getName());
        // The path is the local download location from MusicPaths, not the track's audio URL, so
        // the caller receives a file path.
        data.putExtra("music_path", MusicPaths.getMusicPath(musicTrackItem));
        setActivityResultSafe(Activity.RESULT_OK, data);
        finishActivity();
    }

    void toggleKeyboard(boolean isShow) {
        if (isShow) {
            pausePlaybackOnLeave();
        } else {
            asMusicFragment();
        }
    }

    // 隐藏软键盘
    public void asMusicFragment() {
        // The window token comes from the search field, so the keyboard is hidden only while that
        // field holds focus.
        if (searchTextView.hasFocus()) {
            InputMethodManager im = (InputMethodManager) (searchTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            im.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
        }
    }

    protected DelayHandler mainHandler = new DelayHandler();

    // 延迟弹出软键盘
    public void pausePlaybackOnLeave() {
        final int SHOW_DELAY_MS = 150;
        // Each call posts a new ShowKeyboardRunnable to run 150 ms later.
        mainHandler.postDelayed(new ShowKeyboardRunnable(this), SHOW_DELAY_MS);
    }

}
