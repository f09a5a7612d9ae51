/*
 * Main-thread Runnable that shows a toast asking the user to free storage space.
 */
package c.i.p.c.db;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.ReflectiveToast;

/**
 * 用户存储空间不足时提示框
 *
 */
class LowStorageNotifier implements Runnable {
   final DBManager manager;

   LowStorageNotifier(DBManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      ReflectiveToast.makeToast(SnapApplication.getInstance(), "您的设备存储空间不足，App无法正常使用，请清理空间后重试！").show();
   }
}
