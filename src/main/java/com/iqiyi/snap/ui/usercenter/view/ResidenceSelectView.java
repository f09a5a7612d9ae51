/*
 * Shows a bottom panel with a province column and a city column, both filled from lists the caller
 * supplies. Taps update selectedProvince and selectedCity through the two select listeners, which
 * reach into this view's package-visible fields. A province change also notifies the hosting
 * PersonalInfoEditFragment and reloads the city column. Confirm hides the panel and passes both
 * names to that fragment, while cancel or a tap on the backdrop only hides it. Showing and hiding
 * slide the interaction area by its own height over 300 ms.
 */
package com.iqiyi.snap.ui.usercenter.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.usercenter.PersonalInfoEditFragment;
import com.iqiyi.snap.ui.usercenter.adapter.ResidenceAdapter;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.StringUtil;

import java.util.List;

public class ResidenceSelectView extends BaseView {

    /**
     * ProvinceSelectListener reads cities again after notifying the fragment, and
     * CitySelectListener looks names up here by index.
     */
    List<String> provinces;
    List<String> cities;

    String selectedProvince;
    String selectedCity;

    private RecyclerView provinceList;
    private RecyclerView cityList;

    private ResidenceAdapter provinceAdapter;
    /**
     * Package-visible so ProvinceSelectListener can refill it when the province changes.
     */
    ResidenceAdapter cityAdapter;
    private View rootView;
    private TextView cancelButton;
    private TextView confirmButton;

    private RelativeLayout interactArea;

    public ResidenceSelectView(BaseUiFragment fragment, ViewGroup parentView, List<String> provinces, List<String> cities, String initProvince, String initCity) {
        super(fragment, parentView);
        this.provinces = provinces;
        this.cities = cities;
        // An empty initial value falls back to the first entry; for example, provinces [A, B] with
        // an empty initProvince selects A. That fallback needs a non-empty list.
        selectedProvince = StringUtil.isEmpty(initProvince) ? provinces.get(0) : initProvince;
        selectedCity = StringUtil.isEmpty(initCity) ? cities.get(0) : initCity;
        // initView ran before the selection was set, so both adapters are created again with it.
        provinceAdapter = new ResidenceAdapter(this, selectedProvince, new ProvinceSelectListener(this));
        provinceList.setAdapter(provinceAdapter);
        cityAdapter = new ResidenceAdapter(this, selectedCity, new CitySelectListener(this));
        cityList.setAdapter(cityAdapter);
        provinceAdapter.setResidences(provinces);
        cityAdapter.setResidences(cities);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_residence_select;
    }

    @Override
    public void initView(Context context, View rootView) {
        this.rootView = rootView;

        interactArea = rootView.findViewById(R.id.rl_residence_select_interact_area);
        cancelButton = rootView.findViewById(R.id.tv_residence_select_cancel_btn);
        confirmButton = rootView.findViewById(R.id.tv_residence_select_confirm_btn);

        provinceList = rootView.findViewById(R.id.rv_residence_select_province_select);
        cityList = rootView.findViewById(R.id.rv_residence_select_city_select);

        // 省份
        provinceList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        provinceAdapter = new ResidenceAdapter(this, selectedProvince, new ProvinceSelectListener(this));
        provinceList.setAdapter(provinceAdapter);

        // 城市
        cityList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        cityAdapter = new ResidenceAdapter(this, selectedCity, new CitySelectListener(this));
        cityList.setAdapter(cityAdapter);

        // Backdrop and cancel taps close the panel without reporting; only confirm passes the
        // selection on.
        this.rootView.setOnClickListener(v -> dismiss());
        cancelButton.setOnClickListener(v -> dismiss());
        // Dismiss is requested first, and then setResidence receives the current names. The host
        // must be a PersonalInfoEditFragment, or the cast throws ClassCastException.
        confirmButton.setOnClickListener(v -> {
            dismiss();
            // 回调fragment方法
            ((PersonalInfoEditFragment)this.getFragment()).setResidence(selectedProvince, selectedCity);
        });
    }

    @Override
    public void showWithAnimation() {
        super.showWithAnimation();
        AnimationUtil.slideView(this.getView(), 0.0f, 1.0f);
        // The panel starts one full height of its own below its resting place and slides up into
        // it.
        interactArea.startAnimation(createShowAnimation());
    }

    @Override
    public void dismissWithAnimation() {
        // Does nothing unless isShowing is true, so no slide-out starts on a hidden panel.
        if (this.isShowing()) {
            super.dismissWithAnimation();
            AnimationUtil.slideView(this.getView(), 1.0f, 0.0f);
            interactArea.startAnimation(createDismissAnimation());
        }
    }

    public TranslateAnimation createShowAnimation() {
        TranslateAnimation showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        showAnimation.setDuration(300);
        return showAnimation;
    }

    public TranslateAnimation createDismissAnimation() {
        TranslateAnimation dismissAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        // The listener calls dismiss once the panel has slid down by its full height.
        dismissAnimation.setAnimationListener(new ResidenceDismissAnimationListener(this));
        dismissAnimation.setDuration(300);
        return dismissAnimation;
    }

    @Override
    protected String tag() {
        return "ResidenceSelectView";
    }

}
