/*
 * Mutable holder for one track's metadata: title, name, path, bitrate, duration, an image path,
 * and artist and album names with their ids and image paths, plus two flags, isFixed and isAdded.
 * Its code has no logic beyond the accessors, a no-argument constructor, a constructor that sets
 * every field in declaration order, and toString for printing.
 */
package tube.music.player.mp3.player.greendao;

public class ScanMusic {

    /**
     * A boxed Long, so unlike artistId and albumId it can be null.
     */
    private Long id;
    private String title;
    private String name;
    private String path;
    /**
     * Kept as a String, so the value is held as given with no parsing into a number.
     */
    private String bitrate;// 输出码率
    private long duration;// 歌曲的总时间

    private String imagePath;//音乐图片

    /**
     * The numeric id and the name below are separate fields; setting one does not change the
     * other.
     */
    private long artistId;// 歌曲的演唱者
    private String artist;// 歌曲的演唱者
    private String artistImagePath;

    /**
     * As with the artist fields, the album id and album name are set independently.
     */
    private long albumId;// 专辑id
    private String album;// 专辑

    private String albumImagePath;

    /**
     * Both flags default to false with the no-argument constructor and are read through getIsFixed
     * and getIsAdded rather than isX accessors.
     */
    private boolean isFixed;
    private boolean isAdded;

    public ScanMusic(){

    }

    /**
     * Takes all fifteen fields in declaration order; many neighbouring parameters share a type
     * (String or long), so swapped arguments still compile and the order must be checked by hand.
     */
    public ScanMusic(Long id, String title, String name, String path, String bitrate, long duration, String imagePath, long artistId, String artist, String artistImagePath, long albumId, String album, String albumImagePath, boolean isFixed, boolean isAdded) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.path = path;
        this.bitrate = bitrate;
        this.duration = duration;
        this.imagePath = imagePath;
        this.artistId = artistId;
        this.artist = artist;
        this.artistImagePath = artistImagePath;
        this.albumId = albumId;
        this.album = album;
        this.albumImagePath = albumImagePath;
        this.isFixed = isFixed;
        this.isAdded = isAdded;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumImagePath() {
        return albumImagePath;
    }

    public String getArtist() {
        return artist;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getArtistImagePath() {
        return artistImagePath;
    }

    public String getBitrate() {
        return bitrate;
    }

    public long getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean getIsAdded() {
        return isAdded;
    }

    public boolean getIsFixed() {
        return isFixed;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImagePath(String albumImagePath) {
        this.albumImagePath = albumImagePath;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public void setArtistImagePath(String artistImagePath) {
        this.artistImagePath = artistImagePath;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public void setIsFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes so an empty value shows as '' rather than
        // blank, and the trailing line break puts each track on its own line when several are
        // printed one after another.
        return "ScanMusic{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", duration=" + duration +
                ", imagePath='" + imagePath + '\'' +
                ", artistId=" + artistId +
                ", artist='" + artist + '\'' +
                ", artistImagePath='" + artistImagePath + '\'' +
                ", albumId=" + albumId +
                ", album='" + album + '\'' +
                ", albumImagePath='" + albumImagePath + '\'' +
                ", isFixed=" + isFixed +
                ", isAdded=" + isAdded +
                "}\n";
    }
}
