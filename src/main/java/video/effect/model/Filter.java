package video.effect.model;

/**
 * alpha uses a 0-100 scale, not 0-1. The default of 100 means full opacity.
 */
public class Filter extends TimedItem {
    //region parameters
    // 文字内容
    public String text ;
    //绑定在哪一条轨道上
    public int trackIndex = 0;
    //透明度，0-100%
    public float alpha = 100;
    //中心位置
    public int x;
    public int y;
    // 文字最大长度
    public int maxLength = -1;
    //endregion

    public Filter(int trackIndex){
        this.trackIndex = trackIndex;
    }
}
