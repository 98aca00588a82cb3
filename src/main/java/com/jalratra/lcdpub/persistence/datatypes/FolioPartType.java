/*
 * Maps FolioPart fields to a string column for ORMLite. On write the value is the part's local
 * storage id; on read that id is resolved back to a loaded object through two DAOs. ORMLite reads
 * the raw column with resultToSqlArg and then hands it to sqlArgToJava.
 */
package com.jalratra.lcdpub.persistence.datatypes;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.DatabaseResults;
import com.jalratra.lcdpub.model.Article;
import com.jalratra.lcdpub.model.FolioPart;
import com.jalratra.lcdpub.model.OtherFolioPart;

import java.lang.reflect.Field;
import java.sql.SQLException;

/**
 * Persists a `FolioPart` reference as its local storage id. On load the id is
 * looked up first among `Article` rows, then among `OtherFolioPart` rows.
 */
public class FolioPartType extends BaseDataType {

    /**
     * One shared stateless instance is handed out by getSingleton.
     */
    private static final FolioPartType _singleton = new FolioPartType();

    // static field to keep the varargs from being auto-allocated each time
    private static final String[] _associatedClassNames = { "com.jalratra.lcdpub.model.FolioPart" };

    private FolioPartType() {
        // Declares a string column with no built-in classes; the field match comes from
        // getAssociatedClassNames and isValidForField instead.
        super(SqlType.STRING, new Class[0]);
    }

    /**
     * Lets subclasses choose a different SQL type and class list.
     */
    protected FolioPartType(SqlType sqlType, Class<?>[] classes){
        super(sqlType, classes);
    }

    public static FolioPartType getSingleton() {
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

        // Article is tried first, so an id present in both tables resolves to the Article.
        FolioPart ret = Article.getDao().queryForId(value);
        if(ret == null) {
            ret = OtherFolioPart.getDao().queryForId(value);
            // An id found in neither table throws, so a dangling reference makes loading the whole
            // owning row fail.
            if(ret == null)
                throw new SQLException("Could not find FolioPart for id: " + value);
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        try {
            // A null field is stored as SQL NULL. Any failure while reading the id is rethrown as
            // SQLException.
            return javaObject == null ? null : ((FolioPart)javaObject).getLocalStorageId();
        } catch (Exception e) {
            throw SqlExceptionUtil.create("Could not serialize FolioPart: " + javaObject, e);
        }
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
        throw new SQLException("Default values for FolioPart types are not supported");
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
        // Returns the stored id unchanged, for sqlArgToJava to resolve.
        return results.getString(columnPos);
    }

    @Override
    public boolean isValidForField(Field field) {
        // Accepts any field whose declared type is FolioPart or a subclass of it.
        return FolioPart.class.isAssignableFrom(field.getType());
    }

    @Override
    public boolean isComparable() {
        return true;
    }

    @Override
    public boolean isAppropriateId() {
        // The reference can't serve as an id column.
        return false;
    }

    @Override
    public Class<?> getPrimaryClass() {
        return FolioPart.class;
    }
}
