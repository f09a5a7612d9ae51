/*
 * Shows a scrollable list of phone area codes for account screens: it fetches the region map from
 * the server, or uses four built-in regions when there is no usable data. onCreate picks a layout
 * from the "KEY_STYLE" extra, then calls initViews, initBuiltinRegions and loadRegions in that
 * order. AreaCodeLoadCallback hands the server result to applyRegions. applyRegions fills the
 * local, hot and area lists, and showRegions joins them into regionList for the adapter, the
 * divider decoration and the side IndexBar. The lists live in fields shared by these methods, so a
 * method must not run before the lists it reads are created.
 */
package org.velreren.android.video.ui.account.areacode;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.passport.base.R;
import passport.api2.PassportSdk;
import app.passport.settings.StringUtils;
import account.helper.RegionCallback;
import app.ui.dialog.NightModeUtils;
import lite.region.RegionAdapter;
import lite.region.RegionDecoration;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.psdk.base.iface.AccountRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import psdk.otherlogin.IndexBar;
import psdk.otherlogin.PTB;

public class AreaCodeListActivity extends BaseAccountActivity implements View.OnClickListener {


    /**
     * AREA_CODES and REGION_PINYIN are parallel arrays. Index i of each pairs with the i-th entry
     * of the psdk_phone_register_region_name string array to build one built-in Region.
     */
    public static final String[] AREA_CODES = {"86", "886", "852", "853"};
    public static final String[] REGION_PINYIN = {"zhongguodalu", "taiwan", "xianggang", "aomen"};
    /**
     * Comes from the "KEY_AREA_TYPE" extra, defaulting to 1, and is passed unchanged to the
     * area-code request.
     */
    private int areaType;
    private RegionAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView sideBarHintView;
    private IndexBar indexBar;
    /**
     * Holds the rows the adapter shows: local regions first, then hot regions, then the sorted
     * area regions.
     */
    private List<Region> regionList;
    private List<Region> areaRegions;
    private TreeSet<String> indexLetters;
    /**
     * A TreeSet, so each sort letter from the area regions appears once, in ascending order,
     * before it reaches the IndexBar.
     */
    private TreeSet<String> initials;
    private List<Region> builtinRegions;
    private List<Region> hotRegions;
    private List<Region> localRegions;
    private RegionDecoration itemDecoration;
    private RelativeLayout errorLayout;
    private RelativeLayout notNetworkLayout;


    /**
     * Entry point for both outcomes of the request. A null or empty map, which is also what
     * onFailure passes, switches to the built-in list; otherwise the "local", "areas" and
     * "hotareas" entries are used as given. It ends by rendering through showRegions.
     */
    final void applyRegions(Map<String, List<Region>> regionsMap) {
        List<Region> hotRegions;

        // 非法数据
        if (regionsMap == null || regionsMap.size() < 1) {

            localRegions = new ArrayList<>();

            // 使用内置地区列表
            if (builtinRegions == null) {
                builtinRegions = new ArrayList<>();
            }

            // Only the first built-in region becomes the local entry, and the whole built-in list
            // doubles as the hot list. With four built-ins, that gives one local row plus four hot
            // rows.
            if (builtinRegions.size() > 0) {
                localRegions.add(builtinRegions.get(0));
            }
            hotRegions = builtinRegions;

        } else {
            // 合法数据
            localRegions = regionsMap.get("local");
            // areaRegions is assigned only on this branch, so the fallback branch leaves it at its
            // previous value, which is null on the first load.
            areaRegions = regionsMap.get("areas");
            hotRegions = regionsMap.get("hotareas");
        }

        this.hotRegions = hotRegions;
        showRegions();
    }

    /**
     * Requires builtinRegions to have been created by initViews. The resource array can hold at
     * most four names, because each index i is also read from AREA_CODES and REGION_PINYIN.
     */
    private void initBuiltinRegions() {

        final String[] regionNamesArray = this.getResources().getStringArray(R.array.psdk_phone_register_region_name);

        for (int i = 0; i < regionNamesArray.length; i++) {
            String name = regionNamesArray[i];
            String code = AREA_CODES[i];

            // The sort key is the pinyin string upper-cased with the device's default locale.
            Region region = new Region(name, code, REGION_PINYIN[i].toUpperCase(Locale.getDefault()));

            builtinRegions.add(region);
        }
    }

    private void showRegions() {
        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        notNetworkLayout.setVisibility(View.GONE);

        // Collects the sort letters of every area region into initials before rendering. This
        // happens only when the server supplied an "areas" list.
        if (areaRegions != null) {
            for (Region region : areaRegions) {
                String sortLetters = region.sortLetters;
                initials.add(sortLetters);
            }
        }

        // Closes the loading bar that loadRegions opened before the request.
        dismissLoadingBar();

        regionList.addAll(localRegions);
        regionList.addAll(hotRegions);
        if (areaRegions != null) {
            // 对列表进行排序
            Collections.sort(areaRegions, new RegionNameComparator(this));
            regionList.addAll(areaRegions);
        }

        //添加分割线
        itemDecoration = new RegionDecoration(this, regionList, hotRegions, R.drawable.psdk_divide);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setRegions(regionList);

        // The IndexBar gets the full row list, the hot list and the initials copied into an
        // ascending ArrayList, then is redrawn.
        indexBar.setmSourceDatas(regionList, hotRegions, new ArrayList<>(initials));
        indexBar.invalidate();
    }

    /**
     * Finds the views, wires the back button and the error-layout retry, and creates the empty
     * lists and the adapter. It must run before initBuiltinRegions and showRegions, which add to
     * these lists.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        sideBarHintView = (TextView) findViewById(R.id.tvSideBarHint);

        indexBar = (IndexBar) findViewById(R.id.indexBar);
        indexBar.setIsLite(true).setmPressedShowTextView(sideBarHintView)
                .setmLayoutManager(layoutManager);

        errorLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_error_layout);

        //标题栏
        PTB phoneTitleLayout = (PTB) findViewById(R.id.phoneTitleLayout);
        View leftBackView = phoneTitleLayout.getLeftBackImgView();
        leftBackView.setOnClickListener(new BackClickListener(this));

        notNetworkLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_not_network_layout);

        /*
          设置点击回调
         */
        errorLayout.setOnClickListener(this);

        /*
          初始化数据
         */
        builtinRegions = new ArrayList<>();
        regionList = new ArrayList<>();
        hotRegions = new ArrayList<>();
        initials = new TreeSet<>();
        indexLetters = new TreeSet<>();

        adapter = new RegionAdapter(this);
    }

    /**
     * With no network info, only the no-network layout is shown and nothing is requested.
     * Otherwise a loading bar is shown and getAreaCode2 is called with areaType. The answer
     * reaches applyRegions through AreaCodeLoadCallback.
     */
    private void loadRegions() {

        //网络未开启
        if (StringUtils.getNetworkInfo(this) == null) {
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            notNetworkLayout.setVisibility(View.VISIBLE);
        }

        // 网络已开启，向服务器请求
        else {
            this.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            RegionCallback callback = new AreaCodeLoadCallback(this);
            AccountRequest.getAreaCode2(this.areaType, callback);
        }
    }

    private void notifyActivityCreate() {
        PassportSdk.getSettings().getPassportApi().onActivityCreate(this);
    }

    private void notifyActivityDestroy() {
        PassportSdk.getSettings().getPassportApi().onActivityDestroy(this);
    }

    @Override
    public void finish() {
        // Routes every finish, including the one from BackClickListener, through the base class's
        // two-argument finish with both values zero.
        super.finish(0, 0);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // The error layout is the only view registered with this listener, and tapping it repeats
        // loadRegions.
        if (viewId == R.id.phone_overseas_register_error_layout) {
            loadRegions();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringUtils.setupActivity(this);

        int style = StringUtils.getIntExtra(getIntent(), "KEY_STYLE", 0);


        // Style 1 is the lite variant. It alone notifies the passport API of creation and uses the
        // lite layout, whose container height is sized below.
        if (style == 1) {
            notifyActivityCreate();
            setContentView(R.layout.psdk_lite_areacode);

            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_lite_areacode);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();

            int width = getResources().getDisplayMetrics().widthPixels;
            // The container takes the screen height minus a 16:9 band of the screen width. For
            // example, at 1080 by 2340 pixels, 1080 * 9 / 16 is 607 in integer arithmetic, so the
            // height is 2340 - 607 = 1733.
            layoutParams.height = getResources().getDisplayMetrics().heightPixels
                    - (width * 9 / 16);
            relativeLayout.setLayoutParams(layoutParams);

        } else {
            setContentView(R.layout.psdk_overseas_register);
        }

        areaType = StringUtils.getIntExtra(getIntent(), "KEY_AREA_TYPE", 1);


        // Order matters: the views and lists from initViews are needed by initBuiltinRegions, and
        // both must exist before loadRegions can lead to showRegions.
        initViews();
        initBuiltinRegions();
        loadRegions();

        NightModeUtils.applyNightMode(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Rereads the same extra, so the destroy notice goes out only for the lite style that sent
        // the create notice.
        int style = StringUtils.getIntExtra(getIntent(), "KEY_STYLE", 0);
        // lite页面
        if (style == 1) {
            notifyActivityDestroy();
        }
    }

}
