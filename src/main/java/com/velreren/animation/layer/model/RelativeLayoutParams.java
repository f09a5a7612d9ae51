/*
 * Layout description that mirrors RelativeLayout parameters plus a few View properties, filled
 * from JSON keys of the same names. Sizes, margins and relative rules are kept as strings. Parent
 * and centre rules are booleans that default to false. Alpha, scale and rotation are boxed
 * numbers, so an absent key stays null instead of zero. The fields are protected so that LayerSpec
 * can copy them directly, and equals and hashCode cover the same twenty-five fields, so equal
 * instances always hash alike.
 */
package com.velreren.animation.layer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 描述Layer整体结构与属性的关系和位置变化
 */
public class RelativeLayoutParams implements Serializable {


    // android.view.ViewGroup, android.widget.RelativeLayout.LayoutParams

    // ========================================================== Common Properties

    /**
     * 宽
     */
    @SerializedName("width")
    protected String width;

    /**
     * 高
     */
    @SerializedName("height")
    protected String height;

    // Margins

    @SerializedName("marginTop")
    protected String marginTop;

    /**
     * Like the other margins, a missing key stays null, and equals treats two nulls as equal.
     */
    @SerializedName("marginLeft")
    protected String marginLeft;

    @SerializedName("marginBottom")
    protected String marginBottom;

    @SerializedName("marginRight")
    protected String marginRight;


    // ========================================================== RelativeLayout.LayoutParams

    @SerializedName("above")
    protected String above;

    /**
     * The relative-position rules are plain strings; this class only stores and compares them.
     */
    @SerializedName("below")
    protected String below;

    @SerializedName("toLeftOf")
    protected String toLeftOf;

    @SerializedName("toRightOf")
    protected String toRightOf;

    @SerializedName("alignBottom")
    protected String alignBottom;


    @SerializedName("alignLeft")
    protected String alignLeft;

    @SerializedName("alignRight")
    protected String alignRight;


    @SerializedName("alignTop")
    protected String alignTop;


    /**
     * Primitive boolean, so an absent key and an explicit false cannot be told apart.
     */
    @SerializedName("alignParentBottom")
    protected boolean alignParentBottom;

    @SerializedName("alignParentLeft")
    protected boolean alignParentLeft;

    @SerializedName("alignParentRight")
    protected boolean alignParentRight;


    @SerializedName("alignParentTop")
    protected boolean alignParentTop;

    @SerializedName("centerHorizontal")
    protected boolean centerHorizontal;

    @SerializedName("centerVertical")
    protected boolean centerVertical;

    /**
     * Compared on its own; setting it changes neither centerHorizontal nor centerVertical here.
     */
    @SerializedName("centerInParent")
    protected boolean centerInParent;


    // ========================================================= View

    /**
     * 透明度
     */
    @SerializedName("alpha")
    protected Float alpha;

    /**
     * X缩放
     */
    @SerializedName("scaleX")
    protected Float scaleX;

    /**
     * Y缩放
     */
    @SerializedName("scaleY")
    protected Float scaleY;

    /**
     * 旋转
     */
    @SerializedName("rotation")
    protected Integer rotation;



    /**
     * The seven booleans are checked first, then the strings and boxed numbers, each with a
     * null-safe comparison, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires the same runtime class, so a LayerSpec never equals a RelativeLayoutParams even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RelativeLayoutParams that = (RelativeLayoutParams) o;

        if (alignParentBottom != that.alignParentBottom) {
            return false;
        }

        if (alignParentLeft != that.alignParentLeft) {
            return false;
        }

        if (alignParentRight != that.alignParentRight) {
            return false;
        }

        if (alignParentTop != that.alignParentTop) {
            return false;
        }

        if (centerHorizontal != that.centerHorizontal) {
            return false;
        }
        if (centerVertical != that.centerVertical) {
            return false;
        }

        if (centerInParent != that.centerInParent) {
            return false;
        }

        // This counts as equal when both values are null or both are equal by String.equals; a
        // null and an empty string differ.
        if (marginTop != null ? !marginTop.equals(that.marginTop) : that.marginTop != null) {
            return false;
        }

        if (marginLeft != null ? !marginLeft.equals(that.marginLeft) : that.marginLeft != null) {
            return false;
        }

        if (marginBottom != null ? !marginBottom.equals(that.marginBottom) : that.marginBottom != null) {
            return false;
        }

        if (marginRight != null ? !marginRight.equals(that.marginRight) : that.marginRight != null) {
            return false;
        }
        if (above != null ? !above.equals(that.above) : that.above != null) {
            return false;
        }
        if (below != null ? !below.equals(that.below) : that.below != null) {
            return false;
        }
        if (toLeftOf != null ? !toLeftOf.equals(that.toLeftOf) : that.toLeftOf != null) {
            return false;
        }
        if (toRightOf != null ? !toRightOf.equals(that.toRightOf) : that.toRightOf != null) {
            return false;
        }
        if (alignBottom != null ? !alignBottom.equals(that.alignBottom) : that.alignBottom != null) {
            return false;
        }
        if (alignLeft != null ? !alignLeft.equals(that.alignLeft) : that.alignLeft != null) {
            return false;
        }
        if (alignRight != null ? !alignRight.equals(that.alignRight) : that.alignRight != null) {
            return false;
        }
        if (alignTop != null ? !alignTop.equals(that.alignTop) : that.alignTop != null) {
            return false;
        }
        if (width != null ? !width.equals(that.width) : that.width != null) {
            return false;
        }
        if (height != null ? !height.equals(that.height) : that.height != null) {
            return false;
        }
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ.
        if (alpha != null ? !alpha.equals(that.alpha) : that.alpha != null) {
            return false;
        }
        if (scaleX != null ? !scaleX.equals(that.scaleX) : that.scaleX != null) {
            return false;
        }
        if (scaleY != null ? !scaleY.equals(that.scaleY) : that.scaleY != null) {
            return false;
        }
        // The last check decides the result: two null rotations are equal, but a null and 0 are
        // not.
        return rotation != null ? rotation.equals(that.rotation) : that.rotation == null;
    }

    /**
     * Folds the fields as result = 31 * result + part in a fixed order, with null as 0. If only
     * rotation is set, to 90, every earlier step stays 0 and the result is 90. If only
     * centerInParent is true, that 1 is multiplied by 31 six more times, giving 887503681.
     */
    @Override
    public int hashCode() {
        // Starting from marginTop's hash means an instance with every field null or false hashes
        // to 0.
        int result = marginTop != null ? marginTop.hashCode() : 0;
        result = 31 * result + (marginLeft != null ? marginLeft.hashCode() : 0);
        result = 31 * result + (marginBottom != null ? marginBottom.hashCode() : 0);
        result = 31 * result + (marginRight != null ? marginRight.hashCode() : 0);
        result = 31 * result + (above != null ? above.hashCode() : 0);
        result = 31 * result + (below != null ? below.hashCode() : 0);
        result = 31 * result + (toLeftOf != null ? toLeftOf.hashCode() : 0);
        result = 31 * result + (toRightOf != null ? toRightOf.hashCode() : 0);
        result = 31 * result + (alignBottom != null ? alignBottom.hashCode() : 0);
        result = 31 * result + (alignLeft != null ? alignLeft.hashCode() : 0);
        result = 31 * result + (alignRight != null ? alignRight.hashCode() : 0);
        result = 31 * result + (alignTop != null ? alignTop.hashCode() : 0);
        // Each boolean adds 1 or 0 rather than Boolean.hashCode.
        result = 31 * result + (alignParentBottom ? 1 : 0);
        result = 31 * result + (alignParentLeft ? 1 : 0);
        result = 31 * result + (alignParentRight ? 1 : 0);
        result = 31 * result + (alignParentTop ? 1 : 0);
        result = 31 * result + (centerHorizontal ? 1 : 0);
        result = 31 * result + (centerVertical ? 1 : 0);
        result = 31 * result + (centerInParent ? 1 : 0);
        // Width and height come after the booleans here, though equals checks them near the end;
        // the order changes only the hash value, not its agreement with equals.
        result = 31 * result + (width != null ? width.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        result = 31 * result + (alpha != null ? alpha.hashCode() : 0);
        result = 31 * result + (scaleX != null ? scaleX.hashCode() : 0);
        result = 31 * result + (scaleY != null ? scaleY.hashCode() : 0);
        result = 31 * result + (rotation != null ? rotation.hashCode() : 0);
        return result;
    }


}
