/*
 * Maps QueueItem objects to the QUEUE_ITEM table for greenDAO: the bind methods write the six
 * stored fields as statement arguments at ordinal + 1, and the read methods build or refill an
 * item from cursor columns at offset + ordinal. Unlike the playlist DAOs it keeps no DaoSession
 * reference and does not attach entities to one. The static createTable and dropTable manage the
 * schema.
 */
package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "QUEUE_ITEM".
 */
public class QueueItemDao extends AbstractDao<QueueItem, Long> {

    public static final String TABLENAME = "QUEUE_ITEM";

    /**
     * Properties of entity QueueItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals set the column positions used for binding and reading; QueueItem's musicInfo
         * has no property here, so it is never stored or loaded by this DAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
        public final static Property PlayTime = new Property(2, long.class, "playTime", false, "PLAY_TIME");
        public final static Property MusicId = new Property(3, Long.class, "musicId", false, "MUSIC_ID");
        public final static Property IsCurrentMusic = new Property(4, boolean.class, "isCurrentMusic", false, "IS_CURRENT_MUSIC");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
    }


    public QueueItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public QueueItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, matching the bind methods, which write all fields
        // and leave only a null id unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"QUEUE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 1: addTime
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 2: playTime
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 3: musicId
                "\"IS_CURRENT_MUSIC\" INTEGER NOT NULL ," + // 4: isCurrentMusic
                "\"SORT\" INTEGER NOT NULL );"); // 5: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUEUE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QueueItem entity) {
        // Clears bindings from any earlier use of the statement, so an unset id goes in as NULL
        // and SQLite assigns the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());
        stmt.bindLong(3, entity.getPlayTime());
        // musicId is unboxed for its NOT NULL column, so an item needs a musicId before it is
        // saved; a null throws NullPointerException.
        stmt.bindLong(4, entity.getMusicId());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(5, entity.getIsCurrentMusic() ? 1L : 0L);
        stmt.bindLong(6, entity.getSort());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueueItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddTime());
        stmt.bindLong(3, entity.getPlayTime());
        stmt.bindLong(4, entity.getMusicId());
        stmt.bindLong(5, entity.getIsCurrentMusic() ? 1L : 0L);
        stmt.bindLong(6, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from any position within a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QueueItem readEntity(Cursor cursor, int offset) {
        // musicId is read as a plain long because its column is NOT NULL, and any non-zero
        // IS_CURRENT_MUSIC counts as true: 1 gives true, 0 gives false.
        QueueItem entity = new QueueItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // addTime
                cursor.getLong(offset + 2), // playTime
                cursor.getLong(offset + 3), // musicId
                cursor.getShort(offset + 4) != 0, // isCurrentMusic
                cursor.getInt(offset + 5) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QueueItem entity, int offset) {
        // Same column order as the constructing form above, but updates an existing item in place;
        // musicInfo is left untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
        entity.setPlayTime(cursor.getLong(offset + 2));
        entity.setMusicId(cursor.getLong(offset + 3));
        entity.setIsCurrentMusic(cursor.getShort(offset + 4) != 0);
        entity.setSort(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(QueueItem entity, long rowId) {
        // Stores SQLite's row id as the item's id after insert, so the item can then be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QueueItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QueueItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
