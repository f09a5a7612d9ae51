/*
 * Base for fragments of the multi-step edit info screen. It keeps the host MultiEditInfoActivity,
 * applies night mode once the view exists, and saves nickname, birthday and location through
 * ExtraApiClient.updateUserInfo while a loading bar shows. SaveInfoCallback closes the bar and, on
 * success, copies the values into the local user info.
 */
package account.editinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import app.ui.dialog.NightModeUtils;
import org.velreren.android.video.ui.account.AccountStrings;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

public abstract class BaseEditInfoFragment extends Fragment {

    protected MultiEditInfoActivity activity;

    protected abstract void onNextStep();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to be a MultiEditInfoActivity; any other host throws
        // ClassCastException here.
        this.activity = (MultiEditInfoActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NightModeUtils.applyNightMode(activity);
    }

    protected void saveInfo(String name, String birthday, String loc) {
        activity.showLoadingBar(getString(AccountStrings.psdk_tips_saving), false);

        ExtraApiClient.updateUserInfo(name, loc, birthday,
                "", "", "",
                new SaveInfoCallback(this, name, birthday, loc));
    }
}
