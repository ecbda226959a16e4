/*
 * Inflates the music list menu layout into this FrameLayout and has ButterKnife fill the annotated
 * fields with its rows, icons, labels and container. Only the cancel view gets a click binding,
 * which is routed through onClick to onCancel.
 */
package tube.music.player.mp3.player.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tube.music.player.mp3.player.R;

public class MusicAbsMenuView extends FrameLayout {
    /**
     * ButterKnife assigns these fields from generated code, so they cannot be private.
     */
    @BindView(R.id.menu_add_icon)
    ImageView menuAddIcon;
    @BindView(R.id.menu_add_text)
    TextView menuAddText;
    @BindView(R.id.menu_add)
    RelativeLayout menuAdd;
    @BindView(R.id.menu_delete_icon)
    ImageView menuDeleteIcon;
    @BindView(R.id.menu_delete_text)
    TextView menuDeleteText;
    @BindView(R.id.menu_delete)
    RelativeLayout menuDelete;
    @BindView(R.id.menu_play_next_icon)
    ImageView menuPlayNextIcon;
    @BindView(R.id.menu_play_next_text)
    TextView menuPlayNextText;
    @BindView(R.id.menu_play_next)
    RelativeLayout menuPlayNext;
    @BindView(R.id.menu_queue_icon)
    ImageView menuQueueIcon;
    @BindView(R.id.menu_queue_text)
    TextView menuQueueText;
    @BindView(R.id.menu_queue)
    RelativeLayout menuQueue;
    @BindView(R.id.menu_share_icon)
    ImageView menuShareIcon;
    @BindView(R.id.menu_share_text)
    TextView menuShareText;
    @BindView(R.id.menu_share)
    RelativeLayout menuShare;
    @BindView(R.id.menu_remove_icon)
    ImageView menuRemoveIcon;
    @BindView(R.id.menu_remove_text)
    TextView menuRemoveText;
    @BindView(R.id.menu_remove)
    RelativeLayout menuRemove;
    @BindView(R.id.menu_line)
    ImageView menuLine;
    @BindView(R.id.menu_cancel)
    TextView menuCancel;
    @BindView(R.id.music_menu_container_bg)
    LinearLayout musicMenuContainerBg;

    /**
     * There is only a Context constructor, so the menu is built in code; XML inflation needs a
     * constructor taking an AttributeSet.
     */
    public MusicAbsMenuView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root, the layout is attached as a child, which bind then searches.
        LayoutInflater.from(context).inflate(R.layout.music_list_menu, this);
        // This must follow inflate, because the ids exist only once the layout is attached, and
        // required bindings fail when a view is not found.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.menu_cancel})
    void onClick(View view) {
        // Switching on the id lets more ids be added to the @OnClick list and handled here.
        switch (view.getId()) {
            case R.id.menu_cancel:
                onCancel();
                break;
            default:
                break;
        }
    }

    private void onCancel() {

    }
}
