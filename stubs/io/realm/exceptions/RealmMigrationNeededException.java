// Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException (Realm Java 0.90): the
// stored file has another schema or schema version, and the configuration does not allow deleting it.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String detailMessage) {
        super(detailMessage);
    }
}
