package psdk.otherlogin;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The passport pages' image view: a Fresco drawee that loads avatars and icons from a URI.
 */
public class PDV extends SimpleDraweeView {

    public PDV(Context context) {
        super(context);
    }

    public PDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
