// Stand-in for Realm's io.realm.internal.ColumnInfo (Realm Java 0.90): here the stored fields of
// one model class by name, read and written by reflection, and the name of its @PrimaryKey field.
package io.realm.internal;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class ColumnInfo {
    public final Map<String, Field> fields = new LinkedHashMap<>();
    public final String primaryKey;

    public ColumnInfo(Class<?> clazz) {
        String key = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            fields.put(field.getName(), field);
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field.getName();
            }
        }
        primaryKey = key;
    }

    public Object get(Object row, String fieldName) {
        Field field = fields.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(Object row, String fieldName, Object value) {
        try {
            fields.get(fieldName).set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
