/*
 * Play modes, each paired with an int code. valueOf(int) is the inverse of value() and maps any
 * unknown code to NO_LOOP.
 */
package tube.music.player.mp3.player.enums;

/**
 * 播放模式
 */
public enum PlayModeEnum {



    SHUFFLE(0),
    NO_LOOP(1),
    LOOP_ONE(2),
    LOOP(3);

    PlayModeEnum(int value) {
        this.value = value;
    }

    public static PlayModeEnum valueOf(int i) {
        switch (i) {
            case 0:
                return SHUFFLE;
            case 1:
                return NO_LOOP;
            case 2:
                return LOOP_ONE;
            case 3:
                return LOOP;
            // For example, valueOf(7) or valueOf(-1) returns NO_LOOP instead of throwing.
            default:
                return NO_LOOP;
        }
    }

    public int value() {
        return value;
    }

    private int value;
}
