/*
 * Upgrades the on-disk schema step by step. Version 0 first gets the Test4DB table. Version 1 then
 * converts its number field from String to Integer through a temporary field, because a Realm
 * field cannot change type in place.
 */
package c.i.p.c.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Realm 数据库版本更新适配
 *
 */
public class DbMigration implements RealmMigration {
   private void createV1Schema(RealmSchema schema) {
      schema.create("Test4DB").addField("number", String.class);
   }

   private void upgradeToV2Schema(RealmSchema schema) {
      // number:string -> number:int，这是 Realm 字段不能修改类型解决办法，采用一个临时字段 “number_tmp” 中转
      schema.get("Test4DB")
            .addField("number_tmp", Integer.class) // 第一步：创建一个中转字段
            .transform(new NumberMigrationStep(this)) // 第二步：赋值
            .removeField("number") // 第三步：删除原有的字段
            .renameField("number_tmp", "number"); // 第四步：将中转字段重命名，完成！
   }

   @Override
   public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
      RealmSchema schema = realm.getSchema();

      if (oldVersion == 0) {
         createV1Schema(schema);
         // Incrementing the version lets a fresh version-0 database continue into the v1-to-v2
         // step in the same call. A version-1 database runs only that step.
         oldVersion++;
      }

      if (oldVersion == 1) {
         upgradeToV2Schema(schema);
      }
   }
}
