package video.effect.model;

public class AudioClip extends TimedItem{
    //region parameters
    //路径
    public String path;
    //第二层
    public int layer2 = 0;
    //透明度
    public int opacity = 50;
    //x坐标
    public int x = 0;
    //y坐标
    public int y = 0;
    //旋转角度
    public int rotation = 0;
    //第二zIndex
    public int zIndex = -1;
    //缩放
    public float scale = 1.0f;
    //endregion

    // 构造函数
    public AudioClip(int type){
        // The constructor argument is stored in layer2, not in the inherited layer field.
        layer2 = type;
    }
}
