package app.account.profileinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.editinfo.AvatarEditor;
import account.editinfo.EditView;
import app.passport.settings.PingbackSender2;
import app.psdk.core.R;
import app.ui.dialog.NightModeUtils;
import com.iqiyi.pui.lite.LiteBaseUI;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Half-screen page that takes a new avatar from the camera or the album through AvatarEditor.
 * The uploaded avatar goes back to the page given as "from": 102 the single avatar page, any
 * other value the avatar and nickname page.
 */
public class LiteIconUploadUI extends LiteBaseUI implements EditView {
    int from;
    AvatarEditor avatarEditor;

    public static void show(LiteAccountActivity activity, int from) {
        LiteIconUploadUI ui = new LiteIconUploadUI();
        Bundle args = new Bundle();
        args.putInt("KEY_FROM", from);
        ui.setArguments(args);
        ui.showIn(activity, "LiteIconUploadUI");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.from = args.getInt("KEY_FROM");
        }
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        View rootView = View.inflate(this.activity, R.layout.psdk_half_info_icon_upload, null);
        this.avatarEditor = new AvatarEditor(this.activity, this, this, rootView, savedInstanceState);
        rootView.findViewById(R.id.psdk_half_info_close).setOnClickListener(new IconBackClickListener(this));
        PhotoClickListener photoListener = new PhotoClickListener(this);
        rootView.findViewById(R.id.avatar_popup_menu_choice_one).setOnClickListener(photoListener);
        rootView.findViewById(R.id.avatar_popup_menu_choice_two).setOnClickListener(photoListener);
        NightModeUtils.applyNightMode(rootView);
        PingbackSender2.sendLoginActPingback("psprt_embed_icon_upload");
        return wrapView(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.avatarEditor.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reopens the page this one came from with the avatar path (empty when none was taken).
     */
    final void navigateBack(int from, String path) {
        if (from == 102) {
            AvatarInfoFragment.show(this.activity, path);
        } else {
            LiteEditInfoUI.show(this.activity, path);
        }
        removeSelf();
    }

    @Override
    protected void onBackPressed() {
        navigateBack(this.from, "");
    }

    @Override
    public void onPageShow() {
        this.activity.dismissLoadingBar();
    }

    @Override
    public void onUploadStart() {
        this.activity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void onAvatarUrlReady(String url) {
    }

    @Override
    public void onNicknameChanged(String nickname) {
    }

    @Override
    public void onAvatarPathChosen(String path) {
        navigateBack(this.from, path);
    }

    @Override
    public void onPickCancelled() {
    }

    @Override
    public void onPageClose() {
    }
}
