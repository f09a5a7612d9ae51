/*
 * Hosts a two-page picker, videos on page 0 and images on page 1; each page is a child fragment
 * created from a URI path and recorded in fragments. The tab titles and the done button react to
 * page changes and to the selection counts the child pages report. On confirm, videos go to a clip
 * screen whose result comes back through onActivityResult. Images either launch the editor or go
 * back to the caller, depending on fromType. requestMedia lets another fragment open this screen
 * and receive the returned paths as an observable stream.
 */
package app.media.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.subtitle.VideoEditFragment;
import app.media.scan.MediaItem;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activityresult.ActivityResult;
import com.iqiyi.snap.common.activityresult.ActivityResultHelper;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.SelectableFragmentPagerAdapter;
import com.iqiyi.snap.common.widget.SlideViewPager;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.StatusBarUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;

public class MediaUploadFragment extends BaseUiFragment {
    private ImageView backButton;
    /**
     * Pages by position, filled in by createFragment as the pager asks for them; onPageSelected
     * and confirmSelection cast entries to BaseSystemMediaFragment.
     */
    Fragment[] fragments = new Fragment[2];
    private TextView doneButton;
    private TextView imageTitle;
    /**
     * 0 sends the picked media to the editor and 1 returns the paths to the caller; the value also
     * picks the page URLs.
     */
    int fromType;
    private final int pageCount = 2;
    private SelectableFragmentPagerAdapter pagerAdapter;
    private TextView videoTitle;
    /**
     * Stays -1 unless fromType is 1; it goes into the page URLs and the clip screen URL.
     */
    private int videoDuration = -1;
    private SlideViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_upload;
    }

    @Override
    public String getLogTag() {
        return "MediaUploadFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(getLogTag(), "onActivityResult : " + requestCode + ", " + resultCode + ", " + this.fromType);
        // "video_path" arrives as one encoded string that is split into a list.
        // fromType 0 opens the editor even when the list is empty; fromType 1 returns only a
        // non-empty list.
        if (resultCode == Activity.RESULT_OK) {
            // The request code is not checked here; any OK result is read as a video_path string.
            List<String> paths = DeepLinkUrls.splitEncodedParams(data.getStringExtra("video_path"));
            for (String path : paths) {
                Logger.logDebug(getLogTag(), "onActivityResult : path : " + path);
            }
            int i = this.fromType;
            if (i == 0) {
                finishWithPaths(paths);
            } else if (i == 1 && paths.size() > 0) {
                returnResult(paths);
            }
        }
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater) {
        rootView.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));
        loadArguments();
        initViews(rootView);
        initPlaceholder(rootView);
        initViewPager(rootView);
        // The first page's tabs and done button look as a page change leaves them: its tab bright, the other dimmed.
        styleTab(this.viewPager.getCurrentItem());
        // Starts with zero selected, so the done button is dimmed and unclickable.
        updateConfirmButton(0);
        // Whatever the answer, every page built so far is asked to load, and each page checks the
        // permission itself before scanning.
        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BaseSystemMediaFragment) {
                    ((BaseSystemMediaFragment) fragment).loadMediaIfPermitted();
                }
            }
        });
    }

    private void loadArguments() {
        readArguments();
    }

    private void initViews(View rootView) {
        StatusBarUtils.setLightStatusBar(getActivity());
        this.backButton = (ImageView) rootView.findViewById(R.id.iv_left_btn);
        this.videoTitle = (TextView) rootView.findViewById(R.id.tv_video_title);
        this.imageTitle = (TextView) rootView.findViewById(R.id.tv_image_title);
        this.doneButton = (TextView) rootView.findViewById(R.id.tv_right_btn);
        this.backButton.setOnClickListener(new CloseClickListener(this));
        this.videoTitle.setOnClickListener(new VideoTabClickListener(this));
        this.imageTitle.setOnClickListener(new ImageTabClickListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
    }

    private void initViewPager(View rootView) {
        this.viewPager = (SlideViewPager) rootView.findViewById(R.id.mediaUploadViewPager);
        initPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        // Keeps both pages alive, so neither is torn down when the user switches tabs.
        this.viewPager.setOffscreenPageLimit(2);
        // Pages change only through the tab titles, with no swiping and no animation.
        this.viewPager.setTouchEnabled(false);
        this.viewPager.setSmoothScrollEnabled(false);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private void readArguments() {
        this.fromType = (int) getLongParam("from_type");
        if (this.fromType == 1) {
            this.videoDuration = (int) getLongParam("video_duration");
        }
    }

    private void returnResult(List<String> paths) {
        Intent intent = new Intent();
        // Page 0 stores the list under video_path and any other page under image_path; for
        // example, on page 1 the condition becomes 0 != 0, which is false, so image_path is used.
        intent.putStringArrayListExtra((this.viewPager.getCurrentItem() == 0 ? 1 : 0) != 0 ? "video_path" : "image_path", new ArrayList<>(paths));
        setActivityResultSafe(-1, intent);
        finishActivity();
    }

    /**
     * Above zero the button turns white and clickable; at zero it is dimmed and unclickable.
     * Either way, the label shows the count for the current page.
     */
    public void updateConfirmButton(int selectedCount) {
        TextView clickable;
        boolean v = false;
        if (selectedCount > 0) {
            updateSelectedCount(selectedCount);
            this.doneButton.setTextColor(getResources().getColor(R.color.white));
            clickable = this.doneButton;
            v = true;
        } else {
            updateSelectedCount(selectedCount);
            this.doneButton.setTextColor(getResources().getColor(R.color.colorText3));
            clickable = this.doneButton;
        }
        clickable.setClickable(v);
    }

    private void updateSelectedCount(int selectedCount) {
        int currentItem = this.viewPager.getCurrentItem();
        // The label is the page's video or photo string plus the count; for example, a count of 3
        // on page 1 gives the photo string followed by (3). Other positions leave the text
        // unchanged.
        if (currentItem != 0) {
            if (currentItem == 1) {
                this.doneButton.setText(new StringBuilder().append(getResources().getString(R.string.media_load_photo)).append("(").append(String.valueOf(selectedCount)).append(")").toString());
            }
            return;
        }
        this.doneButton.setText(new StringBuilder().append(getResources().getString(R.string.media_load_video)).append("(").append(String.valueOf(selectedCount)).append(")").toString());
    }

    final void selectPage(int position) {
        log("changeFragmentPage : position = " + position);
        // Moves only when the target page differs from the current one.
        if (this.viewPager.getCurrentItem() != position) {
            this.viewPager.setCurrentItem(position);
        }
    }

    private void initPlaceholder(View rootView) {
    }

    private void initPagerAdapter() {
        this.pagerAdapter = new MediaPagerAdapter(this, getChildFragmentManager());
        this.pagerAdapter.setOnPageChangeListener(new PagerSelectionListener(this));
    }

    private void setFragment(int position, Fragment fragment) {
        // Positions outside the array are ignored.
        if (position < 2) {
            this.fragments[position] = fragment;
        }
    }

    final void onPageSelected(int i) {
        styleTab(i);
        // Recounts from the page now shown, so the done button reflects that page's selection; the
        // entry must already exist in fragments.
        updateConfirmButton(((BaseSystemMediaFragment) this.fragments[i]).getItems().size());
    }

    private void styleTab(int position) {
        TextView targetTitle;
        // The active tab turns white and bold and the other translucent and regular; positions
        // other than 0 and 1 change nothing.
        if (position == 0) {
            styleTabActive(this.videoTitle);
            targetTitle = this.imageTitle;
        } else if (position == 1) {
            styleTabActive(this.imageTitle);
            targetTitle = this.videoTitle;
        } else {
            return;
        }
        styleTabInactive(targetTitle);
    }

    private void styleTabActive(TextView tv) {
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.getPaint().setFakeBoldText(true);
    }

    private void styleTabInactive(TextView tv) {
        tv.setTextColor(Color.parseColor("#66FFFFFF"));
        tv.getPaint().setFakeBoldText(false);
    }

    private String getFragmentPath(int position) {
        String path = null;
        // Position picks the video or image URL and fromType picks the variant, with fromType 1
        // adding videoDuration; any other position or fromType gives null.
        switch (position) {
            case 0:
                int i = this.fromType;
                if (i == 0) {
                    path = DeepLinkUrls.selectSysVideoUrlByType(i);
                    break;
                } else if (i == 1) {
                    path = DeepLinkUrls.selectSysVideoUrlWithDuration(i, this.videoDuration);
                    break;
                }
                break;
            case 1:
                int i2 = this.fromType;
                if (i2 == 0) {
                    path = DeepLinkUrls.selectSysImageUrlByType(i2);
                    break;
                } else if (i2 == 1) {
                    path = DeepLinkUrls.selectSysImageUrlWithDuration(i2, this.videoDuration);
                    break;
                }
                break;
        }
        return path;
    }

    final Fragment createFragment(int position) {
        String path = getFragmentPath(position);
        Fragment fragment = null;
        // A null path gives a null page, which is still recorded in fragments.
        if (position < 2 && path != null) {
            Uri uri = SnapApplication.getInstance().getComponentFactory().parseUri(path);
            Fragment fragment2 = SnapApplication.getInstance().getComponentFactory().createFragment(uri);
            log("createViewPagerFragment : " + position + ", " + uri + ", " + fragment2);
            fragment = fragment2;
        }
        setFragment(position, fragment);
        return fragment;
    }

    private void finishWithPaths(List<String> paths) {
        // Opens the editor with the returned videos, even when the list is empty, then closes this
        // screen.
        openUri(DeepLinkUrls.videoEditUrlWithVideos(paths));
        finishActivity();
    }

    @SuppressLint("CheckResult")
    public static ObservableTransformer<Integer, Pair<List<String>, List<String>>> requestMedia(Fragment fragment) {
        return upstream -> {
            // This subscription is made as soon as the transformer is applied, before anyone
            // subscribes to the returned stream.
            upstream.subscribe((Consumer<Integer>) duration -> {
                ActivityResultHelper.startForResult(fragment, DeepLinkUrls.resolveIntent(fragment.getContext(), DeepLinkUrls.mediaUploadUrlWithDuration(1, duration.intValue())), 1);
            });
            return ActivityResultHelper.observeResult(fragment).filter((Predicate<com.iqiyi.snap.common.activityresult.ActivityResult>) result -> {
                return result.resultCode == Activity.RESULT_OK && result.requestCode == 1 && result.data != null;
            }).map(result -> new Pair<>(result.data.getStringArrayListExtra("video_path"),
                    result.data.getStringArrayListExtra("image_path")));
        };
    }

    final void confirmSelection() {
        // Reads the selection from the page on screen; that page must already exist in fragments.
        int position = this.viewPager.getCurrentItem();
        List<MediaItem> items = ((BaseSystemMediaFragment) this.fragments[position]).getItems();
        if (position == 0) {
            // Videos go to the clip screen first, started with request code 130; its OK result
            // comes back through onActivityResult.
            startActivityByUriForResult(DeepLinkUrls.videoClipUrl(extractPaths(items), this.videoDuration, false), 130);
        } else if (position == 1) {
            List<String> paths = extractPathList(items);
            int i = this.fromType;
            // Images skip clipping: fromType 0 opens the editor and closes this screen, and
            // fromType 1 returns the paths to the caller.
            if (i == 0) {
                VideoEditFragment.launchWithImages(this, paths);
                finishActivity();
            } else if (i == 1) {
                returnResult(paths);
            }
        }
    }

    private String[] extractPaths(List<MediaItem> items) {
        // Array form of the paths for the clip URL; extractPathList gives the same paths as a
        // list.
        String[] paths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            paths[i] = items.get(i).getPath();
        }
        return paths;
    }

    private List<String> extractPathList(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }
}
