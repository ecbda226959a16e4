package tube.music.player.mp3.player.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the EQ preset names of a horizontal list: a gap of spacePx on the left of every item, and
 * on the right of the item at lastIndex as well, so the row ends as it starts.
 */
public class EqModeSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int lastIndex;

    public EqModeSpaceItemDecoration(int spacePx, int lastIndex) {
        this.space = spacePx;
        this.lastIndex = lastIndex;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        if (parent.getChildAdapterPosition(view) == lastIndex) {
            outRect.right = space;
        }
    }
}
