/*
 * Recommendation variant of SearchBaseView: history mode is off, so no delete button is added and
 * tag clicks go to OnTagClickListener with the tag index, titled with the search_recommend string.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;

public class SearchRecView extends SearchBaseView {

    public SearchRecView(Context context) {
        super(context);
    }

    public SearchRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from SearchBaseView's field initializers, before this class's own constructor body
     * runs.
     */
    @Override
    protected boolean isHistoryMode() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // The view's context field is not yet set here, so the application instance supplies the
        // string.
        return SnapApplication.getInstance().getString(R.string.search_recommend);
    }
}
