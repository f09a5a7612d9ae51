/*
 * Model for one child item: the payload in data, a viewType that GroupSpanSizeLookup maps to a
 * span size, and an optional name, floating flag, params bundle and local position. Each
 * constructor sets a subset through the setters and leaves the rest at their field defaults:
 * viewType and localPosition 0, isFloating false, and name, data and params null. BaseGroupView
 * compares these models by their JSON form.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.os.Bundle;

public class BaseRvItemInfo implements Cloneable {
    private Object data;
    private int viewType;
    private String name;
    private boolean isFloating = false;
    private Bundle params;
    private int localPosition;

    public BaseRvItemInfo(int viewType) {
        setViewType(viewType);
    }

    public BaseRvItemInfo(int viewType, int localPosition) {
        setViewType(viewType);
        setLocalPosition(localPosition);
    }

    public BaseRvItemInfo(Object data) {
        setData(data);
    }

    public BaseRvItemInfo(Object data, int viewType) {
        setData(data);
        setViewType(viewType);
    }

    public BaseRvItemInfo(Object data, int viewType, boolean isFloating) {
        setData(data);
        setViewType(viewType);
        setFloating(isFloating);
    }

    public BaseRvItemInfo(String name, Object data, int viewType) {
        setName(name);
        setData(data);
        setViewType(viewType);
    }

    public BaseRvItemInfo(String name, Object data, int viewType, int localPosition) {
        setName(name);
        setData(data);
        setViewType(viewType);
        setLocalPosition(localPosition);
    }

    public BaseRvItemInfo(String name, Object data, int viewType, boolean isFloating) {
        setName(name);
        setData(data);
        setViewType(viewType);
        setFloating(isFloating);
    }

    /**
     * Makes a shallow copy via Object.clone, so the new info shares the same data object and
     * params Bundle. Because the class implements Cloneable, the catch branch is not reached in
     * normal use; if it were, the method would return null.
     */
    @Override
    public Object clone() {
        BaseRvItemInfo o = null;
        try {
            o = (BaseRvItemInfo) super.clone();
        }
        catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public Object getData() {
        return data;
    }

    public int getLocalPosition() {
        return localPosition;
    }

    public String getName() {
        return name;
    }

    public Bundle getParams() {
        return params;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isFloating() {
        return isFloating;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setFloating(boolean floating) {
        isFloating = floating;
    }

    public void setLocalPosition(int localPosition) {
        this.localPosition = localPosition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
