/*
 * Orders File objects by last-modified time, oldest first; an element that is not a File fails
 * with ClassCastException.
 */
package com.velreren.logging;

import java.io.File;
import java.util.Comparator;

/**
 * 文件最后修改时间从早到晚的比较器
 */
public final class FileAgeComparator<T> implements Comparator<T> {
    /**
     * 大于、等于、小于0
     * 若返回值大于0，则调换o1 o2的位置
     */
    @Override
    public final int compare(T o1, T o2) {
        return Long.compare(((File) o1).lastModified(), ((File) o2).lastModified());
    }
}
