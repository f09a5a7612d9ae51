package video.effect.model;

/**
 * 时间轴片段内所包含的元素
 * */
public class TimedItem {
    //region timeLine infomation
    public int id = -1;
    /**
     * id and layer start at -1, and the times start at 0.
     */
    public int startTime = 0;
    public int endTime = 0;
    public int layer = -1;
    //endregion
}
