/*
 * Holds one skin's key-to-value maps for strings and drawables, plus its type and scope;
 * subclasses fill the maps and may override getSkinId. Skins order by type ordinal, so a
 * PriorityQueue of them yields the highest-priority type first.
 */
package org.velreren.video.qyskin.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.qyskin.config.Scope;
import org.velreren.video.qyskin.config.SkinType;

public abstract class Skin implements Tagged, Comparable<Skin>{

    protected Map<String, String> strings;
    protected Map<String, Drawable> drawables;
    protected Scope scope;
    protected SkinType type;

    // Simple Constructor
    public Skin(SkinType type, Scope scope) {
        strings = new ConcurrentHashMap<String, String>(8);
        drawables = new ConcurrentHashMap<String, Drawable>(8);

        this.type = type;
        this.scope = scope;
    }

    @Override
    public int compareTo(Skin another) {
        // Lower type ordinal sorts first, e.g. TYPE_OPERATION_HIGH (0) before TYPE_DEFAULT (4); a
        // null type sorts after any non-null one.
        if (this.type != null && another.getType() != null)
            return type.ordinal() - another.getType().ordinal();
        if(this.type != null)
            return -1;
        if(another.getType() != null)
            return 1;
        return 0;
    }

    public String getSkinId(){
        return null;
    }

    public String getColor(String key) {
        String colorStr = strings.get(key);
        // Color values may be stored without a leading hash, e.g. "ff0000" becomes "#ff0000"; null
        // or empty values are returned unchanged.
        if (!TextUtils.isEmpty(colorStr) && !colorStr.startsWith("#")) {
            colorStr = "#" + colorStr;
        }
        return colorStr;
    }



    public String getString(String key) {
        return strings.get(key);
    }

    public SkinType getType() {
        return type;
    }

    public Drawable getDrawable(String key){
        return drawables.get(key);
    }

}
