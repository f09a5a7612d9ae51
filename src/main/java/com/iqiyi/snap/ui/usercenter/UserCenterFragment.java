/*
 * Shows a user's profile page: a header with avatar, background, counts, tags and intro, above a
 * two-column grid of that user's works, for either the logged-in user or a visited user. Data
 * comes from singleton managers. The fragment subscribes to the UserInfoManager and
 * FeedInfoManager streams, asks them to load by uid, and each render handler disposes the
 * subscription held in its field, so updateUI resubscribes before every load. A Handler message
 * runs updateUI. setUserVisibleHint posts that message after refreshDelay, which is 0 after setup,
 * reload or a logged-in resume and 3000 ms otherwise. The uid, isSelf and followed fields tie the
 * follow actions, deleted-account view, background preview and works popup together, and EventBus
 * events trigger reloads or list removals.
 */
package com.iqiyi.snap.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import org.velreren.basecore.widget.AlertDialog2;
import com.iqiyi.snap.common.widget.CommonLoadingView;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.UiRefreshLayout;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import com.iqiyi.snap.ui.edit.publish.model.VideoAuditingManager;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.usercenter.adapter.LabelAdapter;
import com.iqiyi.snap.ui.usercenter.adapter.FeedListAdapter;
import com.iqiyi.snap.ui.usercenter.bean.FeedContentBean;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.ui.usercenter.bean.UserInfoBean;
import com.iqiyi.snap.ui.usercenter.praised.FeedInfoManager;
import com.iqiyi.snap.ui.usercenter.praised.UserInfoManager;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.FileDownloader;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.DisplayUtils;
import android.graphics.Typeface;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.velreren.share.toast.ToastUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Single;

import java.io.File;

import app.passport.PassportService;
import app.cloudcontrol.CloudControlService;
import app.net.api.TemplateRepository;
import io.reactivex.Completable;
import app.statistic.StatisticsTracker;
import app.feed.data.FeedInfoConverter;
import lib.infra.platform.core.user.UserApi;
import lib.infra.platform.domain.user.check.LoginChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户中心
 **/
public class UserCenterFragment extends BaseUiFragment {

    /**
     * Id of the user being shown. reload replaces it with the passport id when isSelf is true, and
     * every load call and deep link here passes it.
     */
    long uid;
    /**
     * True unless the route passes isSelf=false, and forced to true when the logged-in id equals
     * uid. It decides edit versus follow behaviour, the settings action, the praise count, the
     * statistics page name and the resume trigger.
     */
    boolean isSelf;
    /**
     * Follow state for uid, taken from user info or set after a successful follow request;
     * toggleFollow reads it to choose between the confirm dialog and a direct follow.
     */
    boolean followed;
    private boolean isHomeTab;
    private int screenWidth;
    private int screenHeight;
    /**
     * Column count given to both the grid layout manager and the adapter (which also gets
     * screenWidth), so both see the same value.
     */
    private int spanCount = 2;
    /**
     * Page size passed to every loadFeedFollow call in this class.
     */
    int pageSize = 8;
    /**
     * Milliseconds setUserVisibleHint waits before posting the refresh message; subscribeData,
     * reload and a logged-in onResume set it to 0, and each post sets it back to 3000.
     */
    int refreshDelay = 3000;
    int loadState = 0;
    /**
     * Created in initViews; its only message runs updateUI and then finishRefresh, and pending
     * messages are removed on pause, when hidden and on destroy.
     */
    private Handler refreshHandler;
    /**
     * Last background url shown or chosen; the header tap pipeline maps null to an empty string,
     * which the filter lets through only for the user's own page.
     */
    private String bgUrl;
    private MenuView deletePopup;

    ImageView headImage;
    private AppBarLayout appBar;
    private RoundImageView avatarView;
    private RoundImageView deletedAvatarView;
    private UiRefreshLayout refreshLayout;
    private RecyclerView feedList;
    private RecyclerView tagList;

    private TextView nickNameText;

    private TextView focusNumText;
    TextView fansNumText;
    private TextView praiseNumText;
    private TextView selfIntroText;
    TextView editButton;
    private TextView topNameText;
    private TextView worksLogoText;
    private TextView noFeedText;
    private ImageView bgView;
    private ImageView backButton;
    private ImageView settingButton;
    private ImageView followButton;
    Disposable feedDisposable;
    private Disposable userInfoDisposable;
    private Disposable deletedUserDisposable;
    private LinearLayout noFeedLayout;
    private LinearLayout focusLayout;
    private LinearLayout fansLayout;
    private LinearLayout praiseLayout;
    private CommonLoadingView loadingView;
    private FrameLayout topBar;
    private FrameLayout rootLayout;
    private LottieAnimationView noFeedAnimation;
    private View worksLine;

    /**
     * Carries uid and follow state to the settings-button more menu; showUserInfo, showDeletedUser
     * and requestFollow keep its followed equal to the followed field.
     */
    UiFeedInfo userFeedInfo = new UiFeedInfo();
    /**
     * Paging cursor used by the fill-up load in showFeedFollow; -1 asks for the first page.
     */
    long nextIndex = -1L;
    int retryCount = 0;
    UserInfoBean.UserInfoDataBean userInfo = null; // 用户信息
    /**
     * Local works count so decreaseWorksCount can update the label without reloading user info.
     */
    private int feedsCount = 0;

    FeedListAdapter feedAdapter; // 我的作品
    private LabelAdapter tagAdapter; // 标签

    private TextView worksNumText;
    AlertDialog2 unfollowDialog; // 取消关注弹窗


    /**
     * Builds the user-center deep link for uid and isSelf, appends the statistics parent page,
     * block and seat, and opens it through the given activity.
     */
    public static void startUserCenter(BaseActivity activity, long uid, boolean isSelf, String rpage, String block, String rseat) {
        activity.openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.userCenterUrl(uid, isSelf), rpage, block, rseat));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_center;
    }

    @Override
    public String getLogTag() {
        return "UserCenterFragment";
    }

    /**
     * Besides the base handling, message type 100707 with a UiFeedInfo payload toggles the follow
     * state of that feed's author after LoginChecker passes; the payload's followed flag flips
     * only when the request reports success, and nothing changes on failure.
     */
    @Override
    public void logObtainMessage(int type, final Object data) {
        super.logObtainMessage(type, data);
        if (type == 100707 && data != null) {
            final UiFeedInfo feedInfo = (UiFeedInfo) data;
            if (LoginChecker.check(UserCenterFragment.this)) {
                UserApi.getInstance().follow(new long[]{feedInfo.user.uid}, !feedInfo.followed, new UserApi.FollowCallback() {
                    @Override
                    public void onResult(boolean succ) {
                        if (succ) {
                            feedInfo.followed = !feedInfo.followed;
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);
        view.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        // Route parameters are read before any view setup because initViews, initLists and the
        // listeners branch on isSelf and isHomeTab.
        uid = getLongParam("uid");
        // 未明确传 isSelf=false 时视为本人
        isSelf = !"false".equals(getQueryParam("isSelf"));
        // 如果是本人再次确认下
        if (PassportService.getInstance().isLoggedIn() && uid == PassportService.getInstance().getUserIdLong()) {
            isSelf = true;
        }
        isHomeTab = getBooleanParam("is_home_tab");
        headImage = view.findViewById(R.id.my_center_head_img);
        rootLayout = view.findViewById(R.id.fl_root);

        loadingView = view.findViewById(R.id.loadingView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        backButton = view.findViewById(R.id.my_center_back);
        settingButton = view.findViewById(R.id.my_center_setting);
        editButton = view.findViewById(R.id.my_center_edit);
        avatarView = view.findViewById(R.id.my_center_img_header);
        deletedAvatarView = view.findViewById(R.id.my_center_img_header_deleted);
        topNameText = view.findViewById(R.id.my_center_top_txt_name);
        bgView = view.findViewById(R.id.my_center_bg);
        followButton = view.findViewById(R.id.my_center_follow);
        feedList = view.findViewById(R.id.my_center_feed_follow);
        tagList = view.findViewById(R.id.my_center_labels);
        nickNameText = view.findViewById(R.id.my_center_nick_name);
        worksNumText = view.findViewById(R.id.my_center_works_num);
        worksLogoText = view.findViewById(R.id.my_center_logo);
        noFeedText = view.findViewById(R.id.my_center_no_feed_tv);
        focusNumText = view.findViewById(R.id.my_center_focus_num);
        fansNumText = view.findViewById(R.id.my_center_fans_num);
        praiseNumText = view.findViewById(R.id.my_center_praise_num);
        focusLayout = view.findViewById(R.id.my_center_focus);
        fansLayout = view.findViewById(R.id.my_center_fans);
        praiseLayout = view.findViewById(R.id.my_center_praise);
        selfIntroText = view.findViewById(R.id.my_center_self_intro);
        appBar = view.findViewById(R.id.my_center_appbar);
        noFeedLayout = view.findViewById(R.id.my_center_no_feed_state);
        noFeedAnimation = view.findViewById(R.id.my_center_no_feed_animation);
        topBar = view.findViewById(R.id.fl_top_root);
        worksLine = view.findViewById(R.id.my_center_works_line);
        // Order matters here: initLists needs screenWidth for the adapter, initViews creates
        // refreshHandler, and subscribeData runs last so the adapters it feeds (tagAdapter in
        // showDeletedUser, feedAdapter in showFeedFollow) already exist.
        initScreenSize();
        initViews();
        initListeners();
        initLists();
        subscribeData();

        // Each of these four calls loads the same bundled font asset again through
        // Typeface.createFromAsset.
        focusNumText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-ExtraBold.otf"));
        fansNumText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-ExtraBold.otf"));
        praiseNumText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-ExtraBold.otf"));

        worksLogoText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Gilroy-ExtraBold.otf"));
    }

    // 获取屏幕的宽高
    private void initScreenSize() {
        // Reads the default display's full pixel size; screenWidth later sizes the grid items and
        // the empty-state animation.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Switches between the works grid and the empty state; textId is applied only for visitors, so
     * the user's own page keeps the layout's text. The app bar is locked open when empty and made
     * draggable again otherwise.
     */
    private void showNoFeedState(boolean empty, int textId) {
        if (empty) {
            // 无作品时：展开并禁止拖动顶部栏，隐藏作品区域，展示无作品的动画
            appBar.setExpanded(true, false);
            setAppBarDraggable(false);

            ViewGroup.LayoutParams layoutParams = noFeedAnimation.getLayoutParams();
            // Square animation sized from the screen width, e.g. 1080 px wide gives (int)(1080 *
            // 0.32) = 345 px per side.
            layoutParams.width = (int) (screenWidth * 0.32); // 256/800
            layoutParams.height = layoutParams.width;
            noFeedAnimation.setLayoutParams(layoutParams);
            noFeedAnimation.setAnimation(R.raw.lottie_usercenter_no_video);
            noFeedAnimation.setRepeatCount(Integer.MAX_VALUE);
            noFeedAnimation.playAnimation();

            if (!isSelf) {
                noFeedText.setText(textId);
            }
            noFeedLayout.setVisibility(View.VISIBLE);
            worksLogoText.setVisibility(View.GONE); // 去掉作品
            worksNumText.setVisibility(View.GONE);
            worksLine.setVisibility(View.GONE);
            feedList.setVisibility(View.GONE);
        } else {
            setAppBarDraggable(true);
            noFeedAnimation.cancelAnimation();

            noFeedLayout.setVisibility(View.GONE);
            worksLogoText.setVisibility(View.VISIBLE);
            worksNumText.setVisibility(View.VISIBLE);
            worksLine.setVisibility(View.VISIBLE);
            feedList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * newState is captured before the request. Only a successful callback commits it to followed
     * and userFeedInfo and flips the buttons through toggleFollowState(false), which shows no
     * toast; on failure the UI is left as it was.
     */
    final void requestFollow() {
        final boolean newState = !followed;
        UserApi.getInstance().follow(new long[]{uid}, !followed, new UserApi.FollowCallback() {
            @Override
            public void onResult(boolean succ) {
                if (succ) {
                    followed = newState;
                    userFeedInfo.followed = newState;
                    toggleFollowState(false);
                }
            }
        });
    }

    private void initListeners() {
        refreshLayout.setCanPullUp(false); // 禁止加载更多
        refreshLayout.setCanPullDown(true);
        refreshLayout.setOnRefreshListener(new UiRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // As the pull-down header moves, its offset is added to the background height so the image
        // stretches with the pull.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                setHeaderHeight(offset);
            }
        });

        feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
        });

        // i is the app bar offset, 0 when expanded and negative when collapsing. Alpha = clamp(-2i
        // / height, 0, 1), e.g. height 400 and i = -100 gives 0.5; the top bar turns opaque and
        // visitors see the follow button only above 0.88, from about i = -177.
        appBar.addOnOffsetChangedListener((layout, i) -> {
            this.setHeaderTopMargin(i);
            float alpha = android.support.v4.math.MathUtils.clamp(i * -2f / layout.getHeight(), 0, 1);
            topNameText.setAlpha(alpha);
            followButton.setVisibility(!isSelf && alpha > 0.88 ? View.VISIBLE : View.INVISIBLE);
            topBar.setBackgroundResource(alpha > 0.88 ? R.color.color14 : R.color.transparent);
        });
        // Taps on the background view are forwarded to headImage so they go through the same
        // RxView click pipeline set up in initViews.
        bgView.setOnClickListener(v -> headImage.callOnClick());
        followButton.setOnClickListener(v -> onFollowClick());

        editButton.setOnClickListener(v -> {
            if (isSelf) {
                // edit
                boolean editable = CloudControlService.getInstance().isEnabledDefault(CloudControlService.Scene.UserInfoEdit, this.getPageExtra(), "user_info_block", getStatisticParent().rpage);
                // Uses the cloud-control config fetched in setUserVisibleHint while the own page
                // is visible; when it is disabled only a toast is shown, but the click is still
                // tracked.
                if (editable) {
                    openUri(DeepLinkUrls.personalInfoEditUrl());
                } else {
                    ReflectiveToast.makeToast(getContext(), R.string.user_center_edit_disabled).show();
                }

                StatisticsTracker.getInstance().sendClick(getPageName(), getPageExtra(), "user_info_block", "edit_information");
            } else {
                onFollowClick(); // 关注/取消关注
            }
        });

        // attentionMessageUrl(false, uid) opens the fans list and attentionMessageUrl(true, uid)
        // the follows list; the seat name differs between own page and visitor.
        fansLayout.setOnClickListener(v -> {
            openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.attentionMessageUrl(false, uid), getPageExtra(), "user_info_block", isSelf ? "my_fans" : "user_fans"));
            StatisticsTracker.getInstance().sendClick(getPageName(), getPageExtra(), "user_info_block", isSelf ? "my_fans" : "user_fans");
        });
        focusLayout.setOnClickListener(v -> {
            openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.attentionMessageUrl(true, uid), getPageExtra(), "user_info_block", isSelf ? "my_follows" : "user_follows"));
            StatisticsTracker.getInstance().sendClick(getPageName(), getPageExtra(), "user_info_block", isSelf ? "my_follows" : "user_follows");
        });
        // Opens the praised-feed page without a uid and overrides the enter animation;
        // showUserInfo hides this layout for visitors.
        praiseLayout.setOnClickListener(v -> {
            openUri(DeepLinkUrls.praisedFeedUrl());
            overrideEnterTransition();
        });

        // Only on the own page, and only when a parent UI fragment exists, a tap on the
        // empty-state animation sends message 100601 with -1 to that parent.
        noFeedAnimation.setOnClickListener(v -> {
            if (isSelf && getParentUiFragment() != null) {
                getParentUiFragment().logObtainMessage(100601, Integer.valueOf(-1));
            }
        });
    }

    /**
     * Handles only deleted accounts in full: it stores the info, shows the nickname and tags,
     * shows zero fans and follows, hides the other counts and actions, removes the count click
     * listeners and shows the empty state with the deleted-user text. The avatar swap and
     * loading-view hide below run for every emission.
     */
    private void showDeletedUser(UserInfoBean.UserInfoDataBean dataBean) {
        if (dataBean.deleted) {
            this.userInfo = dataBean;
            feedsCount = dataBean.feedsCount;
            userFeedInfo.user.uid = dataBean.uid;
            followed = userFeedInfo.followed = dataBean.isFollow;
            followButton.setVisibility(View.INVISIBLE);

            nickNameText.setText(dataBean.nickName); // 展示用户设置的昵称
            topNameText.setText(dataBean.nickName);
            worksNumText.setVisibility(View.INVISIBLE);

            // The counts are shown as zero whatever the server sent, because the account no longer
            // exists.
            fansNumText.setText(FeedInfoConverter.formatCount(0L));
            focusNumText.setText(FeedInfoConverter.formatCount(0L));
            praiseNumText.setVisibility(View.INVISIBLE);

            fansLayout.setOnClickListener(null);
            focusLayout.setOnClickListener(null);
            praiseLayout.setOnClickListener(null);
            praiseLayout.setVisibility(View.INVISIBLE);

            tagAdapter.setLabels(dataBean.tags);
            editButton.setVisibility(View.INVISIBLE);

            if (getContext() != null) {
                DrawableRequestBuilder builder;
                // A non-empty bgUrl is loaded with source disk caching and a colour placeholder;
                // an empty one loads the plain colour resource instead, so the old image is
                // replaced either way.
                if (!"".equals(dataBean.bgUrl)) {
                    bgUrl = dataBean.bgUrl;
                    builder = Glide.with(getContext()).load(bgUrl);
                    builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    builder.placeholder(R.color.color14);
                } else {
                    builder = Glide.with(getContext()).load(Integer.valueOf(R.color.color14));
                }
                builder.into(headImage);
            }
            selfIntroText.setVisibility(View.INVISIBLE);

            // 用户已注销，按无作品状态展示
            showNoFeedState(true, R.string.user_center_user_deleted);
        }
        // Runs for live users too, so a user who was shown as deleted gets the normal avatar back
        // on the next emission.
        avatarView.setVisibility(dataBean.deleted ? View.INVISIBLE : View.VISIBLE);
        deletedAvatarView.setVisibility(dataBean.deleted ? View.VISIBLE : View.INVISIBLE);
        loadingView.setVisible(false);
        // 只处理一次，取消订阅
        if (deletedUserDisposable != null && !deletedUserDisposable.isDisposed()) {
            deletedUserDisposable.dispose();
        }
    }

    /**
     * Initial subscriptions: one stream feeds showUserInfo, which handles live users, and a second
     * subscription to the same stream feeds showDeletedUser. Loading stays visible until
     * showDeletedUser hides it.
     */
    private void subscribeData() {
        // 订阅用户信息
        userInfoDisposable = UserInfoManager.getInstance().observeUserInfo()
                .subscribe((Consumer<UserInfoBean.UserInfoDataBean>) this::showUserInfo, (Consumer<Throwable>) e -> e.printStackTrace());

        // 订阅作品列表
        feedDisposable = FeedInfoManager.getInstance().observeFeedFollow()
                .subscribe((Consumer<FeedFollowBean.FeedFollowDataBean>) this::showFeedFollow, (Consumer<Throwable>) e -> e.printStackTrace());

        // 订阅用户注销状态
        deletedUserDisposable = UserInfoManager.getInstance().observeUserInfo().subscribe((Consumer<UserInfoBean.UserInfoDataBean>) dataBean -> {
            showDeletedUser(dataBean);
        }, (Consumer<Throwable>) e -> e.printStackTrace());

        loadingView.setVisible(true);
        // Makes the first visible setUserVisibleHint refresh at once instead of after 3 s.
        refreshDelay = 0;
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        // Both avatar views get the same 34 dp corner radius so switching between them keeps the
        // shape.
        avatarView.setRadius(dpToPx(34));
        deletedAvatarView.setRadius(dpToPx(34));

        editButton.setSelected(isSelf);
        settingButton.setSelected(isSelf);
        // 判断是否是自己的
        if (isSelf) {
            StatusBarUtils.setStatusBarStyle((BaseActivity) getContext(), false, true);
            editButton.setText(R.string.my_center_edit);
            // Only the own page gets the settings deep link; visitors get the more menu below,
            // built with userFeedInfo and the root layout.
            settingButton.setOnClickListener(v -> {
                // 跳转设置页
                openUri(DeepLinkUrls.appendStatisticParent(DeepLinkUrls.schemePrefix + "setting", "my_home", "user_info_block", "app_set"));
                StatisticsTracker.getInstance().sendClick(getPageName(), getPageExtra(), "user_info_block", "app_set");
            });
            backButton.setVisibility(isHomeTab ? View.GONE : View.VISIBLE);
            backButton.setOnClickListener(v -> finishActivity());
        } else {
            StatusBarUtils.setStatusBarStyle((BaseActivity) getContext(), false, true);
            backButton.setOnClickListener(v -> {
                finishActivity();
            });
            settingButton.setOnClickListener(v -> UserInfoManager.getInstance().showMoreMenu(this, userFeedInfo, rootLayout));
        }

        // 点击顶部背景图更换背景
        LifecycleDisposer.disposeOnDestroy(this,
                RxView.clicks(headImage)
                        .map(o -> {if (bgUrl == null) return ""; else return bgUrl;})
                        .filter((Predicate<String>) s -> isSelf || !s.isEmpty())
                        .flatMapSingle(s -> {
                            // An empty path (own page, no background yet) or one that already
                            // names a local file passes straight on. Otherwise the url is
                            // downloaded into the cache dir as bg_ plus its hashCode, and the
                            // original url string, not the cache path, is emitted once the
                            // download completes.
                            String path = s;
                            if (path.isEmpty() || new File(path).exists()) {
                                return Single.just(path);
                            }
                            return Completable.fromAction(() -> FileDownloader.INSTANCE.downloadFile(path, new File(getContext().getCacheDir(), "bg_" + path.hashCode()).getPath(), null)).toSingleDefault(path)
                                    ;
                        })
                        .compose(PreviewBgImageFragment.Companion.createPreviewTransformer(this, isSelf, headImage, 1001))

                        .observeOn(Schedulers.io())
                        .flatMapSingle(TemplateRepository.instance::prepareImage)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Pair>) pair -> {
                            // prepareImage yields a Pair whose second is a Boolean success flag
                            // and whose first is the image string; on success the header shows it
                            // and bgUrl is updated so the next tap previews the new image,
                            // otherwise a failure toast appears.
                            if ((Boolean) pair.second) {
                                bgUrl = (String) pair.first;
                                final DrawableRequestBuilder builder = Glide.with(this).load((String) pair.first);
                                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                builder.into(headImage);
                            } else {
                                ReflectiveToast.makeToast(getContext(), "背景图修改失败").show();
                            }
                        }, (Consumer<Throwable>) e -> e.printStackTrace())
        );

        // 延时刷新页面数据
        refreshHandler = new Handler(msg -> {
            // updateUI starts the loads and finishRefresh then ends any pull-to-refresh indicator;
            // both run on the main thread because the Handler is created there.
            updateUI();
            finishRefresh();
            return true;
        });

        ((FrameLayout.LayoutParams) (topBar.getLayoutParams())).height = DisplayUtils.dp2px(getActivity(), 44) + DisplayUtils.getStatusBarHeight(getActivity());

        // Loads and sets the empty-state animation up front; showNoFeedState sets it again and
        // starts it.
        noFeedAnimation.setAnimation(R.raw.lottie_usercenter_no_video);
        noFeedAnimation.setRepeatCount(Integer.MAX_VALUE);
    }

    private void initLists() {
        // Two-column grid of works; the adapter also receives isSelf and an action listener bound
        // to this fragment.
        GridLayoutManager glm = new GridLayoutManager(getContext(), spanCount);
        glm.setItemPrefetchEnabled(true);
        feedList.setLayoutManager(glm);
        feedAdapter = new FeedListAdapter(this, screenWidth, spanCount, isSelf, new FeedActionListener(this));

        feedList.setAdapter(feedAdapter);

        // Tags flow left to right in rows and wrap onto new lines as needed.
        FlexboxLayoutManager flm = new FlexboxLayoutManager();
        flm.setFlexWrap(FlexWrap.WRAP);
        flm.setFlexDirection(FlexDirection.ROW);
        flm.setAlignItems(AlignItems.STRETCH);
        flm.setJustifyContent(JustifyContent.FLEX_START);
        tagList.setLayoutManager(flm);
        tagAdapter = new LabelAdapter();
        tagList.setAdapter(tagAdapter);

    }

    /**
     * For the own page uid is re-read from passport, which covers login and profile events.
     * Re-applying the current visibility hint with refreshDelay 0 posts an immediate refresh if
     * the page is visible, or clears pending ones if not.
     */
    private void reload() {
        boolean visible = true;
        if (isSelf) {
            uid = PassportService.getInstance().getUserIdLong();
        }
        if (!getUserVisibleHint()) {
            visible = false;
        }
        refreshDelay = 0; // 先立即刷新一次，然后再延时更新
        setUserVisibleHint(visible);

    }

    /**
     * Sends the follow or unfollow click event first. Unfollowing needs confirmation: the dialog
     * is built on first use and then reused, and its confirm button calls requestFollow, which
     * reads followed at that moment. Following is requested at once.
     */
    private void toggleFollow() {
        StatisticsTracker.getInstance().sendClick(getPageName(), getPageExtra(), "user_info_block", followed ? "unfollow" : "follow");
        if (followed) {
            // 取消关注提示弹窗
            if (unfollowDialog == null) {
                AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder(getContext());
                builder.setMessage(R.string.feedlist_unfollow_tips);
                builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unfollowDialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.msg_cancel_follow_negative_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unfollowDialog.dismiss();
                        requestFollow();
                    }
                });
                unfollowDialog = builder.create();
            }
            if (!unfollowDialog.isShowing()) {
                unfollowDialog.show();
            }
        } else {
            // 发送关注请求
            requestFollow();
        }
    }

    final void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    // 设置页面切换动画
    private void overrideEnterTransition() {
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_to_left, R.anim.slide_no);
        }
    }

    /**
     * Runs from the refresh handler. A logged-out own page gets an empty works list plus the
     * nickname and icon from passport. Otherwise the three subscriptions are rebuilt, and then the
     * first page of works and the user info are requested for uid.
     */
    final void updateUI() {
        Logger.debug(getLogTag(), "updateUI");
        if (!PassportService.getInstance().isLoggedIn() && isSelf) {
            // new FeedFollowBean().data is passed through; showFeedFollow accepts a null bean or
            // null content and then shows the empty state.
            showFeedFollow(new FeedFollowBean().data);
            nickNameText.setText(PassportService.getInstance().getNickname());
            topNameText.setText(PassportService.getInstance().getNickname());

            Glide.with(getContext()).load(PassportService.getInstance().getUserIcon()).into(avatarView);
            final DrawableRequestBuilder builder2 = Glide.with(getContext()).load(PassportService.getInstance().getUserIcon());
            builder2.placeholder(R.color.color14);
            builder2.into(headImage);

        } else {
            // Old subscriptions are disposed before resubscribing so a later emission is not
            // handled twice.
            if (feedDisposable != null && !feedDisposable.isDisposed()) {
                feedDisposable.dispose();
            }
            if (userInfoDisposable != null && !userInfoDisposable.isDisposed()) {
                userInfoDisposable.dispose();
            }
            if (deletedUserDisposable != null && !deletedUserDisposable.isDisposed()) {
                deletedUserDisposable.dispose();
            }

            // 根据uid重新订阅用户信息和feed列表
            userInfoDisposable = UserInfoManager.getInstance().observeUserInfo().subscribe((Consumer<UserInfoBean.UserInfoDataBean>) this::showUserInfo);
            feedDisposable = FeedInfoManager.getInstance().observeFeedFollow().subscribe((Consumer<FeedFollowBean.FeedFollowDataBean>) this::showFeedFollow);

            // 用户注销状态
            deletedUserDisposable = UserInfoManager.getInstance().observeUserInfo().subscribe((Consumer<UserInfoBean.UserInfoDataBean>) dataBean -> {
                showDeletedUser(dataBean);
            });

            // 主动拉取第一页作品
            FeedInfoManager.getInstance().loadFeedFollow(uid, -1, pageSize);
            UserInfoManager.getInstance().loadUserInfo(uid, isSelf, loadingView); // 更新新的用户信息
        }
    }

    public void showCancelDialog(VideoPublishStatus status, final Runnable l) {
        if (deletePopup == null || !deletePopup.isShowing()) {
            deletePopup = new MenuView(this, rootLayout);
            // The popup is rebuilt whenever it is not showing, so the text and confirm action
            // follow the latest status and runnable.
            final int textRes = (status == VideoPublishStatus.Success || status == VideoPublishStatus.Failed)
                    ? R.string.works_delete_video : R.string.publish_cancel_tips;
            // The item's action runs the caller's runnable, if any, and then dismisses the popup
            // with no follow-up action.
            deletePopup.addItem(textRes, v -> {
                if (l != null) {
                    l.run();
                }
                hideDeletePopup((Runnable) null);
            });
            deletePopup.populateButtons();
        }
        // 展示弹窗
        if (!deletePopup.isShowing()) {
            deletePopup.showWithAnimation();
        }
    }

    /**
     * Renders a live user: it stores the info and follow state, fills the counts, tags, avatar,
     * background and intro, then disposes userInfoDisposable. Deleted users skip the rendering and
     * are handled by showDeletedUser, but the disposal still happens.
     */
    public void showUserInfo(UserInfoBean.UserInfoDataBean dataBean) {

        if (!dataBean.deleted) {
            this.userInfo = dataBean;
            feedsCount = dataBean.feedsCount;
            userFeedInfo.user.uid = dataBean.uid;
            followed = userFeedInfo.followed = dataBean.isFollow;
            followButton.setSelected(userFeedInfo.followed);

            // 设置信息

            nickNameText.setText(dataBean.nickName);
            topNameText.setText(dataBean.nickName);
            // 设置作品数量
            worksNumText.setText(FeedInfoConverter.formatCount(dataBean.feedsCount) + "个"
                    + "作品");

            // 粉丝
            fansNumText.setText(FeedInfoConverter.formatCount(dataBean.followedCount));
            // 我关注的
            focusNumText.setText(FeedInfoConverter.formatCount(dataBean.followingCount));

            // Visitors never see the praise count; the layout is made invisible rather than
            // removed, so the row keeps its spacing.
            if (isSelf) {
                // 获赞
                praiseNumText.setText(FeedInfoConverter.formatCount(dataBean.likedCount));
            } else {
                praiseLayout.setVisibility(View.INVISIBLE);
            }

            // 标签
            tagAdapter.setLabels(dataBean.tags);


            // For visitors the edit button is the follow button. Its text follows the follow
            // state.
            if (!isSelf) {
                editButton.setSelected(dataBean.isFollow);
                editButton.setText(dataBean.isFollow ? R.string.user_center_has_focus : R.string.user_center_focus);
            }

            editButton.setVisibility(View.VISIBLE);
            // 头像和背景图
            if (getContext() != null) {
                final DrawableRequestBuilder builder2 = Glide.with(getContext()).load(dataBean.icon);
                // A gender value of 1 picks the female placeholder; any other value picks the male
                // one.
                builder2.placeholder(dataBean.gender == 1 ? R.drawable.pic_my_center_female : R.drawable.pic_my_center_male);
                builder2.into(avatarView);

                DrawableRequestBuilder builder;
                if (!"".equals(dataBean.bgUrl)) {
                    bgUrl = dataBean.bgUrl;
                    builder = Glide.with(getContext()).load(bgUrl);
                    builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    builder.placeholder(R.color.color14);
                } else {
                    builder = Glide.with(getContext()).load(Integer.valueOf(R.color.color14));
                }
                builder.into(headImage);

            }

            // On the own page the intro comes from passport and overwrites the server value, so a
            // just-edited intro shows before the server returns it.
            if (isSelf) {
                dataBean.selfIntro = PassportService.getInstance().getSelfIntro();
            }
            if (dataBean.selfIntro == null || "".equals(dataBean.selfIntro)) {
                // An empty intro shows a prompt; only on the own page does tapping it open the
                // profile editor, and other cases clear the listener so a reused view keeps no
                // stale click.
                if (isSelf) {
                    selfIntroText.setText(R.string.my_center_self_intro);

                    selfIntroText.setOnClickListener(v -> openUri(DeepLinkUrls.personalInfoEditUrl()));
                } else {
                    selfIntroText.setText(R.string.user_center_self_intro);
                    selfIntroText.setOnClickListener(null);
                }
            } else {
                selfIntroText.setText(dataBean.selfIntro);
                selfIntroText.setOnClickListener(null);
            }
        }
        if (userInfoDisposable != null && !userInfoDisposable.isDisposed()) {
            userInfoDisposable.dispose();
        }
    }

    /**
     * Attaches auditing items, marks loading complete, then shows the grid or the empty state. The
     * adapter only receives new content when it has more than one item or the data has content.
     * Afterwards the subscription is disposed, and a short first page may trigger one more load.
     */
    public void showFeedFollow(FeedFollowBean.FeedFollowDataBean data) {
        if (data != null && data.content != null) {
            for (FeedContentBean bean : data.content) {
                // Each feed takes its auditing item from VideoAuditingManager by feed id and audit
                // value before the adapter sees it.
                bean.videoAuditingItem = VideoAuditingManager.getInstance().takeItem(bean.feedId, bean.audit);
            }
        }

        feedAdapter.setLoadState(FeedListAdapter.LoadState.COMPLETE);

        boolean refresh = true;
        if (feedAdapter.getItemCount() > 1 || (data != null && data.content != null && data.content.size() != 0)) {
            showNoFeedState(false, 0);
            if (data != null && data.content != null) {
                // 自己的和公开的不分割成每天一个块，使用默认的刷新数据方式
                refresh = feedAdapter.setFeeds(data.content, data.hasMore, true);
                if (refresh) {
                    nextIndex = data.index;
                }
            } else {
                feedAdapter.notifyDataSetChanged();
            }
        } else {
            showNoFeedState(true, R.string.user_center_no_feed);
        }

        if (!feedDisposable.isDisposed()) {
            feedDisposable.dispose();
        }
        // Fill-up load: e.g. a first page of 4 items with hasMore gives an item count below 8, so
        // a one-shot subscription appends the next page from nextIndex and records its index; once
        // 8 or more items are present no further page is requested here.
        if (data != null
                && data.hasMore
                && refresh
                && feedAdapter.getItemCount() < 8) {
            if (feedDisposable.isDisposed()) {
                feedDisposable = FeedInfoManager.getInstance().observeFeedFollow().subscribe((Consumer<FeedFollowBean.FeedFollowDataBean>) data2 -> {
                    feedAdapter.setFeeds(data2.content, data2.hasMore, false);
                    nextIndex = data2.index;
                    feedDisposable.dispose();
                });
            }
            FeedInfoManager.getInstance().loadFeedFollow(uid, nextIndex, pageSize);
        }
    }

    /**
     * 切换关注状态，失败时提示
     */
    void toggleFollowState(boolean succ) {
        // Flips the visitor's follow UI from the edit button's current state. A true argument
        // shows a failure toast worded from the state before the flip; requestFollow passes false,
        // so a confirmed change flips without a toast. The own page is never changed.
        if (!isSelf) {
            // 改变当前的关注状态
            boolean followState = editButton.isSelected();
            if (succ) {
                ToastUtils.showToast(followState ? "关注失败，请检查网络" : "取消关注失败，请检查网络");
            }
            editButton.setSelected(!followState);
            editButton.setText(followState ? R.string.user_center_focus : R.string.user_center_has_focus);
            followButton.setSelected(!followState);
        }
    }

    // 禁止下滑，当无作品视频时，需要一页展示全部的信息，无需下滑
    private void setAppBarDraggable(boolean drag) {
        // Replaces the behaviour's drag callback with one that returns the captured flag; it does
        // nothing when the params or behaviour are missing.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        if (params != null) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            if (behavior != null) {
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return drag;
                    }
                });
            }
        }
    }

    /**
     * 删除作品后更新作品数量
     */
    public void decreaseWorksCount() {
        // Adjusts only the local count and label, e.g. 12 becomes 11, without asking the server.
        feedsCount--;
        worksNumText.setText(FeedInfoConverter.formatCount(feedsCount) + "个"
                + "作品");
    }

    /**
     * 刷新个人作品列表
     */
    public void loadFeedFollow() {
        // Reloads the first page; the result reaches showFeedFollow only if feedDisposable is
        // currently subscribed.
        FeedInfoManager.getInstance().loadFeedFollow(uid, -1, pageSize);
    }

    /**
     * 刷新用户信息，昵称等个人信息
     */
    public void loadUserInfo() {
        // Same call as in updateUI, reusing the loading view owned by this fragment.
        UserInfoManager.getInstance().loadUserInfo(uid, isSelf, loadingView);
    }

    public boolean isFeedListScrollable() {
        return feedList.isComputingLayout();
    }

    private void onFollowClick() {
        // Logged-out users get the half-screen login instead of a follow attempt; onLoginEvent
        // then reloads the page.
        if (PassportService.getInstance().isLoggedIn()) {
            toggleFollow();
        } else {
            PassportService.getInstance().openLoginHalfScreen(getActivity());
        }
    }

    @Override
    public String getPageExtra() {
        // Statistics page name; the settings deep link and the cloud-control lookups use these
        // same strings.
        return isSelf ? "my_home" : "user_home";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The @Subscribe handlers below depend on it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops queued refresh messages so updateUI cannot run after destroy.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        feedDisposable.dispose();
    }

    @Override
    protected BaseFragment.ResumeTrigger getResumeTrigger() {
        // The own page refreshes on visibility-hint changes, while a visited user's page refreshes
        // on resume.
        return isSelf ? BaseFragment.ResumeTrigger.SetUserVisibleHint : BaseFragment.ResumeTrigger.Resume;
    }

    @Override
    public void onPause() {
        super.onPause();
        // All three subscriptions and queued refreshes are dropped while paused; onResume
        // re-applies the visibility hint, and the resulting updateUI subscribes again.
        if (userInfoDisposable != null && !userInfoDisposable.isDisposed()) {
            userInfoDisposable.dispose();
        }
        if (feedDisposable != null && !feedDisposable.isDisposed()) {
            feedDisposable.dispose();
        }
        if (deletedUserDisposable != null && !deletedUserDisposable.isDisposed()) {
            deletedUserDisposable.dispose();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已登录时立即刷新
        if (PassportService.getInstance().isLoggedIn()) {
            refreshDelay = 0;
        }

        // Re-applying the hint posts a refresh if the page is visible, immediate when logged in
        // and after 3 s otherwise.
        setUserVisibleHint(getUserVisibleHint());
    }

    // 作品删除事件
    public static class FeedDeleteEvent {
        public long feedId;
        public FeedDeleteEvent(long feedId) {
            this.feedId = feedId;
        }
    }

    /**
     * Removes the deleted feed from the grid on the main thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFeed(FeedDeleteEvent deleteEvent) {
        feedAdapter.removeFeed(deleteEvent.feedId);
    }

    /**
     * Login and profile changes both reload, so the own page picks up the new uid, nickname and
     * intro.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(PassportService.LoginEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(PassportService.UserInfoChangedEvent event) {
        reload();
    }

    @Override
    public void setUserVisibleHint(boolean vis) {
        super.setUserVisibleHint(vis);
        Logger.debug(getLogTag(), "setUserVisibleHint");
        if (vis && refreshHandler != null) {
            // refreshDelay is 0 only on the first visible call after subscribeData, reload or onResume
            // while logged in. It is reset to 3000 here, so later visibility changes refresh after
            // 3 s.
            refreshHandler.sendMessageDelayed(Message.obtain(), refreshDelay);
            refreshDelay = 3000;
        } else if (!vis && refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        // While the own page is visible, fetches the edit-permission config that the edit button
        // later checks with isEnabledDefault.
        if (getUserVisibleHint() && isSelf) {
            CloudControlService.getInstance().fetchDefault(CloudControlService.Scene.UserInfoEdit, getPageExtra(), "user_info_block", getStatisticParent().rpage);
        }
    }
    /**
     * Offset is the app bar's vertical offset (0 or negative), so the background moves up in step
     * as the bar collapses.
     */
    void setHeaderTopMargin(int offset) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        params.topMargin = offset;
        headImage.setLayoutParams(params);
    }

    // 设置背景图的高度
    private void setHeaderHeight(int appbarHeight) {
        // Background height is 130 dp plus the pull offset, e.g. at density 3 with a 60 px pull:
        // 390 + 60 = 450 px.
        int h = DisplayUtils.dp2px(getContext(), 130) + appbarHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        params.height = h;
        headImage.setLayoutParams(params);
    }

    public void hideDeletePopup(Runnable cm) {
        // 隐藏删除弹框，执行后续逻辑
        if (deletePopup != null && deletePopup.isShowing()) {
            deletePopup.dismissWithAnimation(cm);
        }
    }
}
