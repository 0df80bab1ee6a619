// Stand-in for Realm's io.realm.exceptions.RealmException (Realm Java 0.90).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
