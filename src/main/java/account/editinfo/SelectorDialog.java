package account.editinfo;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;

/**
 * Popup picking the province (left list) and the city (right list) of the personal info page.
 * Confirm runs the page's listener and reports true; cancel reports false; a tap outside the
 * panel only closes it.
 */
public class SelectorDialog extends PopupWindow {

    /** Told whether the user saved the choice (true) or backed out (false). */
    public interface Listener {
        void reportPositionChoice(boolean flag);
    }

    final Listener resultListener;
    final RecyclerView cityList;

    public SelectorDialog(Activity activity, Listener listener, View.OnClickListener confirmListener) {
        super(View.inflate(activity, LayoutRes.psdk_city_selector, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        resultListener = listener;
        View root = getContentView();
        RecyclerView provinceList = root.findViewById(IdRes.psdk_province_list);
        cityList = root.findViewById(IdRes.psdk_city_list);
        provinceList.setLayoutManager(new LinearLayoutManager(activity));
        cityList.setLayoutManager(new LinearLayoutManager(activity));
        provinceList.setAdapter(new ProvinceAdapter(this, activity, provinceList));
        cityList.setAdapter(new CityAdapter(this, activity, cityList, provinceList));
        root.findViewById(IdRes.root_layout).setOnClickListener(new CloseClickListener(this));
        root.findViewById(IdRes.tv_cancel).setOnClickListener(new DismissClickListener(this));
        root.findViewById(IdRes.psdk_city_ok).setOnClickListener(new ChainedClickListener(this, confirmListener));
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CheckedTextView checkView;

        ItemHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(IdRes.psdk_city_name);
        }
    }
}
