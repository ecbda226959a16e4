/*
 * Event object that carries a list of MusicInfo and an int type saying how to add the list to the
 * play queue: ADD_END, ADD_CURRENT_NEXT or RESET.
 */
package tube.music.player.mp3.player.event;

import java.util.List;

import tube.music.player.mp3.player.greendao.MusicInfo;

public class AddToPlayQueueAction {


    public static final int ADD_END=0;
    public static final int ADD_CURRENT_NEXT=1;
    public static final int RESET=2;
    /**
     * Public and settable, so any int is accepted; only the three constants above are named.
     */
    public int type=ADD_END;

    public AddToPlayQueueAction(int type, List<MusicInfo> list) {
        this.type = type;
        this.list = list;
    }

    /**
     * Leaves type at its default, ADD_END.
     */
    public AddToPlayQueueAction(List<MusicInfo> list) {
        this.list = list;
    }

    private List<MusicInfo> list;

    public List<MusicInfo> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setList(List<MusicInfo> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }
}
