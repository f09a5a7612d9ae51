/*
 * Singleton front end over a native human-analysis library, reached through DetectionModule's
 * static methods. Callers load the library with initLibrary, or let checkSDK load it on first use,
 * then Open with a Context. Next they set a model directory and features, which initSdk sends as a
 * bitmask command, and push frames through detect or Detect. Each successful detection pulls a
 * JSON result and hands it to every weakly held callback. Once every fifteen results it also pulls
 * QoS timings for analytics. Most public methods begin with checkSDK and return a neutral value
 * when the library is unusable.
 */
package com.iqiyi.iig.shai.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.logsystem.IQiyiAnalysis;
import com.iqiyi.iig.shai.util.Config;
import com.iqiyi.iig.shai.util.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetectionManager{

    private static final DetectionManager ourInstance = new DetectionManager();

    /**
     * Set once a load has been attempted, so that checkSDK calls System.loadLibrary at most once,
     * even after a failed initLibrary.
     */
    private boolean hasTry = false;
    /**
     * Held weakly so that registering a listener does not keep it alive; cleared entries stay in
     * the list and are skipped wherever it is walked.
     */
    List<WeakReference<IDetectionCallBack>> mCallback = new ArrayList<>();
    /**
     * Can be replaced outright by setDetectionFeatures or changeDetectAction. After that it is the
     * very set the caller or DetectionUtil supplied, not a copy.
     */
    Set<DetectionFeature> mFeatures = new HashSet<>();
    /**
     * Counter that logProcessTime uses to query QoS on one call in every PERIOD calls.
     */
    int mPeriodControl = 0;
    final int PERIOD = 15;
    /**
     * Stays empty until setModelDir accepts an existing directory; initSdk refuses to run while it
     * is empty.
     */
    String mModelDir = "";
    private boolean hasClosed = false;
    private String TAG = "QYAR";
    private boolean _isLibraryLoaded = false;

    {
        // Runs once, because the class only ever builds the single static instance.
        LogUtil.LogE(TAG, "human sdk version = " + Config.HUMAN_VERSION);
    }

    // Singleton accessor
    public static DetectionManager getInstance() {
        return ourInstance;
    }
    private DetectionManager(){
    }

    /**
     * Does nothing while the library is unusable. It also refuses to close, returning quietly, if
     * any registered callback is still reachable, so listeners must unregister or be collected
     * first. Only after the native close does isHasClosed report true, until the next Open.
     */
    public void Close(){
        if (checkSDK())
        {
            return;
        }
        if (mCallback != null && mCallback.size() > 0)
        {
            int i = 0;
            for (i = 0; i < mCallback.size();i++)
            {
                if (mCallback.get(i).get() != null)
                {
                    Log.e("QYAR", "still has callback, so stop close");
                    return;
                }
            }
        }
        Log.e("QYAR", "close sucess");
        callNativeClose();
        hasClosed = true;
    }

    /**
     * Used by detectImage to get the result back directly instead of through callbacks. Returns
     * "{}" when the library is unusable or the native detect fails.
     */
    private String detectSync(byte[] buf,String confJson)
    {
        if (checkSDK())
        {
            return "{}";
        }
        String result = "{}";
        if (callNativeDetect(buf, confJson)) {
            result = callNativeGetDetectResult();
        }
        return result;
    }

    /**
     * confJson goes to the native side unchanged; registered callbacks are notified only when the
     * native detect returns true.
     */
    public boolean Detect(byte[] buf,String confJson){
        if (checkSDK())
        {
            return false;
        }
        boolean ret = callNativeDetect(buf, confJson);
        if(ret) {
            getDetectResult();
        }
        return ret;
    }
    private String callNativeGetDetectResult(){
        // The native reply may be null or empty; only non-empty replies count toward the QoS
        // sampling period.
        String json = DetectionModule.nativeGetDetectResult();
        if(null != json && !json.isEmpty()) {
            logProcessTime();
        }
        return json;
    }
    private int[] callNativeGetbyte(int width, int height, long handle){
        return DetectionModule.nativeGetbyte(width, height, handle);
    }

    private boolean callNativeDetect(byte[] data,String str){
        return DetectionModule.nativeDetect(data, str);
    }

    private void callNativeOpen(Context context){
        DetectionModule.nativeOpen(context);
    }
    private void callNativeClose(){
        DetectionModule.nativeClose();
    }

    private  String callNativeCommand(String command,String json){
        return DetectionModule.nativeCommand(command, json);
    }
    private boolean callNativeqyCreateModelWithBuffer(ByteBuffer buffer,String str) {
        return DetectionModule.qyCreateModelWithBuffer(buffer,str);
    }

    /**
     * Delivers the same JSON string to each live callback in registration order. Nothing is
     * delivered for a null or empty result.
     */
    private void getDetectResult(){
        String json = callNativeGetDetectResult();
        if(null != json && !json.isEmpty()) {
            for (int i = 0; i < mCallback.size(); i++) {

                IDetectionCallBack callback = mCallback.get(i).get();
                if (null != callback) {
                    callback.OnDetect(json);
                }
            }
        }
    }
    /**
     * 初始化so库加载
     */
    public boolean initLibrary(String str){
        Log.d("QYAR", "DetectionManager initLibrary: "+str);
        // Below API 19 the library is never loaded, and checkSDK reports it unusable as well.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            Log.e("QYAR", "initLibrary is false sdk level is lower than 19");
            return false;
        }
        if(_isLibraryLoaded)
        {
            Log.e("QYAR", "has init libraray");
            return true;
        }
        // Set before loading so that a failure here also stops checkSDK from trying its own
        // loadLibrary later.
        hasTry = true;
        if (str != null && !str.isEmpty())
        {
            try {
                // Expects {"files":[{"name":...,"path":...}, ...]} and loads each path in array
                // order. A missing "files" key or the first failing load jumps to the catch, and
                // libraries loaded before it stay loaded.
                JSONObject root = new JSONObject(str);
                JSONArray arry = root.getJSONArray("files");
                for(int i = 0; i < arry.length(); i++) {
                    JSONObject obj = arry.getJSONObject(i);
                    if (obj.has("path") && obj.has("name"))
                    {
                        Log.i("QYAR", "Try load " + obj.getString("name") + ": " + obj.getString("path"));
                    }
                    if (obj.has("path"))
                    {
                        System.load(obj.getString("path"));
                    }
                }
                // An entry without "path" is only skipped, not treated as an error, so the method
                // still reports success.
                _isLibraryLoaded = true;
                Log.d("QYAR", "initLibrary succeed");
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                Log.e("QYAR", "initLibrary false");
                _isLibraryLoaded = false;
                return false;
            }
        }
        else
        {
            try
            {
                System.loadLibrary("qyar_human_analysis");
                _isLibraryLoaded = true;
                Log.d("QYAR", "initLibrary succeed with loadLibrary");
                return true;
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                Log.e("QYAR", "initLibrary false");
                _isLibraryLoaded = false;
                return  false;
            }
        }
    }
    public boolean isLibraryLoaded() {
        return _isLibraryLoaded;
    }
    /**
     * 初始化SDK
     */
    public boolean Open(Context ctx){
        // Opens the native side, loads its detection plugin and starts analytics. It returns true
        // whatever the native calls report.
        if (ctx == null)
        {
            LogUtil.LogE("QYAR", "DetectionManager Open ctx isn ull");
            return false;
        }
        if (checkSDK())
        {
            return false;
        }
        callNativeOpen(ctx);
        loadDetectPlugin();
        IQiyiAnalysis.getInstance().init(ctx);
        hasClosed = false;
        return true;
    }

    /**
     *设置日志等级
     * @param level
     */
    public void setLogLevel(int level){
        if (checkSDK())
        {
            return;
        }
        // Clamps the level into the range 2 to 6, so 9 becomes 6 and 0 becomes 2, before it is
        // applied to LogUtil and sent natively as {"loglevel":n}.
        if (level > 6)
        {
            level = 6;
        }
        if (level < 2)
        {
            level = 2;
        }
        LogUtil.setLogLevel(level);
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("loglevel",level);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        callNativeCommand("dt_set_loglevel", jsonObject.toString());
    }
    /**
     * 传入回调
     * @param callback
     */
    public void registerCallback(IDetectionCallBack callback){
        if (checkSDK())
        {
            return;
        }
        // Duplicates are found with equals against live entries only; a callback equal to one
        // already held is not added twice.
        for(int i = 0; i < mCallback.size(); i++)
        {
            if (mCallback.get(i).get() != null && mCallback.get(i).get().equals(callback))
            {
                return;
            }
        }
        WeakReference<IDetectionCallBack> tempCallback = new WeakReference<IDetectionCallBack>(callback);
        mCallback.add(tempCallback);
    }

    /**
     * 移除Callback
     * @param callback
     */
    public void unregisterCallback(IDetectionCallBack callback){
        if (checkSDK())
        {
            return;
        }
        for(int i = 0; i < mCallback.size(); i++)
        {
            // Removes entries whose live referent equals the callback; entries whose referent has
            // been collected are left in the list.
            if (mCallback.get(i).get() != null && mCallback.get(i).get().equals(callback))
            {
                mCallback.remove(mCallback.get(i));
            }
        }
    }

    /**
     *添加 特征
     * @param feature
     */
    public boolean addDetectFeatures(DetectionFeature feature)
    {
        if (checkSDK())
        {
            return false;
        }
        return addDetectFeatures(feature,true);
    }
    /**
     * 添加特征
     * @param feature
     * @param isInitNow
     */
    public boolean addDetectFeatures(DetectionFeature feature, boolean isInitNow)
    {
        if (checkSDK())
        {
            return false;
        }
        boolean ret = false;
        // A feature already in the set returns true without running initSdk again. A new feature
        // stays in the set even when initSdk fails, for example because no model directory was set
        // yet.
        if (!mFeatures.contains(feature))
        {
            mFeatures.add(feature);
            ret = true;
            if (isInitNow)
            {
                ret = initSdk();
            }
        }
        else
        {
            ret = true;
        }
        return ret;
    }
    /**
     * 设置feature
     * @param features
     */
    public boolean setDetectionFeatures(Set<DetectionFeature> features)
    {
        if (checkSDK())
        {
            return false;
        }
        // The caller's set replaces mFeatures itself, so later adds and clears here change that
        // set as well. A null argument leaves the set empty, and initSdk then returns false.
        mFeatures.clear();
        if (features != null)
        {
            mFeatures = features;
        }
        boolean ret =  initSdk();
        return ret;
    }
    /**
     * Needs both a model directory and at least one feature. It sends
     * {"features":mask,"model_dir":dir} through dt_init_features, so FACE_DETECT (2) plus
     * BODY_SKELETON (256) sends 258. It returns true once the command is sent; the native reply is
     * only logged.
     */
    private boolean initSdk()
    {
        if (mModelDir.isEmpty() || mFeatures.isEmpty())
        {
            Log.e("QYAR", "mModelDir = " + mModelDir + "  mFeatures size = " + mFeatures.size());
            return false;
        }
        IQiyiAnalysis.getInstance().LogSession(mFeatures,"",true);
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try{
            jsonObject.put("features",getFeatures());
            jsonObject.put("model_dir",mModelDir);
        } catch (Exception e) {
            Log.e("QYAR", "initSdk exception ");
            e.printStackTrace();
            return  false;
        }
        result = callNativeCommand("dt_init_features", jsonObject.toString());
        LogUtil.LogI(TAG, "dt_init_features with retvalue :" + result);
        return true;
    }

    /**
     * ORs the ids of all selected features, giving 0 for an empty set.
     */
    private int getFeatures()
    {
        int featureCount = 0;
        if(null != mFeatures &&  mFeatures.size() > 0)
        {
            for(DetectionFeature tempFeature: mFeatures)
            {
                featureCount |= tempFeature.id;
            }
        }
        return featureCount;
    }
    private void logProcessTime()
    {
        // Counter trace: the first call sees 0, queries and sets 1. The next fourteen calls only
        // step it from 1 up to 15. The call that sees 15 queries again, so QoS is fetched once
        // every 15 calls.
        if (mPeriodControl%PERIOD != 0) {
            mPeriodControl++;
            return;
        }
        mPeriodControl = 1;
        String result = callNativeCommand("dt_getqos", "{}");
        try {
            // Expects a JSON array of {"key":featureId,"value":n}. Keys that DetectionUtil cannot
            // map to a feature are skipped, and a reply that does not parse is silently dropped.
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    int key = item.optInt("key", 0);
                    DetectionFeature detectionFeature = DetectionUtil.getFeatureById(key);
                    if (null != detectionFeature) {
                        int value = item.optInt("value", -1);
                        IQiyiAnalysis.getInstance().LogQos(detectionFeature, value);
                    }
                }
            }
        } catch (Exception e) {

        }
        LogUtil.LogV(TAG, "getProcessTime with retvalue :" + result);
    }

    private String loadDetectPlugin(){
        LogUtil.LogI(TAG, "dt_loadDetectPlugin call");
        JSONObject jsonObject = new JSONObject();
        String result = callNativeCommand("dt_load_detection", jsonObject.toString());
        LogUtil.LogI(TAG, "dt_loadDetectPlugin with retvalue :" + result);
        return  result;
    }
    /**
     * Replaces the feature set with the one mapped from the action id and reinitialises. It then
     * turns on asynchronous detection even if init failed, and returns {"ret":true} or
     * {"ret":false}.
     */
    public String changeDetectAction(long type)
    {
        if (checkSDK())
        {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        mFeatures = DetectionUtil.getFeatureFromActionId(type);
        boolean ret = initSdk();
        enable(true);
        try{
            jsonObject.put("ret", ret);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }
    private String unloadDetectPlugin(){
        LogUtil.LogI(TAG, "dt_unloadDetectPlugin call");
        JSONObject jsonObject = new JSONObject();
        String result = callNativeCommand("dt_unload_detection", jsonObject.toString());
        LogUtil.LogI(TAG, "dt_unloadDetectPlugin with retvalue :" + result);
        return  result;
    }

    /**
     * Returns the live set, so changes by the caller affect the next initSdk.
     */
    public Set<DetectionFeature> getFeature(){
       return mFeatures;
    }
    /**
     * 设置检测开关
     * @param enable
     */
    public String enable(boolean enable)
    {
        if (checkSDK())
        {
            return "";
        }
        return enable(enable,true);
    }
    /**
     * Sends {"enable":0|1,"isAsync":0|1} through dt_enable_detection and returns the native reply;
     * the one-argument form always passes isAsync as true.
     */
    public String enable(boolean enable, boolean isAsync){
        if (checkSDK())
        {
            return "";
        }
        LogUtil.LogI(TAG, "dt_enable call: " + enable);
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("enable", enable?1:0);
            jsonObject.put("isAsync", isAsync?1:0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = callNativeCommand("dt_enable_detection", jsonObject.toString());
        LogUtil.LogI(TAG, "dt_enable with retvalue :" + result);
        return  result;
    }

    /**
     * 检测数据
     * @param bytes
     * @param isFront
     * @param isRotate90Clockwise
     * @param width
     * @param height
     * @param isGRAY
     */
    public boolean detect(
            byte[] bytes, boolean isFront, boolean isRotate90Clockwise,
            int width, int height, boolean isGRAY) {
        // Builds the frame description from size, rotation, mirroring and grayscale flags through
        // DetectionUtil, then follows the same notify path as Detect.
        if (checkSDK()) {
            return false;
        } else {
            boolean ret = callNativeDetect(bytes, DetectionUtil.getJsonPara(width, height, isRotate90Clockwise, isFront, isGRAY));
            if (ret)
                getDetectResult();
            return ret;
        }
    }

    public boolean setModelDir(String modelDir) {
        // Only an existing directory is accepted; otherwise the previous value is kept. An
        // unusable library also lands in the else branch.
        if (modelDir != null && !modelDir.isEmpty() && !checkSDK())
        {
            File tempFile = new File(modelDir);
            if (tempFile.isDirectory() && tempFile.exists())
            {
                mModelDir = modelDir;
                return true;
            }
            else
            {
                Log.e("QYAR", "modir is not correct modeldir=" + modelDir);
            }
        }
        else
        {
            Log.e("QYAR", "modir is null");
        }
        return false;
    }

    public boolean start(boolean isAsync){
        return true;
    }

    public boolean checkLicence(String filePath)
    {
        //check file
        LogUtil.LogD(TAG, "filePath = " + filePath);
        // Requires a readable regular file. Its path goes to the native side through
        // dt_init_licence, and the method returns true once the command is sent, whatever the
        // reply.
        if(filePath != null && !filePath.isEmpty())
        {
            File tempFile = new File(filePath);
            if(!tempFile.isFile() || !tempFile.canRead()) {
                LogUtil.LogE(TAG, "checkLicence file is not valid ");
                return false;
            }
        }
        else
        {
            LogUtil.LogE(TAG, "checkLicence is null ");
            return false;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("licence", filePath);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        String result = callNativeCommand("dt_init_licence", jsonObject.toString());
        return true;
    }

    public String setBodyActionConfigFile(String path)
    {
        LogUtil.LogE("QYAR", "setBodyActionConfigFile file = " + path);
        // Returns "ret == error" for an empty or unreadable path and "error" if building the JSON
        // throws; otherwise it returns the native reply to dt_set_bodyaction_config.
        if(TextUtils.isEmpty(path))
        {
            LogUtil.LogE("QYAR", "setBodyActionConfigFile is null");
            return "ret == error";
        }
        try{
            File file = new File(path);
            if(file.canRead() && file.exists())
            {

            } else {
                LogUtil.LogE("QYAR", "setBodyActionConfigFile exist ?" + file.exists() + "  can read?" + file.canRead());
                return "ret == error";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", path);
            return DetectionModule.nativeCommand("dt_set_bodyaction_config", jsonObject.toString());
        }catch (Exception e)
        {

        }
        return "error";

    }

    /**
     * Returns true when the library is unusable, which is why callers bail out on true. The lazy
     * load runs only on the first check and only above API 19. On API 19 itself, the library
     * counts as usable only if initLibrary succeeded.
     */
    private boolean checkSDK()
    {
        if(!hasTry && !_isLibraryLoaded)
        {
            hasTry = true;
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                try {
                    System.loadLibrary("qyar_human_analysis");
                    _isLibraryLoaded = true;
                } catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
        }
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !_isLibraryLoaded;
    }

    /**
     * Runs a synchronous detection on a bitmap without notifying callbacks. It retries up to retry
     * times until the parsed result is non-empty, with a value below 1 treated as 1. An empty
     * HumanDetectResult comes back for a null bitmap or an unusable library.
     */
    public HumanDetectResult detectImage(Bitmap bitmap, int retry, boolean isRotate90Clockwise, boolean isFront)
    {
        HumanDetectResult restmp = new HumanDetectResult();
        if (bitmap == null)
        {
            Log.e("QYAR", "detectImage bitmap = null");
            return restmp;
        }
        if (checkSDK())
        {
            Log.e("QYAR", "detectImage bitmap = null");
            return restmp;
        }
        if (retry < 1)
        {
            retry = 1;
        }
        // The frame is always described to the native side with the grayscale flag set.
        String str = DetectionUtil.getJsonPara(bitmap.getWidth(), bitmap.getHeight(), isRotate90Clockwise, isFront, true);
        // The buffer holds rowBytes times height bytes; a 640x480 ARGB_8888 bitmap gives 2560 x
        // 480 = 1,228,800. A heap buffer from allocate backs array(), so the pixels copied in can
        // be passed on as bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] byteValue = byteBuffer.array();
        if (byteValue != null)
        {
            int i = 0;
            for (i = 0; i < retry; i++)
            {
                restmp = ParseDetectResult.getHuamDetectResult(DetectionManager.getInstance().detectSync(byteValue, str));
                if (restmp != null && !restmp.isEmpty())
                {
                    break;
                }
            }
        }
        else
        {
            Log.e("QYAR", "detectImage byteValue = null");
        }
        return restmp;
    }

    /**
     * Same as the five-argument form, with the feature set cleared first.
     */
    public boolean createSingleFeaturesByBuffer(Context context, ByteBuffer modelBuffer, DetectionFeature infoTracker, int loglevel)
    {
        return createSingleFeaturesByBuffer(context, modelBuffer, infoTracker, loglevel, true);
    }
    /**
     * Adds one feature without running initSdk and sends the model buffer natively with
     * {"features":id,"featuresTotal":mask}. If FACE_DETECT (2) is kept and isClearFeat is false,
     * adding BODY_SKELETON (256) sends features 256 and featuresTotal 258.
     */
    public boolean createSingleFeaturesByBuffer(Context context, ByteBuffer modelBuffer, DetectionFeature infoTracker, int loglevel, boolean isClearFeat)
    {
        if (context == null || modelBuffer == null || infoTracker == null || checkSDK())
        {
            return false;
        }
        if (isClearFeat)
        {
            mFeatures.clear();
        }
        //设置log等级
        setLogLevel(loglevel);
        // false means the feature is only recorded here; the model is created from the buffer
        // below rather than from mModelDir.
        addDetectFeatures(infoTracker, false);
        IQiyiAnalysis.getInstance().LogSession(mFeatures, "", true);

        boolean ret = true;
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("features", infoTracker.id);
            jsonObject.put("featuresTotal", getFeatures());
        } catch (Exception e) {
            Log.e("QYAR", "createSingleFeaturesByBuffer exception ");
            return  false;
        }
        ret = callNativeqyCreateModelWithBuffer(modelBuffer, jsonObject.toString());
        if (!ret)
        {
            Log.e("QYAR","createModelWithBuffer fail");
        }
        return ret;
    }

    /**
     * True after Close has gone through to the native close, and false again once Open succeeds.
     */
    public boolean isHasClosed() {
        return hasClosed;
    }
}
