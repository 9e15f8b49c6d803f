/*
 * Maps objects to and from database rows by reflection, using the TableField annotation on each
 * field to name its column. getAllFields gathers fields from the class and every superclass.
 * readEntity fills a new instance from the cursor's current row, and readAll repeats that for
 * every row and then closes the cursor. toContentValues turns an instance back into column values
 * for writing. Both directions accept int, long, boolean and float, their wrappers, and String.
 */
package com.weldetra.android.prime.db.annotations;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Preconditions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Processor {

  /**
   * The class needs a no-argument constructor that newInstance can call. An annotated field whose
   * column is absent from the cursor keeps whatever the constructor gave it, and an annotated
   * field of any other type throws IllegalStateException.
   */
  public static <T> T readEntity(Cursor cursor, Class<T> clazz)
      throws IllegalAccessException, InstantiationException {
    T entity = clazz.newInstance();
    List<Field> fields = getAllFields(clazz);

    for (Field field : fields) {
      TableField schemaField = field.getAnnotation(TableField.class);
      if (schemaField == null) {
        continue;
      }
      field.setAccessible(true);
      int index = cursor.getColumnIndex(schemaField.name());

      if (index < 0) continue;

      Class<?> fieldType = field.getType();

      if (fieldType.equals(int.class)) { // int
        field.setInt(entity, cursor.getInt(index));
      } else if (fieldType.equals(Integer.class)) { // Integer
        field.set(entity, cursor.getInt(index));
      } else if (fieldType.equals(long.class)) { // long
        field.set(entity, cursor.getLong(index));
      } else if (fieldType.equals(Long.class)) { // Long
        field.set(entity, cursor.getLong(index));
      } else if (fieldType.equals(String.class)) { // String
        field.set(entity, cursor.getString(index));
      } else if (fieldType.equals(boolean.class)) { // boolean
        // Booleans are read as integers where only 1 means true, so a stored 2 becomes false.
        field.setBoolean(entity, cursor.getInt(index) == 1);
      } else if (fieldType.equals(Boolean.class)) { // Boolean
        field.set(entity, cursor.getInt(index) == 1);
      } else if (fieldType.equals(float.class) || // float
          fieldType.equals(Float.class)) { // Float
        field.set(entity, cursor.getFloat(index));
      } else {
        throw new IllegalStateException("Unsupported field type");
      }
    }
    return entity;
  }

  /**
   * Reads from the cursor's current position to its end, so a cursor already moved past some rows
   * yields only the rest. The cursor is closed in every case, including when a reflection error is
   * rethrown as IllegalStateException.
   */
  public static<T> ArrayList<T> readAll(Cursor cursor, Class<T> clazz) {
    ArrayList<T> collection = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        collection.add(readEntity(cursor, clazz));
      }
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      cursor.close();
    }
    return collection;
  }

  /**
   * 循环向上转型, 获取对象的DeclaredField
   * @param clazz : 子类对象
   * @return 本类及父类中的属性对象
   */

  public static ArrayList<Field> getAllFields(Class clazz) {

    ArrayList<Field> fields = new ArrayList<>();

    // Subclass fields come first and superclass fields after them; the recursion stops at Object,
    // whose superclass is null.
    fields.addAll(Arrays.asList(clazz.getDeclaredFields()));

    Class superClass = clazz.getSuperclass();

    if (superClass != null) {
      fields.addAll(getAllFields(superClass));
    }

    return fields;
  }

  /**
   * When the annotation sets notNull, a null wrapper or String value throws IllegalStateException;
   * otherwise the null is stored as a null column value.
   */
  public static ContentValues toContentValues(final Object entity) throws IllegalAccessException {
    ContentValues cv = new ContentValues();
    Class entityClass = entity.getClass();
    List<Field> fields = getAllFields(entityClass);
    for (Field field : fields) {
      TableField schemaField = field.getAnnotation(TableField.class);
      // If a subclass and a superclass annotate the same column name, the superclass field is
      // visited later and its value overwrites the subclass value in the result.
      if (schemaField != null) {
        field.setAccessible(true);
        String columnName = schemaField.name();
        Class<?> fieldType = field.getType();
        if (fieldType.equals(int.class)) { // int
          cv.put(columnName, field.getInt(entity));
        } else if (fieldType.equals(Integer.class)) { // Integer
          Object value = field.get(entity);
          Preconditions.checkState(value != null || !schemaField.notNull(), "Value could not be null");
          cv.put(columnName, value != null ? (Integer) value : null);
        } else if (fieldType.equals(long.class)) { // long
          cv.put(columnName, field.getLong(entity));
        } else if (fieldType.equals(Long.class)) { // Long
          Object value = field.get(entity);
          Preconditions.checkState(value != null || !schemaField.notNull(), "Value could not be null");
          cv.put(columnName, value != null ? (Long) value : null);
        } else if (fieldType.equals(String.class)) { // String
          Object value = field.get(entity);
          Preconditions.checkState(value != null || !schemaField.notNull(), "Value could not be null");
          cv.put(columnName, value != null ? (String) value : null);
        } else if (fieldType.equals(boolean.class)) { // boolean
          cv.put(columnName, field.getBoolean(entity) ? 1 : 0);
        } else if (fieldType.equals(Boolean.class)) { // Boolean
          Boolean value = (Boolean) field.get(entity);
          Preconditions.checkState(value != null || !schemaField.notNull(), "Value could not be null");
          cv.put(columnName, value != null ? (value ? 1 : 0) : null);
        } else if (fieldType.equals(float.class)) { // float
          // Floats are widened to Double before storing, and booleans become 1 or 0, matching what
          // readEntity expects.
          cv.put(columnName, Double.valueOf(field.getFloat(entity)));
        } else if (fieldType.equals(Float.class)) { // Float
          Object value = field.get(entity);
          Preconditions.checkState(value != null || !schemaField.notNull(), "Value could not be null");
          cv.put(columnName, value != null ? ((Float) value).doubleValue() : null);
        } else {
          throw new IllegalStateException("Unsupported field type");
        }
      }
    }
    return cv;
  }
}
