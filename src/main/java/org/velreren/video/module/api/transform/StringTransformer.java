package org.velreren.video.module.api.transform;

/**
 * 字符串变换器
 */
public interface StringTransformer {
    /**
     * 字符串转换为字符串
     *
     * @param src 待转换的字符串
     * @return 转换后的字符串
     */
    String transform(String src);
}
