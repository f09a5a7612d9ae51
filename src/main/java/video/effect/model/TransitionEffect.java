/*
 * Abstract base for transitions: sets effect type 12 and a transition index that defaults to 0.
 */
package video.effect.model;

public abstract class TransitionEffect extends ImageEffect {
    //region parameters
    // 转场效果的索引
    public int index = 0;
    //endregion
    public TransitionEffect(){
        priority = -1;
        effectType = 12;
    }
}
