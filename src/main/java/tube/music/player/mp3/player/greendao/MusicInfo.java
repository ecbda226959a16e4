/*
 * Holds one song's metadata as a flat record that the constructors and setters fill. writeToParcel
 * and the Parcel constructor move it between components field by field in one fixed order, and
 * Java serialization carries every field except the transient selection flag. Identity rests on
 * the id alone: equals and hashCode ignore every other field, so collections match songs by id.
 * getMusicImagePath and isValid derive display decisions from the image and artist fields without
 * changing any state.
 */
package tube.music.player.mp3.player.greendao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Entity mapped to table "MUSIC_INFO". The id is the MediaStore audio id. Lists of it travel
 * between screens as the "music_list" extra, as Parcelable or as Serializable.
 */
public class MusicInfo implements Parcelable, Serializable {

    /**
     * Pinned so that serialized copies still read back after fields are added; changing it makes
     * earlier serialized copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A wrapper, so null means no id has been set; equals and hashCode treat every null-id
     * instance as the same song, and writeValue/readValue keep the null through a Parcel.
     */
    private Long id;
    private String title;
    private String name;
    private String path;
    private String bitrate;// 输出码率
    /**
     * These three longs, like artistId and albumId, default to 0 when unset and go through the
     * Parcel with writeLong/readLong.
     */
    private long addDate;
    private long updateDate;
    private long playTime;
    private long duration;// 歌曲的总时间

    private String image;
    private String imagePath;//音乐图片

    private long artistId;
    private String artist;// 歌曲的演唱者
    private String artistImage;
    private String artistImagePath;

    private long albumId;// 专辑id
    private String album;// 专辑
    private String albumImage;
    private String albumImagePath;

    private String lyric;
    private String lyricPath;

    /**
     * hasFixed is primitive, so it is false when unset and is parcelled as a single byte.
     * isLyricFixed and hasUpload are wrappers, and writeValue keeps all three of their states
     * (null, true, false).
     */
    private boolean hasFixed;
    private Boolean isLyricFixed;
    private Boolean hasUpload;
    private String test;

    /**
     * Selection in list screens; not a column, not parcelled and not serialized.
     */
    private transient boolean select;

    public MusicInfo() {
    }

    /**
     * Takes every stored field in declaration order. select is not a parameter and stays false.
     */
    public MusicInfo(Long id, String title, String name, String path, String bitrate, long addDate, long updateDate,
                     long playTime, long duration, String image, String imagePath, long artistId, String artist,
                     String artistImage, String artistImagePath, long albumId, String album, String albumImage,
                     String albumImagePath, String lyric, String lyricPath, boolean hasFixed, Boolean isLyricFixed,
                     Boolean hasUpload, String test) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.path = path;
        this.bitrate = bitrate;
        this.addDate = addDate;
        this.updateDate = updateDate;
        this.playTime = playTime;
        this.duration = duration;
        this.image = image;
        this.imagePath = imagePath;
        this.artistId = artistId;
        this.artist = artist;
        this.artistImage = artistImage;
        this.artistImagePath = artistImagePath;
        this.albumId = albumId;
        this.album = album;
        this.albumImage = albumImage;
        this.albumImagePath = albumImagePath;
        this.lyric = lyric;
        this.lyricPath = lyricPath;
        this.hasFixed = hasFixed;
        this.isLyricFixed = isLyricFixed;
        this.hasUpload = hasUpload;
        this.test = test;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected MusicInfo(Parcel in) {
        // readValue returns null when null was written, which is why id cannot use readLong. The
        // cast is needed because readValue returns Object.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        name = in.readString();
        path = in.readString();
        bitrate = in.readString();
        addDate = in.readLong();
        updateDate = in.readLong();
        playTime = in.readLong();
        duration = in.readLong();
        image = in.readString();
        imagePath = in.readString();
        artistId = in.readLong();
        artist = in.readString();
        artistImage = in.readString();
        artistImagePath = in.readString();
        albumId = in.readLong();
        album = in.readString();
        albumImage = in.readString();
        albumImagePath = in.readString();
        lyric = in.readString();
        lyricPath = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 that writeToParcel writes.
        hasFixed = in.readByte() != 0;
        // As with id, readValue restores a null Boolean as null rather than false.
        isLyricFixed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasUpload = (Boolean) in.readValue(Boolean.class.getClassLoader());
        test = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR; Parcel looks it up by name when it
     * unmarshals lists and arrays of this class.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read the same sequence writeToParcel
            // produced, or every later field shifts.
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length for the Parcel machinery to fill.
            return new MusicInfo[size];
        }
    };

    /**
     * The cover to show: the song's own image, else its album's, else its artist's. Null or
     * empty when none of them is known.
     */
    public String getMusicImagePath() {
        // TextUtils.isEmpty treats null and "" alike. For example, imagePath "" with
        // albumImagePath "/a.jpg" yields "/a.jpg".
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        if (!TextUtils.isEmpty(albumImagePath)) {
            return albumImagePath;
        }
        // Returned unchecked, so the caller gets whatever the artist path holds, including null or
        // "".
        return artistImagePath;
    }

    /**
     * True when title and artist are known, which the cover key and the lyric file name are
     * built from. MediaStore reports a missing artist as "<unknown>".
     */
    public boolean isValid() {
        // For example, title "Song" with artist "<unknown>" gives false, and so does a null or ""
        // title with any artist.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(artist) && !TextUtils.equals(artist, "<unknown>");
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public String getArtistImagePath() {
        return artistImagePath;
    }

    public void setArtistImagePath(String artistImagePath) {
        this.artistImagePath = artistImagePath;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public String getAlbumImagePath() {
        return albumImagePath;
    }

    public void setAlbumImagePath(String albumImagePath) {
        this.albumImagePath = albumImagePath;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public boolean getHasFixed() {
        return hasFixed;
    }

    public void setHasFixed(boolean hasFixed) {
        this.hasFixed = hasFixed;
    }

    public Boolean getIsLyricFixed() {
        return isLyricFixed;
    }

    public void setIsLyricFixed(Boolean isLyricFixed) {
        this.isLyricFixed = isLyricFixed;
    }

    public Boolean getHasUpload() {
        return hasUpload;
    }

    public void setHasUpload(Boolean hasUpload) {
        this.hasUpload = hasUpload;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    /**
     * Two songs are equal when their ids are equal (two null ids are equal too).
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false; subclass instances are
        // compared by id too.
        if (o instanceof MusicInfo) {
            Long otherId = ((MusicInfo) o).getId();
            // For example, two songs with id 5 are equal even when their titles or paths differ,
            // so updating a list entry by equals replaces it by id.
            return id == null ? otherId == null : id.equals(otherId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and every null-id song hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The order here is the order the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, which lets a null Long survive the round
        // trip.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(bitrate);
        dest.writeLong(addDate);
        dest.writeLong(updateDate);
        dest.writeLong(playTime);
        dest.writeLong(duration);
        dest.writeString(image);
        dest.writeString(imagePath);
        dest.writeLong(artistId);
        dest.writeString(artist);
        dest.writeString(artistImage);
        dest.writeString(artistImagePath);
        dest.writeLong(albumId);
        dest.writeString(album);
        dest.writeString(albumImage);
        dest.writeString(albumImagePath);
        dest.writeString(lyric);
        dest.writeString(lyricPath);
        // Parcel has no writeBoolean on older API levels, so the flag goes as a byte, 1 or 0.
        dest.writeByte((byte) (hasFixed ? 1 : 0));
        dest.writeValue(isLyricFixed);
        dest.writeValue(hasUpload);
        // test is written last, and the Parcel constructor reads it last; a new field must be
        // added at the same position in both methods.
        dest.writeString(test);
    }

    @Override
    public String toString() {
        // Prints only id, title, artist, album, path and duration; image, lyric and flag fields
        // are left out.
        return "MusicInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                '}';
    }
}
