package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级迁移: keeps the rows of the given DAOs' tables across a schema change. Each table is
 * copied to a temporary table, all the tables are dropped and created anew from their DAOs, the
 * columns that still exist are copied back, and the temporary tables are dropped.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        generateTempTables(db, daoClasses);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callTableMethod(daoClass, "dropTable", db, true);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callTableMethod(daoClass, "createTable", db, false);
        }
        restoreData(db, daoClasses);
    }

    /**
     * Copies every table that exists to TABLE_TEMP. A table that is new in this version has no
     * rows to keep and is skipped.
     */
    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            if (!tableExists(db, false, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
        }
    }

    /**
     * Copies the rows back from TABLE_TEMP into the new table, column by column name. A new
     * NOT NULL column that the old table lacked gets 0 (or '' for TEXT), the value its
     * primitive field reads as; other new columns stay NULL. Columns that were dropped are
     * left behind.
     */
    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            if (!tableExists(db, true, tempTableName)) {
                continue;
            }

            List<String> oldColumns = getColumns(db, tempTableName);
            StringBuilder insertColumns = new StringBuilder();
            StringBuilder selectColumns = new StringBuilder();

            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                int typeIndex = cursor.getColumnIndex("type");
                int notNullIndex = cursor.getColumnIndex("notnull");
                while (cursor.moveToNext()) {
                    String column = cursor.getString(nameIndex);
                    String value;
                    if (oldColumns.contains(column)) {
                        value = "\"" + column + "\"";
                    } else if (cursor.getInt(notNullIndex) != 0) {
                        value = "TEXT".equalsIgnoreCase(cursor.getString(typeIndex)) ? "''" : "0";
                    } else {
                        continue;
                    }
                    if (insertColumns.length() > 0) {
                        insertColumns.append(',');
                        selectColumns.append(',');
                    }
                    insertColumns.append('"').append(column).append('"');
                    selectColumns.append(value);
                }
            } finally {
                cursor.close();
            }

            if (insertColumns.length() > 0) {
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + insertColumns + ") SELECT "
                        + selectColumns + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    /**
     * Whether a table of this name exists, among the temporary tables (temp) or the main ones.
     */
    private static boolean tableExists(Database db, boolean temp, String tableName) {
        String master = temp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    /**
     * Calls the DAO's static createTable(Database, boolean) or dropTable(Database, boolean).
     */
    private static void callTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String methodName,
                                        Database db, boolean flag) {
        try {
            daoClass.getMethod(methodName, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new DaoException("Could not call " + methodName + " of " + daoClass.getSimpleName(), e);
        }
    }
}
