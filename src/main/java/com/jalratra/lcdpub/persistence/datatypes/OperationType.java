/*
 * Maps Operation fields to a string column for ORMLite by storing the operation's id. On load,
 * sqlArgToJava tries four operation DAOs in turn until one returns a row. Only operations that
 * implement Persistable get an id written; any other operation, or a null field, is stored as
 * NULL.
 */
package com.jalratra.lcdpub.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.DatabaseResults;
import com.jalratra.lcdpub.library.operation.FolioDownload;
import com.jalratra.lcdpub.library.operation.FolioUpdate;
import com.jalratra.lcdpub.library.operation.SectionDownload;
import com.jalratra.lcdpub.library.operation.SectionUpdate;
import com.jalratra.lcdpub.persistence.Persistable;
import com.jalratra.lcdpub.utils.operation.Operation;

import java.lang.reflect.Field;
import java.sql.SQLException;

/**
 * Persists an `Operation` reference as its id. On load the id is looked up among
 * `SectionDownload`, `SectionUpdate`, `FolioDownload` and `FolioUpdate` rows, in that order.
 */
public class OperationType extends BaseDataType {

    /**
     * A shared stateless instance returned by getSingleton.
     */
    private static final OperationType _singleton = new OperationType();

    // static field to keep the varargs from being auto-allocated each time
    private static final String[] _associatedClassNames = { "com.jalratra.lcdpub.utils.operation.Operation" };

    private OperationType() {
        // Declares a string column; the field match comes from the associated class name and
        // isValidForField.
        super(SqlType.STRING, new Class[0]);
    }

    /**
     * Lets subclasses choose another SQL type and class list.
     */
    protected OperationType(SqlType sqlType, Class<?>[] classes){
        super(sqlType, classes);
    }

    public static OperationType getSingleton() {
        return _singleton;
    }

    @Override
    public String[] getAssociatedClassNames() {
        return _associatedClassNames;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
        String value = (String) sqlArg;
        // Lookup order decides the result if an id occurs in more than one table; the first match
        // wins, starting with SectionDownload.
        Operation ret = SectionDownload.getDao().queryForId(value);
        if(ret == null) {
            ret = SectionUpdate.getDao().queryForId(value);
            if(ret == null) {
                ret = FolioDownload.getDao().queryForId(value);
                if (ret == null) {
                    ret = FolioUpdate.getDao().queryForId(value);
                }
            }
        }
        // Unlike FolioPartType, an id found in none of the four tables does not throw. The field
        // is loaded as null.
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        try {
            // A null field casts to null and fails the instanceof test, so it is stored as NULL.
            Operation thisObject = (Operation) javaObject;
            String ret = null;
            // Non-persistable operations have no row to point at, so their id is not written and
            // the column holds NULL.
            if(thisObject instanceof Persistable){
                ret = thisObject.getId();
            }
            return ret;
        } catch (Exception e) {
            // Exceptions while reading the id are rethrown as SQLException naming the object.
            throw SqlExceptionUtil.create("Could not serialize Operation: " + javaObject, e);
        }
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
        throw new SQLException("Default values for Operation types are not supported");
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
        // Returns the raw id string, which sqlArgToJava then resolves.
        return results.getString(columnPos);
    }

    @Override
    public boolean isValidForField(Field field) {
        // Matches fields declared as Operation or any subtype.
        return Operation.class.isAssignableFrom(field.getType());
    }

    @Override
    public boolean isComparable() {
        // Reported as not comparable, unlike FolioPartType, which reports true.
        return false;
    }

    @Override
    public boolean isAppropriateId() {
        // This reference can't be used as an id column.
        return false;
    }

    @Override
    public Class<?> getPrimaryClass() {
        return Operation.class;
    }
}
