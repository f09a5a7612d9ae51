/*
 * Shows the user search screen: an input box on top, and below it either the history and hot
 * recommendation lists or a child result fragment in the result container. Listener classes in
 * this package keep a reference to this fragment and read or write its package-visible fields,
 * such as hasInput, keyword, historyList and recommendList, so those fields are shared state. A
 * search started from the keyboard, a history item or a recommendation stores the keyword and
 * replaces the result fragment. History is reloaded from the local database on every resume, and
 * recommendations are requested once when the views are built.
 */
package app.notice;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.keyboard2.KeyboardUtils;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.db.DbManager;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.greendao.gen.SearchItemDao;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.search.view.SearchBaseView;
import com.iqiyi.snap.ui.search.view.SearchHistoryView;
import com.iqiyi.snap.ui.search.view.SearchRecView;
import com.iqiyi.snap.utils.StatusBarUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 搜索界面
 */
public class SearchFragment extends BaseUiFragment {

    EditText searchEditText;
    SearchHistoryView historyView;
    private TextView cancelText;
    private ScrollView historyScroll;
    private FrameLayout resultContainer;
    ImageView clearButton;
    SearchRecView recommendView;
    /**
     * Only one clear-history dialog is kept; the confirm and cancel listeners close it through
     * this field.
     */
    UiAlertDialog clearHistoryDialog;
    //热门推荐顶部的空闲布局
    ConstraintLayout gapLayout;
    /**
     * This is null while history and recommendations are showing, and onResume checks it to decide
     * whether to focus the box and open the keyboard.
     */
    private SearchResultFragment searchResultFragment;
    //存储历史记录的数据库
    private SearchItemDao searchItemDao;
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    private SearchBaseView.OnItemActionListener historyItemListener = new SearchHistoryListener(this);
    private SearchBaseView.OnTagClickListener recommendItemListener = new SearchRecommendListener(this);
    /**
     * When an insertion ends at position 0 and the inserted text equals a single space, it is
     * replaced by nothing, which keeps a leading blank out of the box; all other input passes
     * unchanged.
     */
    private InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        if (dend == 0 && source.equals(" ")) {
            return "";
        }
        return source;
    };
    /**
     * The text watcher sets this to whether the trimmed input is non-empty, and the editor action
     * listener only searches when it is true.
     */
    boolean hasInput = false;
    /**
     * This holds the last keyword searched, set before showSearchResult runs and passed to the new
     * result fragment.
     */
    String keyword = "";
    /**
     * This is filled only by the history callback when the loaded history is non-empty, and the
     * history item listener reads it by click position.
     */
    List<String> historyList;
    /**
     * This stays null until the recommendation request succeeds with data, and then holds at most
     * ten keywords.
     */
    List<String> recommendList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    public String getPageExtra() {
        return "search_page";
    }

    @Override
    public String getLogTag() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {

        StatusBarUtils.setStatusBarColor(getActivity(), SnapApplication.getInstance().getResources().getColor(R.color.color14));
        rootView.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));

        //拿历史记录数据库
        searchItemDao = DbManager.getInstance().getSession().getSearchItemDao();
        //绑定相关控件
        bindSearchViews(rootView);
        // The views are bound before the recommendation request starts, because its callback
        // writes to recommendView.
        bindHistoryViews(rootView);
        //加载推荐数据
        loadRecommendUsers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The box is focused and the keyboard opened only when no result page exists, so coming
        // back to a shown result does not pop the keyboard up; history is reloaded in both cases.
        if (getActivity() != null && searchResultFragment == null) {
            searchEditText.requestFocus();
            toggleKeyboard(true);
        }

        loadRecommendHistory();
    }

    /**
     * 加载搜索历史记录
     */
    final void loadRecommendHistory() {
        // History is read from the database on the calling thread, capped at ten rows with the
        // newest first, and handed to SearchResultCallback, which updates the history view and the
        // gap layout.
        SearchUserDataManager.getInstance().loadHistory(10, new SearchResultCallback(this));
    }

    /**
     * 加载推荐用户数据
     */
    private void loadRecommendUsers() {

        // An empty or failed result hides the recommendation view, and an empty list is still
        // passed to setDataList. A longer list is cut to its first ten; for example, 15 keywords
        // leave 10, and SearchRecommendListener uses those indexes.
        SearchUserDataManager.getInstance().loadRecommendUsers((success, data, hasMore, nextPageParam) -> {
            if (success && data != null) {
                recommendList = (List<String>) data;
                if (recommendList.size() == 0) {
                    recommendView.setVisibility(View.GONE);
                }
                if (recommendList.size() > 10) {
                    recommendList = recommendList.subList(0, 10);
                }
                recommendView.setDataList(recommendList);
            } else {
                recommendView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 展示搜索结果的fragment
     */
    final void showSearchResult() {
        // Each call builds a new SearchResultFragment and replaces whatever is in the result
        // container, so a repeated search always starts on a fresh page.
        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();

        if (searchResultFragment != null) {
            searchResultFragment = null;
        }

        searchResultFragment = new SearchResultFragment();
        fragmentManager.replace(R.id.fl_search_result, searchResultFragment);
        fragmentManager.commit();
        searchResultFragment.logObtainMessage(100900, keyword);
    }

    /**
     * Reports one display event for the history block and one for the recommendation block;
     * setHistoryVisible calls it only when the lists are made visible.
     */
    private void reportExposure() {
        StatisticsTracker.getInstance().reportBlockShowBasic(getPageName(), getPageExtra(), "search_history_block");
        StatisticsTracker.getInstance().reportBlockShowBasic(getPageName(), getPageExtra(), "search_recommend_block");
    }

    /**
     * 展示清除历史对话框
     */
    final void showClearHistoryDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // two quick taps do not stack two dialogs.
        if (clearHistoryDialog == null || !clearHistoryDialog.isShowing()) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
            builder.setMessage(R.string.search_clear_history);
            builder.setFirstButton(R.string.common_cancel, new ClearHistoryCancelListener(this));
            builder.setThirdButton(R.string.search_clear_history_yes, new ClearHistoryConfirmListener(this));
            clearHistoryDialog = builder.create();
            clearHistoryDialog.show();
        }
    }

    /**
     * 绑定搜索历史相关的控件以及事件监听
     */
    private void bindHistoryViews(View rootView) {
        historyView = rootView.findViewById(R.id.search_history);
        recommendView = rootView.findViewById(R.id.search_hot);
        gapLayout = rootView.findViewById(R.id.cl_gap);

        historyView.setItemListener(historyItemListener);
        recommendView.setTagListener(recommendItemListener);
    }

    /**
     * 绑定搜索相关的控件以及事件监听
     */
    private void bindSearchViews(View rootView) {
        historyScroll = rootView.findViewById(R.id.sv_history_rec);
        resultContainer = rootView.findViewById(R.id.fl_search_result);
        searchEditText = rootView.findViewById(R.id.et_search);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        clearButton = rootView.findViewById(R.id.iv_search_clear);

        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(editorActionListener);
        searchEditText.setFilters(new InputFilter[]{inputFilter});

        // Cancel finishes the host activity, hides the keyboard and plays the slide-out animation
        // pair.
        cancelText.setOnClickListener(view -> {
            finishActivity();
            toggleKeyboard(false);
            getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_finish_to_left);
        });

        // Clearing the text also fires the text watcher, which brings history back. Any result
        // fragment is removed and the field is reset to null, so onResume will again focus the box
        // and open the keyboard.
        clearButton.setOnClickListener(view -> {
            searchEditText.setText("");
            FragmentTransaction searchFragmentManger = getFragmentManager().beginTransaction();
            if (searchResultFragment != null) {
                searchFragmentManger.remove(searchResultFragment);
                searchFragmentManger.commit();
                searchResultFragment = null;
            }
        });

        // The keyboard's visibility follows the box's focus.
        searchEditText.setOnFocusChangeListener((view, hasFocus) -> {
            toggleKeyboard(hasFocus);
        });

        //延迟300毫秒后获取焦点并弹出键盘
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            searchEditText.requestFocus();
            toggleKeyboard(true);
        }, 300, TimeUnit.MILLISECONDS);

        // Lifting a finger anywhere over the history area drops focus and hides the keyboard;
        // returning false lets the scroll view still handle the touch.
        historyScroll.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                searchEditText.clearFocus();
                toggleKeyboard(false);
            }
            return false;
        });

        // The result container behaves the same way, so touching the results also closes the
        // keyboard.
        resultContainer.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                searchEditText.clearFocus();
                toggleKeyboard(false);
            }
            return false;
        });
    }

    /**
     * 设置搜索历史是否可见
     *
     * @param visible boolean
     */
    void setHistoryVisible(boolean visible) {
        // History and recommendations share one visibility, and exposure is reported each time
        // they are made visible.
        if (visible) {
            reportExposure();
        }
        int visiable = visible ? View.VISIBLE : View.GONE;
        historyView.setVisibility(visiable);
        recommendView.setVisibility(visiable);
    }

    /**
     * 切换键盘状态
     *
     * @param on boolean
     */
    void toggleKeyboard(boolean on) {
        if (on) {
            KeyboardUtils.showKeyboard(searchEditText);
        } else {
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    }

    /**
     * 以给定关键字进行搜索
     *
     * @param keyword String
     */
    final void searchKeyword(String keyword) {
        // Setting the text fires the text watcher first, so hasInput is updated and the history
        // lists are hidden for a non-blank keyword.
        searchEditText.setText(keyword);

        toggleKeyboard(false);
        this.keyword = keyword;
        // The keyword is saved before the result is shown, so the next history load lists it
        // first.
        SearchUserDataManager.getInstance().saveHistory(keyword);
        showSearchResult();
    }
}
