/*
 * Reports a region load: onRegionsLoaded gets lists of Region grouped under string keys; otherwise
 * onFailure is called.
 */
package account.helper;

import com.iqiyi.passportsdk.bean.Region;

import java.util.List;
import java.util.Map;

public interface RegionCallback {

    /**
     * 加载成功
     * @param regions 区域结果
     */
    void onRegionsLoaded(Map<String, List<Region>> regions);

    /**
     * 加载失败
     */
    void onFailure();

}
