/*
 * Lists equalizer preset names as text rows and marks the row at selectedPosition as selected, so
 * that row gets its selected-state styling.
 */
package tube.music.player.mp3.player.main.menu;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tube.music.player.mp3.player.R;

public class EqAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until a position is set.
     */
    private int selectedPosition;

    public EqAdapter(Context context, List<String> data) {
        super(R.layout.eq_mode_text_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.music_eq_mode_text);
        if (helper.getAdapterPosition() == selectedPosition){
            textView.setSelected(true);
        }else{
            textView.setSelected(false);
        }
        helper.setText(R.id.music_eq_mode_text, item);
    }

    /**
     * Does not notify the adapter; rows show the new highlight only after the caller triggers a
     * refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
