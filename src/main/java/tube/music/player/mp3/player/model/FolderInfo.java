/*
 * Holds a folder's name and path plus the songs found in it, and can be passed between Android
 * components as a Parcelable. Equality and hashing look at the path alone, so a folder works as a
 * set or map key by location. writeToParcel and the Parcel constructor must keep the same order:
 * name, then path, then the song list.
 */
package tube.music.player.mp3.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.greendao.MusicInfo;

public class FolderInfo implements Parcelable {
    private String name;
    private String path;
    /**
     * 目录下的所有音乐
     */
    private List<MusicInfo> musicInfoList = new ArrayList<>();

    public FolderInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one side without the other puts
     * values into the wrong fields.
     */
    protected FolderInfo(Parcel in) {
        name = in.readString();
        path = in.readString();
        // The list created from the parcel replaces the empty default list.
        musicInfoList = in.createTypedArrayList(MusicInfo.CREATOR);
    }

    public static final Creator<FolderInfo> CREATOR = new Creator<FolderInfo>() {
        @Override
        public FolderInfo createFromParcel(Parcel in) {
            return new FolderInfo(in);
        }

        @Override
        public FolderInfo[] newArray(int size) {
            return new FolderInfo[size];
        }
    };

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

    public List<MusicInfo> getMusicInfoList() {
        return musicInfoList;
    }

    /**
     * There is no duplicate check, so adding the same song twice lists it twice.
     */
    public void addMusicInfo(MusicInfo musicInfo) {
        musicInfoList.add(musicInfo);
    }

    /**
     * Two folders are equal when their paths match: folders of the same name in different places
     * are different folders. Songs are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FolderInfo)) {
            return false;
        }
        FolderInfo folderInfo = (FolderInfo) obj;
        return this.path.equals(folderInfo.getPath());
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, and any two non-null equal paths give the same hash, which
        // matches the path-only equals.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "FolderInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", musicInfoList=" + musicInfoList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (name, path, typed list) must match the Parcel constructor's reads.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeTypedList(musicInfoList);
    }
}
