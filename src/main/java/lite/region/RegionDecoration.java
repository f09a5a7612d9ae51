/*
 * Decorates the region list with a divider under every row, section titles above rows that start a
 * group, and a header pinned at the top. Adapter positions index commonRegions directly, and
 * regions.size() marks where the first group ends. Rows 1 to regions.size() form a group titled by
 * the psdk_phone_register_common_region string, and later rows are grouped by their section field.
 * getItemOffsets reserves the title gaps, onDraw paints into them, and onDrawOver paints the
 * pinned header by the same rules.
 */
package lite.region;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import app.passport.settings.StringUtils;
import passport.lite.base.R;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;

import passport.settings.ConfigHolder;

public class RegionDecoration extends RecyclerView.ItemDecoration {
    private List<Region> commonRegions;
    private Context context;
    private Drawable divider;
    private int headerHeight;
    private List<Region> regions;
    private int sectionOffset;
    private Paint textPaint;
    private Rect textBounds;
    private int textColor;
    private float textMarginLeft;
    private int textSize;

    public RegionDecoration(Context mContext, List<Region> commonRegions, List<Region> regions, int dividerId) {
        this.context = mContext;
        this.textColor = StringUtils.parseColor(ConfigHolder.getInstance().getConfig().textColor);
        this.commonRegions = commonRegions;
        this.regions = regions;
        this.textMarginLeft = context.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        // Header height 20dp and text size 14dp are converted to pixels for the current density.
        // For example, at density 2.0 they become 40 and 28, so sectionOffset is 68.
        this.headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, context.getResources().getDisplayMetrics());
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, context.getResources().getDisplayMetrics());
        this.sectionOffset = this.headerHeight + this.textSize;
        this.divider = context.getResources().getDrawable(dividerId);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
    }

    private void drawSectionTitle(Canvas c, int paddingLeft, int right, View child, RecyclerView.LayoutParams params, int position) {
        this.textPaint.setColor(this.textColor);
        String sectionName = this.commonRegions.get(position).section;
        // Position 1 always shows the common-region label instead of its own section value.
        if (position == 1) {
            sectionName = this.context.getResources().getString(R.string.psdk_phone_register_common_region);
        }
        this.textPaint.getTextBounds(sectionName, 0, sectionName.length(), this.textBounds);
        // The baseline sits textMarginLeft/4 pixels below the top of the row's margin box, so the
        // glyphs extend upward into the gap reserved above the row.
        c.drawText(sectionName, this.textMarginLeft, (child.getTop() - params.topMargin) + (this.textMarginLeft / 4.0f), this.textPaint);
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Position 0 and positions past the end of commonRegions never get a gap. With
        // regions.size() of 3 and sections A, A, B at positions 4 to 6, gaps go above positions 1,
        // 4 and 6.
        if (this.commonRegions != null && !this.commonRegions.isEmpty() && position <= this.commonRegions.size() - 1 && position > 0) {
            // Position regions.size() + 1 opens the first section-field group unconditionally.
            // After that, a gap is added only where the section differs from the previous row's,
            // and a null section never starts one.
            if (position == 1 || (position >= this.regions.size() + 1 && (position == this.regions.size() + 1 || (this.commonRegions.get(position).section != null && !this.commonRegions.get(position).section.equals(this.commonRegions.get(position - 1).section))))) {
                outRect.set(0, this.sectionOffset, 0, 0);
            }
        }
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider spans the padded width, starts right below the row's bottom margin and
            // is as tall as the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = this.divider.getIntrinsicHeight() + top;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
            int position = params.getViewLayoutPosition();
            // Same header rule as getItemOffsets, so a title is drawn exactly where a gap was
            // reserved.
            if (this.commonRegions != null && !this.commonRegions.isEmpty() && position <= this.commonRegions.size() - 1 && position >= 1 && (position == 1 || (position >= this.regions.size() + 1 && (position == this.regions.size() + 1 || (this.commonRegions.get(position).section != null && !this.commonRegions.get(position).section.equals(this.commonRegions.get(position - 1).section)))))) {
                drawSectionTitle(c, left, right, child, params, position);
            }
        }
    }

    // Draws the pinned section header; the next section's header pushes it up.
    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        String sectionName;
        // Requires a LinearLayoutManager; any other layout manager makes this cast fail.
        int firstVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (this.commonRegions != null && !this.commonRegions.isEmpty() && firstVisibleItemPosition <= this.commonRegions.size() - 1 && firstVisibleItemPosition >= 1) {
            String currentSection = this.commonRegions.get(firstVisibleItemPosition).section;
            View child = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition).itemView;
            boolean flag = false;
            int i = firstVisibleItemPosition + 1;
            // Push-up applies only from regions.size() on, when the current section is non-empty,
            // the next row's section differs and the first visible row's bottom is above
            // sectionOffset. For example, sectionOffset 68 and a row bottom at 50 shift the header
            // up by 18 pixels.
            if (i < this.commonRegions.size() && firstVisibleItemPosition >= this.regions.size() && !StringUtils.isEmpty(currentSection) && !currentSection.equals(this.commonRegions.get(i).section) && child.getHeight() + child.getTop() < this.sectionOffset) {
                c.save();
                c.translate(0.0f, (child.getHeight() + child.getTop()) - this.sectionOffset);
                flag = true;
            }
            this.textPaint.setColor(-218103809);
            // A band sectionOffset pixels tall is painted in a fixed colour behind the title,
            // starting at the top padding.
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + this.sectionOffset, this.textPaint);
            this.textPaint.setColor(this.textColor);
            // Rows before regions.size() show the common-region label; from regions.size() on, the
            // row's own section is shown.
            if (firstVisibleItemPosition < this.regions.size()) {
                sectionName = this.context.getResources().getString(R.string.psdk_phone_register_common_region);
            } else {
                sectionName = currentSection;
            }
            this.textPaint.getTextBounds(sectionName, 0, sectionName.length(), this.textBounds);
            // The baseline is centred in the band by subtracting half of sectionOffset minus half
            // the text height, then lowered by textMarginLeft/4. For example, padding 0,
            // sectionOffset 68, text height 20 and textMarginLeft 32 give 68 + 8 - (34 - 10) = 52.
            c.drawText(sectionName, this.textMarginLeft, (parent.getPaddingTop() + this.sectionOffset + (this.textMarginLeft / 4.0f)) - ((this.sectionOffset / 2.0f) - (this.textBounds.height() / 2.0f)), this.textPaint);
            if (flag) {
                c.restore();
            }
        }
    }
}
