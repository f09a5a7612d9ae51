package com.iqiyi.snap.service.data.bean.common;

import com.iqiyi.snap.service.data.bean.BaseBean;

import java.util.List;

/**
 * One page of a list the server hands out: its items and where the page stands.
 */
public class ListBean<T> extends BaseBean {
    public List<T> content;
    public int page;
    public int size;
    public long total;
    public boolean hasMore;
}
