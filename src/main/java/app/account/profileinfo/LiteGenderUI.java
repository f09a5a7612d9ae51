/*
 * Half-screen page where the user picks a gender and saves it. Checking an option, through
 * GenderChangeListener, sets gender and enables save. SaveClickListener calls onSaveStart and
 * sends the update, and its callback calls onSaveFinished and, on success, proceedAfterGender.
 * Close and back both finish the activity without saving.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.psdk.core.R;
import app.passport.settings.PassportPrefs;
import com.iqiyi.pui.lite.LiteBaseUI;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteGenderUI extends LiteBaseUI {
    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    private RadioGroup genderGroup;
    TextView saveButton;
    /**
     * "-1" means nothing has been chosen yet; GenderChangeListener replaces it with "1" or "0".
     */
    String gender = "-1";

    /**
     * Called after a successful save. It clears the local gender-hidden flag, then shows the
     * birthday page if birthday is still hidden, and otherwise ends the flow.
     */
    final void proceedAfterGender() {
        PassportPrefs.setGenderHiddenLocal(false);
        if (PassportPrefs.isBirthdayInfoHidden()) {
            this.removeSelf();
            BirthInfoFragment.show(this.activity);
        } else {
            this.finishActivity();
        }

    }

    public static void show(LiteAccountActivity activity) {
        (new LiteGenderUI()).showIn(activity, "LiteGenderUI");
    }

    @Override
    protected void onBackPressed() {
        this.finishActivity();
    }

    protected View createContentView() {
        return View.inflate(this.activity, R.layout.psdk_half_info_gender_select, null);
    }

    /**
     * Undoes onSaveStart. The callback calls it on both error and success, as long as the page is
     * still added.
     */
    public void onSaveFinished() {
        this.saveButton.setEnabled(true);
        this.activity.dismissLoadingBar();
    }

    /**
     * Disables save and shows the saving bar while the update request is outstanding.
     */
    public void onSaveStart() {
        this.saveButton.setEnabled(false);
        this.activity.showLoginLoadingBar(this.getString(R.string.psdk_tips_saving));
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        this.rootView = this.createContentView();
        this.titleView = (TextView)this.rootView.findViewById(R.id.psdk_half_info_title);
        this.closeButton = (ImageView)this.rootView.findViewById(R.id.psdk_half_info_close);
        this.genderGroup = (RadioGroup)this.rootView.findViewById(R.id.psdk_half_info_gender_group);
        this.saveButton = (TextView)this.rootView.findViewById(R.id.psdk_half_info_save);
        this.titleView.setText(R.string.psdk_half_info_select_gender_title);
        // The listeners receive this page and write gender and read saveButton through it, so both
        // fields must stay package-visible.
        this.genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.closeButton.setOnClickListener(new CloseGenderListener(this));
        PingbackSender2.sendLoginActPingback("psprt_embed_gend");
        return this.wrapView(this.rootView);
    }
}
