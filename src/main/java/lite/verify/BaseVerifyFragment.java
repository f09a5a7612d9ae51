/*
 * Base for the lite verification pages hosted in LiteAccountActivity. onAttach captures the host
 * and a third-party login callback, onCreate registers the fragment as the host's current dialog,
 * and onCreateView delegates to the subclass's createContentView. showIn adds the fragment to the
 * host container, uses fades only when the page type is unchanged, and records the tag as the
 * current page; removeSelf takes the fragment out again. Subclasses supply onBackPressed and may
 * override getPageAction, which getBizType maps for server requests.
 */
package lite.verify;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.keyboard.CaptchaUtils;
import app.keyboard.KeyCodes;
import app.passport.settings.PingbackSender;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import lite.login.LiteLoginDelegate;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.R;
import passport.login.LoginStateManager;

public abstract class BaseVerifyFragment extends Fragment {

    /**
     * Set only in onAttach, and only when the context is a LiteAccountActivity; the other methods
     * here dereference it, so they rely on the fragment being attached to that host.
     */
    public LiteAccountActivity activity;

    protected LoginUiCallback thirdPartyLogin;

    /**
     * Does nothing when `isAdded()` is false. Otherwise it commits a transaction with this fragment on
     * the host's support fragment manager.
     */
    public void removeSelf() {
        if (!isAdded()) {
            return;
        }
        FragmentTransaction fm = activity.getSupportFragmentManager().beginTransaction();
        fm.remove(BaseVerifyFragment.this);
        fm.commit();
    }

    public void finishLogin() {
        activity.doLogicAfterLoginSuccess();
    }

    public void finishActivity() {
        // The guard keeps finish from being called without a host or on a host that is already
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    //<editor-fold defaultstate="collapsed" description="服务器需要的字段">

    protected int getPageAction() {
        // The default action is 0; subclasses override it, and getBizType maps whatever value is
        // returned through KeyCodes.getKeyCategory.
        return 0;
    }

    protected int getBizType() {
        return KeyCodes.getKeyCategory(getPageAction());
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" description="事件处理">
    protected abstract void onBackPressed();

    public void onBackClick() {
        onBackPressed();
        // The cancel pingback goes out after the subclass has handled the back press, with an
        // empty argument.
        PingbackSender.sendLoginCancel("");
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" description="fragment and activity">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LiteAccountActivity) {
            activity = (LiteAccountActivity) context;
            thirdPartyLogin = LiteLoginDelegate.getInstance().getUiCallback(activity.getPassportHelper());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so that a later showIn with a changed page type can clear this
        // fragment's exit transition through getCurentLiteDialog.
        activity.setCurentLiteDialog(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" description="基础方法">
    protected void prefillPhone(EditText input) {
        String phone = LoginStateManager.getInstance().getCachedPhone();
        // When the cached phone is marked as masked, the field shows the formatted form with an
        // empty area code instead of the raw number.
        if (LoginStateManager.getInstance().isPhoneMasked()) {
            String formatted = CaptchaUtils.formatPhoneNumber("", phone);
            input.setText(formatted);
        } else {
            input.setText(phone);
        }
        // The cursor is placed at the raw number's length, even when the formatted text was set; a
        // null phone skips the selection.
        if (phone != null) {
            input.setSelection(phone.length());
        }
    }

    /**
     * Hook that returns the root unchanged, so subclasses can wrap it.
     */
    protected View wrapView(View rootView) {
        return rootView;
    }

    public abstract View createContentView(Bundle savedInstanceState);

    public void showIn(LiteAccountActivity activity, String tag) {
        // Queried before the transaction and before setCurrentPage records the new tag at the end
        // of this method.
        boolean isTypeChanged = activity.isPageTypeChanged(tag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isTypeChanged) {
                // Same page type: this fragment fades in over 150 ms after a 50 ms delay and fades
                // out over 150 ms.
                Fade fadeIn = new Fade(Fade.IN);
                Fade fadeOut = new Fade(Fade.OUT);
                fadeIn.setDuration(150);
                fadeIn.setStartDelay(50);
                fadeOut.setDuration(150);
                setEnterTransition(fadeIn);
                setExitTransition(fadeOut);
            } else {
                // Changed page type: this fragment gets no fade, and the previously registered
                // fragment loses its exit transition.
                if (activity.getCurentLiteDialog() != null) {
                    activity.getCurentLiteDialog().setExitTransition(null);
                }
            }
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment is added rather than replacing anything, so earlier fragments stay in the
        // container until they call removeSelf.
        transaction.add(R.id.psdk_container, this, tag);
        transaction.commit();
        activity.setCurrentPage(tag);
    }
    //</editor-fold>
}
