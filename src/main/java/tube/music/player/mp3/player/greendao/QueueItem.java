/*
 * Holds one play-queue entry: the music id it refers to, add and play times, a current-track flag,
 * a sort position and an optionally attached MusicInfo. QueueItemDao stores every field except
 * musicInfo. Equality and hashing look only at musicId, so two items for the same track match in
 * collections whatever their ids.
 */
package tube.music.player.mp3.player.greendao;

/**
 * Entity mapped to table "QUEUE_ITEM".
 */
public class QueueItem {

    private Long id;
    private long addTime;
    private long playTime;
    private Long musicId;
    private boolean isCurrentMusic;
    /**
     * Stays 0 when the item is built with the no-argument constructor.
     */
    private int sort = 0;

    /**
     * Not stored by QueueItemDao; it holds a value only when a caller sets it.
     */
    private MusicInfo musicInfo;

    public QueueItem(){

    }

    @Override
    public boolean equals(Object o) {
        // Items with ids 1 and 2 but both musicId 7 are equal, so contains or remove on a list
        // finds either; two items with null musicId are also equal.
        if(o instanceof  QueueItem){
            Long otherMusicId = ((QueueItem) o).getMusicId();
            Long ownMusicId = this.getMusicId();
            return ownMusicId == null ? otherMusicId == null : ownMusicId.equals(otherMusicId);
        }else{
            // Object identity here is always false, since o is not a QueueItem and so cannot be
            // this.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal items share a hash; a null musicId
        // hashes to 0.
        return musicId == null ? 0 : musicId.hashCode();
    }

    public QueueItem(Long id, long addTime, long playTime, Long musicId, boolean isCurrentMusic, int sort) {
        this.id = id;
        this.addTime = addTime;
        this.playTime = playTime;
        this.musicId = musicId;
        this.isCurrentMusic = isCurrentMusic;
        this.sort = sort;
    }

    public long getAddTime() {
        return addTime;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsCurrentMusic() {
        return isCurrentMusic;
    }

    public Long getMusicId() {
        return musicId;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getSort() {
        return sort;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCurrentMusic(boolean isCurrentMusic) {
        this.isCurrentMusic = isCurrentMusic;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "QueueItem{" +
                "id=" + id +
                ", addTime=" + addTime +
                ", playTime=" + playTime +
                ", musicId=" + musicId +
                ", isCurrentMusic=" + isCurrentMusic +
                ", sort=" + sort +
                ", musicInfo=" + musicInfo +
                '}';
    }
}
