// Stand-in for Realm's io.realm.RealmConfiguration (realm-android, not served here): names a realm and its schema version.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder b) {
        this.name = b.name;
        this.schemaVersion = b.schemaVersion;
        this.migration = b.migration;
    }

    public String getPath() {
        return (Realm.baseDir != null ? Realm.baseDir + "/" : "") + name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        String name = "default.realm";
        long schemaVersion;
        RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            this.schemaVersion = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /**
         * Does nothing here; Realm compacts the file when it first opens it.
         */
        public Builder compactOnLaunch() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
