/*
 * Shows text and picture stickers over a video area of viewWidth × viewHeight centred in this
 * view, and stores each sticker's position as fractions of that area. Each StickerHolder pairs an
 * inflated sticker view, tagged with the holder, with its StickerItem. The stickers list and the
 * DragView's children are added to and removed from together. setViewWidth and setViewHeight must
 * run before stickers are added, since sizes and margins derive from them. saveStickers rebuilds
 * the engine's overlays and the project's sticker list from the current holders.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.i.p.d.view.BaseView;
import app.editor.subtitle.VideoEditProject;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.DragView;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.ui.edit.editor.model.StickerItem;
import com.iqiyi.snap.utils.ImageUtil;
import com.iqiyi.snap.utils.PicUtil;
import com.iqiyi.snap.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class StickerPreviewView extends BaseView {
    /**
     * Size of the video area inside this view; it stays zero until set.
     */
    int viewWidth;
    int viewHeight;
    /**
     * One holder per sticker view in dragView, kept in the order the stickers were added.
     */
    final ArrayList<StickerHolder> stickers = new ArrayList<>();
    private DragView dragView;
    /**
     * When true, only the selected sticker can be dragged; when false, dragging any sticker
     * selects it.
     */
    public boolean editMode = false;
    /**
     * Space in pixels around a sticker body inside its view; every conversion between margins and
     * fractions adds or subtracts it.
     */
    final int padding = dip2px(28.0F);
    private final int minStickerSize;

    public StickerPreviewView(BaseUiFragment fragment, ViewGroup rootView) {
        super(fragment, rootView);
        minStickerSize = 68;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_sticker;
    }

    @Override
    public void initView(Context context, View rootView) {
        dragView = rootView.findViewById(R.id.dragView);
        dragView.setCallback(new StickerDragCallback(this));
        rootView.post(new StickerLoadTask(this));
    }

    // Clips the sticker body to the part that lies inside the video area.
    void clipSticker(StickerHolder holder) {
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.root.getLayoutParams();
        final int width = holder.stickerContainer.getWidth();
        final int height = holder.stickerContainer.getHeight();
        // left and top give the body's position relative to the video area; a negative value means
        // the body sticks out past that edge. E.g. top -10 clips 10 px off the body's top.
        final int left = lp.leftMargin + padding - getHorizontalInset();
        final int top = lp.topMargin + padding - getVerticalInset();
        final int clipTop = top < 0 ? -top : 0;
        final int clipLeft = left < 0 ? -left : 0;
        // When the body runs past the bottom edge, the visible part ends at viewHeight - top in
        // body coordinates; right is worked out the same way.
        final int bottom = top > viewHeight - holder.stickerContainer.getHeight() ? viewHeight - top : height;
        final int right = left > viewWidth - holder.stickerContainer.getWidth() ? viewWidth - left : width;
        final Rect bounds = new Rect(clipLeft, clipTop, right, bottom);
        holder.stickerContainer.setClipBounds(bounds);
    }

    // Whether at least half of the sticker body would stay inside the video area.
    final boolean isMostlyInside(View view, int top, int left) {
        final int inset = dip2px(28.0F);
        final int s1 = view.getHeight() - inset * 2;
        final int s2 = view.getWidth() - inset * 2;
        int h = s1;
        int w = s2;
        // y is the body's top relative to the video area; x is the view's left, so x + inset is
        // the body's left.
        int y = top + inset - (getView().getHeight() - viewHeight) / 2;
        int x = left - (getView().getWidth() - viewWidth) / 2;
        // Shrinks the visible height by the overhang above the area, or cuts it at the area's
        // bottom edge.
        if (y < 0) {
            h += y;
        } else {
            h = y > viewHeight - s1 ? viewHeight - y : s1;
        }
        if (x + inset < 0) {
            w += x + inset;
        } else {
            w = x + inset > viewWidth - s2 ? viewWidth - (x + inset) : s2;
        }
        // Compares the visible area with the full body area. E.g. a 100×100 body with 40 px
        // hanging off the left gives 60×100/10000 = 0.6, which passes.
        return w * h * 1f / s2 / s1 >= 0.5;
    }

    /**
     * Gives the sticker a fresh temp PNG path, then posts a SaveTextTask for this holder and path
     * so it runs after the relayout.
     */
    void ensureFilePath(StickerHolder holder) {
        final String path = buildStickerPath(holder.element.from);
        holder.element.filePath = path;
        holder.root.requestLayout();
        holder.root.post(new SaveTextTask(this, holder, path));
    }

    final int getContainerHeight() {
        return getView().getHeight();
    }

    final int getHorizontalInset() {
        // Half the spare width around the video area, which is the area's left offset in this
        // view; getVerticalInset does the same for the height.
        return (getView().getWidth() - viewWidth) / 2;
    }

    final int getVerticalInset() {
        return (getView().getHeight() - viewHeight) / 2;
    }

    final int getContainerWidth() {
        return getView().getWidth();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * The name joins the current milliseconds and from with no separator, e.g. time 1234 and from
     * 5 give 12345.png.
     */
    private String buildStickerPath(int from) {
        return SnapApplication.getInstance().getTempDirPath2() + File.separator + System.currentTimeMillis() + from + ".png";
    }

    public void removeSticker(StickerItem sticker) {
        // Matches by reference and removes only the last matching holder, from both the DragView
        // and the list; an unknown sticker changes nothing.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).element == sticker) {
                dragView.removeView(stickers.get(i).root);
                stickers.remove(i);
                break;
            }
        }
    }

    /**
     * With clear true the sticker is new: it is sized from its content, centred horizontally,
     * selected, and placed by a posted ThumbnailLayoutTask. With clear false it is restored from
     * its saved fractions and left unselected. Either way the view starts INVISIBLE.
     */
    public void addSticker(StickerItem sticker, boolean clear) {
        final StickerHolder holder = new StickerHolder(sticker);
        stickers.add(holder);
        holder.root.setTag(holder);
        switch (sticker.type) {
            case TEXT:
                holder.textView.setVisibility(View.VISIBLE);
                holder.picView.setVisibility(View.GONE);
                holder.textView.setText(sticker.text);
                final boolean land = viewHeight < viewWidth;
                float factor;
                if (land) {
                    factor = 0.053125f;
                } else {
                    factor = 0.094444446f;
                }
                // Text size in px scales with viewWidth; e.g. viewWidth 1000 in portrait gives
                // about 94.4 px.
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, factor * viewWidth);
                holder.textView.setTextColor(sticker.color);
                if (StringUtil.isValid(holder.element.materialPath)) {
                    try {
                        final Typeface typeface = Typeface.createFromFile(holder.element.materialPath);
                        holder.textView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PICTURE:
                holder.textView.setVisibility(View.GONE);
                holder.picView.setVisibility(View.VISIBLE);
                if (StringUtil.isValid(holder.element.materialPath) && clear) {
                    final int[] size = ImageUtil.getImageSize(holder.element.materialPath);
                    int w = size[0];
                    int h = size[1];
                    int ow = 720;
                    if (viewWidth > viewHeight) {
                        ow = 1280;
                    }
                    // viewWidth * w / ow uses integer division before it widens to double. The
                    // picture is then scaled to 40% and keeps its aspect ratio. E.g. a portrait
                    // viewWidth of 360 and a 720×360 image give scaled 360, sw 144, sh 72.
                    final double scaled = viewWidth * w / ow;
                    int sw = (int)(scaled * 0.4);
                    final int sh = h * sw / w;
                    holder.picView.getLayoutParams().width = sw;
                    holder.picView.getLayoutParams().height = sh;
                }
                PicUtil.setImagePath(getContext(), holder.picView, holder.element.materialPath);
                break;
            default:
                break;
        }
        holder.root.setVisibility(View.INVISIBLE);
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.root.getLayoutParams();
        final RelativeLayout.LayoutParams sp = (RelativeLayout.LayoutParams)holder.stickerContainer.getLayoutParams();
        if (clear) {
            if (sticker.type == StickerItem.StickerType.TEXT) {
                // The root's width fits the measured text plus 20 px, with padding on both sides.
                lp.width = (int)holder.textView.getPaint().measureText(sticker.text) + 5 * 4 + padding * 2;
                lp.leftMargin = (getContainerWidth() - lp.width) / 2;
                lp.rightMargin = getContainerWidth() - lp.leftMargin - lp.width;
                holder.textView.requestLayout();
                holder.root.requestLayout();
            }
            holder.root.post(new ThumbnailLayoutTask(this, sticker, holder, lp));
        } else {
            if (sticker.type == StickerItem.StickerType.TEXT) {
                lp.width = (int)holder.textView.getPaint().measureText(sticker.text) + 5 * 4 + padding * 2;
            }
            // Turns the saved fractions back into margins, reversing the drag math. E.g. top 0.5,
            // viewHeight 400, padding 56 and inset 20 give 200 - 56 + 20 = 164.
            lp.topMargin = (int)(sticker.top * viewHeight) - padding + getVerticalInset();
            lp.leftMargin = (int)(sticker.left * viewWidth) - padding + getHorizontalInset();
            lp.rightMargin = getContainerWidth() - lp.leftMargin - lp.width;
            lp.bottomMargin = getContainerHeight() - lp.topMargin - lp.height;

            // The body's size is restored from its width and height fractions of the video area.
            sp.width = (int)(sticker.width * viewWidth);
            sp.height = (int)(sticker.height * viewHeight);
        }

        holder.editIcon.setOnClickListener(new SubtitleActionListener(this, holder));
        // New stickers become selected, which deselects all others; restored stickers are set
        // unselected.
        setSelected(holder, clear);
        dragView.addView(holder.root);
    }

    /**
     * A non-null holder gets the stroke background and edit icon when selected, and selecting it
     * deselects every other holder. A null holder with false deselects all; a null holder with
     * true does nothing.
     */
    public void setSelected(StickerHolder holder, boolean selected) {
        if (holder != null) {
            holder.selected = selected;
            holder.picContainer.setBackgroundResource(selected ? R.drawable.bg_stroke_2dp : 0);
            holder.editIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) {
                for (int i = 0; i < stickers.size(); i++) {
                    if (stickers.get(i) == holder) {
                        continue;
                    }
                    setSelected(stickers.get(i), false);
                }
            }
        } else {
            if (!selected) {
                for (int i = 0; i < stickers.size(); i++) {
                    setSelected(stickers.get(i), false);
                }
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected String tag() {
        return "StickerPreviewView";
    }

    /**
     * Clears all engine overlays first so that removed stickers do not remain. It then adds one
     * image overlay per holder from its file path, time range and fractions, and stores the same
     * items as the project's list. With no stickers the project gets an empty list.
     */
    public void saveStickers() {
        VideoEditProject.getInstance().getEngine().editor.clearOverlays();
        final ArrayList<StickerItem> elements = new ArrayList<>();
        if (stickers.size() > 0) {
            for (int i = 0; i < stickers.size(); i++) {
                final StickerItem element = stickers.get(i).element;
                VideoEditProject.getInstance().getEngine().editor.addImageOverlay(element.filePath, element.from, element.to, element.left, element.top, element.width, element.height);
                elements.add(element);
            }
        }
        VideoEditProject.getInstance().setStickers(elements);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Acts only on the first selected holder: it removes that holder's sticker, or it copies the
     * old position and size into element and swaps element in. With nothing selected, nothing
     * changes.
     */
    public void replaceSelected(StickerItem element, boolean remove) {
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).selected) {
                if (remove) {
                    removeSticker(stickers.get(i).element);
                } else {
                    element.top = stickers.get(i).element.top;
                    element.left = stickers.get(i).element.left;
                    element.width = stickers.get(i).element.width;
                    element.height = stickers.get(i).element.height;
                    stickers.get(i).element = element;
                }
                break;
            }
        }
    }

    /**
     * For each selected text sticker it refreshes the text and colour, measures the width again
     * and pulls the sticker back when it has drifted too far past an edge. A VisibilityTask with
     * pos is then posted for every sticker.
     */
    public void updateForPosition(int pos) {
        logDebug("updateView:milliPos = " + pos);
        for (int i = 0; i < stickers.size(); i++) {
            final StickerItem element = stickers.get(i).element;
            if (stickers.get(i).element.type == StickerItem.StickerType.TEXT && stickers.get(i).selected) {
                stickers.get(i).textView.setText(element.text);
                stickers.get(i).textView.setTextColor(element.color);
                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)stickers.get(i).root.getLayoutParams();
                lp.width = (int)stickers.get(i).textView.getPaint().measureText(element.text) + 5 * 4 + padding * 2;
                lp.rightMargin = getContainerWidth() - lp.leftMargin - lp.width;
                // When rightMargin exceeds inset + viewWidth - width/2 the view has drifted too
                // far left; the reset makes leftMargin equal the horizontal inset.
                if (lp.rightMargin > getHorizontalInset() + viewWidth - lp.width / 2) {
                    lp.rightMargin = getHorizontalInset() + viewWidth - lp.width;
                    lp.leftMargin = getContainerWidth() - lp.rightMargin - lp.width;
                }
                // Likewise, when the view sits too far right, leftMargin becomes inset + viewWidth
                // - width, which puts its right edge on the area's right edge.
                if (lp.leftMargin > getHorizontalInset() + viewWidth - lp.width / 2) {
                    lp.leftMargin = getHorizontalInset() + viewWidth - lp.width;
                    lp.rightMargin = getContainerWidth() - lp.leftMargin - lp.width;
                }
                stickers.get(i).textView.requestLayout();
                stickers.get(i).root.requestLayout();
                stickers.get(i).root.post(new ThumbnailSizeTask(this, element, i));
            }
            stickers.get(i).root.post(new VisibilityTask(this, pos, element, i));
        }
    }

    /**
     * Views of one inflated sticker item together with its StickerItem and selection flag. The
     * root is inflated against dragView without being attached, so addSticker must add it.
     */
    class StickerHolder {
        View root;
        RoundImageView picView;
        ImageView editIcon;
        RelativeLayout stickerContainer;
        RelativeLayout picContainer;
        TextView textView;
        StickerItem element;
        boolean selected;

        public StickerHolder(StickerItem element) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.view_item_sticker, dragView, false);
            picView = root.findViewById(R.id.iv_pic);
            editIcon = root.findViewById(R.id.iv_edit);
            picContainer = root.findViewById(R.id.rl_pic);
            textView = root.findViewById(R.id.tv_text);
            stickerContainer = root.findViewById(R.id.rl_sticker);
            this.element = element;
        }
    }
}
