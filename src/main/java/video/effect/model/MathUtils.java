package video.effect.model;

/**
 * 数学计算工具类
 * */
public class MathUtils {
    /**
     * @param mVal 输入值
     * @return mVal + 1
     */
    public static int increment(int mVal){
        // Integer overflow wraps, so increment(Integer.MAX_VALUE) returns Integer.MIN_VALUE.
        return mVal + 1;
    }

}
