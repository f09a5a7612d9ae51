/*
 * Vertical layout showing a title bar and text tags wrapped into fixed-height rows. Subclasses
 * choose the title and the mode: history mode adds a delete button and sends clicks to
 * OnItemActionListener through SearchBaseClickListener, while the other mode sends them to
 * OnTagClickListener through SearchTagClickListener. setDataList copies the strings, drops old
 * rows, lays the tags out again and shows the view, or hides it for a null or empty list.
 * removeTagRows keeps child 0, which is the title bar when one was added.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchBaseView extends LinearLayout {
    private Context context;
    private List<String> items;
    /**
     * Field initializers run during the superclass constructor, before initLayout and before any
     * subclass fields are set, so these two abstract calls must not rely on subclass state.
     */
    private String titleText = getTitleText();
    private boolean historyMode = isHistoryMode();
    private final int titleColor = Color.parseColor("#FFFFFF");
    private int tagTextColor = Color.parseColor("#99FFFFFF");
    /**
     * Used as sp for tag text, as sp plus 2 for the title, and as dp in initLayout.
     */
    private int tagTextSize = 12;//sp模式
    private TextView titleView;
    /**
     * Set in initLayout; layoutTags budgets each row against it.
     */
    private int screenWidth = 0;
    private int horizontalMargin = 0;
    private int wrapWidth = LayoutParams.WRAP_CONTENT;
    private int matchWidth = LayoutParams.MATCH_PARENT;
    /**
     * Both listeners are package-private so the click listener classes can read them; while null,
     * clicks are ignored.
     */
    OnItemActionListener itemListener;
    OnTagClickListener tagListener;
    public interface OnItemActionListener {
        void onDeleteClick();
        void onItemClick(int index);
    }

    public interface OnTagClickListener {
        void onTagClick(int index);
    }

    /**
     * Relies on the context field, which initLayout sets before any caller in this class runs.
     */
    private int toPx(float val) {
        return DisplayUtils.dpToPx(context, val);
    }

    /**
     * These initializers run before the constructor body calls initLayout, so addDeleteButton
     * already finds historyClickListener set; each listener is shared by every tag and reads the
     * index from the clicked view's tag.
     */
    private View.OnClickListener historyClickListener = new SearchBaseClickListener(this);
    private View.OnClickListener recClickListener = new SearchTagClickListener(this);

    public SearchBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public SearchBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public SearchBaseView(Context context) {
        super(context);
        initLayout(context);
    }

    protected abstract boolean isHistoryMode();
    protected abstract String getTitleText();

    private void initLayout(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        // Stays hidden until setDataList receives a non-empty list.
        setVisibility(GONE);
        // tagTextSize is reused here as a dp value. For example, 12dp at density 3 gives 36px.
        // This margin is not used by the row layout.
        horizontalMargin = DisplayUtils.dpToPx(this.context, tagTextSize);
        // Full screen width, not this view's measured width.
        screenWidth = DisplayUtils.getScreenWidth(this.context);
        addTitleBar();
    }

    private int measureTextWidth(TextPaint textPaint,String text){
        return (int) textPaint.measureText(text);
    }

    private TextView createTagView(int index){
        TextView tvTag = new TextView(context);
        tvTag.setText(items.get(index));
        tvTag.setTextColor(tagTextColor);
        tvTag.setTextSize(tagTextSize);
        tvTag.setSingleLine(true);
        // At most 11 ems on one line, with longer text cut off by an ellipsis.
        tvTag.setMaxEms(11);
        tvTag.setEllipsize(TextUtils.TruncateAt.END);
        tvTag.setPadding(this.toPx(10), this.toPx(11), this.toPx(10), this.toPx(11));
        tvTag.setBackgroundResource(R.drawable.bg_search_item);

        // Tags carry their non-negative list index; the delete button carries -1, so the listeners
        // tell them apart by sign.
        tvTag.setTag(index);

        tvTag.setOnClickListener(historyMode?historyClickListener:recClickListener);
        return tvTag;
    }

    private void addTitle(RelativeLayout container) {
        titleView = new TextView(context);
        titleView.setText(titleText);
        titleView.setTextSize(tagTextSize + 2);
        titleView.setTextColor(titleColor);
        // 20dp tall, with 16dp above and below.
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(wrapWidth, toPx(20));
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleLP.setMargins(0, toPx(16), 0, toPx(16));
        container.addView(titleView, titleLP);
    }

    private void addDeleteButton(RelativeLayout container) {
        ImageView imgDel = new ImageView(context);
        imgDel.setImageResource(R.drawable.ic_delete_search_history);
        RelativeLayout.LayoutParams delLP = new RelativeLayout.LayoutParams(toPx(32), toPx(32));
        delLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        delLP.setMargins(0, toPx(10), 0, toPx(10));
        container.addView(imgDel, delLP);
        imgDel.setTag(-1);
        imgDel.setOnClickListener(historyClickListener);
    }

    private void addTitleBar() {
        // When this returns early no title bar exists, and child 0 becomes the first tag row.
        if(titleText == null || titleText == "") {
            return;
        }
        RelativeLayout titleContainer = new RelativeLayout(context);
        // wrapWidth serves here as the WRAP_CONTENT height.
        LayoutParams fLP = new LayoutParams(matchWidth, wrapWidth);
        this.addView(titleContainer, fLP);
        addTitle(titleContainer);
        if(historyMode){
            addDeleteButton(titleContainer);
        }
    }

    private void removeTagRows() {
        // Removes every child after index 0; with one child or none it does nothing.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
    }

    /**
     * Appends a new horizontal row to this view, 38dp tall with 8dp top and right margins, and
     * returns it.
     */
    private LinearLayout getLLayout() {
       LinearLayout lineage = new LinearLayout(context);
       LayoutParams llLP = new LayoutParams(matchWidth, toPx(38));
       llLP.rightMargin = llLP.topMargin = toPx(8);
       lineage.setOrientation(LinearLayout.HORIZONTAL);
       this.addView(lineage, llLP);
       return lineage;
    }

    public void setItemListener(OnItemActionListener listener){
        this.itemListener = listener;
    }

    public void setTagListener(OnTagClickListener listener) {
        this.tagListener = listener;
    }

    /**
     * Greedy row filling: each tag costs its text width plus 10dp padding on each side plus an 8dp
     * left margin unless it opens a row. Example at density 3 on a 1080px screen: budget
     * 1080-90=990; 150px tags cost 210 then 234 each, leaving 780, 546, 312, 78; the fifth tag
     * needs 234 > 78 and starts a new row.
     */
    private void layoutTags() {
        boolean first = true;
        LinearLayout lineage = null;
        int available = 0;
        int tagsLen = items.size();
        for(int index = 0; index < tagsLen; index++) {
            // first marks an empty row: a new row is opened and the budget reset to screen width
            // minus 30dp.
            if(first) {
                lineage = getLLayout();
                available = screenWidth - toPx(30);
            }
            LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(wrapWidth, toPx(38));
            tvLP.leftMargin = first ? 0 : toPx(8);
            TextView tvTag = createTagView(index);
            // Measures the full string, so text cut by maxEms still counts at its whole width.
            int textWidth = measureTextWidth(tvTag.getPaint(), items.get(index));
            int spacing = tvLP.leftMargin + toPx(10) * 2;
            int neededSpace = textWidth + spacing;
            Log.e("Search", "name:" + items.get(index) + "," + "w+s = " + textWidth + "+" + spacing + ", left = " + available );
            if(available < neededSpace) {//不够
                // A tag too wide even for an empty row is placed alone; first stays true so the
                // next tag opens a fresh row.
                if(first) { //第一次就不够
                    lineage.addView(tvTag, tvLP);
                    first = true;
                    continue;
                }
                //换行
                lineage = getLLayout();
                tvLP.leftMargin = 0;
                lineage.addView(tvTag, tvLP);
                // The new row's space is measured from the same 30dp used for a first row. If
                // nothing is left, the next tag opens yet another row.
                available = screenWidth - toPx(30) - neededSpace;
                first = available <= 0;
                continue;
            }
            // The row now holds a tag, so later tags in it get the 8dp left margin.
            first = false;
            lineage.addView(tvTag, tvLP);
            available -= neededSpace;
        }
    }

    public void setDataList(List<String> list){
        int visible = View.GONE;
        if(list != null && list.size() > 0) {
            visible = View.VISIBLE;
            // Copies the list so the indexes passed to listeners match what was laid out.
            items = new ArrayList<String>(list);

            removeTagRows();
            layoutTags();
        }
        // A null or empty list only hides the view; earlier rows and items stay in place.
        setVisibility(visible);
    }

    /**
     * Updates the text of an existing title view; if no title bar was built at construction, none
     * is added now.
     */
    public void setInit(String title){
        titleText = title;
        if(titleView != null){
            titleView.setText(title);
        }
    }

}
