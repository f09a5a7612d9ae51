/*
 * Audio gain and enabled flag, defaulting to 1.0 and true; the copy constructor reads both fields
 * from another Volume, so passing null throws.
 */
package video.effect.model;

// 音频类
public class Volume {
    //region parameters
    // 增益
    public float gain = 1.0f;
    // 能否启用
    public boolean enabled = true;
    //endregion
    public Volume(){

    }

    public Volume(float gain,boolean enabled){
        this.gain = gain;
        this.enabled = enabled;
    }

    public Volume(Volume volume){
        this.gain = volume.gain;
        this.enabled = volume.enabled;
    }
}
