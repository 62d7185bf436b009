/*
 * initialize must open the one shared SQLite database first; every insert or query then creates
 * the model's table, named by its simple class name, if missing.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for LitePal (not served), on Android's own SQLite: a table for each model class, of its
 * String and int fields; where(clause, values...).find(cls) binds the values as parameters.
 */
public class LitePal {
    private static SQLiteDatabase db;
    private final String[] conditions;

    private LitePal(String[] conditions) {
        this.conditions = conditions;
    }

    public static void initialize(Context context) {
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static LitePal where(String... conditions) {
        return new LitePal(conditions);
    }

    public static boolean insert(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = field.get(model);
            values.put(field.getName(), value == null ? null : value.toString());
        }
        return db.insert(table(model.getClass()), null, values) != -1;
    }

    /** Saves the models in one transaction: all of them or none. */
    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        db.beginTransaction();
        try {
            boolean saved = models.stream().allMatch(LitePalSupport::save);
            if (saved) {
                db.setTransactionSuccessful();
            }
            return saved;
        } finally {
            db.endTransaction();
        }
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String table(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (id INTEGER PRIMARY KEY");
        for (Field field : columns(cls)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return cls.getSimpleName();
    }

    public <T> List<T> find(Class<T> cls) {
        List<T> list = new ArrayList<>();
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        List<Field> fields = columns(cls);
        try (Cursor cursor = db.query(table(cls), null, conditions[0], args, null, null, null)) {
            while (cursor.moveToNext()) {
                T model = cls.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    // Non-String fields go in as INTEGER and come back via getInt, so only String
                    // and int fields round-trip; LitePal itself also maps long, boolean, Date and
                    // more.
                    field.set(model, field.getType() == String.class ? cursor.getString(index) : cursor.getInt(index));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
