/*
 * Maps PlayHistory objects, each tying one MusicInfo row id to an update date, to the PLAY_HISTORY
 * table, and can load them together with their music in a single LEFT JOIN. The plain path is the
 * usual greenDAO one: bindValues writes fields, readEntity reads them back, and
 * updateKeyAfterInsert stores the new id. The deep path builds and caches one SELECT over both
 * tables in getSelectDeep, and loadCurrentDeep splits each joined row at the PlayHistory column
 * count. Deep loading and attachEntity both read the DaoSession that only the two-argument
 * constructor stores.
 */
package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "PLAY_HISTORY".
 */
public class PlayHistoryDao extends AbstractDao<PlayHistory, Long> {

    public static final String TABLENAME = "PLAY_HISTORY";

    /**
     * Properties of entity PlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property MusicId = new org.greenrobot.greendao.Property(1, Long.class, "musicId", false, "MUSIC_ID");
        public final static org.greenrobot.greendao.Property UpdateDate = new org.greenrobot.greendao.Property(2, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    ;

    /**
     * Used to reach MusicInfoDao for the join and to hand the session to entities; it stays null
     * with the one-argument constructor.
     */
    private DaoSession daoSession;


    public PlayHistoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public PlayHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. MUSIC_ID UNIQUE allows
        // at most one history row per track, so inserting a second row for the same musicId fails
        // the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MUSIC_ID\" INTEGER NOT NULL UNIQUE ," + // 1: musicId
                "\"UPDATE_DATE\" INTEGER);"); // 2: updateDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // musicId is bound with no null check, to fill the NOT NULL MUSIC_ID column.
        stmt.bindLong(2, entity.getMusicId());

        // Dates are stored as epoch milliseconds from getTime and read back with new Date(long); a
        // null date leaves the column NULL.
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(3, updateDate.getTime());
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's wrapper, so the two must be kept in
     * step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMusicId());

        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(3, updateDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        PlayHistory entity = new PlayHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // musicId
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // updateDate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusicId(cursor.getLong(offset + 1));
        entity.setUpdateDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PlayHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PlayHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(PlayHistory entity) {
        // After the base class registers the entity, the entity gets the session so it can resolve
        // its related objects itself.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Loads the entity with the given key together with its music info. */
    public PlayHistory loadDeep(Long key) {
        // Deep loading builds its WHERE from the key columns, which works only for a single-column
        // primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key is passed as a selection argument rather than concatenated
        // into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row means null. More than one row means the key matched several joined rows,
            // which is raised as an error instead of silently picking one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load has not taken the identity scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception above.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new PlayHistory objects. */
    public List<PlayHistory> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized from the cursor count up front; an empty cursor skips the loop and
        // returns an empty list without touching the identity scope.
        int count = cursor.getCount();
        List<PlayHistory> list = new ArrayList<PlayHistory>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the identity scope once for the whole batch and reserves room for count
                // entries, which is why each row is then loaded with lock false. The finally block
                // releases the lock even if a row fails.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor whatever loadAllDeepFromCursor does, so callers passing a fresh cursor
     * need not close it.
     */
    protected List<PlayHistory> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PlayHistory> queryDeep(String where, String... selectionArg) {
        // where is appended right after the cached select, which ends in a space, so it must start
        // with its own keyword, for example WHERE T."MUSIC_ID"=?. Columns are aliased T for
        // history and T0 for music.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    protected String getSelectDeep() {
        // Built once and cached in selectDeep. Column order is all PlayHistory columns aliased T,
        // then all MusicInfo columns aliased T0.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMusicInfoDao().getAllColumns());
            builder.append(" FROM PLAY_HISTORY T");
            // LEFT JOIN keeps history rows whose MUSIC_ID matches no MUSIC_INFO row; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN MUSIC_INFO T0 ON T.\"MUSIC_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected PlayHistory loadCurrentDeep(Cursor cursor, boolean lock) {
        PlayHistory entity = loadCurrent(cursor, 0, lock);
        // The music columns start right after this entity's own: with 3 PlayHistory columns,
        // MusicInfo's _id is at cursor column 3 and its last column at 27.
        int offset = getAllColumns().length;

        MusicInfo musicInfo = loadCurrentOther(daoSession.getMusicInfoDao(), cursor, offset);
        // musicInfo is overwritten only when a music row was produced, so an unmatched join leaves
        // the entity's existing value in place.
        if (musicInfo != null) {
            entity.setMusicInfo(musicInfo);
        }

        return entity;
    }

    /**
     * Cached deep SELECT text, filled on the first getSelectDeep call.
     */
    private String selectDeep;

}
