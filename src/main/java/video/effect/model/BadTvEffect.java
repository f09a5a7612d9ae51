/*
 * Holds the tunable values of effect type 11 (scanlines, noise, RGB shift, distortion and speeds)
 * and turns them into a flat JSON object string. The constructor sets the inherited effectType,
 * and toJson reads the public fields when it is called, so values changed before the call appear
 * in its output.
 */
package video.effect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BadTvEffect extends ImageEffect {
    //【扫描线数】
    public int scanlineCount = 700;
    //【扫描线强度】
    public float scanlineIntensity = 0.6f;
    //【噪声点强度】
    public float scanlineNoiseIntensity = 0.5f;
    // 【噪声点静态量】
    public float scanlineNoiseStaticAmount = 0.15f;
    //【噪声大小】
    public int staticSize = 4;
    // 【边缘分裂量】
    public float rgbshiftAmount = 0.02f;
    //【边缘分裂角度】
    public float rgbshiftAngle = 1;
    //【粗扭曲】
    public float thickDistortion = 4.2f;
    // 【细微扭曲】
    public float fineGrainDistortion = 8.2f;
    //【扫描线速度】
    public float rollSpeed = 0.31f;
    // 【扭曲速度】
    public float distortionSpeed = 0.35f;

    public BadTvEffect(){
        effectType = 11;
    }

    @Override
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("scanline_count",scanlineCount);
            jsonObject.put("scanline_Intensity",scanlineIntensity);
            jsonObject.put("scanline_noise_intensity",scanlineNoiseIntensity);
            jsonObject.put("scanline_noise_static_amount",scanlineNoiseStaticAmount);
            jsonObject.put("static_size",staticSize);
            jsonObject.put("rgbshift_amount",rgbshiftAmount);
            jsonObject.put("rgbshift_angle",rgbshiftAngle);
            jsonObject.put("thick_distortion",thickDistortion);
            jsonObject.put("fine_grain_distortion",fineGrainDistortion);
            jsonObject.put("roll_speed",rollSpeed);
            jsonObject.put("distortion_speed",distortionSpeed);
        }catch (JSONException e){
            // org.json rejects NaN or infinite numbers with a JSONException; it is only printed
            // here, and the keys added before it are still returned, so a partial object looks
            // like a normal result.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
