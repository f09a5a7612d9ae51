package ui.edit.template.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIdResources;
import app.media.scan.MediaItem;

import com.bumptech.glide.DrawableRequestBuilder;

import com.iqiyi.cable.thread.UiThreadRunner;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.utils.DateUtil;
import com.iqiyi.snap.utils.ViewUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

@Metadata(d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\f\u0012\b\u0012\u00060\u0002R\u00020\u00000\u0001:\u0001 Bv\u0012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00126\u0010\b\u001a2\u0012\u0013\u0012\u00110\n\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\r\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\u000e\u0012\u0004\u0012\u00020\u000f0\t\u0012!\u0010\u0010\u001a\u001d\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\u000e\u0012\u0004\u0012\u00020\u000f0\u0011\u00a2\u0006\u0002\u0010\u0012J\b\u0010\u0013\u001a\u00020\u0014H\u0016J\u001c\u0010\u0015\u001a\u00020\u000f2\n\u0010\u0016\u001a\u00060\u0002R\u00020\u00002\u0006\u0010\u0017\u001a\u00020\u0014H\u0016J\u001c\u0010\u0018\u001a\u00060\u0002R\u00020\u00002\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u0014H\u0016J\u000e\u0010\u001c\u001a\u00020\u000f2\u0006\u0010\u001d\u001a\u00020\u0007J\u0010\u0010\u001e\u001a\u00020\u000f2\u0006\u0010\u001f\u001a\u00020\u0014H\u0002R\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R>\u0010\b\u001a2\u0012\u0013\u0012\u00110\n\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\r\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\u000e\u0012\u0004\u0012\u00020\u000f0\tX\u0082\u0004\u00a2\u0006\u0002\n\0R)\u0010\u0010\u001a\u001d\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\u000b\u0012\b\b\f\u0012\u0004\b\b(\u000e\u0012\u0004\u0012\u00020\u000f0\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006!", d2 = {"Lcom/iqiyi/snap/ui/edit/template/adapter/TemplateLocalMediaAdapter;",
        "Landroid/support/v7/widget/RecyclerView$Adapter;",
        "Lcom/iqiyi/snap/ui/edit/template/adapter/TemplateLocalMediaAdapter$MediaViewHolder;", "dataList", "",
        "Lcom/iqiyi/snap/service/mediascanner/MediaFile;", "targetDuration", "", "itemClickedListener",
        "Lkotlin/Function2;", "", "Lkotlin/ParameterName;", "name", "selectable", "file", "", "itemPreviewListener",
        "Lkotlin/Function1;", "(Ljava/util/List;JLkotlin/jvm/functions/Function2;Lkotlin/jvm/functions/Function1;)V",
        "getItemCount", "", "onBindViewHolder", "holder", "position", "onCreateViewHolder", "parent",
        "Landroid/view/ViewGroup;", "viewType", "setTargetDuration", "duration", "showUiToast", "resId",
        "MediaViewHolder", "app_release"}, mv = {1, 1, 15})
public final class TemplateLocalMediaAdapter extends RecyclerView.Adapter<TemplateLocalMediaAdapter.MediaViewHolder> {
    private final List<MediaItem> dataList;
    private final Function2<Boolean, MediaItem, Unit> itemClickedListener;
    private final Function1<MediaItem, Unit> itemPreviewListener;
    private long targetDuration;

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, read by the item click listeners
        final TemplateLocalMediaAdapter adapter = TemplateLocalMediaAdapter.this;

        public MediaViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            TextView textView = (TextView) view.findViewById(ViewIdResources.tv_duration);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_duration");
            textView.setTypeface(ViewUtil.loadTypeface(SnapApplication.getInstance(), "fonts/Gilroy-Light.otf"));
        }

        public final void bind(int position) {
            MediaItem mediaItem = (MediaItem) TemplateLocalMediaAdapter.getDataList(TemplateLocalMediaAdapter.this).get(position);
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            DrawableRequestBuilder request = Glide.with(view.getContext()).load(mediaItem.getPath());
            request.diskCacheStrategy(DiskCacheStrategy.RESULT);
            request.centerCrop();
            View view2 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
            request.into((RoundImageView) view2.findViewById(ViewIdResources.riv_media));
            if (mediaItem.isVideo()) {
                String duration = mediaItem.getDuration();
                Intrinsics.checkExpressionValueIsNotNull(duration, "mediaFile.duration");
                if (Long.parseLong(duration) < TemplateLocalMediaAdapter.this.targetDuration) {
                    View view3 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
                    ((RoundImageView) view3.findViewById(ViewIdResources.riv_media)).setColorFilter(Color.argb(153, 0, 0, 0), PorterDuff.Mode.DARKEN);
                } else {
                    View view4 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view4, "itemView");
                    ((RoundImageView) view4.findViewById(ViewIdResources.riv_media)).clearColorFilter();
                }
            } else {
                View view5 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view5, "itemView");
                ((RoundImageView) view5.findViewById(ViewIdResources.riv_media)).clearColorFilter();
            }
            View view6 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view6, "itemView");
            ((ImageView) view6.findViewById(ViewIdResources.iv_preview)).setOnClickListener(new MediaPreviewClickListener(this, mediaItem));
            this.itemView.setOnClickListener(new MediaItemClickListener(this, mediaItem));
            if (mediaItem.isVideo()) {
                View view7 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view7, "itemView");
                TextView textView = (TextView) view7.findViewById(ViewIdResources.tv_duration);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_duration");
                textView.setVisibility(View.VISIBLE);
                View view8 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view8, "itemView");
                TextView textView2 = (TextView) view8.findViewById(ViewIdResources.tv_duration);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "itemView.tv_duration");
                textView2.setText(DateUtil.formatDurationString(mediaItem.getDuration()));
                return;
            }
            View view9 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view9, "itemView");
            TextView textView3 = (TextView) view9.findViewById(ViewIdResources.tv_duration);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "itemView.tv_duration");
            textView3.setVisibility(View.INVISIBLE);
        }
    }

    public TemplateLocalMediaAdapter(List<? extends MediaItem> dataList, long targetDuration, Function2<? super Boolean, ? super MediaItem, Unit> itemClickedListener, Function1<? super MediaItem, Unit> itemPreviewListener) {
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        Intrinsics.checkParameterIsNotNull(itemClickedListener, "itemClickedListener");
        Intrinsics.checkParameterIsNotNull(itemPreviewListener, "itemPreviewListener");
        this.dataList = (List<MediaItem>) dataList;
        this.targetDuration = targetDuration;
        this.itemClickedListener = (Function2<Boolean, MediaItem, Unit>) itemClickedListener;
        this.itemPreviewListener = (Function1<MediaItem, Unit>) itemPreviewListener;
    }

    public static final List getDataList(TemplateLocalMediaAdapter adapter) {
        return adapter.dataList;
    }

    private final void showUiToast(int resId) {
        UiThreadRunner.run(new ShowToastRunnable(resId));
    }

    public static final void access$showUiToast(TemplateLocalMediaAdapter adapter, int resId) {
        adapter.showUiToast(resId);
    }

    public static final Function2 getItemClickedListener(TemplateLocalMediaAdapter adapter) {
        return adapter.itemClickedListener;
    }

    public static final Function1 getItemPreviewListener(TemplateLocalMediaAdapter adapter) {
        return adapter.itemPreviewListener;
    }

    public static final long getTargetDuration(TemplateLocalMediaAdapter adapter) {
        return adapter.targetDuration;
    }

    public final void setTargetDuration(long duration) {
        this.targetDuration = duration;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder mediaViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(mediaViewHolder, "holder");
        mediaViewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_template_local_media, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
        return new MediaViewHolder(inflate);
    }
}
