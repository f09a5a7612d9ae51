/*
 * Reads a sticker description JSON whose top-level keys each map to one sticker's layout.
 * getKeysFromJson lists those keys, and getBeanFromJson parses the object under one key into
 * nested point lists for scale, position and rotation center, plus a z order. Parsing is lenient:
 * missing objects stay null, and malformed input yields an empty key array or a bean left at its
 * defaults, since both public methods catch every exception.
 */
package com.iqiyi.iig.shai.sticker.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 智能贴纸描述json中一个key下的内容：缩放点、放置点、旋转中心和层级
 */
public class StickerJsonBean {
    public String key;
    public ScaleEntity scale;
    public PositionEntity position;
    public List<PointEntity> rotateCenter;
    public float zPosition;

    public static class PointEntity {
        public int index;
        public int x;
        public int y;
    }

    public static class PositionEntity {
        public List<PointEntity> positionX;
    }

    public static class ScaleEntity {
        public ScaleBeanEntity scaleX;

        public static class ScaleBeanEntity {
            public List<PointEntity> pointA;
        }
    }

    /** json顶层的所有key */
    public static String[] getKeysFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Keys come out in whatever order the JSONObject iterator gives, which may not match
            // the text.
            List<String> keys = new ArrayList<>();
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
            return keys.toArray(new String[0]);
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** 解析key下的贴纸描述，解析不了的部分留空 */
    public static StickerJsonBean getBeanFromJson(String json, String key) {
        StickerJsonBean bean = new StickerJsonBean();
        try {
            JSONObject object = new JSONObject(json).optJSONObject(key);
            // A key that is absent or not an object returns a bean with null fields and zPosition
            // 0.
            if (object == null) {
                return bean;
            }
            JSONObject scale = object.optJSONObject("scale");
            if (scale != null) {
                bean.scale = new ScaleEntity();
                JSONObject scaleX = scale.optJSONObject("scaleX");
                if (scaleX != null) {
                    bean.scale.scaleX = new ScaleEntity.ScaleBeanEntity();
                    bean.scale.scaleX.pointA = points(scaleX.optJSONArray("pointA"));
                }
            }
            JSONObject position = object.optJSONObject("position");
            if (position != null) {
                bean.position = new PositionEntity();
                bean.position.positionX = points(position.optJSONArray("positionX"));
            }
            bean.rotateCenter = points(object.optJSONArray("rotateCenter"));
            // A missing zPosition falls back to 0.
            bean.zPosition = (float) object.optDouble("zPosition", 0);
        } catch (Exception e) {
            // 非法json：返回空描述
        }
        return bean;
    }

    /**
     * A null array gives null rather than an empty list, so callers must check. Each object entry
     * becomes a point whose absent index, x or y read as 0. Entries that are not objects are
     * skipped, so [{"x":5}, 3] yields one point, with index 0, x 5 and y 0.
     */
    private static List<PointEntity> points(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<PointEntity> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            PointEntity p = new PointEntity();
            p.index = o.optInt("index");
            p.x = o.optInt("x");
            p.y = o.optInt("y");
            list.add(p);
        }
        return list;
    }
}
