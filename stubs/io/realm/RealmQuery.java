// Stand-in for Realm's io.realm.RealmQuery (Realm Java 0.90): conditions on fields named as in the
// model, all of which must hold; or() joins what comes before it with what follows it.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Table table;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

    RealmQuery(Realm realm, Table table) {
        this.realm = realm;
        this.table = table;
        alternatives.add(new ArrayList<Predicate<Object>>());
    }

    private RealmQuery<E> add(final String fieldName, final Predicate<Object> test) {
        alternatives.get(alternatives.size() - 1).add(row -> test.test(table.columnInfo.get(row, fieldName)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, stored -> stored != null && ((String) stored).contains(value));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return add(fieldName, stored -> stored != null && ((String) stored).endsWith(value));
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<Predicate<Object>>());
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (Object row : table.rows) {
            if (alternatives.stream().anyMatch(tests -> tests.stream().allMatch(test -> test.test(row)))) {
                found.add((E) row);
            }
        }
        // The result is a fixed list of the rows matching at this call, unlike Realm's
        // RealmResults, which update themselves as the data changes.
        return new RealmResults<>(realm, table.columnInfo, found);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
