// Stand-in for the phone's MediaStore audio provider (authority "media"), which Robolectric lacks:
// the audio media, albums and artists tables (content://media/<volume>/audio/media, albums,
// artists, with or without an id), computed from the audio files under a folder it is given.
// Tags, duration and bitrate are read from the files (mp3agic for MP3, javax.sound for WAV; other
// files get their name as title). The rows live in an in-memory SQLite database, so the query,
// update, insert and delete that the app passes run as written; before each call the folder is
// scanned again, so added, changed and deleted files show as a phone's media scanner would.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    public static final String UNKNOWN = "<unknown>";

    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;
    private static final int ALBUMS = 3;
    private static final int ALBUMS_ID = 4;
    private static final int ARTISTS = 5;
    private static final int ARTISTS_ID = 6;

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("wav", "audio/x-wav");
        MIME_TYPES.put("ogg", "audio/ogg");
        MIME_TYPES.put("m4a", "audio/mp4");
        MIME_TYPES.put("aac", "audio/aac");
        MIME_TYPES.put("flac", "audio/flac");
        MIME_TYPES.put("amr", "audio/amr");
        MIME_TYPES.put("mid", "audio/midi");
        MIME_TYPES.put("wma", "audio/x-ms-wma");
    }

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final Set<String> deletedPaths = new HashSet<>();
    private File folder;
    private SQLiteDatabase db;

    public MediaStoreProvider() {
        matcher.addURI(AUTHORITY, "*/audio/media", MEDIA);
        matcher.addURI(AUTHORITY, "*/audio/media/#", MEDIA_ID);
        matcher.addURI(AUTHORITY, "*/audio/albums", ALBUMS);
        matcher.addURI(AUTHORITY, "*/audio/albums/#", ALBUMS_ID);
        matcher.addURI(AUTHORITY, "*/audio/artists", ARTISTS);
        matcher.addURI(AUTHORITY, "*/audio/artists/#", ARTISTS_ID);
    }

    public MediaStoreProvider(File folder) {
        this();
        this.folder = folder;
    }

    /**
     * The folder whose audio files (and those of its subfolders) make up the media tables.
     */
    public synchronized void setFolder(File folder) {
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            // The phone's scanner sets is_ringtone, is_notification, is_alarm or is_podcast by the
            // folder a file sits in, and is_music only for the other files; in this stub the
            // defaults make every row music and no row a ringtone, notification, alarm or podcast.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                    + " _display_name TEXT, _size INTEGER, mime_type TEXT, date_added INTEGER,"
                    + " date_modified INTEGER, title TEXT, title_key TEXT, duration INTEGER,"
                    + " bitrate INTEGER, artist_id INTEGER, artist TEXT, artist_key TEXT,"
                    + " album_id INTEGER, album TEXT, album_key TEXT, album_artist TEXT,"
                    + " composer TEXT, track INTEGER, year INTEGER, bookmark INTEGER,"
                    + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                    + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                    + " is_podcast INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE album_names (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT UNIQUE, album_art TEXT)");
            db.execSQL("CREATE TABLE artist_names (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT UNIQUE)");
            db.execSQL("CREATE VIEW albums AS SELECT a._id AS _id, a._id AS album_id, a.name AS album,"
                    + " MIN(m.album_key) AS album_key, a.album_art AS album_art,"
                    + " MIN(m.artist) AS artist, MIN(m.artist_id) AS artist_id,"
                    + " MIN(m.artist_key) AS artist_key, COUNT(m._id) AS numsongs,"
                    + " MIN(m.year) AS minyear, MAX(m.year) AS maxyear"
                    + " FROM album_names a JOIN audio m ON m.album_id = a._id GROUP BY a._id");
            db.execSQL("CREATE VIEW artists AS SELECT r._id AS _id, r.name AS artist,"
                    + " MIN(m.artist_key) AS artist_key,"
                    + " COUNT(DISTINCT m.album_id) AS number_of_albums,"
                    + " COUNT(m._id) AS number_of_tracks"
                    + " FROM artist_names r JOIN audio m ON m.artist_id = r._id GROUP BY r._id");
        }
        return db;
    }

    // ---------------------------------------------------------------- the media scanner

    /**
     * Brings the tables in line with the folder: new files are read and added, changed files are
     * read again, and rows whose file is gone are dropped.
     */
    public synchronized void scan() {
        SQLiteDatabase db = db();
        Map<String, Long> known = new HashMap<>();
        Cursor c = db.rawQuery("SELECT _data, date_modified FROM audio", null);
        while (c.moveToNext()) {
            known.put(c.getString(0), c.getLong(1));
        }
        c.close();

        for (String path : known.keySet()) {
            if (!new File(path).exists()) {
                db.delete("audio", "_data=?", new String[]{path});
            }
        }

        List<File> files = new ArrayList<>();
        if (folder != null) {
            collect(folder, files);
        }
        for (File file : files) {
            String path = file.getAbsolutePath();
            if (deletedPaths.contains(path)) {
                continue;
            }
            Long modified = known.get(path);
            if (modified == null) {
                ContentValues values = readFile(file);
                values.put("date_added", System.currentTimeMillis() / 1000);
                db.insert("audio", null, values);
            } else if (modified != file.lastModified() / 1000) {
                db.update("audio", readFile(file), "_data=?", new String[]{path});
            }
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (MIME_TYPES.containsKey(extension(child.getName()))) {
                out.add(child);
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * On the phone, MediaStore.Audio.keyFor makes these keys: it drops a leading "the", "an" or
     * "a" and punctuation and encodes a collation key. This stub only trims and lowercases the
     * name, so sorting or matching on title_key, artist_key or album_key can differ.
     */
    private static String key(String name) {
        return name == null ? null : name.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The tags and stream facts of one file, as MediaMetadataRetriever keys: title, artist,
     * album, album artist, composer, year, track number, duration (ms), bitrate (bits per second)
     * and mime type. Keys the file does not carry are absent. The start and the tests hand these
     * to Robolectric's MediaMetadataRetriever.
     */
    public static Map<Integer, String> metadata(File file) {
        Map<Integer, String> data = new HashMap<>();
        String mime = MIME_TYPES.get(extension(file.getName()));
        if (mime != null) {
            data.put(MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
        }
        if ("mp3".equals(extension(file.getName()))) {
            try {
                Mp3File mp3 = new Mp3File(file);
                data.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(mp3.getLengthInMilliseconds()));
                data.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(mp3.getBitrate() * 1000));
                ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.hasId3v1Tag() ? mp3.getId3v1Tag() : null;
                if (tag != null) {
                    putTag(data, MediaMetadataRetriever.METADATA_KEY_TITLE, tag.getTitle());
                    putTag(data, MediaMetadataRetriever.METADATA_KEY_ARTIST, tag.getArtist());
                    putTag(data, MediaMetadataRetriever.METADATA_KEY_ALBUM, tag.getAlbum());
                    putTag(data, MediaMetadataRetriever.METADATA_KEY_YEAR, tag.getYear());
                    putTag(data, MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER, tag.getTrack());
                }
                if (tag instanceof ID3v2) {
                    putTag(data, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, ((ID3v2) tag).getAlbumArtist());
                    putTag(data, MediaMetadataRetriever.METADATA_KEY_COMPOSER, ((ID3v2) tag).getComposer());
                }
            } catch (Exception e) {
                // Not a readable MP3 stream: the file keeps only its name and size.
            }
        } else {
            try {
                AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
                float frameRate = format.getFormat().getFrameRate();
                if (format.getFrameLength() > 0 && frameRate > 0) {
                    data.put(MediaMetadataRetriever.METADATA_KEY_DURATION,
                            String.valueOf((long) (format.getFrameLength() * 1000L / frameRate)));
                    data.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(
                            (long) (frameRate * format.getFormat().getFrameSize() * 8)));
                }
            } catch (Exception e) {
                // A format javax.sound does not read: no duration.
            }
        }
        return data;
    }

    private static void putTag(Map<Integer, String> data, int key, String value) {
        if (!empty(value)) {
            data.put(key, value.trim());
        }
    }

    /**
     * One media row for a file, as the phone's scanner fills it: a missing title is the file name
     * without its extension, a missing artist is "<unknown>" and a missing album the folder name.
     */
    private ContentValues readFile(File file) {
        Map<Integer, String> data = metadata(file);
        String name = file.getName();
        String title = data.get(MediaMetadataRetriever.METADATA_KEY_TITLE);
        if (empty(title)) {
            int dot = name.lastIndexOf('.');
            title = dot < 0 ? name : name.substring(0, dot);
        }
        String artist = data.get(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        if (empty(artist)) {
            artist = UNKNOWN;
        }
        String album = data.get(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        if (empty(album)) {
            album = file.getParentFile() != null ? file.getParentFile().getName() : UNKNOWN;
        }

        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("_size", file.length());
        values.put("mime_type", data.get(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
        values.put("date_modified", file.lastModified() / 1000);
        values.put("title", title);
        values.put("title_key", key(title));
        values.put("duration", parseLong(data.get(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        values.put("bitrate", parseLong(data.get(MediaMetadataRetriever.METADATA_KEY_BITRATE)));
        values.put("artist", artist);
        values.put("artist_key", key(artist));
        values.put("artist_id", idOf("artist_names", artist));
        values.put("album", album);
        values.put("album_key", key(album));
        long albumId = idOf("album_names", album);
        values.put("album_id", albumId);
        values.put("album_artist", data.get(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST));
        values.put("composer", data.get(MediaMetadataRetriever.METADATA_KEY_COMPOSER));
        values.put("track", parseLong(data.get(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)));
        values.put("year", parseLong(data.get(MediaMetadataRetriever.METADATA_KEY_YEAR)));
        saveAlbumArt(file, albumId);
        return values;
    }

    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        // Track numbers come as "3/12".
        int slash = value.indexOf('/');
        try {
            return Long.parseLong((slash < 0 ? value : value.substring(0, slash)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The stable id of an album or artist name, made on first sight.
     */
    private long idOf(String table, String name) {
        Cursor c = db().rawQuery("SELECT _id FROM " + table + " WHERE name=?", new String[]{name});
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        return db().insert(table, null, values);
    }

    /**
     * An MP3's embedded cover becomes its album's album_art file, as the phone's thumbnail cache.
     */
    private void saveAlbumArt(File file, long albumId) {
        if (!"mp3".equals(extension(file.getName()))) {
            return;
        }
        byte[] image;
        try {
            Mp3File mp3 = new Mp3File(file);
            image = mp3.hasId3v2Tag() ? mp3.getId3v2Tag().getAlbumImage() : null;
        } catch (Exception e) {
            return;
        }
        if (image == null || image.length == 0) {
            return;
        }
        File dir = new File(getContext() != null ? getContext().getCacheDir()
                : new File(System.getProperty("java.io.tmpdir")), "albumthumbs");
        dir.mkdirs();
        File art = new File(dir, albumId + ".jpg");
        try (FileOutputStream out = new FileOutputStream(art)) {
            out.write(image);
        } catch (IOException e) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("album_art", art.getAbsolutePath());
        db().update("album_names", values, "_id=?", new String[]{String.valueOf(albumId)});
    }

    // ---------------------------------------------------------------- the provider

    private String table(int match) {
        switch (match) {
            case MEDIA:
            case MEDIA_ID:
                return "audio";
            case ALBUMS:
            case ALBUMS_ID:
                return "albums";
            case ARTISTS:
            case ARTISTS_ID:
                return "artists";
            default:
                return null;
        }
    }

    /**
     * An id in the URI is one more condition, ANDed with the caller's selection.
     */
    private static String withId(Uri uri, int match, String selection) {
        if (match != MEDIA_ID && match != ALBUMS_ID && match != ARTISTS_ID) {
            return selection;
        }
        String idClause = "_id=" + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? idClause : idClause + " AND (" + selection + ")";
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        int match = matcher.match(uri);
        String table = table(match);
        if (table == null) {
            return null;
        }
        scan();
        Cursor cursor = db().query(table, projection, withId(uri, match, selection), selectionArgs,
                null, null, sortOrder);
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case MEDIA:
                return "vnd.android.cursor.dir/audio";
            case MEDIA_ID:
                return "vnd.android.cursor.item/audio";
            case ALBUMS:
                return "vnd.android.cursor.dir/albums";
            case ALBUMS_ID:
                return "vnd.android.cursor.item/album";
            case ARTISTS:
                return "vnd.android.cursor.dir/artists";
            case ARTISTS_ID:
                return "vnd.android.cursor.item/artist";
            default:
                return null;
        }
    }

    /**
     * Adds a media row for a file (the cutter's new sound): the file's own tags fill what the
     * values leave out. A file that already has a row gets the values on that row.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != MEDIA || values == null || values.getAsString("_data") == null) {
            return null;
        }
        scan();
        File file = new File(values.getAsString("_data"));
        deletedPaths.remove(file.getAbsolutePath());
        long id = -1;
        Cursor c = db().rawQuery("SELECT _id FROM audio WHERE _data=?", new String[]{file.getAbsolutePath()});
        if (c.moveToFirst()) {
            id = c.getLong(0);
        }
        c.close();
        ContentValues row = file.exists() ? readFile(file) : new ContentValues();
        // On the phone, an artist or album given in the values also sets artist_id, album_id and
        // the key columns; in this stub those columns keep what the file's own tags gave, or stay
        // unset when the file does not exist.
        row.putAll(values);
        row.put("_data", file.getAbsolutePath());
        if (id == -1) {
            row.put("date_added", System.currentTimeMillis() / 1000);
            id = db().insert("audio", null, row);
        } else {
            db().update("audio", row, "_id=?", new String[]{String.valueOf(id)});
        }
        if (id == -1) {
            return null;
        }
        Uri inserted = ContentUris.withAppendedId(uri, id);
        notifyChange(inserted);
        return inserted;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        if (match != MEDIA && match != MEDIA_ID) {
            return 0;
        }
        scan();
        // The phone's provider turns a new artist, album or title in the values into fresh
        // artist_id, album_id and key columns; this stub writes the values as given, so those
        // columns keep their old contents.
        int count = db().update("audio", values, withId(uri, match, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Drops the matching media rows. The files stay, and a later scan does not bring them back.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        if (match != MEDIA && match != MEDIA_ID) {
            return 0;
        }
        scan();
        String where = withId(uri, match, selection);
        Cursor c = db().query("audio", new String[]{"_data"}, where, selectionArgs, null, null, null);
        while (c.moveToNext()) {
            deletedPaths.add(c.getString(0));
        }
        c.close();
        int count = db().delete("audio", where, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
