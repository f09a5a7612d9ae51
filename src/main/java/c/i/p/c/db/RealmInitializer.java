package c.i.p.c.db;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmError;

import java.io.FileNotFoundException;

/**
 * 负责 Realm 的 Migration、open 和 其他初始化
 *
 */
class RealmInitializer implements Runnable {
   final DBManager manager;

   RealmInitializer(DBManager manager) {
      this.manager = manager;
   }

   /**
    * Runs on the DBManager handler thread, posted from its constructor, so realm is opened on the
    * same thread that later runs every TaskFlusher.
    */
   @Override
   public void run() {
      try {
         Realm.init(SnapApplication.getInstance()); // Init Realm
      } catch (RealmError e) {
         // Sometimes initialize Realm database may throw error.
         e.printStackTrace();
         manager.handleError(e);
         return;
      }

      RealmConfiguration realmConfig = new RealmConfiguration.Builder()
         .schemaVersion(2L) // schema version
         .migration(new DbMigration())
         .compactOnLaunch()
         .build();

      // Prepare the database file; a missing file is ignored.
      try {
         Realm.migrateRealm(realmConfig);
      } catch (FileNotFoundException ignored) {
      }

      // Open Realm database
      try {
         manager.realm = Realm.getInstance(realmConfig);
         // Set only after a successful open; until then TaskFlusher returns early and queued tasks
         // stay pending.
         manager.realmReady = true;
         Logger.logDebug("DBManager", "DBManager : realm inited : " + manager.realm.getPath());
      } catch (RealmError e) {
         manager.handleError(e);
      }
   }
}
