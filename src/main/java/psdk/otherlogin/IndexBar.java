package psdk.otherlogin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index at the side of the region list. Touching a letter scrolls the list to the
 * first region sorted under it and shows the letter in the hint view until the touch ends.
 */
public class IndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Region> mSourceDatas = new ArrayList<>();
    private int headerCount;
    private List<String> indexLetters = new ArrayList<>();
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setIsLite(boolean lite) {
        paint.setColor(lite ? 0xFF666666 : 0xFF333333);
        return this;
    }

    public IndexBar setmPressedShowTextView(TextView view) {
        this.mPressedShowTextView = view;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    /**
     * regions is the whole list the RecyclerView shows, with the hot regions at its top; letters
     * are the index entries in display order.
     */
    public void setmSourceDatas(List<Region> regions, List<Region> hotRegions, List<String> letters) {
        this.mSourceDatas = regions != null ? regions : new ArrayList<Region>();
        this.headerCount = hotRegions != null ? hotRegions.size() : 0;
        this.indexLetters = letters != null ? letters : new ArrayList<String>();
    }

    /**
     * The first position, after the hot regions, of a region sorted under letter; -1 if none.
     */
    public int getPositionOfLetter(String letter) {
        for (int i = headerCount; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).sortLetters)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexLetters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / indexLetters.size();
        for (int i = 0; i < indexLetters.size(); i++) {
            canvas.drawText(indexLetters.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexLetters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mPressedShowTextView != null) {
                mPressedShowTextView.setVisibility(GONE);
            }
            return true;
        }
        int index = (int) (event.getY() / getHeight() * indexLetters.size());
        index = Math.max(0, Math.min(indexLetters.size() - 1, index));
        String letter = indexLetters.get(index);
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        int position = getPositionOfLetter(letter);
        if (position >= 0 && mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        return true;
    }
}
