// Stand-in for Realm's io.realm.RealmResults (Realm Java 0.90): the managed objects a query found.
// deleteFromRealm(int) and clear() delete from the Realm and from this list; an object deleted by
// itself (RealmObject.deleteFromRealm) leaves this list as it was.
package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final ColumnInfo columnInfo;
    private final List<E> rows;

    RealmResults(Realm realm, ColumnInfo columnInfo, List<E> rows) {
        this.realm = realm;
        this.columnInfo = columnInfo;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        return rows.get(0);
    }

    /**
     * Returns a new result sorted by the field's values (null lowest); this one stays as it is.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(final String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(row -> (Comparable) columnInfo.get(row, fieldName), Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, columnInfo, sorted);
    }

    public void deleteFromRealm(int location) {
        realm.delete(rows.remove(location));
    }

    @Override
    public void clear() {
        for (E row : rows) {
            realm.delete(row);
        }
        rows.clear();
    }
}
