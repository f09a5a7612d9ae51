/*
 * History variant of SearchBaseView: history mode is on, so it gets a delete button and reports
 * clicks through OnItemActionListener, titled with the search_history string.
 */
package com.iqiyi.snap.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;

public class SearchHistoryView extends SearchBaseView {

    public SearchHistoryView(Context context) {
        super(context);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from SearchBaseView's field initializers during construction, so it must not depend
     * on fields of this class.
     */
    @Override
    protected boolean isHistoryMode() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // Uses the application instance because the view's context field is not yet set when this
        // runs.
        return SnapApplication.getInstance().getString(R.string.search_history);
    }
}
