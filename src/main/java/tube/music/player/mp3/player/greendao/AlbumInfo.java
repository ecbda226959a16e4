package tube.music.player.mp3.player.greendao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "ALBUM_INFO". The id is the MediaStore album id; musicList holds the
 * songs whose albumId is this id.
 */
public class AlbumInfo {

    private Long id;
    private String name;
    private String imagePath;
    private String artist;
    private boolean hasFixed;

    private List<MusicInfo> musicList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AlbumInfoDao myDao;

    public AlbumInfo() {
    }

    public AlbumInfo(Long id, String name, String imagePath, String artist, boolean hasFixed) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.artist = artist;
        this.hasFixed = hasFixed;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAlbumInfoDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public boolean getHasFixed() {
        return hasFixed;
    }

    public void setHasFixed(boolean hasFixed) {
        this.hasFixed = hasFixed;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MusicInfo> getMusicList() {
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicInfoDao targetDao = daoSession.getMusicInfoDao();
            List<MusicInfo> musicListNew = targetDao._queryAlbumInfo_MusicList(id);
            synchronized (this) {
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusicList() {
        musicList = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Albums are equal when their ids are equal, so a bare AlbumInfo with only the id set finds
     * the stored album in a list.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AlbumInfo) {
            Long otherId = ((AlbumInfo) o).getId();
            return id == null ? otherId == null : id.equals(otherId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "AlbumInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", artist='" + artist + '\'' +
                ", hasFixed=" + hasFixed +
                '}';
    }
}
