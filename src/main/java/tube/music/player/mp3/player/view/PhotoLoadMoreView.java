package tube.music.player.mp3.player.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import tube.music.player.mp3.player.R;

/**
 * The footer of the web photo grid: a spinner while the next page loads, a note when a page
 * failed, and one when there are no more photos.
 */
public class PhotoLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_photo_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
