package video.effect.model;

/**
 * 片段之间的转场。effectType 0-3 为普通转场（Cover、Blend、Slide、Push），其余为高级转场。
 */
public class BubbleEntry extends TimedItem {
    //region parameters
    // 转场类型
    public int effectType;
    // 转场时长，0 表示没有转场
    public int duration;
    // 转场长度，不大于 0 时取 500
    public int length;
    // 0 表示没有转场，不向引擎添加或移除
    public int state;
    // 起始时间的基准
    public int priority;
    // 是否固定在前一片段末尾
    public boolean anchored;
    // 普通转场的方向：0 RightToLeft，1 LeftToRight，2 BottomToTop，3 TopToBottom
    public int direction = 1;
    // 高级转场参数
    public int orientation;
    public int lipCount;
    public int shapeType;
    public int gearCount;
    public boolean clockwise;
    public float scaleFrom;
    public float scaleTo;
    public String maskPath;
    public String text;
    public String fontPath;
    //endregion

    // 构造函数：state 为 0 时没有转场（片段的默认值），模板按片段的视频类型传入 1 或 2
    public BubbleEntry(int state) {
        this.state = state;
    }
}
