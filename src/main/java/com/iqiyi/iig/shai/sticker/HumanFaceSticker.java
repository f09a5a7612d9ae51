/*
 * Computes where face stickers are placed on each detected face and runs face detection on a still
 * image. analyseStickerPosition reads a description file and passes its text to
 * analyseStickerPositionByContent. That method parses one StickerJsonBean per key, keeps those
 * with a rotation centre, sorts them by zPosition, and calls calStickerPosition for every face and
 * sticker pair. calStickerPosition turns the face's pitch, yaw and roll and chosen landmarks into
 * a scale, an offset and a rotation centre, using the axis rotation helpers on RoateBean vectors.
 * detectImageFace logs a session, runs detection and reports the elapsed time as a QoS sample.
 */
package com.iqiyi.iig.shai.sticker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.logsystem.IQiyiAnalysis;
import com.iqiyi.iig.shai.sticker.bean.StickerJsonBean;
import com.iqiyi.iig.shai.sticker.bean.StickerPositionBean;
import com.iqiyi.iig.shai.util.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HumanFaceSticker {

    private static final HumanFaceSticker ourInstance = new HumanFaceSticker();

    public static HumanFaceSticker getInstance() {
        return ourInstance;
    }

    private HumanFaceSticker() {

    }

    /**
     * 根据人脸生成陷进贴纸位置等属性
     * 约定 ： 中心由roatePoint确定，位置由放置点的positionPointIndex的index点位置加上position偏移量，角度由旋转角度计算而来
     */
    private StickerPositionBean calStickerPosition(Face106Bean face, StickerJsonBean bean, int ratio) {
        // Sticker angles are the face angles with the sign flipped. zRotation is later folded into
        // the range -90..90.
        StickerPositionBean stickerPositionBean = new StickerPositionBean();

        stickerPositionBean.xRotation = -face.pitch;
        stickerPositionBean.yRotation = -face.yaw;
        stickerPositionBean.zRotation = -face.roll;

        Point scalePoint = getScalePoint(bean);
        StickerJsonBean.PointEntity positionPointIndex = getPosition(bean); //一定要有
        StickerJsonBean.PointEntity roatePoint = getRoate(bean);  //一定要有

        // Scale is the distance between the two scale landmarks divided by 207. With the default
        // landmarks 74 and 77 set 103.5 px apart, scale is 0.5.
        stickerPositionBean.scale = (float) calDis(face.landmark[scalePoint.x], face.landmark[scalePoint.y]) / 207.0F;

        Log.e("eye_dist", face.eyeDist + " sene");
        Log.e("eye_dist", "74x = " + face.landmark[74].x + " y = " + face.landmark[74].y);
        Log.e("eye_dist", "77x = " + face.landmark[77].x + " y = " + face.landmark[77].y);
        Log.e("eye_dist", stickerPositionBean.scale * 207.0F + " cal");

        double yv = (double) (face.landmark[77].y - face.landmark[74].y);
        double xv = (double) (face.landmark[77].x - face.landmark[74].x);

        Log.e("roate", " tan = " + Math.atan2(-yv, xv) * 180 / Math.PI);
        //将zRotation调整到正负90之间
        if (stickerPositionBean.zRotation < -90) {
            stickerPositionBean.zRotation = stickerPositionBean.zRotation + 180;
        }
        if (stickerPositionBean.zRotation > 90) {
            stickerPositionBean.zRotation = stickerPositionBean.zRotation - 180;
        }

        double xsin = Math.sin((stickerPositionBean.xRotation / 180) * Math.PI);
        double xcos = Math.cos((stickerPositionBean.xRotation / 180) * Math.PI);

        Log.e("roate", " cal tanx = " + stickerPositionBean.xRotation);
        Log.e("roate", " cal tany = " + stickerPositionBean.yRotation);
        Log.e("roate", " cal tanz = " + stickerPositionBean.zRotation);
        Log.e("roate", " cal roll = " + face.roll);

        //position
        stickerPositionBean.position.x = (int) (face.landmark[positionPointIndex.index].x - positionPointIndex.x * stickerPositionBean.scale);
        stickerPositionBean.position.y = (int) (face.landmark[positionPointIndex.index].y - positionPointIndex.y * stickerPositionBean.scale);

        // Vector from the rotation-centre landmark to the position landmark, in image pixels.
        Point rp = new Point(face.landmark[positionPointIndex.index].x - face.landmark[roatePoint.index].x, face.landmark[positionPointIndex.index].y - face.landmark[roatePoint.index].y);

        // The configured offset, in sticker units, is turned by the pitch-derived xRotation. The
        // landmark vector rp is turned in the image plane by the folded zRotation.
        RoateBean roateBean1 = new RoateBean(positionPointIndex.x, positionPointIndex.y, 0);
        RoateBean roateBean2 = new RoateBean(rp.x, rp.y, 0);

        RoateBean roate1 = xyzRoate(roateBean1, stickerPositionBean.xRotation, 0, 0);

        RoateBean roate2 = xyzRoate(roateBean2, 0, 0, stickerPositionBean.zRotation);

        // Position is the rotated landmark vector minus the scaled rotated offset, measured from
        // roateCenter. With rp (10,0), offset (4,2), both angles 0 and scale 0.5, this gives
        // (8,-1).
        stickerPositionBean.position.x = (int) (-roate1.x * stickerPositionBean.scale + roate2.x);
        stickerPositionBean.position.y = (int) (-roate1.y * stickerPositionBean.scale + roate2.y);

        // Holds the face's own landmark Point object, not a copy of it.
        stickerPositionBean.roateCenter = face.landmark[roatePoint.index];

        Log.e("scale ", "x = " + stickerPositionBean.scale);
        Log.e("scale ", "x1 = " + stickerPositionBean.position.x);
        Log.e("scale ", "y1 = " + stickerPositionBean.position.y);

        return stickerPositionBean;
    }

    /**
     * A 3D vector of doubles passed between the axis rotation helpers. Each helper returns a new
     * instance and leaves its input unchanged.
     */
    public static class RoateBean {
        double x;
        double y;
        double z;

        public RoateBean() {
        }

        public RoateBean(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    /**
     * Rotates about the x axis by angle degrees and keeps x. For example, (0,1,0) at 90 becomes
     * about (0,0,1).
     */
    private RoateBean xRoate(RoateBean roateBean, float angle) {
        RoateBean rb = new RoateBean();

        rb.x = roateBean.x;
        rb.y = roateBean.y * Math.cos((angle / 180.0F) * Math.PI) - roateBean.z * Math.sin((angle / 180.0F) * Math.PI);
        rb.z = roateBean.y * Math.sin((angle / 180.0F) * Math.PI) + roateBean.z * Math.cos((angle / 180.0F) * Math.PI);

        return rb;
    }

    /**
     * Rotates about the y axis, so (1,0,0) at 90 becomes about (0,0,-1).
     */
    private RoateBean yRoate(RoateBean roateBean, float angle) {
        RoateBean rb = new RoateBean();

        rb.x = roateBean.x * Math.cos((angle / 180.0F) * Math.PI) + roateBean.z * Math.sin((angle / 180.0F) * Math.PI);
        rb.y = roateBean.y;
        rb.z = -roateBean.x * Math.sin((angle / 180.0F) * Math.PI) + roateBean.z * Math.cos((angle / 180.0F) * Math.PI);

        return rb;
    }

    /**
     * Rotates in the x-y plane about z, so (1,0,0) at 90 becomes about (0,1,0).
     */
    private RoateBean zRoate(RoateBean roateBean, float angle) {
        RoateBean rb = new RoateBean();

        rb.x = roateBean.x * Math.cos((angle / 180.0F) * Math.PI) - roateBean.y * Math.sin((angle / 180.0F) * Math.PI);
        rb.y = roateBean.x * Math.sin((angle / 180.0F) * Math.PI) + roateBean.y * Math.cos((angle / 180.0F) * Math.PI);
        rb.z = roateBean.z;

        return rb;
    }

    /**
     * Applies z, then y, then x. Rotations do not commute, so changing this order changes the
     * result for non-zero angles.
     */
    private RoateBean xyzRoate(RoateBean roateBean, float ax, float ay, float az) {
        RoateBean roateBean1 = zRoate(roateBean, az);
        RoateBean roateBean2 = yRoate(roateBean1, ay);
        RoateBean roateBean3 = xRoate(roateBean2, ax);

        return roateBean3;
    }

    /**
     * Euclidean distance between two landmarks, in pixels.
     */
    private double calDis(Point a, Point b) {
        return Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
    }

    /**
     * Defaults to landmarks 74 and 77. pointA overrides them only when it has exactly two entries,
     * and each entry's index is used only when it is below 106.
     */
    private Point getScalePoint(StickerJsonBean bean) {
        Point point = new Point(74, 77);

        if (bean != null) {
            StickerJsonBean.ScaleEntity scaleEntity = bean.scale;

            if (scaleEntity != null) {
                StickerJsonBean.ScaleEntity.ScaleBeanEntity scaleBeanEntity = scaleEntity.scaleX;
                if (scaleBeanEntity != null) {
                    List<StickerJsonBean.PointEntity> pointEntities = scaleBeanEntity.pointA;

                    if (pointEntities != null && pointEntities.size() == 2) {
                        if (pointEntities.get(0).index < 106) {
                            point.x = pointEntities.get(0).index;
                        }
                        if (pointEntities.get(1).index < 106) {
                            point.y = pointEntities.get(1).index;
                        }
                    }

                }
            }
        }
        return point;
    }

    /**
     * Uses the first positionX entry when its index is below 106. Otherwise it returns a freshly
     * constructed PointEntity.
     */
    private StickerJsonBean.PointEntity getPosition(StickerJsonBean bean) {
        StickerJsonBean.PointEntity pointEntity = new StickerJsonBean.PointEntity();
        if (bean != null) {
            StickerJsonBean.PositionEntity positionEntity = bean.position;
            if (positionEntity != null) {
                List<StickerJsonBean.PointEntity> pointEntities = positionEntity.positionX;
                if (pointEntities != null && pointEntities != null && pointEntities.size() >= 1 && pointEntities.get(0).index < 106) {
                    pointEntity = pointEntities.get(0);
                }
            }
        }

        return pointEntity;
    }

    /**
     * Same choice as getPosition, but taken from rotateCenter.
     */
    private StickerJsonBean.PointEntity getRoate(StickerJsonBean bean) {
        StickerJsonBean.PointEntity pointEntity = new StickerJsonBean.PointEntity();
        if (bean != null) {
            List<StickerJsonBean.PointEntity> pointEntities = bean.rotateCenter;
            if (pointEntities != null && pointEntities != null && pointEntities.size() >= 1 && pointEntities.get(0).index < 106) {
                pointEntity = pointEntities.get(0);
            }
        }
        return pointEntity;
    }

    /**
     * 获取每帧的贴智能贴纸的位置信息，结构为 Map<String,List<StickerPositionBean>>
     * <p>
     * ratio   素材的ratio，和生成素材时应该一直
     * descJson  js后缀文件的路径
     * 如果人脸为空，则返回 Map的size为0
     */
    public Map<String, List<StickerPositionBean>> analyseStickerPosition(List<Face106Bean> faces, int ratio, int num, String descJson, String[] keys) {

        // No faces returns an empty map before the file is read. An empty or unreadable file also
        // returns an empty map.
        Map<String, List<StickerPositionBean>> mapBean = new HashMap<>();

        if (faces == null || faces.size() == 0) {
            return mapBean;
        }

        String jsonStr = FileUtil.readFile(descJson);
        if (TextUtils.isEmpty(jsonStr)) {
            return mapBean;
        }
        return analyseStickerPositionByContent(faces, ratio, num, jsonStr, keys);
    }


    /**
     * 获取每帧的贴智能贴纸的位置信息，结构为 Map<String,List<StickerPositionBean>>
     * <p>
     * ratio   素材的ratio，和生成素材时应该一直
     * jsonContent  后缀文件的内容
     * 如果人脸为空，则返回 Map的size为0
     */

    public Map<String, List<StickerPositionBean>> analyseStickerPositionByContent(List<Face106Bean> faces, int ratio, int num, String jsonContent, String[] keys) {

        Map<String, List<StickerPositionBean>> mapBean = new HashMap<>();

        if (faces == null || faces.size() == 0) {
            return mapBean;
        }

        if (TextUtils.isEmpty(jsonContent)) {
            return mapBean;
        }

        // Keys default to those listed in the JSON itself. If there are still none, the result is
        // empty.
        if (keys == null || keys.length == 0) {
            keys = StickerJsonBean.getKeysFromJson(jsonContent);
        }

        if (keys == null || keys.length == 0) {
            return mapBean;
        }

        List<StickerJsonBean> stickerJsonBeans = new ArrayList<>();
        //解析json
        for (int i = 0; i < keys.length; i++) {
            // Stickers with no rotateCenter are dropped. The key is stored on each bean so every
            // result entry can name its sticker.
            StickerJsonBean jsonBean = StickerJsonBean.getBeanFromJson(jsonContent, keys[i]);
            if (jsonBean.rotateCenter != null) {
                jsonBean.key = keys[i];
                stickerJsonBeans.add(jsonBean);
            }
        }

        //按zPosition从小到大排序
        Collections.sort(stickerJsonBeans, new Comparator<StickerJsonBean>() {
            @Override
            public int compare(StickerJsonBean o1, StickerJsonBean o2) {
                if (o1.zPosition < o2.zPosition) {
                    return -1;
                } else if (o1.zPosition > o2.zPosition) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // Map keys are face indexes as strings, "0", "1" and so on. Every face gets a list with
        // one entry per kept sticker.
        for (int i = 0; i < faces.size(); i++) {

            List<StickerPositionBean> tl = new ArrayList<>();

            for (int j = 0; j < stickerJsonBeans.size(); j++) {
                StickerJsonBean stickerJsonBean = stickerJsonBeans.get(j);
                if (stickerJsonBean.rotateCenter != null) {
                    StickerPositionBean bean = calStickerPosition(faces.get(i), stickerJsonBean, ratio);
                    bean.stickerKeys = stickerJsonBean.key;
                    tl.add(bean);
                }
            }

            mapBean.put(i + "", tl);
        }
        return mapBean;
    }

    /**
     * 图片人脸检测
     */
    public List<Face106Bean> detectImageFace(Bitmap bitmap) {
        // A null bitmap returns an empty list without logging or detecting.
        List<Face106Bean> face106Beans = new ArrayList<>();
        if (bitmap == null) {
            return face106Beans;
        }
        Set<DetectionFeature> features = new HashSet<>();
        features.add(DetectionFeature.QYAR_HUMAN_FACE_BASE_NONE);
        IQiyiAnalysis.getInstance().LogSession(features, "", true);

        // Only the detect call is timed. The QoS sample is logged only when detection returns a
        // result.
        long s = System.currentTimeMillis();
        HumanDetectResult result = DetectionManager.getInstance().detectImage(bitmap, 5, false, false);

        if (result != null) {
            IQiyiAnalysis.getInstance().LogQos(DetectionFeature.QYAR_HUMAN_FACE_BASE_NONE, (int) (System.currentTimeMillis() - s));

            return result.faces;
        }
        return face106Beans;
    }
}
