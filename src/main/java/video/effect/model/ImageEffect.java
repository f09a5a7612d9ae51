package video.effect.model;

// 特效类
public abstract class ImageEffect extends TimedItem {
    //region parameters
    // 特效优先级
    public int priority;
    // 特效动画
    public int startFrame;
    // 特效动画
    public int endFrame;
    // 特效类型
    public int effectType = 7;
    //endregion

    public ImageEffect(){
        // Subclass constructors run after this one, so they replace effectType and may reset
        // priority.
        priority = -1;
    }

    public abstract String toJson();
}
