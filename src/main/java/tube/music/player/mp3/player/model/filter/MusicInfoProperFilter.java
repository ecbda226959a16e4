/*
 * A fastjson property filter that leaves out the musicImagePath property during serialization and
 * keeps every other property; returning false excludes the property.
 */
package tube.music.player.mp3.player.model.filter;

import com.alibaba.fastjson.serializer.PropertyFilter;

public class MusicInfoProperFilter implements PropertyFilter {
    private static final String IMAGE_FILED = "musicImagePath";

    @Override
    public boolean apply(Object object, String name, Object value) {
        return !IMAGE_FILED.equals(name);
    }
}
