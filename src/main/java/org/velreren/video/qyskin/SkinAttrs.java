/*
 * Gives skin view code one fixed place to read its custom XML attributes. Each int[] is the
 * attribute set of one view type, to be passed to obtainStyledAttributes, and each int after it is
 * the position of one attribute inside that array, used with the returned TypedArray.
 */
package org.velreren.video.qyskin;

import com.iqiyi.snap.R;

/**
 * Each field copies the R.styleable entry of the same name: the skin views' attributes.
 */
public final class SkinAttrs {
    /**
     * Attribute set of SkinDraweeView; the five index fields after it are valid only against a
     * TypedArray obtained with this array.
     */
    public static final int[] SkinDraweeView = R.styleable.SkinDraweeView;
    /**
     * A position in the SkinDraweeView array, not a resource id, so it means something only to a
     * TypedArray read with that array.
     */
    public static final int SkinDraweeView_defaultImage = R.styleable.SkinDraweeView_defaultImage;
    public static final int SkinDraweeView_hasClickState = R.styleable.SkinDraweeView_hasClickState;
    public static final int SkinDraweeView_skinImage = R.styleable.SkinDraweeView_skinImage;
    public static final int SkinDraweeView_skinImageSrc = R.styleable.SkinDraweeView_skinImageSrc;
    public static final int SkinDraweeView_skinTintDrawableColor = R.styleable.SkinDraweeView_skinTintDrawableColor;
    /**
     * Attribute set of SkinImageView; its five indexes follow, and reading them from another
     * view's TypedArray would mix up attributes.
     */
    public static final int[] SkinImageView = R.styleable.SkinImageView;
    public static final int SkinImageView_defaultSrc = R.styleable.SkinImageView_defaultSrc;
    /**
     * hasClickState appears on both SkinDraweeView and SkinImageView, yet each has its own index
     * field because positions are counted per array.
     */
    public static final int SkinImageView_hasClickState = R.styleable.SkinImageView_hasClickState;
    public static final int SkinImageView_skinImageSrc = R.styleable.SkinImageView_skinImageSrc;
    public static final int SkinImageView_skinTintDrawableColor = R.styleable.SkinImageView_skinTintDrawableColor;
    public static final int SkinImageView_themeSkinSrcKey = R.styleable.SkinImageView_themeSkinSrcKey;
    /**
     * Attribute set of SkinPagerSlidingTabStrip, whose five index fields follow.
     */
    public static final int[] SkinPagerSlidingTabStrip = R.styleable.SkinPagerSlidingTabStrip;
    public static final int SkinPagerSlidingTabStrip_defaultIndicatorColor = R.styleable.SkinPagerSlidingTabStrip_defaultIndicatorColor;
    public static final int SkinPagerSlidingTabStrip_defaultTabTextColor = R.styleable.SkinPagerSlidingTabStrip_defaultTabTextColor;
    public static final int SkinPagerSlidingTabStrip_themeSkinIndicatorColorKey = R.styleable.SkinPagerSlidingTabStrip_themeSkinIndicatorColorKey;
    public static final int SkinPagerSlidingTabStrip_themeSkinTabTextColorKey = R.styleable.SkinPagerSlidingTabStrip_themeSkinTabTextColorKey;
    public static final int SkinPagerSlidingTabStrip_themeSkinTabTextColorSelectedKey = R.styleable.SkinPagerSlidingTabStrip_themeSkinTabTextColorSelectedKey;
    /**
     * Attribute set of SkinRelativeLayout; its eight index fields mostly share names with
     * SkinView's but index this array only.
     */
    public static final int[] SkinRelativeLayout = R.styleable.SkinRelativeLayout;
    public static final int SkinRelativeLayout_defaultBackgroundColor = R.styleable.SkinRelativeLayout_defaultBackgroundColor;
    public static final int SkinRelativeLayout_defaultBackgroundDrawable = R.styleable.SkinRelativeLayout_defaultBackgroundDrawable;
    public static final int SkinRelativeLayout_skinBackgroundColor = R.styleable.SkinRelativeLayout_skinBackgroundColor;
    public static final int SkinRelativeLayout_skinBackgroundDrawableColor = R.styleable.SkinRelativeLayout_skinBackgroundDrawableColor;
    public static final int SkinRelativeLayout_skinBackgroundImage = R.styleable.SkinRelativeLayout_skinBackgroundImage;
    public static final int SkinRelativeLayout_skinBackgroundImageUrl = R.styleable.SkinRelativeLayout_skinBackgroundImageUrl;
    public static final int SkinRelativeLayout_skinGradientEndColor = R.styleable.SkinRelativeLayout_skinGradientEndColor;
    public static final int SkinRelativeLayout_skinGradientStartColor = R.styleable.SkinRelativeLayout_skinGradientStartColor;
    /**
     * Attribute set of SkinTextView, with four index fields after it.
     */
    public static final int[] SkinTextView = R.styleable.SkinTextView;
    public static final int SkinTextView_defaultBackgroundDrawable = R.styleable.SkinTextView_defaultBackgroundDrawable;
    public static final int SkinTextView_defaultColor = R.styleable.SkinTextView_defaultColor;
    public static final int SkinTextView_skinBackgroundColor = R.styleable.SkinTextView_skinBackgroundColor;
    public static final int SkinTextView_skinColor = R.styleable.SkinTextView_skinColor;
    /**
     * Attribute set of SkinView, the largest here with nine index fields, including
     * skinGradientDirection, which SkinRelativeLayout lacks.
     */
    public static final int[] SkinView = R.styleable.SkinView;
    public static final int SkinView_defaultBackgroundColor = R.styleable.SkinView_defaultBackgroundColor;
    public static final int SkinView_defaultBackgroundDrawable = R.styleable.SkinView_defaultBackgroundDrawable;
    public static final int SkinView_skinBackgroundColor = R.styleable.SkinView_skinBackgroundColor;
    public static final int SkinView_skinBackgroundDrawableColor = R.styleable.SkinView_skinBackgroundDrawableColor;
    public static final int SkinView_skinBackgroundImage = R.styleable.SkinView_skinBackgroundImage;
    public static final int SkinView_skinBackgroundImageUrl = R.styleable.SkinView_skinBackgroundImageUrl;
    public static final int SkinView_skinGradientDirection = R.styleable.SkinView_skinGradientDirection;
    public static final int SkinView_skinGradientEndColor = R.styleable.SkinView_skinGradientEndColor;
    /**
     * Start and end colors are separate attributes with their own indexes, both read from the same
     * SkinView TypedArray.
     */
    public static final int SkinView_skinGradientStartColor = R.styleable.SkinView_skinGradientStartColor;
}
