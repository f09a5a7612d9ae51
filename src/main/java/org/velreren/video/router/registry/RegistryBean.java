/*
 * Holds one registry entry: raw strings read from JSON, plus four maps with the parsed key/value
 * form of the params, dynamic params, extend params and statistics strings. The maps start empty
 * and are marked transient. toString prints the raw strings under their JSON key names and leaves
 * the maps out.
 */
package org.velreren.video.router.registry;

import java.util.Map;
import android.support.v4.util.ArrayMap;

public class RegistryBean {

    public String bizId;
    public String bizPlugin;
    public String bizSubId;
    public String bizParams;
    public String bizDynamicParams;
    public String bizExtendParams;
    public String bizStatistics;

    public transient Map<String, String> bizParamsMap = new ArrayMap<>();//传递参数定义
    public transient Map<String, String> bizDynamicParamsMap = new ArrayMap<>();//动态获取参数定义
    public transient Map<String, String> bizExtendParamsMap = new ArrayMap<>();//扩展参数定义
    public transient Map<String, String> bizStatisticsMap = new ArrayMap<>();

    @Override
    public String toString() {
        return "RegistryBean{" +
                "biz_id='" + bizId + '\'' +
                ", biz_plugin='" + bizPlugin + '\'' +
                ", biz_sub_id='" + bizSubId + '\'' +
                ", biz_params='" + bizParams + '\'' +
                ", biz_dynamic_params='" + bizDynamicParams + '\'' +
                ", biz_extend_params='" + bizExtendParams + '\'' +
                ", biz_statistics='" + bizStatistics + '\'' +
                '}';
    }
}
