/*
 * Edits the user's profile: avatar, nickname, gender, birthday, residence and self-introduction.
 * Each field keeps a current value beside an original one; every edit updates the current value
 * and calls checkChanged, which keeps the save button active only while some value differs. A save
 * tap sends the avatar and the other fields as two separate requests on an IO thread, each
 * answered by its own callback class. Residence choices come from JSON code-to-name maps, parsed
 * into provinceMap and cityMap and flattened into the name lists the residence picker shows.
 * initViews binds views, then loads data, attaches listeners and fills the originals, in that
 * order.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.ui.usercenter.view.DatePickerView;
import com.iqiyi.snap.ui.usercenter.view.ResidenceSelectView;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.PrefsHelper;
import com.iqiyi.snap.utils.StringUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.passport2.PassportManager;
import app.passport.PassportService;
import c.i.p.d.view.LoadingDialogView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonalInfoEditFragment extends BaseUiFragment
{
    private View rootView;
    private ImageView backButton;
    private TextView saveButton;
    RoundImageView avatarView;
    EditText nicknameEdit;
    EditText introEdit;
    private TextView maleView;
    private TextView femaleView;
    private TextView birthdayView;
    private TextView residenceView;
    //选择城市
    private LinkedHashMap<String, String> provinceMap;
    /**
     * Province code to that province's map of city code to city name; filled by parseCities and
     * read by loadCities and findCityCode.
     */
    private HashMap<String, LinkedHashMap> cityMap = new HashMap<>();
    //选择生日
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthList = new ArrayList<>();
    private List<Integer> dayList = new ArrayList<>();
    /**
     * Province display names in provinceMap order, rebuilt by buildProvinceNames; this list object
     * is handed to the residence picker when it first opens.
     */
    private List<String> provinceNames = new ArrayList<>();
    /**
     * City names of one province; loadCities clears and refills this same object, so the reference
     * held by the residence picker stays the same.
     */
    private List<String> cityNames = new ArrayList<>();

    private RelativeLayout bodyLayout;
    private LoadingDialogView loadingDialog;
    private DatePickerView birthdayDialog;
    private ResidenceSelectView cityDialog;

    /**
     * Current values under edit, compared with the original fields by checkChanged; gender is "1"
     * for male or "0" for female, and the birthday is whole seconds since the epoch as a decimal
     * string.
     */
    private String avatarUrl = "";
    private String gender = "";
    private String birthdayTimestamp = "";
    private String province = "";
    private String city = "";
    /**
     * Values as first shown, set by fillUserInfo; a current value equal to its original counts as
     * unchanged.
     */
    String originalAvatar = "";
    String originalNickname = "";
    String originalGender = "";
    String originalBirthday = "";
    String originalProvince = "";
    String originalCity = "";
    String originalSignature = "";

    String nickname = "";
    String signature = "";
    /**
     * Written only by checkChanged; the save tap reads them to decide which of the two requests to
     * send.
     */
    private boolean avatarChanged = false;
    private boolean infoChanged = false;
    /**
     * Static, so it outlives the fragment; when set, loadUserInfo applies it at once instead of
     * fetching account info.
     */
    static JSONObject cachedInfo;
    AtomicInteger requestCount = new AtomicInteger(0);

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_personal_info_edit;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater)
    {
        super.initViews(view, inflater);
        rootView = view;
        backButton = (ImageView) view.findViewById(R.id.iv_personal_info_edit_back_btn);
        saveButton = (TextView) view.findViewById(R.id.tv_personal_info_edit_save_btn);
        bodyLayout = (RelativeLayout) view.findViewById(R.id.rl_body);
        avatarView = (RoundImageView) view.findViewById(R.id.iv_personal_info_edit_portrait);
        nicknameEdit = (EditText) view.findViewById(R.id.et_personal_info_edit_nickname);
        introEdit = (EditText) view.findViewById(R.id.et_personal_info_edit_introduction);
        maleView = (TextView) view.findViewById(R.id.tv_personal_info_edit_gender_male_fg);
        femaleView = (TextView) view.findViewById(R.id.tv_personal_info_edit_gender_female_fg);
        birthdayView = (TextView) view.findViewById(R.id.tv_personal_info_edit_birthday);
        residenceView = (TextView) view.findViewById(R.id.tv_personal_info_edit_residence);

        // Order matters: fillUserInfo triggers the gender listeners through callOnClick and calls
        // checkChanged, so listeners must be attached before it runs.
        initData();
        bindListeners();
        fillUserInfo();
    }

    @Override
    public boolean handleBackPressed()
    {
        clearFocusAndHideKeyboard();
        // The pending transition override must follow finishing at once to replace the default
        // exit animation.
        finishActivity();
        finishWithAnimation();
        return true;
    }

    private void initData()
    {
        loadUserInfo();
        initDateLists();
    }

    /**
     * Recomputes both flags from string contents; for example, if only gender goes from "1" to
     * "0", infoChanged is true, avatarChanged stays false, and a save sends only the info request.
     */
    final void checkChanged()
    {
        avatarChanged = !avatarUrl.contentEquals(originalAvatar);
        infoChanged = !nickname.contentEquals(originalNickname) || !gender.contentEquals(originalGender) || !birthdayTimestamp.contentEquals(originalBirthday)
                || !province.contentEquals(originalProvince) || !city.contentEquals(originalCity) || !signature.contentEquals(originalSignature);
        if (avatarChanged || infoChanged)
        {
            setSaveEnabled(true);
        } else
        {
            setSaveEnabled(false);
        }
    }

    private void bindListeners()
    {
        // A tap on empty space drops focus from both edits and hides the keyboard.
        rootView.setOnClickListener(v -> {
            clearFocusAndHideKeyboard();
        });

        backButton.setOnClickListener(view ->
        {
            clearFocusAndHideKeyboard();
            finishActivity();
            finishWithAnimation();
        });
        saveButton.setOnClickListener(view ->
        {
            // Disabled at once so repeated taps do not send the same requests again while these
            // run.
            setSaveEnabled(false);
            //1.set user icon
            //2.set birthday,gender, introduction
            if (avatarChanged)
            {
                // Values are copied into locals on the main thread, so the background request
                // sends what was shown at the tap even if editing continues.
                String avatar = avatarUrl;
                Schedulers.io().scheduleDirect(() -> {
                    PassportManager.getInstance().requestUserInfo(avatar, new ModifyIconCallback(this, avatar));
                });
            }
            if (infoChanged)
            {
                String nickname = this.nickname;
                String gender = this.gender;
                String birthday = this.birthdayTimestamp;
                String province = this.province;
                // Names become codes here; an unknown province gives a null code, and findCityCode
                // then finds no map and yields an empty city code.
                String provinceCode = findProvinceCode(province);
                String city = this.city;
                String cityCode = findCityCode(provinceCode, city);
                String signature = this.signature;
                Schedulers.io().scheduleDirect(() -> {
                    PassportManager.getInstance().authenticate(nickname, gender, birthday, provinceCode, cityCode, signature,
                            new UpdateInfoCallback(this, nickname, gender, birthday, province, city, signature, provinceCode, cityCode));
                });
            }
        });
        // Avatar picks are observed on the main thread and disposed with the fragment; empty
        // results are dropped, and a non-empty URL becomes the current avatar, is shown at once
        // and is checked for change. Errors are only printed.
        LifecycleDisposer.disposeOnDestroy(this, AvatarUploadHelper.pickAvatar(this, avatarView, PassportService.getInstance().getDeviceCode())
                .observeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<String>) r -> !StringUtil.isEmpty(r))
                .subscribe((Consumer<String>) r -> {
                    avatarUrl = r;
                    checkChanged();
                    Glide.with(getContext())
                            .load(avatarUrl)
                            .into(avatarView);
                    Logger.logDebug(getLogTag(), "AvatarUtil.showAvataMenu : " + avatarUrl);
                }, (Consumer<Throwable>) e -> e.printStackTrace()));

        nicknameEdit.addTextChangedListener(new NameLengthWatcher(this));
        // Focus drives the keyboard: gaining focus shows it and losing focus hides it, for both
        // edit fields.
        nicknameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            toggleKeyboard(hasFocus);
        });
        introEdit.addTextChangedListener(new SignatureLengthWatcher(this));
        introEdit.setOnFocusChangeListener((v, hasFocus) -> {
            toggleKeyboard(hasFocus);
        });
        maleView.setOnClickListener(view ->
        {
            clearFocusAndHideKeyboard();
            setGenderSelected(maleView, true);
            setGenderSelected(femaleView, false);
            // These codes match the ones fillUserInfo reads, so a loaded "1" or "0" selects the
            // same button.
            gender = "1";
            checkChanged();
        });
        femaleView.setOnClickListener(view ->
        {
            clearFocusAndHideKeyboard();
            setGenderSelected(femaleView, true);
            setGenderSelected(maleView, false);
            gender = "0";
            checkChanged();
        });
        birthdayView.setOnClickListener(view ->
        {
            clearFocusAndHideKeyboard();
            showBirthdayPicker();
        });
        residenceView.setOnClickListener(view ->
        {
            clearFocusAndHideKeyboard();
            // Both lists stay empty until city info has been applied, so a tap before then only
            // shows a tip.
            if (provinceNames == null || provinceNames.isEmpty() || cityNames == null || cityNames.isEmpty())
            {
                showTipRes(R.string.personal_info_edit_no_city_info_tips);
                Logger.logDebug(getLogTag(), "provincesShowed/citiesShowed null or empty");
            } else
            {
                showCityPicker();
            }
        });
    }

    private void setSaveEnabled(boolean enabled)
    {
        // Clickability is what stops the save handler; the colour change only shows the state.
        saveButton.setClickable(enabled);
        saveButton.setTextColor(enabled ? Color.parseColor("#2BE293")
                : getResources().getColor(R.color.colorWhiteAlpha40));
    }

    private void clearFocusAndHideKeyboard()
    {
        nicknameEdit.clearFocus();
        introEdit.clearFocus();
        toggleKeyboard(false);
    }

    private void toggleKeyboard(boolean show)
    {
        if (show)
        {
            showKeyboard();
        } else
        {
            hideKeyboard();
        }
    }

    private void loadUserInfo()
    {
        JSONObject info = cachedInfo;
        // With no cached JSON, the loading dialog is shown and the account fetch reports to
        // CityInfoCallback; otherwise the cached object is applied right away.
        if (info == null)
        {
            showLoading();
            PassportManager.getInstance().fetchAccountInfo(new CityInfoCallback(PersonalInfoEditFragment.this));
        } else
        {
            applyUserInfo(info);
        }
    }

    /**
     * Parses the JSON text stored under the "city_info" preference; returns null when the key is
     * missing or the text is not valid JSON, after printing the error.
     */
    final JSONObject readCityInfo()
    {
        JSONObject info = null;
        String json = PrefsHelper.getPrefString("city_info", null);
        if (json != null)
        {
            try
            {
                info = new JSONObject(json);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Static bridges let other classes in this package call instance methods, including
     * applyUserInfo, which is private.
     */
    static String truncateText(PersonalInfoEditFragment fragment, String data, int maxCharCount)
    {
        return fragment.truncateText(data, maxCharCount);
    }

    static void applyUserInfo(PersonalInfoEditFragment fragment, JSONObject info)
    {
        fragment.applyUserInfo(info);
    }

    private void applyUserInfo(JSONObject info)
    {
        // A null object changes nothing; otherwise the cities of the first province, in
        // provinceMap order, become the initial city list.
        if (info != null)
        {
            parseProvinces(info);
            parseCities(info);
            buildProvinceNames();
            loadCities((String) provinceMap.keySet().toArray()[0]);
        }
    }

    private void parseProvinces(JSONObject info)
    {
        try
        {
            // A missing "province" key throws, is printed and leaves provinceMap as it was.
            JSONObject provinces = info.getJSONObject("province");
            provinceMap = parseStringMap(provinces);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void parseCities(JSONObject info)
    {
        try
        {
            JSONObject citys = info.getJSONObject("city");
            // Each key is a province code and each value an object of city code to name; a failing
            // entry ends the loop, and provinces already added stay in cityMap.
            Iterator<String> it = citys.keys();
            while (it.hasNext())
            {
                String key = it.next();
                JSONObject value = citys.getJSONObject(key);
                LinkedHashMap<String, String> map = parseStringMap(value);
                cityMap.put(key, map);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private LinkedHashMap<String, String> parseStringMap(JSONObject json)
    {
        // Returns null for null input; on a read error, the entries read so far are kept.
        // LinkedHashMap keeps the keys() iteration order, which is the order the pickers list
        // names in.
        LinkedHashMap<String, String> map = null;
        if (json != null)
        {
            map = new LinkedHashMap<>();
            try
            {
                Iterator<String> it = json.keys();
                while (it.hasNext())
                {
                    String key = it.next();
                    String value = json.getString(key);
                    map.put(key, value);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return map;
    }

    private void buildProvinceNames()
    {
        // Cleared first so a repeated call does not duplicate names.
        provinceNames.clear();
        Collection<String> provinces = provinceMap.values();
        for (String province : provinces)
        {
            provinceNames.add(province);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes an avatar menu still open when the fragment goes away.
        AvatarUploadHelper.dismissAvatarMenu();
    }

    private void fillUserInfo()
    {
        //1.user icon
        //2.user nickname
        //3.user gender
        //4.user birthday
        //5.user city
        //6.user introduction
        originalAvatar = PassportService.getInstance().getDeviceCode();
        originalNickname = PassportService.getInstance().getNickname();
        originalGender = PassportManager.getInstance().getUid();
        originalBirthday = PassportManager.getInstance().getCookie();
        originalProvince = "";
        originalCity = "";
        originalSignature = PassportService.getInstance().getSelfIntro();
        // Current values start equal to their originals, so no change is reported until the user
        // edits; province and city start empty on both sides.
        avatarUrl = originalAvatar;
        nickname = originalNickname;
        gender = originalGender;
        birthdayTimestamp = originalBirthday;
        signature = originalSignature;

        Glide.with(getContext())
                .load(avatarUrl)
                .into(avatarView);
        nicknameEdit.setText(nickname);
        // Simulated clicks reuse the gender listeners, which set the button looks and the gender
        // and call checkChanged; any other code leaves both buttons unselected.
        if (gender.contentEquals("1"))
        {
            maleView.callOnClick();
        } else if (gender.contentEquals("0"))
        {
            femaleView.callOnClick();
        }
        long birthday;
        try
        {
            birthday = Long.parseLong(birthdayTimestamp);
        } catch (Exception e)
        {
            e.printStackTrace();
            // A missing or non-numeric timestamp counts as 0 and leaves the birthday label unset.
            birthday = 0;
        }
        if (birthday != 0)
        {
            // Stored seconds are multiplied by 1000 as a long for Date, so 100 becomes 100000 ms;
            // getYear counts from 1900 and getMonth from 0, hence the shifts.
            Date date = new Date(birthday * 1000);
            setBirthday(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            // Keep the stored value as it is so an unedited birthday is not seen as a change.
            birthdayTimestamp = originalBirthday;
            checkChanged();
        }
        introEdit.setText(signature);
    }

    public void setResidence(String province, String city)
    {
        // Updates the current values and the label, which joins province and city with one space,
        // then rechecks for changes.
        this.province = province;
        this.city = city;
        residenceView.setText(String.format("%s %s", province, city));
        checkChanged();
    }

    private void finishWithAnimation()
    {
        if (getActivity() != null)
        {
            getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_to_right);
        }
    }

    private void setGenderSelected(TextView view, boolean selected)
    {
        if (selected)
        {
            view.setBackgroundResource(R.drawable.bg_personal_info_edit_gender_selected);
            view.setTextColor(getResources().getColor(R.color.white));
        } else
        {
            // Resource id 0 removes the background.
            view.setBackgroundResource(0);
            view.setTextColor(Color.parseColor("#FF666666"));
        }
    }

    private void showBirthdayPicker()
    {
        // Created once and reused; it receives the birthday current at the first opening, and
        // later taps reopen the same picker.
        if (birthdayDialog == null)
        {
            birthdayDialog = new DatePickerView(this,
                    bodyLayout, yearList, monthList, dayList, birthdayTimestamp);
        }
        if (!birthdayDialog.isShowing())
        {
            birthdayDialog.showWithAnimation();
        }
    }

    private void showCityPicker()
    {
        // Built once like the birthday picker, with the name lists and the residence current at
        // the first opening.
        if (cityDialog == null)
        {
            cityDialog = new ResidenceSelectView(this,
                    bodyLayout, provinceNames, cityNames, province, city);
        }
        if (!cityDialog.isShowing())
        {
            cityDialog.showWithAnimation();
        }
    }

    public void initDateLists()
    {
        // Years 1900 to 2100 give 201 entries; the day list is always 1 to 31 whatever the month.
        for (int i = 1900; i <= 2100; i++)
        {
            yearList.add(i);
        }
        for (int i = 1; i <= 12; i++)
        {
            monthList.add(i);
        }
        for (int i = 1; i <= 31; i++)
        {
            dayList.add(i);
        }
    }

    public void selectProvince(String province)
    {
        // An unknown name gives a null code and leaves cityNames unchanged.
        String provinceCode = findProvinceCode(province);
        if (provinceCode != null)
        {
            loadCities(provinceCode);
        }
    }

    private String findProvinceCode(String province)
    {
        // Linear reverse search by display name; when names repeat, the first code in map order
        // wins. Returns null when the map is not loaded or nothing matches.
        if (provinceMap != null)
        {
            for (Map.Entry<String, String> entry : provinceMap.entrySet())
            {
                if (province.contentEquals(entry.getValue()))
                {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    private String findCityCode(String provinceCode, String city)
    {
        // Returns an empty string rather than null when the province has no city map or the name
        // is absent.
        LinkedHashMap<String, String> cities = cityMap.get(provinceCode);
        if (cities != null)
        {
            for (Map.Entry<String, String> entry : cities.entrySet())
            {
                if (city.contentEquals(entry.getValue()))
                {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    private void loadCities(String code)
    {
        // Refilled in place in the insertion order of that province's map.
        cityNames.clear();
        LinkedHashMap<String, String> cities = cityMap.get(code);
        Collection<String> citiesCol = cities.values();
        for (String city : citiesCol)
        {
            cityNames.add(city);
        }
    }

    public void setBirthday(int year, int month, int day)
    {
        // The deprecated Date constructor takes years since 1900, a month from 0, and local time;
        // dividing by 1000 keeps whole seconds.
        Date date = new Date(year - 1900, month - 1, day);
        birthdayTimestamp = Long.toString(date.getTime() / 1000);
        // Zero-padded, so month 7 and day 3 print as 07 and 03.
        birthdayView.setText(String.format("%04d/%02d/%02d", year, month, day));
        checkChanged();
    }

    public void showKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nicknameEdit, 0);
        imm.showSoftInput(introEdit, 0);
    }

    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(introEdit.getWindowToken(), 0);
    }

    public void showLoading()
    {
        // Built lazily once and reused; show is skipped while already showing.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialogView(this, bodyLayout);
            loadingDialog.setBodyColor(getResources().getColor(R.color.color14));
        }
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    public void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public String getLogTag()
    {
        return "PersonalInfoEditFragment";
    }

    public String translateError(String errMsg)
    {
        // Exact matches against this fixed list are shown to the user as they are; any other
        // message, including one with extra spaces or punctuation, becomes one generic failure
        // text.
        if (errMsg.contentEquals("登录态已失效，请重新登录") ||
                errMsg.contentEquals("保存用户头像，头像为空") ||
                errMsg.contentEquals("保存头像失败") ||
                errMsg.contentEquals("昵称重复") ||
                errMsg.contentEquals("昵称不和谐") ||
                errMsg.contentEquals("昵称格式不正确") ||
                errMsg.contentEquals("性别错误") ||
                errMsg.contentEquals("图片过大"))
        {
            return errMsg;
        } else
        {
            return "修改资料失败，请检查您填写的信息后重试";
        }
    }

    // Every character counts as one
    final int countChars(String data)
    {
        // Returns 0 for null; otherwise the count equals data.length(), so "hello" gives 5.
        int charCount = 0;
        if (data != null)
        {
            for (int j = 0; j < data.length(); j++)
            {
                if (data.charAt(j) >= 0)
                {
                    charCount++;
                } else
                {
                    charCount++;
                }
            }
        }
        return charCount;
    }

    // Cuts the text down to at most maxCharCount characters
    String truncateText(String data, int maxCharCount)
    {
        // Returns null for null input.
        String truncatedText = null;
        if (data != null)
        {
            // Starts at the last index, so text within the limit comes back whole.
            int posToTrunc = data.length() - 1;
            if (countChars(data) > maxCharCount)
            {
                int charCount = 0;
                for (int j = 0; j < data.length(); j++)
                {
                    if (data.charAt(j) >= 0)
                    {
                        charCount++;
                    } else
                    {
                        charCount++;
                    }
                    if (charCount > maxCharCount)
                    {
                        // j is the first index past the limit, so keeping up to j - 1 leaves
                        // exactly maxCharCount chars: "abcdef" with limit 4 breaks at j = 4 and
                        // returns "abcd".
                        posToTrunc = j - 1;
                        break;
                    }
                }
            }
            truncatedText = data.substring(0, posToTrunc + 1);
        }
        return truncatedText;
    }
}
