package app.template.clips.ui;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;

import app.res2.ViewIdResources;
import app.media.scan.MediaItem;
import app.media.scan.MediaScanner;
import ui.edit.template.adapter.TemplateLocalMediaAdapter;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模板本地媒体文件选择页面，显示图片、视频。
 */
@Metadata(d1 = "\0^\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0006\u0018\0 '2\u00020\u0001:\u0002'(B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000f\u001a\u00020\tH\u0014J\u0006\u0010\u0010\u001a\u00020\u0011J\b\u0010\u0012\u001a\u00020\u0011H\u0002J\u0018\u0010\u0013\u001a\u00020\u00112\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0017H\u0014J\u0010\u0010\u0018\u001a\u00020\u00112\u0006\u0010\u0019\u001a\u00020\u001aH\u0002J\u0010\u0010\u001b\u001a\u00020\u001c2\u0006\u0010\u001d\u001a\u00020\u0005H\u0002J\b\u0010\u001e\u001a\u00020\u0011H\u0002J\b\u0010\u001f\u001a\u00020\u0011H\u0002J\u000e\u0010 \u001a\u00020\u00112\u0006\u0010\u0019\u001a\u00020\u0007J\u0010\u0010!\u001a\u00020\u00112\u0006\u0010\u0014\u001a\u00020\u0015H\u0002J\b\u0010\"\u001a\u00020#H\u0014J\b\u0010$\u001a\u00020\u0011H\u0002J\u000e\u0010%\u001a\u00020\u00112\u0006\u0010&\u001a\u00020\u000eR\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006)", d2 = {"Lcom/iqiyi/snap/ui/edit/template/fragment/TemplateLocalMediaFragment;",
        "Lcom/iqiyi/snap/common/fragment/BaseFragment;", "()V", "mediaFileList", "Ljava/util/ArrayList;",
        "Lcom/iqiyi/snap/service/mediascanner/MediaFile;", "mediaSelectedListener",
        "Lcom/iqiyi/snap/ui/edit/template/fragment/TemplateLocalMediaFragment$MediaSelectedListener;", "mediaType", "",
        "rvaMediaFileList", "templateLocalMediaAdapter",
        "Lcom/iqiyi/snap/ui/edit/template/adapter/TemplateLocalMediaAdapter;", "videoDuration", "", "attachLayoutId",
        "checkPermissionAndRequestIfNeed", "", "initData", "initView", "view", "Landroid/view/View;", "inflater",
        "Landroid/view/LayoutInflater;", "invokeServiceApi", "listener",
        "Lcom/iqiyi/snap/service/mediascanner/MediaScannerService$IMediaFileOpListener;", "isMediaFileFiltered", "",
        "mediaFile", "onMediaFilesUpdate", "queryAllMediaFiles", "setOnMediaSelectedListener", "setupRecycleView",
        "tag", "", "updateAdapterData", "updateVideoDuration", "duration", "Companion", "MediaSelectedListener",
        "app_release"}, mv = {1, 1, 15})
public final class TemplateLocalMediaFragment extends BaseFragment {
    public static final TemplateLocalMediaFragment.Companion companion = new TemplateLocalMediaFragment.Companion((DefaultConstructorMarker)null);
    private HashMap _$_findViewCache;
    private final ArrayList<MediaItem> displayedFiles = new ArrayList<>();
    private int mediaType;
    private final ArrayList<MediaItem> allMediaFiles = new ArrayList<>();
    private TemplateLocalMediaAdapter adapter;
    private TemplateLocalMediaFragment.MediaSelectedListener mediaSelectedListener;
    private long videoDuration;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_template_local_media;
    }

    public void _$_clearFindViewByIdCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    private final void readArguments() {
        this.mediaType = this.getIntParam("media_type");
        this.videoDuration = this.getLongParam("video_duration");
    }

   private final void queryAllMediaFiles() {
      this.invokeServiceApi(new MediaQueryCallback(this));
   }

   private final void onMediaFilesUpdate() {
      this.updateAdapterData();
   }

    private final boolean isMediaFileFiltered(MediaItem mediaFile) {
        return this.mediaType == 0 ? false : mediaFile.isGif();
    }

   private final void updateAdapterData() {
      if(!this.allMediaFiles.isEmpty()) {
         this.displayedFiles.clear();
         this.displayedFiles.addAll(this.allMediaFiles);
         Activity activity = this.getActivity();
         if(activity != null) {
            activity.runOnUiThread(new AdapterRefreshRunnable(this));
         }
      }

   }

   private final void setupRecycleView(View view) {
      RecyclerView recyclerView = (RecyclerView)view.findViewById(ViewIdResources.rv_media_list);
      recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
      ((RecyclerView)view.findViewById(ViewIdResources.rv_media_list)).addItemDecoration(new MediaGridSpacingDecoration(this));
      this.adapter = new TemplateLocalMediaAdapter(this.displayedFiles, this.videoDuration, new MediaSelectedHandler(this), new MediaClickHandler(this));
      recyclerView = (RecyclerView)view.findViewById(ViewIdResources.rv_media_list);
      recyclerView.setAdapter(this.adapter);
   }

   public final void setOnMediaSelectedListener(MediaSelectedListener listener) {
      this.mediaSelectedListener = listener;
   }

   @Override
   protected String getLogTag() {
      return "TemplateLocalMediaFragment";
   }

   public final void checkPermissionAndRequestIfNeed() {
      if(this.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
         this.queryAllMediaFiles();
      }

   }

   @Override
   protected void initViews(View view, LayoutInflater inflater) {
      Application application = SnapApplication.getInstance();
      view.setBackgroundColor(application.getResources().getColor(R.color.color14));
      this.readArguments();
      this.setupRecycleView(view);
      this.checkPermissionAndRequestIfNeed();
   }

   private final void invokeServiceApi(MediaScanner.ScanCallback listener) {
      if(this.mediaType == 0) {
         MediaScanner.getInstance().loadAllVideos(listener);
      } else {
         MediaScanner.getInstance().loadAllImages(listener);
      }

   }

   public final void setVideoDuration(long duration) {
      if(this.mediaType == 0) {
         this.videoDuration = duration;
         TemplateLocalMediaAdapter mediaAdapter = this.adapter;
         if(mediaAdapter != null) {
            mediaAdapter.setTargetDuration(duration);
         }

         RecyclerView.Adapter recyclerAdapter = this.adapter;
         if(recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
         }
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   public static final void access$onMediaFilesUpdate(TemplateLocalMediaFragment $this) {
      $this.onMediaFilesUpdate();
   }

   public static final boolean access$isMediaFileFiltered(TemplateLocalMediaFragment $this, MediaItem mediaFile) {
      return $this.isMediaFileFiltered(mediaFile);
   }

   public static final String access$getLogTag$p(TemplateLocalMediaFragment $this) {
      return $this.logTag;
   }

   public static final ArrayList access$getMediaFileList$p(TemplateLocalMediaFragment $this) {
      return $this.allMediaFiles;
   }

   public static final TemplateLocalMediaFragment.MediaSelectedListener access$getMediaSelectedListener$p(TemplateLocalMediaFragment $this) {
      return $this.mediaSelectedListener;
   }

   public static final int access$getMediaType$p(TemplateLocalMediaFragment $this) {
      return $this.mediaType;
   }

   public static final TemplateLocalMediaAdapter access$getAdapter$p(TemplateLocalMediaFragment $this) {
      return $this.adapter;
   }

    /**
     * 媒体文件选择监听器
     */
    public interface MediaSelectedListener {
        /**
         * 当媒体文件被选中时回调
         * @param mediaType 媒体类型
         * @param mediaFile 被选中的媒体文件
         */
        void onMediaSelected(int mediaType, MediaItem mediaFile);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
