/*
 * Persists PlayListMusic rows, each holding a music id, a playlist id, a sort position and an
 * optional add date, in PLAY_LIST_MUSIC, binding and reading columns by ordinal the same way as
 * the other DAOs. On top of that plain mapping it offers deep loads: getSelectDeep builds and
 * caches a SELECT that LEFT JOINs MUSIC_INFO on MUSIC_ID, and loadDeep, queryDeep and
 * loadAllDeepFromCursor read each row as this table's five columns followed by the music columns,
 * which loadCurrentDeep splits at offset 5. _queryPlayList_PlayListMusicList returns one
 * playlist's entries ordered by SORT through a query built once and reused per thread. The deep
 * methods dereference daoSession, which only the two-argument constructor sets.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

/**
* DAO for table "PLAY_LIST_MUSIC".
*/
public class PlayListMusicDao extends AbstractDao<PlayListMusic, Long> {

    public static final String TABLENAME = "PLAY_LIST_MUSIC";

    /**
     * Properties of entity PlayListMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix the column order for binding (ordinal + 1) and reading (offset + ordinal);
         * MUSIC_ID is the column the deep SELECT joins to MUSIC_INFO._id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MusicId = new Property(1, Long.class, "musicId", false, "MUSIC_ID");
        public final static Property PlayListId = new Property(2, Long.class, "playListId", false, "PLAY_LIST_ID");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property AddDate = new Property(4, Date.class, "addDate", false, "ADD_DATE");
    }

    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first getSelectDeep call and reused afterwards.
     */
    private String selectDeep;

    public PlayListMusicDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PlayListMusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ADD_DATE is the only nullable column besides the key, so stored entries may have no add
        // date.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST_MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 1: musicId
                "\"PLAY_LIST_ID\" INTEGER NOT NULL ," + // 2: playListId
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"ADD_DATE\" INTEGER);"); // 4: addDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST_MUSIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayListMusic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // musicId and playListId are unboxed here, so both must be set before insert or update; a
        // null throws NullPointerException.
        stmt.bindLong(2, entity.getMusicId());
        stmt.bindLong(3, entity.getPlayListId());
        stmt.bindLong(4, entity.getSort());
 
        // A null addDate is left unbound and stays NULL after clearBindings; otherwise it is
        // stored as epoch milliseconds.
        Date addDate = entity.getAddDate();
        if (addDate != null) {
            stmt.bindLong(5, addDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayListMusic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMusicId());
        stmt.bindLong(3, entity.getPlayListId());
        stmt.bindLong(4, entity.getSort());
 
        Date addDate = entity.getAddDate();
        if (addDate != null) {
            stmt.bindLong(5, addDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayListMusic readEntity(Cursor cursor, int offset) {
        // addDate is rebuilt only when the column is non-null, mirroring bindValues: a stored 0
        // becomes new Date(0), while NULL stays null.
        PlayListMusic entity = new PlayListMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // musicId
            cursor.getLong(offset + 2), // playListId
            cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)) // addDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayListMusic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusicId(cursor.getLong(offset + 1));
        entity.setPlayListId(cursor.getLong(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setAddDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayListMusic entity, long rowId) {
        // Copies SQLite's row id into the entity after insert, so the saved entry can then be
        // looked up by key, for example with loadDeep.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayListMusic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayListMusic entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void attachEntity(PlayListMusic entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "playListMusicList" to-many relationship of PlayList. */
    public List<PlayListMusic> _queryPlayList_PlayListMusicList(Long playListId) {
        // The shared query is built lazily under the DAO's monitor so that concurrent first calls
        // create it only once.
        synchronized (this) {
            if (playList_PlayListMusicListQuery == null) {
                QueryBuilder<PlayListMusic> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real playlist id is set on each
                // call below.
                queryBuilder.where(Properties.PlayListId.eq(null));
                // T is the alias greenDAO gives this table, so entries come back by ascending
                // SORT: stored sorts 2, 0, 1 return as 0, 1, 2.
                queryBuilder.orderRaw("T.'SORT' ASC");
                playList_PlayListMusicListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here does not disturb other threads using the cached query.
        Query<PlayListMusic> query = playList_PlayListMusicListQuery.forCurrentThread();
        query.setParameter(0, playListId);
        return query.list();
    }

    /** Cached query for the play list's entries, built on first use. */
    private Query<PlayListMusic> playList_PlayListMusicListQuery;
 
    /**
     * Loads the entity at the cursor's current row together with its joined MusicInfo.
     */
    protected PlayListMusic loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns starting at 0; lock tells loadCurrent whether to take the
        // identity-scope lock for this row.
        PlayListMusic entity = loadCurrent(cursor, 0, lock);
        // The joined MUSIC_INFO columns follow this table's five, so offset is 5.
        int offset = getAllColumns().length;
 
         MusicInfo musicInfo = loadCurrentOther(daoSession.getMusicInfoDao(), cursor, offset);
         // With the LEFT JOIN an entry whose music row is missing yields no MusicInfo, and
         // musicInfo is then left unset.
         if(musicInfo != null) {
            entity.setMusicInfo(musicInfo);
        }
 
        return entity;    
    }
 
    /**
     * Loads a single entity with its MusicInfo by primary key; returns null if the key is null or no row matches.
     */
    public PlayListMusic loadDeep(Long key) {
        // The WHERE clause below binds exactly one key value, so a single-column primary key is
        // required.
        assertSinglePk();
        if (key == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the condition targets this table's alias rather than the joined
        // one.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument: key 12 binds "12" to the placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Only one row is read, so lock is true and the identity-scope lock is taken for that
            // row alone.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally so the cursor is released on the null return and when the
            // exception is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PlayListMusic objects. */
    public List<PlayListMusic> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<PlayListMusic> list = new ArrayList<PlayListMusic>(count);
        
        // An empty cursor skips locking altogether and yields an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why each row below is loaded with lock false.
            if (identityScope != null) {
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
     * Wraps loadAllDeepFromCursor so the cursor is closed even if reading throws.
     */
    protected List<PlayListMusic> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PlayListMusic> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the cached SELECT, so it must begin with a clause
        // keyword and use the aliases, e.g. queryDeep("WHERE T.\"PLAY_LIST_ID\"=?", "3"); the
        // cursor is closed before returning.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T aliases PLAY_LIST_MUSIC and T0 aliases MUSIC_INFO; this table's columns are listed
            // first, the order loadCurrentDeep expects.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMusicInfoDao().getAllColumns());
            builder.append(" FROM PLAY_LIST_MUSIC T");

            builder.append(" LEFT JOIN MUSIC_INFO T0 ON T.\"MUSIC_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause without adding their own
            // separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
      
}
