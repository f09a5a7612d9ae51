package c.i.p.c.db;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

/**
 * 这是 Realm 框架 Migrate 示例，“number_tmp” 字段作为一个中转字段，其值从一个 String 类型赋值到 Integer 类型
 *
 */
class NumberMigrationStep implements RealmObjectSchema.Function {
   final DbMigration owner;
   NumberMigrationStep(DbMigration owner) {
      this.owner = owner;
   }
   /**
    * Runs once per Test4DB object. Integer.parseInt throws on a non-numeric number, and the
    * exception propagates out of the migration.
    */
   @Override
   public void apply(DynamicRealmObject realmSchema) {
      realmSchema.setInt("number_tmp", Integer.parseInt(realmSchema.getString("number")));
   }
}
