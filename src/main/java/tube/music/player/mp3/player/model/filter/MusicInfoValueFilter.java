/*
 * A fastjson value filter that rewrites two properties on the way out. duration goes from
 * milliseconds to seconds, rounded up, and isFix goes from a boolean to 1 or 0. Every other value
 * passes through unchanged.
 */
package tube.music.player.mp3.player.model.filter;

import com.alibaba.fastjson.serializer.ValueFilter;

public class MusicInfoValueFilter implements ValueFilter {
    private static final String DURATION = "duration";
    private static final String IS_FIX = "isFix";

    @Override
    public Object process(Object object, String name, Object value) {
        if (DURATION.equals(name)) {
            // For example, 2500 ms becomes 2.5, then ceil gives 3.0, and 0 stays 0.0; the result
            // is a Double, not a Long.
            return Math.ceil(((Long) value) * 1.0 / 1000);
        }
        if (IS_FIX.equals(name)) {
            return ((Boolean) value) ? 1 : 0;
        }
        return value;
    }
}
