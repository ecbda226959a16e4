/*
 * Maps MusicInfo objects to rows of the MUSIC_INFO SQLite table for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity's fields into an insert
 * or update statement, and readKey and the two readEntity methods turn a cursor row back into an
 * object. Every one of these relies on the same column position: the Properties ordinal, the
 * createTable order, the bind index minus one and the cursor offset. A column added or moved has
 * to change all of them together. The three _query methods each build one cached query on first
 * use and run a per-thread copy of it to list the tracks of an album, an artist or a playlist.
 */
package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MusicInfoDao extends AbstractDao<MusicInfo, Long> {

    /**
     * Table name; it matches the literal quoted in createTable and dropTable, so a rename needs
     * all three changed together.
     */
    public static final String TABLENAME = "MUSIC_INFO";

    /**
     * Properties of entity MusicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in every statement and cursor this class
         * handles, so Id at 0 is bound at index 1 and read at offset + 0.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Title = new org.greenrobot.greendao.Property(1, String.class, "title", false, "TITLE");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(2, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property Path = new org.greenrobot.greendao.Property(3, String.class, "path", false, "PATH");
        public final static org.greenrobot.greendao.Property Bitrate = new org.greenrobot.greendao.Property(4, String.class, "bitrate", false, "BITRATE");
        /**
         * AddDate, UpdateDate, PlayTime, Duration, ArtistId and AlbumId use primitive long, so the
         * entity can never hand back null for them; their columns are declared NOT NULL and are
         * always bound.
         */
        public final static org.greenrobot.greendao.Property AddDate = new org.greenrobot.greendao.Property(5, long.class, "addDate", false, "ADD_DATE");
        public final static org.greenrobot.greendao.Property UpdateDate = new org.greenrobot.greendao.Property(6, long.class, "updateDate", false, "UPDATE_DATE");
        public final static org.greenrobot.greendao.Property PlayTime = new org.greenrobot.greendao.Property(7, long.class, "playTime", false, "PLAY_TIME");
        public final static org.greenrobot.greendao.Property Duration = new org.greenrobot.greendao.Property(8, long.class, "duration", false, "DURATION");
        public final static org.greenrobot.greendao.Property Image = new org.greenrobot.greendao.Property(9, String.class, "image", false, "IMAGE");
        public final static org.greenrobot.greendao.Property ImagePath = new org.greenrobot.greendao.Property(10, String.class, "imagePath", false, "IMAGE_PATH");
        public final static org.greenrobot.greendao.Property ArtistId = new org.greenrobot.greendao.Property(11, long.class, "artistId", false, "ARTIST_ID");
        public final static org.greenrobot.greendao.Property Artist = new org.greenrobot.greendao.Property(12, String.class, "artist", false, "ARTIST");
        public final static org.greenrobot.greendao.Property ArtistImage = new org.greenrobot.greendao.Property(13, String.class, "artistImage", false, "ARTIST_IMAGE");
        public final static org.greenrobot.greendao.Property ArtistImagePath = new org.greenrobot.greendao.Property(14, String.class, "artistImagePath", false, "ARTIST_IMAGE_PATH");
        public final static org.greenrobot.greendao.Property AlbumId = new org.greenrobot.greendao.Property(15, long.class, "albumId", false, "ALBUM_ID");
        public final static org.greenrobot.greendao.Property Album = new org.greenrobot.greendao.Property(16, String.class, "album", false, "ALBUM");
        public final static org.greenrobot.greendao.Property AlbumImage = new org.greenrobot.greendao.Property(17, String.class, "albumImage", false, "ALBUM_IMAGE");
        public final static org.greenrobot.greendao.Property AlbumImagePath = new org.greenrobot.greendao.Property(18, String.class, "albumImagePath", false, "ALBUM_IMAGE_PATH");
        public final static org.greenrobot.greendao.Property Lyric = new org.greenrobot.greendao.Property(19, String.class, "lyric", false, "LYRIC");
        public final static org.greenrobot.greendao.Property LyricPath = new org.greenrobot.greendao.Property(20, String.class, "lyricPath", false, "LYRIC_PATH");
        /**
         * HasFixed is a primitive boolean stored as a NOT NULL integer 0 or 1, while IsLyricFixed
         * and HasUpload below are boxed Boolean and may stay NULL in the table.
         */
        public final static org.greenrobot.greendao.Property HasFixed = new org.greenrobot.greendao.Property(21, boolean.class, "hasFixed", false, "HAS_FIXED");
        public final static org.greenrobot.greendao.Property IsLyricFixed = new org.greenrobot.greendao.Property(22, Boolean.class, "isLyricFixed", false, "IS_LYRIC_FIXED");
        public final static org.greenrobot.greendao.Property HasUpload = new org.greenrobot.greendao.Property(23, Boolean.class, "hasUpload", false, "HAS_UPLOAD");
        public final static org.greenrobot.greendao.Property Test = new org.greenrobot.greendao.Property(24, String.class, "test", false, "TEST");
    }

    ;

    /**
     * Each of these is built on first use and then reused. Each holds one placeholder whose value
     * is set per call, and creation is guarded by synchronized(this).
     */
    private Query<MusicInfo> albumInfo_MusicListQuery;
    private Query<MusicInfo> artistInfo_MusicListQuery;
    private Query<MusicInfo> playList_MusicListQuery;

    /**
     * Takes no DaoSession; nothing in this class reads one, so both constructors differ only in
     * what they pass to the superclass.
     */
    public MusicInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public MusicInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted with
        // no id gets one assigned. Columns marked NOT NULL match the primitive fields, and the
        // rest accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"NAME\" TEXT," + // 2: name
                "\"PATH\" TEXT," + // 3: path
                "\"BITRATE\" TEXT," + // 4: bitrate
                "\"ADD_DATE\" INTEGER NOT NULL ," + // 5: addDate
                "\"UPDATE_DATE\" INTEGER NOT NULL ," + // 6: updateDate
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 7: playTime
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"IMAGE\" TEXT," + // 9: image
                "\"IMAGE_PATH\" TEXT," + // 10: imagePath
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 11: artistId
                "\"ARTIST\" TEXT," + // 12: artist
                "\"ARTIST_IMAGE\" TEXT," + // 13: artistImage
                "\"ARTIST_IMAGE_PATH\" TEXT," + // 14: artistImagePath
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 15: albumId
                "\"ALBUM\" TEXT," + // 16: album
                "\"ALBUM_IMAGE\" TEXT," + // 17: albumImage
                "\"ALBUM_IMAGE_PATH\" TEXT," + // 18: albumImagePath
                "\"LYRIC\" TEXT," + // 19: lyric
                "\"LYRIC_PATH\" TEXT," + // 20: lyricPath
                "\"HAS_FIXED\" INTEGER NOT NULL ," + // 21: hasFixed
                "\"IS_LYRIC_FIXED\" INTEGER," + // 22: isLyricFixed
                "\"HAS_UPLOAD\" INTEGER," + // 23: hasUpload
                "\"TEST\" TEXT);"); // 24: test
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicInfo entity) {
        // Statements are reused across inserts, so clearing first makes a field that is null in
        // this entity bind as NULL rather than keep the previous entity's value; every later bind
        // skips null fields for that reason.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, letting SQLite pick the rowid on insert. Bind indexes
        // are 1-based, one more than the Properties ordinal.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String bitrate = entity.getBitrate();
        if (bitrate != null) {
            stmt.bindString(5, bitrate);
        }
        // Primitive fields are bound with no null check, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getAddDate());
        stmt.bindLong(7, entity.getUpdateDate());
        stmt.bindLong(8, entity.getPlayTime());
        stmt.bindLong(9, entity.getDuration());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(11, imagePath);
        }
        stmt.bindLong(12, entity.getArtistId());

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(13, artist);
        }

        String artistImage = entity.getArtistImage();
        if (artistImage != null) {
            stmt.bindString(14, artistImage);
        }

        String artistImagePath = entity.getArtistImagePath();
        if (artistImagePath != null) {
            stmt.bindString(15, artistImagePath);
        }
        stmt.bindLong(16, entity.getAlbumId());

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(17, album);
        }

        String albumImage = entity.getAlbumImage();
        if (albumImage != null) {
            stmt.bindString(18, albumImage);
        }

        String albumImagePath = entity.getAlbumImagePath();
        if (albumImagePath != null) {
            stmt.bindString(19, albumImagePath);
        }

        String lyric = entity.getLyric();
        if (lyric != null) {
            stmt.bindString(20, lyric);
        }

        String lyricPath = entity.getLyricPath();
        if (lyricPath != null) {
            stmt.bindString(21, lyricPath);
        }
        // Booleans go in as 1L or 0L because SQLite has no boolean type; readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(22, entity.getHasFixed() ? 1L : 0L);

        // A null Boolean is left unbound, so the column stays NULL and reads back as null instead
        // of false.
        Boolean isLyricFixed = entity.getIsLyricFixed();
        if (isLyricFixed != null) {
            stmt.bindLong(23, isLyricFixed ? 1L : 0L);
        }

        Boolean hasUpload = entity.getHasUpload();
        if (hasUpload != null) {
            stmt.bindLong(24, hasUpload ? 1L : 0L);
        }

        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(25, test);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement wrapper.
     * A change to one must be copied to the other, or the two write paths will store different
     * rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String bitrate = entity.getBitrate();
        if (bitrate != null) {
            stmt.bindString(5, bitrate);
        }
        stmt.bindLong(6, entity.getAddDate());
        stmt.bindLong(7, entity.getUpdateDate());
        stmt.bindLong(8, entity.getPlayTime());
        stmt.bindLong(9, entity.getDuration());

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(10, image);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(11, imagePath);
        }
        stmt.bindLong(12, entity.getArtistId());

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(13, artist);
        }

        String artistImage = entity.getArtistImage();
        if (artistImage != null) {
            stmt.bindString(14, artistImage);
        }

        String artistImagePath = entity.getArtistImagePath();
        if (artistImagePath != null) {
            stmt.bindString(15, artistImagePath);
        }
        stmt.bindLong(16, entity.getAlbumId());

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(17, album);
        }

        String albumImage = entity.getAlbumImage();
        if (albumImage != null) {
            stmt.bindString(18, albumImage);
        }

        String albumImagePath = entity.getAlbumImagePath();
        if (albumImagePath != null) {
            stmt.bindString(19, albumImagePath);
        }

        String lyric = entity.getLyric();
        if (lyric != null) {
            stmt.bindString(20, lyric);
        }

        String lyricPath = entity.getLyricPath();
        if (lyricPath != null) {
            stmt.bindString(21, lyricPath);
        }
        stmt.bindLong(22, entity.getHasFixed() ? 1L : 0L);

        Boolean isLyricFixed = entity.getIsLyricFixed();
        if (isLyricFixed != null) {
            stmt.bindLong(23, isLyricFixed ? 1L : 0L);
        }

        Boolean hasUpload = entity.getHasUpload();
        if (hasUpload != null) {
            stmt.bindLong(24, hasUpload ? 1L : 0L);
        }

        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(25, test);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0; offset is nonzero
        // when the row is part of a wider joined select.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MusicInfo readEntity(Cursor cursor, int offset) {
        // Reads columns in Properties order relative to offset. Nullable columns are checked with
        // isNull first because the primitive getters cannot return null. Example: with offset 3,
        // title is read from column 4 and test from column 27.
        MusicInfo entity = new MusicInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bitrate
                cursor.getLong(offset + 5), // addDate
                cursor.getLong(offset + 6), // updateDate
                cursor.getLong(offset + 7), // playTime
                cursor.getLong(offset + 8), // duration
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // image
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imagePath
                cursor.getLong(offset + 11), // artistId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // artist
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // artistImage
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // artistImagePath
                cursor.getLong(offset + 15), // albumId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // album
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // albumImage
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // albumImagePath
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lyric
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lyricPath
                cursor.getShort(offset + 21) != 0, // hasFixed
                cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // isLyricFixed
                cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // hasUpload
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // test
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MusicInfo entity, int offset) {
        // Refills an existing entity from the same column layout, so it must keep exactly the
        // order and null handling of the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBitrate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddDate(cursor.getLong(offset + 5));
        entity.setUpdateDate(cursor.getLong(offset + 6));
        entity.setPlayTime(cursor.getLong(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImagePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArtistId(cursor.getLong(offset + 11));
        entity.setArtist(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArtistImage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setArtistImagePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAlbumId(cursor.getLong(offset + 15));
        entity.setAlbum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAlbumImage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAlbumImagePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLyric(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLyricPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // getShort(...) != 0 maps the stored 1 or 0 back to true or false.
        entity.setHasFixed(cursor.getShort(offset + 21) != 0);
        // Nullable flags check isNull first, so a NULL column yields a null Boolean rather than
        // false.
        entity.setIsLyricFixed(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setHasUpload(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setTest(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MusicInfo entity, long rowId) {
        // Called after an insert with the new SQLite row id; writing it into the entity means a
        // later update or delete on the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MusicInfo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MusicInfo entity) {
        // Unlike getKey, this dereferences entity directly. False means the entity has not been
        // given an id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the inherited update methods write MUSIC_INFO rows back by id.
        return true;
    }

    /** Internal query for the music list of an AlbumInfo. */
    public List<MusicInfo> _queryAlbumInfo_MusicList(long albumId) {
        // The lock covers only building, so concurrent first calls do not build the query twice;
        // running it happens outside the lock on a per-thread copy.
        synchronized (this) {
            if (albumInfo_MusicListQuery == null) {
                QueryBuilder<MusicInfo> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter index 0, which setParameter fills on
                // every call.
                queryBuilder.where(Properties.AlbumId.eq(null));
                albumInfo_MusicListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance tied to the calling thread, so setting its
        // parameter cannot disturb another thread running the same cached query.
        Query<MusicInfo> query = albumInfo_MusicListQuery.forCurrentThread();
        // Example: _queryAlbumInfo_MusicList(5) binds 5 and lists every row whose ALBUM_ID is 5,
        // or an empty list when there is none.
        query.setParameter(0, albumId);
        return query.list();
    }

    /** Internal query for the music list of an ArtistInfo. */
    public List<MusicInfo> _queryArtistInfo_MusicList(long artistId) {
        synchronized (this) {
            // Same build-once pattern as the album query, filtering on ARTIST_ID instead.
            if (artistInfo_MusicListQuery == null) {
                QueryBuilder<MusicInfo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ArtistId.eq(null));
                artistInfo_MusicListQuery = queryBuilder.build();
            }
        }
        Query<MusicInfo> query = artistInfo_MusicListQuery.forCurrentThread();
        query.setParameter(0, artistId);
        return query.list();
    }

    /** Internal query for the music list of a PlayList, joined through PlayListMusic. */
    public List<MusicInfo> _queryPlayList_MusicList(Long playListId) {
        synchronized (this) {
            if (playList_MusicListQuery == null) {
                QueryBuilder<MusicInfo> queryBuilder = queryBuilder();
                // Joins PlayListMusic rows whose MusicId equals this table's key and filters on
                // their PlayListId, so a track appears once per matching join row. The playListId
                // given on the first call only seeds the condition; parameter 0 is overwritten
                // below on every call.
                queryBuilder.join(PlayListMusic.class, PlayListMusicDao.Properties.MusicId).where(PlayListMusicDao.Properties.PlayListId.eq(playListId));
                playList_MusicListQuery = queryBuilder.build();
            }
        }
        Query<MusicInfo> query = playList_MusicListQuery.forCurrentThread();
        query.setParameter(0, playListId);
        return query.list();
    }

}
