/*
 * Picks a clip's start on top of an EditSession from EvneRiaManager. initViews builds the
 * thumbnail strip, then, if a session exists, loads the clip, limits playback to startTime through
 * startTime + playLength, starts it, and asks for one frame per second. The helper listener
 * classes reach the fragment's private state only through the static accessors near the end. Both
 * dismiss and onDestroyView call release, which frees the session only once.
 */
package app.template.clips.ui;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.evneria.EditSession;
import app.evneria.EvneRiaManager;
import app.res2.ViewIdResources;

import com.bumptech.glide.Glide;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.FileUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Picks where a template slot's clip starts: the clip plays looped over the slot's length from the
 * chosen start, and a strip of thumbnails covering the whole clip is scrolled to move that start.
 * Confirming hands the clip's path and the start to the ClipTimeCallback, then the panel closes.
 */
public class TemplateClipCutFragment extends BaseUiFragment {

    private static final String TAG = "TemplateClipCutFragment";

    /** Receives the clip path and the start time picked for it. */
    public interface ClipTimeCallback {
        void onClipTimeChanged(String path, int time);
    }

    private String path;
    /**
     * Start of the played region, in the same units as the previewer's positions;
     * ThumbScrollListener can change it through setScrollProgress.
     */
    private int startTime;
    private int playLength;
    private ClipTimeCallback exportCallback;
    private EditSession editSession;
    /**
     * One slot per thumbnail, null until that frame's file is saved; ThumbAdapter reads this list
     * directly.
     */
    private final List<String> thumbPaths = new ArrayList<>();
    private RecyclerView.Adapter thumbAdapter;
    /**
     * Makes release free the session once, whichever of dismiss and onDestroyView runs first.
     */
    private boolean released;
    private boolean startedPlaying;
    private View rootView;

    public static TemplateClipCutFragment newInstance() {
        return new TemplateClipCutFragment();
    }

    public void setClipTimeCallback(ClipTimeCallback callback) {
        this.exportCallback = callback;
    }

    /** The clip, where it starts now, and the slot length that is played from there. */
    public void setClip(String path, int startTime, int playLength) {
        // Must be called before initViews, which reads all three fields to set the play region and
        // the start point.
        this.path = path;
        this.startTime = startTime;
        this.playLength = playLength;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_template_clip_cut;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Returns null until initViews has stored the root view, so callers such as updatePlayButton
     * check for null.
     */
    public View getViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View findViewById(int id) {
        return getViewById(id);
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);
        rootView = view;
        // Reset here because onDestroyView sets released, and the same instance can have its view
        // built again.
        released = false;
        startedPlaying = false;
        view.findViewById(ViewIdResources.iv_clip_cut_cancel).setOnClickListener(new PlaybackClickListener(this));
        view.findViewById(ViewIdResources.iv_clip_cut_ok).setOnClickListener(new ExportClickListener(this));

        RecyclerView thumbs = (RecyclerView) view.findViewById(ViewIdResources.rv_thumbs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        thumbs.setLayoutManager(layoutManager);
        thumbAdapter = new ThumbAdapter(new ThumbImageLoader(this));
        thumbs.setAdapter(thumbAdapter);
        thumbs.addOnScrollListener(new ThumbScrollListener(this, layoutManager));

        // Without a session the strip stays empty and nothing plays; release then has nothing to
        // free.
        editSession = EvneRiaManager.getInstance().createEditor();
        if (editSession == null) {
            Logger.logWarning(TAG, "initViews, no edit session");
            return;
        }
        editSession.editor.addVideoClip(path, 0);
        editSession.previewer.setStateListener(new PlayerStateListener(this));
        editSession.previewer.setPositionListener(new HeartbeatState(this));
        ((TextureView) view.findViewById(ViewIdResources.player_view)).setSurfaceTextureListener(new PlayerSurfaceListener(this));
        // Example: a start of 2000 with a length of 5000 plays 2000 to 7000, and handlePosition
        // seeks back once the position reaches 7000.
        editSession.previewer.setPlayRegion(startTime, startTime + playLength);
        editSession.previewer.start(startTime, false);
        // Runs after the session is set up, because loadThumbs reads the clip duration from the
        // previewer.
        loadThumbs();
    }

    /** One thumbnail a second over the whole clip, each saved to a file as it arrives. */
    private void loadThumbs() {
        int duration = editSession.previewer.getDuration();
        // At least one slot, so a clip shorter than a second still gets a thumbnail; a 4500 ms
        // clip gives 4 frames, at 0, 1000, 2000 and 3000.
        int count = Math.max(1, duration / 1000);
        int[] times = new int[count];
        thumbPaths.clear();
        for (int i = 0; i < count; i++) {
            times[i] = i * 1000;
            // The null placeholders give the strip its full length before any frame arrives.
            thumbPaths.add(null);
        }
        thumbAdapter.notifyDataSetChanged();
        // Each frame is requested at 160 by 90 and goes to ThumbSaveCallback, which holds this
        // fragment.
        editSession.previewer.getFrames(times, 160, 90, new ThumbSaveCallback(this, new Ref.IntRef()));
    }

    /** Closes the panel and lets the clip's session go. */
    private void dismiss() {
        // Released first, so the session is freed even when the fragment is not added and no
        // transaction runs.
        release();
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded()) {
            // Shown on the back stack under its tag: popping that entry removes it, so back pops no
            // stale one.
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                if (getTag() != null && getTag().equals(manager.getBackStackEntryAt(i).getName())) {
                    manager.popBackStack(getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
            }
            // Reached when no back stack entry carries this fragment's tag, for example when it
            // was added without addToBackStack.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void release() {
        if (released) {
            return;
        }
        // Set before the session is freed, so the second caller, such as onDestroyView after
        // dismiss, returns at once.
        released = true;
        if (editSession != null) {
            editSession.release();
            editSession = null;
        }
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    /** Loops the slot: reaching the end of the played length seeks back to the start. */
    private void handlePosition(int position) {
        // A playLength of 0 or less turns the loop off. With a start of 2000 and a length of 5000,
        // any position of 7000 or more seeks back to 2000.
        if (editSession != null && playLength > 0 && position >= startTime + playLength) {
            editSession.previewer.seek(startTime);
        }
    }

    static void dismissPanel(TemplateClipCutFragment fragment) {
        fragment.dismiss();
    }

    static void onPosition(TemplateClipCutFragment fragment, int position, int duration) {
        fragment.handlePosition(position);
    }

    static EditSession getEditSession(TemplateClipCutFragment fragment) {
        return fragment.editSession;
    }

    static int getStartTime(TemplateClipCutFragment fragment) {
        return fragment.startTime;
    }

    static void setScrollProgress(TemplateClipCutFragment fragment, int progress) {
        fragment.startTime = progress;
    }

    static int getPlayLength(TemplateClipCutFragment fragment) {
        return fragment.playLength;
    }

    static String getPath(TemplateClipCutFragment fragment) {
        return fragment.path;
    }

    static ClipTimeCallback getExportCallback(TemplateClipCutFragment fragment) {
        return fragment.exportCallback;
    }

    static boolean isReleased(TemplateClipCutFragment fragment) {
        return fragment.released;
    }

    /**
     * The nanoTime suffix gives each thumbnail its own file name in the edit directory.
     */
    static String getTempPath(TemplateClipCutFragment fragment) {
        return FileUtil2.getEditDirectory() + File.separator + "clip_thumb_" + System.nanoTime() + ".png";
    }

    static List<String> getThumbPaths(TemplateClipCutFragment fragment) {
        return fragment.thumbPaths;
    }

    static RecyclerView.Adapter getThumbAdapter(TemplateClipCutFragment fragment) {
        return fragment.thumbAdapter;
    }

    static boolean hasStartedPlaying(TemplateClipCutFragment fragment) {
        return fragment.startedPlaying;
    }

    static void markPlayingStarted(TemplateClipCutFragment fragment) {
        fragment.startedPlaying = true;
    }

    static void updatePlayButton(TemplateClipCutFragment fragment, boolean playing) {
        View player = fragment.getViewById(ViewIdResources.player_view);
        if (player != null) {
            player.setSelected(playing);
        }
    }

    /** The thumbnail strip: one square image a second, drawn by the loader once its file exists. */
    private final class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ThumbImageLoader loader;

        ThumbAdapter(ThumbImageLoader loader) {
            this.loader = loader;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // The cells are squares as tall as the strip; before layout the strip's height is 0,
            // so 48 dp is used instead.
            int size = parent.getHeight() > 0 ? parent.getHeight() : dpToPx(48);
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A null entry means that frame has not arrived yet.
            String thumb = thumbPaths.get(position);
            if (thumb != null) {
                loader.loadThumb(holder.itemView, thumb, position);
            } else {
                // Clearing also cancels a load still under way for the view's earlier position.
                Glide.clear(holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            return thumbPaths.size();
        }
    }
}
