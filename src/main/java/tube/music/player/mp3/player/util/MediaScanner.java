/*
 * Reads audio rows from the platform MediaStore and turns them into MusicInfo, AlbumInfo and
 * ArtistInfo objects, either returning them as lists or merging them into DAO-backed tables. The
 * track readers (scanLocalMusic, queryMusicByPath, refreshMusic) share one set of row filters:
 * IS_MUSIC nonzero, at least one of title, album or artist present, duration over 30000 ms, and a
 * non-empty path whose file exists. In each, the title falls back to the display name.
 * refreshMusic, refreshAlbums and refreshArtists insert only rows that are not already found in
 * the stored list, and removeMissingMusic deletes stored tracks whose files are gone.
 * refreshAlbums copies album art into tracks that are already stored, so it only reaches tracks
 * inserted by an earlier refreshMusic. Per-file tag reads use MediaMetadataRetriever, which is
 * released in a finally block.
 */
package tube.music.player.mp3.player.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.greendao.AlbumInfo;
import tube.music.player.mp3.player.greendao.AlbumInfoDao;
import tube.music.player.mp3.player.greendao.ArtistInfo;
import tube.music.player.mp3.player.greendao.ArtistInfoDao;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;

public class MediaScanner {

    /**
     * Stores nothing: each call builds a fresh list in the cursor's TITLE_KEY order from the rows
     * that pass the filters.
     */
    public static List<MusicInfo> scanLocalMusic(Context context) {
        List<MusicInfo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // A null projection returns all columns, which is why every getColumnIndex lookup below
        // finds its column.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null,
                MediaStore.Audio.Media.TITLE_KEY
        );

        if (cursor != null) {

            while (cursor.moveToNext()) {

                final int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));

                // Rows that MediaStore does not mark as music are dropped before any other column
                // is read.
                if (isMusic == 0) {
                    continue;
                }

                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                final long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                final long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                final long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                final String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                final long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
                final String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                final long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                final String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));


                // A row is rejected only when title, album and artist are all empty; any one of
                // them keeps it.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(album) && TextUtils.isEmpty(artist)) {
                    continue;
                }

                // Skip tracks of 30 seconds or shorter
                if (duration <= 30000) {
                    continue;
                }

                // The emptiness check has to come before new File(path), which throws on a null
                // path.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                // Rows that MediaStore still lists but whose file is gone from disk are skipped.
                if (!new File(path).exists()) {
                    continue;
                }

                String name;
                // name is the title, or the display name when the title is empty; the name field
                // below always gets the display name.
                if (TextUtils.isEmpty(title)) {
                    name = displayName;
                } else {
                    name = title;
                }

                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setId(id);
                musicInfo.setName(displayName);
                musicInfo.setDuration(duration);

                // extractBitrate opens the file, so every kept track costs one file read, and it
                // yields "" when the read fails.
                musicInfo.setBitrate(extractBitrate(path));
                musicInfo.setPath(path);
                musicInfo.setTitle(name);

                musicInfo.setAlbumId(albumId);
                musicInfo.setAlbum(album);
                musicInfo.setArtistId(artistId);
                musicInfo.setArtist(artist);
                musicInfo.setAddDate(dateAdded);
                musicInfo.setUpdateDate(dateModified);

                if (new File(path).exists()) {
                    list.add(musicInfo);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Looks up one track by exact path, using the same filters as scanLocalMusic. Returns null
     * when the query yields no cursor or no row, or the row is rejected.
     */
    public static MusicInfo queryMusicByPath(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        // The path is passed as a selection argument to DATA=?, so only an exact path match
        // returns a row.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.DATA + "=?",
                new String[]{path},
                MediaStore.Audio.Media.TITLE_KEY);

        MusicInfo musicInfo = null;

        if (cursor != null) {
            // Only the first row is read; any other row with the same path is ignored.
            if (cursor.moveToFirst()) {
                // Created only for a matching row, so a path MediaStore lacks gives null.
                musicInfo = new MusicInfo();

                int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));

                // Each early return closes the cursor itself, because the shared close near the
                // end is not reached on these paths.
                if (isMusic == 0) {
                    cursor.close();
                    return null;
                }

                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

                final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                final long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                final String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                final long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                final long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                final String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                final long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
                final String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                final long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                final String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));


                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(album) && TextUtils.isEmpty(artist)) {
                    cursor.close();
                    return null;
                }

                // Same duration cut as the scan: 30000 ms gives null, 30001 ms passes.
                if (duration <= 30000) {
                    cursor.close();
                    return null;
                }

                if (TextUtils.isEmpty(data)) {
                    cursor.close();
                    return null;
                }

                if (!new File(data).exists()) {
                    cursor.close();
                    return null;
                }

                String name;
                if (TextUtils.isEmpty(title)) {
                    name = displayName;
                } else {
                    name = title;
                }

                musicInfo.setId(id);
                musicInfo.setName(displayName);
                musicInfo.setDuration(duration);

                // The bitrate comes from the file's own tags, not from MediaStore.
                musicInfo.setBitrate(extractBitrate(data));
                musicInfo.setPath(data);
                musicInfo.setTitle(name);

                musicInfo.setAlbumId(albumId);
                musicInfo.setAlbum(album);
                musicInfo.setArtistId(artistId);
                musicInfo.setArtist(artist);
                musicInfo.setAddDate(dateAdded);
                musicInfo.setUpdateDate(dateModified);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return musicInfo;
    }

    /**
     * Builds a track from the file's tags alone, with no MediaStore lookup, so id, album id and
     * artist id are not set here.
     */
    public static MusicInfo readMetadata(String filePath) {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setPath(filePath);

        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                // Any failure is caught below, and the fields set before it stay. For example, a
                // missing duration tag makes Long.valueOf throw after bitrate, artist, album and
                // title were already set.
                retr.setDataSource(filePath);
                String bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                String artistName = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                String albumName = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                String title = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                musicInfo.setBitrate(bitrate);
                musicInfo.setArtist(artistName);
                musicInfo.setAlbum(albumName);
                musicInfo.setTitle(title);
                musicInfo.setDuration(Long.valueOf(duration));
            } finally {
                // Released in finally, so the retriever is freed even when setDataSource or
                // extraction throws.
                retr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These defaults are applied after the try, so they also fill in when the file could not
        // be read at all.
        if (TextUtils.isEmpty(musicInfo.getArtist())) {
            musicInfo.setArtist("Unkown Artist");
        }

        if (TextUtils.isEmpty(musicInfo.getAlbum())) {
            musicInfo.setAlbum("Unkown Albums");
        }

        return musicInfo;
    }

    /**
     * Returns the first stored track with this id, or null when none matches or the query throws.
     */
    public static MusicInfo findMusicById(MusicInfoDao musicInfoDao, Long id) {
        MusicInfo musicInfo = null;
        try {
            List<MusicInfo> list = musicInfoDao
                    .queryBuilder().where(MusicInfoDao.Properties.Id.eq(id)).list();

            if (list != null && !list.isEmpty()) {
                musicInfo = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicInfo;
    }

    /**
     * Unlike findMusicById, this does not catch exceptions from the query.
     */
    public static MusicInfo findMusicByPath(MusicInfoDao musicInfoDao, String path) {
        return musicInfoDao
                .queryBuilder().where(MusicInfoDao.Properties.Path.eq(path)).unique();
    }

    /**
     * Inserts albums that MediaStore lists but the table lacks, and gives each newly inserted
     * album's art path to the stored tracks that carry its album id.
     */
    public static void refreshAlbums (Context context, AlbumInfoDao albumInfoDao, MusicInfoDao musicInfoDao) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null,
                null,
                null,
                MediaStore.Audio.Media.ARTIST_KEY
        );

        if (cursor != null) {

            // The stored albums are loaded once before the loop, so the check below compares
            // against the table as it was at the start.
            List<AlbumInfo> dbAlbums = albumInfoDao.queryBuilder().list();

            List<AlbumInfo> temp = new ArrayList<>();
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                final String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                final String albumArt = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                final String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));

                // MediaStore's "<unknown>" placeholder in either the album or the artist column
                // keeps the album out of the table.
                if (TextUtils.equals(album, "<unknown>") || TextUtils.equals(artist, "<unknown>")) {
                    continue;
                }

                AlbumInfo albumInfo = new AlbumInfo();
                // Only the id is set before the lookup, so a match depends on what
                // AlbumInfo.equals compares. A matched album is skipped untouched, even if its
                // name or art has changed.
                albumInfo.setId(id);

                if (dbAlbums != null && !dbAlbums.isEmpty()) {
                    int index = dbAlbums.indexOf(albumInfo);

                    if (index != -1)
                        continue;
                }

                albumInfo.setName(album);
                albumInfo.setImagePath(albumArt);
                albumInfo.setArtist(artist);
                albumInfo.setHasFixed(false);

                temp.add(albumInfo);

                // Propagate the album art to every stored track of this album
                if (!TextUtils.isEmpty(albumArt)) {
                    // Tracks are updated only for albums inserted in this pass, with one saveInTx
                    // per album inside the loop.
                    List<MusicInfo> list = musicInfoDao
                            .queryBuilder().where(MusicInfoDao.Properties.AlbumId.eq(id)).list();

                    for (MusicInfo musicInfo : list) {
                        musicInfo.setAlbumImagePath(albumArt);
                    }

                    musicInfoDao.saveInTx(list);
                }
            }


            // All new albums are written in one insertInTx. An exception there is printed and not
            // rethrown, while the track art saved earlier in the loop stays saved.
            if (temp.size() > 0) {
                try {
                    albumInfoDao.insertInTx(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Inserts artists that MediaStore lists but the table lacks, with their track count and
     * hasFixed false; artists already found in the stored list are left unchanged.
     */
    public static void refreshArtists (Context context, ArtistInfoDao artistInfoDao) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null,
                null,
                null,
                MediaStore.Audio.Artists.ARTIST_KEY
        );

        if (cursor != null) {

            List<ArtistInfo> dbArtists = artistInfoDao.queryBuilder().list();

            List<ArtistInfo> temp = new ArrayList<>();
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Artists._ID));
                final String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
                final int trackNum = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                // Rows with MediaStore's "<unknown>" artist name are never stored.
                if (TextUtils.equals(name, "<unknown>")) {
                    continue;
                }

                ArtistInfo artistInfo = new ArtistInfo();
                artistInfo.setId(id);

                if (dbArtists != null && !dbArtists.isEmpty()) {
                    // As with albums, only the id is set before indexOf, so stored artists are
                    // skipped whatever their name or track count now is.
                    int index = dbArtists.indexOf(artistInfo);

                    if (index != -1)
                        continue;
                }

                artistInfo.setName(name);
                artistInfo.setTrackNum(trackNum);
                artistInfo.setHasFixed(false);

                temp.add(artistInfo);
            }

            if (temp.size() > 0) {
                try {
                    artistInfoDao.insertInTx(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Applies the same filters as scanLocalMusic but writes new tracks to the table instead of
     * returning them. Unlike the scan, it sets neither bitrate nor album image path, which leaves
     * refreshAlbums to fill in the art.
     */
    public static void refreshMusic (Context context, MusicInfoDao musicInfoDao) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null,
                MediaStore.Audio.Media.TITLE_KEY
        );

        if (cursor != null) {

            // Loaded once before the loop; the new rows are added to temp, not to this list.
            List<MusicInfo> dbMusicInfos = musicInfoDao.queryBuilder().list();
            List<MusicInfo> temp = new ArrayList<>();
            while (cursor.moveToNext()) {

                final int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));

                if (isMusic == 0) {
                    continue;
                }

                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                final long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                final String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                final String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                final long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
                final String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                final long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                final String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                final long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                final long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));


                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(album) && TextUtils.isEmpty(artist)) {
                    continue;
                }

                if (duration <= 30000) {
                    continue;
                }

                if (TextUtils.isEmpty(data)) {
                    continue;
                }

                if (!new File(data).exists()) {
                    continue;
                }

                String name;
                if (TextUtils.isEmpty(title)) {
                    name = displayName;
                } else {
                    name = title;
                }

                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setId(id);

                // Existing tracks are recognised by id alone and are skipped, so their other
                // columns are never updated here.
                if (dbMusicInfos != null && !dbMusicInfos.isEmpty()) {
                    int index = dbMusicInfos.indexOf(musicInfo);

                    if (index != -1)
                        continue;
                }

                musicInfo.setName(displayName);
                musicInfo.setDuration(duration);
                musicInfo.setPath(data);
                musicInfo.setTitle(name);

                musicInfo.setAlbumId(albumId);
                musicInfo.setAlbum(album);
                musicInfo.setArtistId(artistId);
                musicInfo.setArtist(artist);
                musicInfo.setHasFixed(false);
                musicInfo.setAddDate(dateAdded);
                musicInfo.setUpdateDate(dateModified);

                temp.add(musicInfo);
            }

            // The new tracks go in as one transaction; an exception is printed and swallowed, so
            // the caller cannot tell the insert failed.
            if (temp.size() > 0) {
                try {
                    musicInfoDao.insertInTx(temp, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Sets the flag on the given entity and saves it; refresh inserts always start new albums with
     * hasFixed false.
     */
    public static void markAlbumFixed(AlbumInfoDao albumInfoDao, AlbumInfo albumInfo) {
        albumInfo.setHasFixed(true);
        albumInfoDao.save(albumInfo);
    }

    public static void markArtistFixed(ArtistInfoDao artistInfoDao, ArtistInfo artistInfo) {
        artistInfo.setHasFixed(true);
        artistInfoDao.save(artistInfo);
    }

    /**
     * Removes from the table every stored track whose file no longer exists on disk.
     */
    public static void removeMissingMusic(MusicInfoDao musicInfoDao) {
        Logger.d("开始刷新本地音乐...");

        List<MusicInfo> list = musicInfoDao.queryBuilder().list();

        // Rows are collected first and deleted after the loop in one deleteInTx, so the list being
        // iterated is never modified.
        List<MusicInfo> deleteList = new ArrayList<>();
        for (MusicInfo musicInfo : list) {
            if (!new File(musicInfo.getPath()).exists()) {
                deleteList.add(musicInfo);

                Logger.d("musicPath = " + musicInfo.getPath() + " exist = " + new File(musicInfo.getPath()).exists());
            }
        }

        if (deleteList.size() > 0) {
            musicInfoDao.deleteInTx(deleteList);
        }
    }

    /**
     * True when a stored track has this id, using the same unique() query style as
     * findMusicByPath.
     */
    public static boolean existsMusic (MusicInfoDao musicInfoDao,long id) {
        MusicInfo musicInfo = musicInfoDao
                .queryBuilder()
                .where(MusicInfoDao.Properties.Id.eq(id)).unique();
        return musicInfo != null;
    }

    /**
     * Returns "" for an empty path, a missing file or any exception, which is swallowed without
     * output. It can also return null, because extractMetadata gives null when the file has no
     * bitrate tag.
     */
    public static String extractBitrate (String path) {
        String bitrate = "";
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(path);
                    bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                } finally {
                    retr.release();
                }
            } catch (Exception e) {

            }
        }
        return bitrate;
    }

    /**
     * Lists every MediaStore artist, including "<unknown>", without touching the database; rows
     * are in ARTIST_KEY order.
     */
    public static List<ArtistInfo> listArtists(Context context) {
        List<ArtistInfo> artistInfos = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null,
                null,
                null,
                MediaStore.Audio.Artists.ARTIST_KEY
        );

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Artists._ID));
                final String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
                final int trackNum = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                ArtistInfo artistInfo = new ArtistInfo();
                artistInfo.setId(id);
                artistInfo.setName(name);
                artistInfo.setTrackNum(trackNum);
                artistInfos.add(artistInfo);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return artistInfos;
    }

    /**
     * Works like extractBitrate for the album tag, except that exceptions are printed. A file
     * without an album tag gives null.
     */
    public static String extractAlbum(String path) {
        String album = "";
        try {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(path);
                    album = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                } finally {
                    retr.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return album;
    }

    /**
     * Lists every MediaStore album with its art path, without filtering or database access.
     */
    public static List<AlbumInfo> listAlbums(Context context) {
        List<AlbumInfo> albumInfos = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null,
                null,
                null,
                MediaStore.Audio.Media.ARTIST_KEY
        );

        if (cursor != null) {

            while (cursor.moveToNext()) {
                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));

                final String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                final String albumArt = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                final String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));

                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.setId(id);
                albumInfo.setName(name);
                albumInfo.setImagePath(albumArt);
                albumInfo.setArtist(artist);
                albumInfos.add(albumInfo);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return albumInfos;
    }
}
