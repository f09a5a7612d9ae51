/*
 * Lists the detection capabilities the native library can run, each with a name and an integer id.
 */
package com.iqiyi.iig.shai.detect;

public enum DetectionFeature {

    /**
     * The ids are distinct powers of two, so getFeatures in DetectionManager can OR any set of
     * features into one bitmask.
     */
    QYAR_HUMAN_FACE_BASE_NONE("facebase", 1),
    QYAR_HUMAN_FACE_DETECT("face_detect",2),
    QYAR_HUMAN_FACE_LANDMARK("face_landmard",4),
    QYAR_HUMAN_FACE_EXPRESSION("face_expression",8),
    QYAR_HUMAN_HAND_STATIC_GESTURE("hand_static_gesture",16),
    QYAR_HUMAN_BODY_SKELETON("body_skeleton",256),
    QYAR_HUMAN_BODY_CONTOUR("body_contour",512),

    QYAR_HUMAN_SEG_BODY("seg_body",0x0001 << 12),
    /**
     * This constant has the same name as QYAR_HUMAN_FACE_BASE_NONE, so getName does not tell the
     * two apart; only id does.
     */
    QYAR_HUMAN_FACE_BASE("facebase",0x0001 << 13),
    QYAR_SCAN("scan",0x0001 << 14),
    QYAR_OBJECT_DETECTION("object_detection",0x0001 << 15),
    QYAR_AGE_GENDER("age_gender",0x0001 << 16),
    QYAR_SCENE_SLAM("scene_slam", 0x0001 << 24),
    QYAR_SCENE_IMAGE2D("scene_image2d", 0x0001 << 25),
    QYAR_BODY_ACTION("body_action", 0x0001 << 26),

    ;

    String name;
    int id;
    DetectionFeature (String name,int id)
    {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

}
