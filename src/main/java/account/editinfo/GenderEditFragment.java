/*
 * This is the middle step of the guide, opened by NameIconEditFragment's next step. Tapping the
 * boy or girl row shows that row's check view, hides the other one and saves the gender at once
 * through saveInfo. The next step clears the local gender hidden flag and opens
 * BirthdayEditFragment.
 */
package account.editinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.passport.settings.PassportPrefs;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import psdk.otherlogin.PTB;

public class GenderEditFragment extends BaseEditInfoFragment {
   private View boyChoiceView;
   private View girlChoiceView;

   final void selectBoy() {
      boyChoiceView.setVisibility(View.VISIBLE);
      girlChoiceView.setVisibility(View.GONE);
      // Gender goes in the third saveInfo slot: "1" for boy and "0" for girl. Tapping again saves
      // again.
      saveInfo("", "", "1");
   }

   final void selectGirl() {
      girlChoiceView.setVisibility(View.VISIBLE);
      boyChoiceView.setVisibility(View.GONE);
      saveInfo("", "", "0");
   }

   @Override
   protected void onNextStep() {
      PassportPrefs.setGenderHiddenLocal(false);
      activity.showFragment(new BirthdayEditFragment(), "MultiEditInfoBirthdayUI", true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(LayoutRes.psdk_multieditinfo_gender, container, false);
      PTB titleBar = view.findViewById(IdRes.phoneTitleLayout);
      View boyLayout = view.findViewById(IdRes.rl_boy);
      View girlLayout = view.findViewById(IdRes.rl_girl);
      boyChoiceView = view.findViewById(IdRes.boy_choice);
      girlChoiceView = view.findViewById(IdRes.girl_choice);
      boyLayout.setOnClickListener(new BoyChoiceClickListener(this));
      girlLayout.setOnClickListener(new GirlChoiceClickListener(this));
      titleBar.getLeftTextTv().setOnClickListener(new GenderCancelClickListener(this));
      return view;
   }
}
