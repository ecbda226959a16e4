/*
 * Adapts a list of image location strings to rows of layout_item_search_photo, and the adapter
 * base class calls convert once for each bound row with that row's string.
 */
package tube.music.player.mp3.player.main.photo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tube.music.player.mp3.player.R;

public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private Context context;

    public ImageAdapter(Context context,List<String> mDatas) {
        super(R.layout.layout_item_search_photo,mDatas);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_pic);

        // The image is center-cropped to fill iv_pic, and the same default picture stands in while
        // loading and when the load fails.
        Glide.with(context)
                .load(item)
                .centerCrop()
                .placeholder(R.mipmap.music_common_default_ab_pic)
                .error(R.mipmap.music_common_default_ab_pic)
                .into(imageView);
    }

}
