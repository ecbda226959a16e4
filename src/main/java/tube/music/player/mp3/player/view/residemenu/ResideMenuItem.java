/*
 * Builds one side-menu row by inflating the residemenu_item layout into this LinearLayout and
 * filling its icon and title views; the two constructors differ only in taking the title as a
 * string resource id or as literal text.
 */
package tube.music.player.mp3.player.view.residemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tube.music.player.mp3.player.R;

/**
 * One row of the side menu: an icon and a title. Clicks are set with setOnClickListener.
 */
public class ResideMenuItem extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;

    public ResideMenuItem(Context context, int icon, int title) {
        super(context);
        // initViews must run before the setters, because it inflates the layout and finds both
        // views; without it iconView and titleView would still be null.
        initViews(context);
        iconView.setImageResource(icon);
        titleView.setText(title);
    }

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        initViews(context);
        iconView.setImageResource(icon);
        titleView.setText(title);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.residemenu_item, this);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
    }
}
