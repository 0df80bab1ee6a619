// Stand-in for Realm's io.realm.Realm (Realm Java 0.90), whose native core does not run on a
// desktop JVM. The rows live in memory as managed objects (the models' proxies); each commit
// writes all of them to the configuration's file by Java serialization, and getInstance reads
// them back. Every model is reached through the modules' mediators.
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No thread check is made here, unlike Realm, which throws when an instance is used from a thread
 * other than the one that opened it.
 */
public class Realm {
    final ImplicitTransaction transaction = new ImplicitTransaction();
    final Map<Class<? extends RealmModel>, RealmProxyMediator> mediators = new HashMap<>();
    private final RealmConfiguration configuration;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        for (RealmProxyMediator mediator : configuration.mediators) {
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                mediator.createTable(clazz, transaction);
                mediators.put(clazz, mediator);
            }
        }
    }

    /**
     * Each call builds a new Realm and reads the file again, so two instances keep separate rows.
     * Realm instead hands back the instance already open on the thread for that configuration.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = new Realm(configuration);
        if (configuration.file.exists()) {
            realm.read();
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, transaction.tables.get(clazz));
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        Map<String, List<Object[]>> data = new HashMap<>();
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> model : mediators.entrySet()) {
            Table table = transaction.tables.get(model.getKey());
            List<String> fieldNames = model.getValue().getFieldNames(model.getKey());
            List<Object[]> rows = new ArrayList<>();
            for (RealmModel row : table.rows) {
                Object[] values = new Object[fieldNames.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = table.columnInfo.get(row, fieldNames.get(i));
                }
                rows.add(values);
            }
            data.put(model.getValue().getTableName(model.getKey()), rows);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(configuration.file))) {
            out.writeLong(configuration.schemaVersion);
            out.writeObject(schema());
            out.writeObject(data);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + configuration.file, e);
        }
    }

    /**
     * Upserts by the model's @PrimaryKey through the mediator, which hands the object to its
     * model's proxy; returns the managed object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        return mediators.get(clazz).copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    void add(Class<? extends RealmModel> clazz, RealmModel row) {
        ((RealmObject) row).realm = this;
        transaction.tables.get(clazz).rows.add(row);
    }

    void delete(RealmModel row) {
        checkInTransaction();
        transaction.tables.get(row.getClass().getSuperclass()).rows.remove(row);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Table name -> field names, as the mediators give them; a stored file with another schema
    // (or schema version) needs a migration.
    private Map<String, List<String>> schema() {
        Map<String, List<String>> schema = new HashMap<>();
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> model : mediators.entrySet()) {
            schema.put(model.getValue().getTableName(model.getKey()), model.getValue().getFieldNames(model.getKey()));
        }
        return schema;
    }

    @SuppressWarnings("unchecked")
    private void read() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(configuration.file))) {
            if (in.readLong() != configuration.schemaVersion || !schema().equals(in.readObject())) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw new RealmMigrationNeededException("Migration is required for " + configuration.file);
                }
                configuration.file.delete();
                return;
            }
            Map<String, List<Object[]>> data = (Map<String, List<Object[]>>) in.readObject();
            for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> model : mediators.entrySet()) {
                RealmProxyMediator mediator = model.getValue();
                ColumnInfo columnInfo = mediator.validateTable(model.getKey(), transaction);
                List<String> fieldNames = mediator.getFieldNames(model.getKey());
                for (Object[] values : data.get(mediator.getTableName(model.getKey()))) {
                    RealmModel row = mediator.newInstance(model.getKey(), columnInfo);
                    for (int i = 0; i < values.length; i++) {
                        columnInfo.set(row, fieldNames.get(i), values[i]);
                    }
                    add(model.getKey(), row);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + configuration.file, e);
        }
    }
}
