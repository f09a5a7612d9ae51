/*
 * Holds one shared set of camera recording settings and pushes level changes straight into
 * ArCamera. Construction creates the capture directory and applies the default level of 50 through
 * four setters. It then builds four output sizes and a filter list, which sortFilterItems filters
 * and reorders, and selects the last size and the first filter. The four level setters store the
 * value and then forward it to an ArCamera call, while the other flags are only stored. Recorded
 * clips build up in a list: getTotalDuration sums them, removeClip drops one along with its file,
 * and resetSelection clears them and restores the default selections.
 */
package app.camera.config;

import android.content.Context;

import ar.ixvenex.ArCamera;
import ar.ixvenex.FilterManager;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.FileUtil2;
import com.iqiyi.snap.utils.StringUtil;

import c.i.p.d.b.model.ResourceInfo;
import c.i.p.d.b.model.ScaleBean;
import c.i.p.d.b.model.VideoItemInfo;

import java.util.ArrayList;

public class CameraConfig {

    /**
     * The JVM initializes this holder class, and so builds the shared instance, only when
     * getInstance first reads it.
     */
    private static class CameraConfigHolder {
        private static final CameraConfig instance = new CameraConfig();
    }
    /**
     * Instance field initializers run before this body even though they are written at the bottom
     * of the class, so cameraDir, appContext, baseSize and defaultLevel are already set here.
     */
    public CameraConfig() {
        // The directory is created before it is handed to ArCamera as the capture location.
        FileUtil2.createDirectory(cameraDir);
        ArCamera.getInstance().setCaptureDir(cameraDir);

        // Each setter stores 50 and also forwards it to ArCamera, so the engine starts in step
        // with the stored levels.
        setBeautyLevel(defaultLevel);
        setSmoothLevel(defaultLevel);
        setContrastLevel(defaultLevel);
        setSharpenLevel(defaultLevel);
        // Every width is 720 and heights use integer math, so 9:16 gives 720 * 16 / 9 = 1280 and
        // 16:9 gives 720 * 9 / 16 = 405.
        scaleOptions.add(new ScaleBean(baseSize,
                baseSize * 16 / 9,
                ScaleBean.ScaleMode.SCALE_9_16,
                R.drawable.ic_camera_scale_9_16,
                "9:16"));

        scaleOptions.add(new ScaleBean(baseSize,
                baseSize * 9 / 16,
                ScaleBean.ScaleMode.SCALE_16_9,
                R.drawable.ic_camera_scale_16_9,
                "16:9"));

        scaleOptions.add(new ScaleBean(baseSize,
                baseSize,
                ScaleBean.ScaleMode.SCALE_1_1,
                R.drawable.ic_camera_scale_1_1,
                "方形"));

        // full screen: usable screen height scaled to the base width
        int screenHeight = DisplayUtils.getScreenHeight(appContext);
        int statusHeight = DisplayUtils.getStatusBarHeight(appContext);
        int navigationBarHeight = DisplayUtils.getNavigationBarHeight(appContext);
        // The float cast on baseSize makes the division floating point; in int math 720 / 1080
        // would be 0. Example: a screen 1440 wide and 3200 high with 100-pixel status and
        // navigation bars gives 720 / 1440 * (3200 - 100 - 100) = 1500.
        int heightPixels = (int) ((float) baseSize / DisplayUtils.getScreenWidth(appContext) * (screenHeight - statusHeight  - navigationBarHeight));
        scaleOptions.add(new ScaleBean(baseSize,
                heightPixels,
                ScaleBean.ScaleMode.FULLSCREEEN,
                R.drawable.ic_camera_scale_full,
                "全屏"));

        // The full-screen option is added last, so the last element is the default, and
        // resetSelection makes the same choice.
        selectedScale = scaleOptions.get(scaleOptions.size() - 1);

        // Each engine filter becomes a ResourceInfo whose fields are reused: url holds the display
        // name, resId the engine index, title a drawable resource name, and size that drawable's
        // id.
        int filterCount = FilterManager.getFilterCount();
        for(int i = 0; i < filterCount; i++)
        {
            ResourceInfo filterItem = new ResourceInfo();
            filterItem.url = FilterManager.toDisplayName(FilterManager.getFilterName(i));
            filterItem.resId = i;
            // Example: a display name of Rose would give the drawable name pic_filter_rose.
            filterItem.title = "pic_filter_" + filterItem.url.toLowerCase();
            // getIdentifier returns 0 when no drawable of that name exists, and sortFilterItems
            // then drops the item.
            filterItem.size = getDrawableId(filterItem.title);
            filterItems.add(filterItem);
        }

        // The list may be empty after sorting, because unmatched items are dropped, yet
        // selectedFilterIndex is still set to 0.
        if(filterItems.size() > 0)
        {
            sortFilterItems(filterItems);
            selectedFilterIndex = 0;
        }
    }

    /**
     * Looks up a drawable by resource name in the app's own package through the application
     * context, and yields 0 when nothing matches.
     */
    private int getDrawableId(String fileName){
        Context context = SnapApplication.getInstance().getApplicationContext();
        return context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
    }

    /**
     * Rebuilds the list in a fixed display order: each recognized lower-cased url is placed at its
     * slot in an array, then the non-null slots are copied back in slot order. Items are dropped
     * if their name fails StringUtil.isValid, if they have no drawable, or if their name is not in
     * the switch. Both none and original claim slot 0, so when both appear the later one wins.
     */
    private void sortFilterItems(ArrayList<ResourceInfo> filterItems){
        if(filterItems == null || filterItems.size() == 0) return;
        // At least 31 slots are allocated so that indexes 0 to 30 from the switch always fit, even
        // when fewer items exist.
        ResourceInfo[] sortItems = new ResourceInfo[Math.max(filterItems.size(), 31)];
        for (int i = 0; i < filterItems.size(); i++){
            String raw_name = filterItems.get(i).url.toLowerCase();
            if(!StringUtil.isValid(raw_name)){
                continue;
            }

            // no preview drawable
            if(filterItems.get(i).size == 0){
                continue;
            }

            int index = -1;
            String name = "";
            // A name with no matching case leaves index at -1 and name empty.
            switch (raw_name)
            {
                case "none":
                case "original":
                    index = 0;
                    name = "正常";
                    break;

                case "clean":
                    index = 1;
                    name = "纯净";
                    break;
                case "strawberry":
                    index = 2;
                    name = "草莓";
                    break;
                case "sweet":
                    index = 3;
                    name = "马卡龙";
                    break;
                case "grapefruit":
                    index = 4;
                    name = "西柚";
                    break;
                case "rose":
                    index = 5;
                    name = "玫瑰";
                    break;
                case "whiten":
                    index = 6;
                    name = "白莲";
                    break;
                case "orange":
                    index = 7;
                    name = "橘色";
                    break;
                case "pink":
                    index = 8;
                    name = "粉嫩";
                    break;
                case "art":
                    index = 9;
                    name = "文艺";
                    break;
                case "western":
                    index = 10;
                    name = "欧美";
                    break;
                case "nature":
                    index = 11;
                    name = "天然";
                    break;
                case "bright":
                    index = 12;
                    name = "明亮";
                    break;
                case "spring":
                    index = 13;
                    name = "春日";
                    break;
                case "midsummer":
                    index = 14;
                    name = "盛夏";
                    break;
                case "story":
                    index = 15;
                    name = "故事";
                    break;
                case "reminiscence":
                    index = 16;
                    name = "怀旧";
                    break;
                case "polaroid":
                    index = 17;
                    name = "拍立得";
                    break;
                case "time":
                    index = 18;
                    name = "时光";
                    break;
                case "fade":
                    index = 19;
                    name = "褪色";
                    break;
                case "inkwell":
                    index = 20;
                    name = "黑白";
                    break;
                case "delicious":
                    index = 21;
                    name = "美味";
                    break;

                case "tasty":
                    index = 22;
                    name = "可口";
                    break;
                case "barbecue":
                    index = 23;
                    name = "烤串";
                    break;
                case "japanese_cooking":
                    index = 24;
                    name = "日料";
                    break;
                case "dessert":
                    index = 25;
                    name = "甜点";
                    break;
                case "refreshing":
                    index = 26;
                    name = "清爽";
                    break;
                case "attractive":
                    index = 27;
                    name = "诱人";
                    break;
                case "refresh2":
                    index = 28;
                    name = "新鲜";
                    break;
                case "plain":
                    index = 29;
                    name = "简食";
                    break;
                case "style":
                    index = 30;
                    name = "格调";
                    break;

            }
            // The label is written into format before the slot check, so an unmatched item gets an
            // empty format even though it is then dropped.
            filterItems.get(i).format = name;
            if(index >= 0) {
                sortItems[index] = filterItems.get(i);
            }
        }
        // The same list is both source and destination, so it is cleared first; the array already
        // holds every kept item.
        filterItems.clear();
        for (int i = 0; i < sortItems.length; i++){
            if(sortItems[i] != null) {
                filterItems.add(sortItems[i]);
            }
        }

    }

    public static final CameraConfig getInstance() {
        return CameraConfigHolder.instance;
    }

    /**
     * Matches on url, which the constructor filled with the display name. The first match wins,
     * and a null argument or no match gives null.
     */
    public ResourceInfo findFilter(String url) {
        if (url == null) {
            return null;
        }
        for (ResourceInfo item : filterItems) {
            if (url.equals(item.url)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Clips are only removed from the list and their files are kept, unlike removeClip. Each
     * selection falls back to its default only when its list is non-empty.
     */
    public void resetSelection() {
        clearClips();
        if (scaleOptions.size() > 0) {
            selectedScale = scaleOptions.get(scaleOptions.size() - 1);
        }
        if (filterItems.size() > 0) {
            selectedFilterIndex = 0;
        }
    }

    /**
     * Stores the zoom and forwards the same value to ArCamera's setMicGain; getZoom returns the
     * stored copy.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        ArCamera.getInstance().setMicGain(zoom);
    }

    /**
     * Stores the level and forwards it to ArCamera's setEnlargeEyeLevel.
     */
    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
        ArCamera.getInstance().setEnlargeEyeLevel(beautyLevel);
    }

    /**
     * Only stored, with nothing pushed to ArCamera; there is no check that the value is non-null
     * or one of scaleOptions.
     */
    public void setSelectedScale(ScaleBean selectedScale) { this.selectedScale = selectedScale; }

    /**
     * Null clips are ignored, and the same clip can be added more than once.
     */
    public void addClip(VideoItemInfo clip) {
        if (clip != null) {
            clips.add(clip);
        }
    }

    /**
     * Returns the live list, so a caller's changes alter this configuration's clips and total
     * duration.
     */
    public ArrayList<VideoItemInfo> getClips() { return clips; }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }

    public void clearClips() {
        clips.clear();
    }

    /**
     * There is no range check against filterItems.
     */
    public void setSelectedFilterIndex(int selectedFilterIndex) {
        this.selectedFilterIndex = selectedFilterIndex;
    }


    /**
     * Sums each clip's duration field in its own units, and an empty list gives 0. Example: clips
     * of 3000 and 4500 give 7500.
     */
    public int getTotalDuration() {
        int duration = 0;
        for (int i = 0; i < clips.size(); ++i) {
            VideoItemInfo item = clips.get(i);
            duration += item.duration;
        }
        return duration;
    }

    /**
     * Removes the first clip equal to the argument, then deletes the file at its videoPath; the
     * file is deleted even when the clip was not in the list.
     */
    public void removeClip(VideoItemInfo clip) {
        if (clip != null) {
            clips.remove(clip);
            FileUtil2.deleteFileByPath(clip.videoPath);
        }
    }

    public void setHdrEnabled(boolean hdrEnabled) {
        this.hdrEnabled = hdrEnabled;
    }

    /**
     * Returns the live list, so a caller's changes alter the options resetSelection chooses from.
     */
    public ArrayList<ScaleBean> getScaleOptions() {
        return scaleOptions;
    }

    /**
     * Stores the level and forwards it to ArCamera's setSmoothSkin.
     */
    public void setSharpenLevel(int sharpenLevel) {
        this.sharpenLevel = sharpenLevel;
        ArCamera.getInstance().setSmoothSkin(sharpenLevel);
    }

    public void setLowLight(boolean lowLight) {
        this.lowLight = lowLight;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    /**
     * Stores the level and forwards it to ArCamera's setSlimFace.
     */
    public void setSmoothLevel(int smoothLevel) {
        this.smoothLevel = smoothLevel;
        ArCamera.getInstance().setSlimFace(smoothLevel);
    }

    /**
     * Returns the live list, the one findFilter searches and selectedFilterIndex points into.
     */
    public ArrayList<ResourceInfo> getFilterItems() {
        return filterItems;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * A nonzero angle is stored as 360 minus the angle, so 90 becomes 270 and 270 becomes 90,
     * while 0 stays 0. The input is logged before this conversion.
     */
    public void setVideoRotation2(int videoRotation) {
        Logger.logDebug("cam setVideoRotation()", "set rotation = " + videoRotation);
        if (videoRotation != 0) {
            videoRotation = 360 - videoRotation;
        }
        this.videoRotation = videoRotation;
    }

    /**
     * Stores the level and forwards it to ArCamera's setWhitenLevel.
     */
    public void setContrastLevel(int contrastLevel) {
        this.contrastLevel = contrastLevel;
        ArCamera.getInstance().setWhitenLevel(contrastLevel);
    }

    public int getSelectedFilterIndex() {
        return selectedFilterIndex;
    }

    public boolean isLowLight() {
        return lowLight;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public float getZoom() {
        return zoom;
    }

    public ScaleBean getSelectedScale() {
        return selectedScale;
    }

    public int getSharpenLevel() {
        return sharpenLevel;
    }

    public int getSmoothLevel() {
        return smoothLevel;
    }

    /**
     * Returns the stored angle only while rotationEnabled is true, and 0 otherwise; the log shows
     * the stored angle even when 0 is returned.
     */
    public int getVideoRotation2() {
        Logger.logDebug("cam getVideoRotation()", "getVideoRotation rotation = " + videoRotation);
        return rotationEnabled ? videoRotation : 0;
    }

    public int getContrastLevel() {
        return contrastLevel;
    }

    public boolean isMirrorEnabled() {
        return mirrorEnabled;
    }

    public boolean isHdrEnabled() {
        return hdrEnabled;
    }

    private int videoRotation;
    /**
     * Audio starts enabled and zoom starts at 1.0. The other flags start false, and the levels
     * start at 0 until the constructor applies defaultLevel.
     */
    private boolean audioEnabled = true;
    private boolean lowLight;
    private boolean rotationEnabled;
    private int smoothLevel;
    private int sharpenLevel;
    private boolean hdrEnabled;
    private boolean mirrorEnabled;
    /**
     * Null until the constructor picks the full-screen option.
     */
    private ScaleBean selectedScale;
    private int selectedFilterIndex;
    private float zoom = 1.0F;
    private int beautyLevel;
    private int contrastLevel;
    private final ArrayList<ScaleBean> scaleOptions = new ArrayList<>();
    private final ArrayList<ResourceInfo> filterItems = new ArrayList<>();
    private final ArrayList<VideoItemInfo> clips = new ArrayList<>();

    /**
     * The common width in pixels of every ScaleBean, and the reference width for the full-screen
     * height.
     */
    private final int baseSize = 720;

    /**
     * The camera directory under the app's temp path, which the constructor creates.
     */
    private final String cameraDir = SnapApplication.getInstance().getTempDirPath2() + "/camera";

    private Context appContext = SnapApplication.getInstance().getApplicationContext();

    private final int defaultLevel = 50;
}
