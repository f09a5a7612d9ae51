/*
 * Serializable placement of a sticker: a from/to range, position and size as floats, a name, text,
 * colour and material path. The type defaults to PICTURE.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import java.io.Serializable;

public class StickerItem implements Serializable, Cloneable {

    public String filePath;
    public int id;
    public int  from;
    public int  to;
    public float left;
    public float top;
    public float width;
    public float height;

    public String name;
    public String text;
    public int color;

    public String materialPath;

    public StickerType type = StickerType.PICTURE;

    public enum StickerType {
        PICTURE, TEXT
    }

    @Override
    public Object clone() {
        // Shallow copy that shares the Strings and the type constant with the original. A failed
        // clone returns null.
        StickerItem stickerItem = null;
        try {
            stickerItem =  (StickerItem)super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return stickerItem;
    }

}
