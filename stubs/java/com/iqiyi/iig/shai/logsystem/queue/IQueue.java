// Stand-in for the log queue contract of the AR human-analysis SDK (com.iqiyi.iig.shai).
package com.iqiyi.iig.shai.logsystem.queue;

import java.util.List;

public interface IQueue<T> {
    void insert(T bean);

    List<T> queryBeans();

    boolean delBeans(List<T> beans);
}
