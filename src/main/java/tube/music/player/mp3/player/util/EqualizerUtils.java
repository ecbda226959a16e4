/*
 * Finds the index of an Equalizer preset by its name.
 */
package tube.music.player.mp3.player.util;

import android.media.audiofx.Equalizer;
import android.text.TextUtils;


public class EqualizerUtils {

    /**
     * Returns the index of the preset with the given name, or -1 if none matches.
     */
    public static short findPresetIndex (Equalizer equalizerCompat, String name) {
        int result = -1;
        // The first exact, case-sensitive match wins. With no presets, no match or any exception
        // thrown by the Equalizer, the result is -1.
        try {
            short presetNum = equalizerCompat.getNumberOfPresets();

            for (short i = 0; i < presetNum; i++) {
                String presetName = equalizerCompat.getPresetName(i);
                if (TextUtils.equals(presetName, name)) {
                    result = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (short) result;
    }
}
