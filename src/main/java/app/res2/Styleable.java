package app.res2;

import com.iqiyi.snap.R;

/**
 * The attribute arrays that views read with obtainStyledAttributes, under the names they use.
 */
public final class Styleable {

    public static final int[] RoundImageView = R.styleable.RoundImageView;

    public static final int[] VideoGestureProgressBar = R.styleable.VideoGestureProgressBar;
}
