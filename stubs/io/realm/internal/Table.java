// Stand-in for Realm's io.realm.internal.Table (Realm Java 0.90): here the rows (managed objects)
// of one model class, held in memory.
package io.realm.internal;

import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

public class Table {
    public final ColumnInfo columnInfo;
    public final List<RealmModel> rows = new ArrayList<>();

    public Table(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }
}
