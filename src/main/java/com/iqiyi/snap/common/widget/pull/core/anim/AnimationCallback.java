package com.iqiyi.snap.common.widget.pull.core.anim;

/**
 * 动画回调
 */

public interface AnimationCallback {

    /**
     * 动画开始
     */
    void onAnimationStart();

    /**
     * 动画更新
     *
     * @param value 位移值
     */
    void onAnimationUpdate(float value);

    /**
     * 动画结束
     */
    void onAnimationEnd();
}
