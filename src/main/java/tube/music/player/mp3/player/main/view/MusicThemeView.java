/*
 * Lets the user pick a theme from a horizontal list and shows it at once. On attach the view binds
 * its child views, colours itself from the current theme and builds the list. Tapping an item
 * tells ThemeManager to select that position, reapplies the colours and rebinds every row so the
 * check mark moves. Tapping the back button or the effect image finishes the hosting activity.
 */
package tube.music.player.mp3.player.main.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.view.decoration.SpaceItemDecoration;

public class MusicThemeView extends RelativeLayout {

	@BindView(R.id.theme_style_scrollview)
	RecyclerView recyclerView;

	@BindView(R.id.theme_effect)
	ImageView themeEffect;
	
	private CommonAdapter<ThemeConfig> themeAdapter;
	
	public MusicThemeView(Context context) {
		this(context, null);
	}

	/**
	 * Nothing is inflated here: the bound children must come from the layout this view is declared
	 * in, and binding waits until onAttachedToWindow.
	 */
	public MusicThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void closeActivity() {
		((Activity) getContext()).finish();
	}

	/**
	 * Reads the theme fresh from ThemeManager on each call, so it reflects a selection made just
	 * before.
	 */
	private void applyTheme() {
		ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();

		setBackgroundColor(themeConfig.getBackgroundColor());

		themeEffect.setBackgroundResource(themeConfig.getEffectResId());
	}

	private void setupRecyclerView() {
		themeAdapter = new CommonAdapter(getContext(), R.layout.music_theme_item,
				ThemeManager.getInstance().getThemes()) {

			protected void bindThemeItem(ViewHolder holder, ThemeConfig item, int position) {
				// Only the row whose theme equals the current one shows the check icon; every
				// other row hides it, which matters because recycled rows keep their earlier
				// state.
				if (item.equals(ThemeManager.getInstance().getCurrentTheme())) {
					holder.setVisible(R.id.theme_choose_icon, true);
				} else {
					holder.setVisible(R.id.theme_choose_icon, false);
				}

				// Some themes show their effect image directly, others load a scaled-down preview
				if (item.useEffectAsIcon()) {
					holder.setImageResource(R.id.theme_icon_background, item.getEffectResId());
				} else {
					ImageView imageView = holder.getView(R.id.theme_icon_background);
					// thumbnail(0.2f) first shows the image at a fifth of its size, and override
					// decodes it at the thumbnail dimensions rather than the full resource size.
					Glide.with(MusicThemeView.this.getContext()).load(item.getPreviewResId()).dontAnimate().thumbnail(0.2f)
							.override(MusicThemeView.this.getResources().getDimensionPixelSize(R.dimen.music_theme_thumb_w),
									MusicThemeView.this.getResources().getDimensionPixelOffset(R.dimen.music_theme_thumb_h))
							.into(imageView);
				}
			}

			@Override
			protected void convert(ViewHolder holder, Object t, int position) {
				// The adapter is raw, so the item arrives as Object and is cast back here.
				bindThemeItem(holder, (ThemeConfig) t, position);

			}
		};
		themeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The click position is used as an index into the theme list the adapter was built
				// from.
				ThemeManager.getInstance().selectTheme(position);
				applyTheme();
				themeAdapter.notifyDataSetChanged();
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});

		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerView.setAdapter(themeAdapter);
		recyclerView.addItemDecoration(
				new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.music_theme_thumb_padding)));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (isInEditMode()) {
			return;
		}

		ButterKnife.bind(this);
		applyTheme();
		setupRecyclerView();
	}

	@OnClick({ R.id.back_btn, R.id.theme_effect })
	public void onClick(View view) {
		switch (view.getId()) { 
		case R.id.back_btn:
		case R.id.theme_effect:
			closeActivity();
			break;
		}
	}
}
