package account.editinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.i.k.a.pendant.FaceDetector;

import com.iqiyi.iig.shai.detect.bean.Face106Bean;

import java.util.List;

class FaceCheckTask implements Runnable
{
    final AvatarEditor owner;
    final String path;

    FaceCheckTask(AvatarEditor avatareditor, String s)
    {
        owner = avatareditor;
        path = s;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        List<Face106Bean> list = FaceDetector.detectFaces(owner.activity, bitmap);
        // A null or empty detection result uploads the original path directly; one or more
        // detected faces hand it to callShowToastOnUi instead.
        if (list == null || list.size() <= 0)
        {
            owner.uploadAvatar(path);
        } else
        {
            AvatarEditor.callShowToastOnUi(owner, path);
        }
    }
}
