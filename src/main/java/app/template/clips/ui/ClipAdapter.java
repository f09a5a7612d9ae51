/*
 * Feeds a RecyclerView of template clips. getItemViewType sorts each clip into a video,
 * editable-subtitle or locked-subtitle row, onCreateViewHolder picks the layout and holder class
 * for that type, and onBindViewHolder fills the holder. The listener supplies the playing index at
 * each bind. Each holder attaches its click listener classes once and passes them itself, so they
 * work from the clip it was last bound with.
 */
package app.template.clips.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIdResources;

import com.bumptech.glide.Glide;
import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.ext.ContextExtKt;

import java.util.List;

/**
 * Rows of a template's slots: a video slot shows its cover and length, selects on tap and offers
 * a replace button; a subtitle shows its text and opens for editing on tap (a locked one lets the
 * listener refuse). The playing row is marked.
 */
public final class ClipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; the two
     * subtitle codes share one layout and differ only in the holder class.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_SUBTITLE = 1;
    private static final int TYPE_SUBTITLE_LOCKED = 2;

    /**
     * Held by reference, so changes the caller makes to this list show here only after a notify
     * call on the adapter.
     */
    private final List<TemplateClip> clips;
    private final ClipListFragment.InteractionListener listener;

    public ClipAdapter(List<TemplateClip> clips, ClipListFragment.InteractionListener listener) {
        this.clips = clips;
        this.listener = listener;
    }

    public ClipListFragment.InteractionListener getListener() {
        return listener;
    }

    public ClipListFragment.InteractionListener getOnClipClickListener() {
        return listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a TemplateSubtitleClip can become a subtitle row; any other clip type falls through
        // to the video row.
        TemplateClip clip = clips.get(position);
        if (clip instanceof TemplateSubtitleClip) {
            return ((TemplateSubtitleClip) clip).getLocked() ? TYPE_SUBTITLE_LOCKED : TYPE_SUBTITLE;
        }
        return TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only TYPE_VIDEO gets the video layout; both subtitle types inflate the subtitle layout.
        if (viewType == TYPE_VIDEO) {
            return new ClipViewHolder(this, inflater.inflate(R.layout.item_template_clip_video, parent, false));
        }
        View view = inflater.inflate(R.layout.item_template_clip_subtitle, parent, false);
        return viewType == TYPE_SUBTITLE_LOCKED ? new ClipRemoveHolder(this, view) : new ClipSelectHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateClip clip = clips.get(position);
        // Asked of the listener on every bind, so moving the mark only takes rebinding the old and
        // new rows; with index 2, only position 2 is marked.
        boolean playing = position == listener.getPlayingIndex();
        if (holder instanceof ClipViewHolder) {
            ((ClipViewHolder) holder).bind(clip, position, playing);
        } else if (holder instanceof ClipSelectHolder) {
            ((ClipSelectHolder) holder).bind(clip, playing);
        } else if (holder instanceof ClipRemoveHolder) {
            ((ClipRemoveHolder) holder).bind(clip, playing);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no position is ever requested from it.
        return clips == null ? 0 : clips.size();
    }

    /**
     * Shared by both subtitle holders. A non-subtitle clip or null text shows an empty string, and
     * the mask uses INVISIBLE rather than GONE, so the row keeps its layout.
     */
    static void bindSubtitle(View itemView, TemplateClip clip, boolean playing) {
        TextView content = itemView.findViewById(ViewIdResources.tv_clip_subtitle_content);
        String text = clip instanceof TemplateSubtitleClip ? ((TemplateSubtitleClip) clip).getText() : null;
        content.setText(text == null ? "" : text);
        itemView.findViewById(ViewIdResources.iv_clip_mask).setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
    }

    /** A video slot. */
    public static final class ClipViewHolder extends RecyclerView.ViewHolder {
        final ClipAdapter outer;
        private TemplateClip clip;

        ClipViewHolder(ClipAdapter outer, View itemView) {
            super(itemView);
            this.outer = outer;
            // Listeners are attached once per holder, not on each bind, and get the holder itself,
            // whose clip field bind keeps current.
            itemView.setOnClickListener(new ClipClickListener(this));
            itemView.findViewById(ViewIdResources.iv_clip_replace).setOnClickListener(new ClipPositionClickListener(this));
        }

        void bind(TemplateClip clip, int position, boolean playing) {
            // Stored so the click listeners act on the clip this holder shows now, not the one it
            // showed before recycling.
            this.clip = clip;
            TextView duration = itemView.findViewById(ViewIdResources.tv_clip_duration);
            duration.setText(ContextExtKt.formatSeconds((int) clip.getDuration()));
            itemView.findViewById(ViewIdResources.iv_clip_mask).setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
            ImageView cover = itemView.findViewById(ViewIdResources.iv_clip_cover);
            // Without a path the image is set to null, so a recycled row does not keep showing the
            // previous clip's cover.
            if (clip.hasPath()) {
                Glide.with(itemView.getContext()).load(clip.getPath()).into(cover);
            } else {
                cover.setImageDrawable(null);
            }
        }

        public TemplateClip getClip() {
            return clip;
        }
    }

    /** An editable subtitle. */
    public static final class ClipSelectHolder extends RecyclerView.ViewHolder {
        final ClipAdapter adapter;
        private TemplateClip clip;

        ClipSelectHolder(ClipAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // ClipEditClickListener ignores taps while no clip is bound and otherwise sends the
            // clip to the listener's onClipEdit.
            itemView.setOnClickListener(new ClipEditClickListener(this));
        }

        void bind(TemplateClip clip, boolean playing) {
            this.clip = clip;
            bindSubtitle(itemView, clip, playing);
        }

        public TemplateClip getClip() {
            return clip;
        }
    }

    /** A locked subtitle: taps still reach the listener, which tells the user it is locked. */
    public static final class ClipRemoveHolder extends RecyclerView.ViewHolder {
        final ClipAdapter adapter;
        private TemplateClip clip;

        ClipRemoveHolder(ClipAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Locked rows get ClipRemoveClickListener instead of the edit listener.
            itemView.setOnClickListener(new ClipRemoveClickListener(this));
        }

        void bind(TemplateClip clip, boolean playing) {
            this.clip = clip;
            bindSubtitle(itemView, clip, playing);
        }

        public TemplateClip getClip() {
            return clip;
        }
    }
}
