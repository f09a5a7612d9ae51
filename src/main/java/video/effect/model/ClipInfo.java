package video.effect.model;

public class ClipInfo extends TimedItem{
    //region parameters
    public String path;
    //片段在轨道上的位置
    public int position = 0;
    // 本地入点
    public int inPoint = 0;
    // 本地出点
    public int outPoint = 0;
    //所在的轨道id
    public int trackId = -1;
    //选定的图像模式
    public int mode;
    //方向
    public int rotation = 0;
    //是否镜像
    public boolean mirrored = true;
    //是否反向
    public boolean flipped = false;
    //是否静音
    public boolean muted = true;
    //素材时长
    public int duration;
    //素材内的起始偏移
    public int offset;
    //裁剪区域
    public Rect2 crop = new Rect2(0,0,1,1);
    //endregion

    public int getRemainingDuration() {
        // Returns duration minus endTime, floored at 0. For example, duration 100 and endTime 40 give
        // 60. An endTime at or past duration gives 0.
        return this.duration - this.endTime > 0 ? this.duration - this.endTime : 0;
    }

    /**
     * Copies every builder field except position, which stays 0.
     */
    public ClipInfo(ClipBuilder clipBuilder){
        this.path = clipBuilder.path;
        this.inPoint = clipBuilder.inPoint;
        this.outPoint = clipBuilder.outPoint;
        this.trackId = clipBuilder.trackId;
        this.mode = clipBuilder.mode;
        this.rotation = clipBuilder.rotation;
        this.mirrored = clipBuilder.mirrored;
        this.flipped = clipBuilder.flipped;
        this.muted = clipBuilder.muted;
        // The builder's Rect2 object is shared rather than copied, so editing one crop changes the
        // other.
        this.crop = clipBuilder.crop;
    }

    // builder
    public static class ClipBuilder{
        String path;
        int inPoint = 0;
        int outPoint = 0;
        int trackId = -1;
        int mode;
        int rotation = 0;
        boolean mirrored = true;
        boolean flipped = false;
        boolean muted = true;
        Rect2 crop = new Rect2(0,0,1,1);

        public ClipBuilder(String path){
            this.path = path;
        }

        public ClipInfo build(){
            return new ClipInfo(this);
        }
    }
}
