/*
 * Keeps the app's single list of colour themes and tracks which one is current, saving the current
 * choice by id in App.preferences. The first getInstance call builds the list in addThemes, eight
 * gradient themes and then sixteen picture themes, and only after that restores the saved choice,
 * so the restore sees the list in build order. Afterwards getThemes reorders the same list to put
 * the current theme first, and the indexes selectTheme takes refer to the order left by the last
 * getThemes call.
 */
package tube.music.player.mp3.player.theme;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;

public class ThemeManager {
    /**
     * Created lazily on the first getInstance call and never replaced.
     */
    private static ThemeManager instance;

    /**
     * Filled once in addThemes; moveCurrentToFront is the only other code here that changes it.
     */
    private final List<ThemeConfig> themes = new ArrayList<>();

    /**
     * Never null once init has run, because loadCurrentTheme always assigns an entry of the list.
     */
    private ThemeConfig currentTheme;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
            // init runs before this call returns, so the caller gets a filled list and a current
            // theme.
            instance.init();

        }
        return instance;
    }


    private void init() {
        // addThemes must come first, because loadCurrentTheme looks the saved id up in the filled
        // list and falls back to its first entry.
        addThemes();
        loadCurrentTheme();
    }

    private void moveCurrentToFront() {
        // remove matches by id through ThemeConfig.equals, so it takes out the list's own entry
        // for the current theme, and add puts currentTheme back at index 0. Example: a current id
        // of 23 at index 2 turns [20, 22, 23, 25, ...] into [23, 20, 22, 25, ...].
        themes.remove(currentTheme);
        themes.add(0, currentTheme);
    }

    private void loadCurrentTheme() {
        int currentId = App.preferences.getInt("current_theme");
        // A throwaway ThemeConfig carrying only the id is enough for indexOf, since equals
        // compares ids alone; setId returns the object so it can be chained here.
        int index = themes.indexOf(new ThemeConfig().setId(currentId));
        // A stored id of -1, or one that no theme has, selects the first entry, which at this
        // point is the gradient theme with id 20. Example: a stored 25 is found at index 3 and
        // picked.
        if (currentId == -1 || index == -1) {
            currentTheme = themes.get(0);
        } else {
            currentTheme = themes.get(index);
        }
    }

    /**
     * Ids must stay unique and unchanged: equality and the saved choice both go by id, so a reused
     * id would make two themes equal, and a changed id would send a saved choice back to the first
     * theme. List order, not id, decides where each theme appears.
     */
    private void addThemes() {
        //======================= 背景渐变主题 =================================
        // 主题1
        ThemeConfig theme_1 = new ThemeConfig();
        theme_1.setId(20);
        theme_1.setLight(false);
        // Every gradient theme is marked selected; the picture themes leave it at false.
        theme_1.setSelected(true);
        // Colours are #AARRGGBB strings; the start colours here carry alpha 0x66, about 40%
        // opacity, while most end colours are fully opaque.
        theme_1.setStartColor(Color.parseColor("#664696B2"));
        theme_1.setEndColor(Color.parseColor("#FF2B7993"));
        theme_1.setBackgroundRes(R.drawable.theme_background_gradient_1);
        // Gradient themes use the same drawable as background and icon, so
        // ThemeConfig.useEffectAsIcon is true for them; the picture themes below give separate
        // icon mipmaps.
        theme_1.setIconRes(R.drawable.theme_background_gradient_1);
        themes.add(theme_1);

        // 主题2
        ThemeConfig theme_2 = new ThemeConfig();
        theme_2.setId(22);
        theme_2.setLight(false);
        theme_2.setSelected(true);
        theme_2.setStartColor(Color.parseColor("#66A6599C"));
        theme_2.setEndColor(Color.parseColor("#FFA6599C"));
        theme_2.setBackgroundRes(R.drawable.theme_background_gradient_3);
        theme_2.setIconRes(R.drawable.theme_background_gradient_3);
        themes.add(theme_2);

        // 主题3
        ThemeConfig theme_3 = new ThemeConfig();
        theme_3.setId(23);
        theme_3.setLight(false);
        theme_3.setSelected(true);
        theme_3.setStartColor(Color.parseColor("#667A4CB3"));
        theme_3.setEndColor(Color.parseColor("#FF7A4CB3"));
        theme_3.setBackgroundRes(R.drawable.theme_background_gradient_4);
        theme_3.setIconRes(R.drawable.theme_background_gradient_4);
        themes.add(theme_3);

        // 主题4
        ThemeConfig theme_4 = new ThemeConfig();
        theme_4.setId(25);
        theme_4.setLight(false);
        theme_4.setSelected(true);
        theme_4.setStartColor(Color.parseColor("#663CB3C1"));
        theme_4.setEndColor(Color.parseColor("#FF3CB3C1"));
        theme_4.setBackgroundRes(R.drawable.theme_background_gradient_6);
        theme_4.setIconRes(R.drawable.theme_background_gradient_6);
        themes.add(theme_4);

        // 主题5
        ThemeConfig theme_5 = new ThemeConfig();
        // Id 21 is added fifth, after 25, so ids do not follow list order.
        theme_5.setId(21);
        theme_5.setLight(false);
        theme_5.setSelected(true);
        theme_5.setStartColor(Color.parseColor("#66F66F51"));
        theme_5.setEndColor(Color.parseColor("#FFF66F51"));
        theme_5.setBackgroundRes(R.drawable.theme_background_gradient_2);
        theme_5.setIconRes(R.drawable.theme_background_gradient_2);
        themes.add(theme_5);

        // 主题6
        ThemeConfig theme_6 = new ThemeConfig();
        theme_6.setId(24);
        theme_6.setLight(false);
        theme_6.setSelected(true);
        theme_6.setStartColor(Color.parseColor("#66F66F51"));
        theme_6.setEndColor(Color.parseColor("#FF4696B2"));
        theme_6.setBackgroundRes(R.drawable.theme_background_gradient_5);
        theme_6.setIconRes(R.drawable.theme_background_gradient_5);
        themes.add(theme_6);

        // 主题7
        ThemeConfig theme_7 = new ThemeConfig();
        theme_7.setId(26);
        theme_7.setLight(false);
        theme_7.setSelected(true);
        theme_7.setStartColor(Color.parseColor("#66F66F51"));
        // Unlike the other gradient themes, this end colour keeps the 0x66 alpha, so
        // getPrimaryColor returns a translucent colour for this theme.
        theme_7.setEndColor(Color.parseColor("#66A6599C"));
        theme_7.setBackgroundRes(R.drawable.theme_background_gradient_7);
        theme_7.setIconRes(R.drawable.theme_background_gradient_7);
        themes.add(theme_7);

        // 主题8
        ThemeConfig theme_8 = new ThemeConfig();
        theme_8.setId(27);
        theme_8.setLight(false);
        theme_8.setSelected(true);
        theme_8.setStartColor(Color.parseColor("#66F66F51"));
        theme_8.setEndColor(Color.parseColor("#FFF66F51"));
        theme_8.setBackgroundRes(R.drawable.theme_background_gradient_8);
        theme_8.setIconRes(R.drawable.theme_background_gradient_8);
        themes.add(theme_8);


        //======================= 图片主题 =================================
        // 主题1
        ThemeConfig theme_pic_1 = new ThemeConfig();
        // Picture themes take ids from 0 upward, with gaps at 6, 8, 9 and 13; this one skips
        // setLight and keeps the false default, the same value the others set.
        theme_pic_1.setId(0);
        theme_pic_1.setStartColor(Color.parseColor("#664696B2"));
        theme_pic_1.setEndColor(Color.parseColor("#FF4696B2"));
        theme_pic_1.setBackgroundRes(R.mipmap.music_play_bg);
        theme_pic_1.setIconRes(R.mipmap.music_play_bg_icon);
        themes.add(theme_pic_1);

        // 主题2
        ThemeConfig theme_pic_2 = new ThemeConfig();
        theme_pic_2.setId(1);
        theme_pic_2.setLight(false);
        theme_pic_2.setStartColor(Color.parseColor("#66666666"));
        theme_pic_2.setEndColor(Color.parseColor("#FF666666"));
        theme_pic_2.setBackgroundRes(R.mipmap.theme_bg_1);
        theme_pic_2.setIconRes(R.mipmap.theme_bg_1_icon);
        themes.add(theme_pic_2);

        // 主题3
        ThemeConfig theme_pic_3 = new ThemeConfig();
        theme_pic_3.setId(2);
        theme_pic_3.setLight(false);
        theme_pic_3.setStartColor(Color.parseColor("#668B7288"));
        theme_pic_3.setEndColor(Color.parseColor("#FF8B7288"));
        theme_pic_3.setBackgroundRes(R.mipmap.theme_bg_2);
        theme_pic_3.setIconRes(R.mipmap.theme_bg_2_icon);
        themes.add(theme_pic_3);

        // 主题4
        ThemeConfig theme_pic_4 = new ThemeConfig();
        theme_pic_4.setId(3);
        theme_pic_4.setLight(false);
        theme_pic_4.setStartColor(Color.parseColor("#66282828"));
        theme_pic_4.setEndColor(Color.parseColor("#FF282828"));
        theme_pic_4.setBackgroundRes(R.mipmap.theme_bg_3);
        theme_pic_4.setIconRes(R.mipmap.theme_bg_3_icon);
        themes.add(theme_pic_4);

        // 主题5
        ThemeConfig theme_pic_5 = new ThemeConfig();
        theme_pic_5.setId(4);
        theme_pic_5.setLight(false);
        theme_pic_5.setStartColor(Color.parseColor("#66282828"));
        theme_pic_5.setEndColor(Color.parseColor("#FF282828"));
        theme_pic_5.setBackgroundRes(R.mipmap.theme_bg_4);
        theme_pic_5.setIconRes(R.mipmap.theme_bg_4_icon);
        themes.add(theme_pic_5);

        // 主题6
        ThemeConfig theme_pic_6 = new ThemeConfig();
        theme_pic_6.setId(5);
        theme_pic_6.setLight(false);
        theme_pic_6.setStartColor(Color.parseColor("#66282828"));
        theme_pic_6.setEndColor(Color.parseColor("#FF282828"));
        theme_pic_6.setBackgroundRes(R.mipmap.theme_bg_5);
        theme_pic_6.setIconRes(R.mipmap.theme_bg_5_icon);
        themes.add(theme_pic_6);

        // 主题7
        ThemeConfig theme_pic_7 = new ThemeConfig();
        theme_pic_7.setId(7);
        theme_pic_7.setLight(false);
        theme_pic_7.setStartColor(Color.parseColor("#669D6F62"));
        theme_pic_7.setEndColor(Color.parseColor("#FF9D6F62"));
        theme_pic_7.setBackgroundRes(R.mipmap.theme_bg_7);
        theme_pic_7.setIconRes(R.mipmap.theme_bg_7_icon);
        themes.add(theme_pic_7);

        // 主题10
        ThemeConfig theme_pic_10 = new ThemeConfig();
        theme_pic_10.setId(10);
        theme_pic_10.setLight(false);
        theme_pic_10.setStartColor(Color.parseColor("#66282828"));
        theme_pic_10.setEndColor(Color.parseColor("#FF282828"));
        theme_pic_10.setBackgroundRes(R.mipmap.theme_bg_10);
        theme_pic_10.setIconRes(R.mipmap.theme_bg_10_icon);
        themes.add(theme_pic_10);

        // 主题11
        ThemeConfig theme_pic_11 = new ThemeConfig();
        theme_pic_11.setId(11);
        theme_pic_11.setLight(false);
        theme_pic_11.setStartColor(Color.parseColor("#66282828"));
        theme_pic_11.setEndColor(Color.parseColor("#FF282828"));
        theme_pic_11.setBackgroundRes(R.mipmap.theme_bg_11);
        theme_pic_11.setIconRes(R.mipmap.theme_bg_11_icon);
        themes.add(theme_pic_11);

        // 主题12
        ThemeConfig theme_pic_12 = new ThemeConfig();
        theme_pic_12.setId(12);
        theme_pic_12.setLight(false);
        theme_pic_12.setStartColor(Color.parseColor("#664A4BB5"));
        theme_pic_12.setEndColor(Color.parseColor("#FF4A4BB5"));
        theme_pic_12.setBackgroundRes(R.mipmap.theme_bg_12);
        theme_pic_12.setIconRes(R.mipmap.theme_bg_12_icon);
        themes.add(theme_pic_12);

        // 主题14
        ThemeConfig theme_pic_14 = new ThemeConfig();
        theme_pic_14.setId(14);
        theme_pic_14.setLight(false);
        theme_pic_14.setStartColor(Color.parseColor("#667C609F"));
        theme_pic_14.setEndColor(Color.parseColor("#FF7C609F"));
        theme_pic_14.setBackgroundRes(R.mipmap.theme_bg_14);
        theme_pic_14.setIconRes(R.mipmap.theme_bg_14_icon);
        themes.add(theme_pic_14);

        // 主题15
        ThemeConfig theme_pic_15 = new ThemeConfig();
        theme_pic_15.setId(15);
        theme_pic_15.setLight(false);
        theme_pic_15.setStartColor(Color.parseColor("#66916E7E"));
        theme_pic_15.setEndColor(Color.parseColor("#FF916E7E"));
        theme_pic_15.setBackgroundRes(R.mipmap.theme_bg_15);
        theme_pic_15.setIconRes(R.mipmap.theme_bg_15_icon);
        themes.add(theme_pic_15);

        // 主题16
        ThemeConfig theme_pic_16 = new ThemeConfig();
        theme_pic_16.setId(16);
        theme_pic_16.setLight(false);
        theme_pic_16.setStartColor(Color.parseColor("#667A4CB3"));
        theme_pic_16.setEndColor(Color.parseColor("#FF7A4CB3"));
        theme_pic_16.setBackgroundRes(R.mipmap.theme_bg_16);
        theme_pic_16.setIconRes(R.mipmap.theme_bg_16_icon);
        themes.add(theme_pic_16);

        // 主题17
        ThemeConfig theme_pic_17 = new ThemeConfig();
        theme_pic_17.setId(17);
        theme_pic_17.setLight(false);
        theme_pic_17.setStartColor(Color.parseColor("#66A6599C"));
        theme_pic_17.setEndColor(Color.parseColor("#FFA6599C"));
        theme_pic_17.setBackgroundRes(R.mipmap.theme_bg_17);
        theme_pic_17.setIconRes(R.mipmap.theme_bg_17_icon);
        themes.add(theme_pic_17);

        // 主题18
        ThemeConfig theme_pic_18 = new ThemeConfig();
        theme_pic_18.setId(18);
        theme_pic_18.setLight(false);
        theme_pic_18.setStartColor(Color.parseColor("#6668838B"));
        theme_pic_18.setEndColor(Color.parseColor("#FF68838B"));
        theme_pic_18.setBackgroundRes(R.mipmap.theme_bg_18);
        theme_pic_18.setIconRes(R.mipmap.theme_bg_18_icon);
        themes.add(theme_pic_18);

        // 主题19
        ThemeConfig theme_pic_19 = new ThemeConfig();
        theme_pic_19.setId(19);
        theme_pic_19.setLight(false);
        theme_pic_19.setStartColor(Color.parseColor("#66F66F51"));
        theme_pic_19.setEndColor(Color.parseColor("#FFF66F51"));
        theme_pic_19.setBackgroundRes(R.mipmap.theme_bg_19);
        theme_pic_19.setIconRes(R.mipmap.theme_bg_19_icon);
        themes.add(theme_pic_19);
    }


    /**
     * Out-of-range indexes, negative ones included, fall back to index 0; the recursion stops
     * there because the list always holds entries after init. Example: once getThemes has put the
     * current theme first, selectTheme(99) reselects the current theme.
     */
    public void selectTheme(int index) {
        if (index >= 0 && index < themes.size()) {
            setCurrentTheme(themes.get(index));
        } else {
            selectTheme(0);
        }
    }

    /**
     * The id is saved before the field changes, so a later start restores this theme through
     * loadCurrentTheme; the list is not reordered until the next getThemes call.
     */
    public void setCurrentTheme(ThemeConfig selectedTheme) {
        App.preferences.put("current_theme", selectedTheme.getId());
        currentTheme = selectedTheme;
    }

    /**
     * Returns the live list, not a copy, after moving the current theme to index 0. Callers that
     * change it change the manager's list, and each call may reorder entries a caller already
     * holds.
     */
    public List<ThemeConfig> getThemes() {
        moveCurrentToFront();
        return themes;
    }


    public ThemeConfig getCurrentTheme() {
        return currentTheme;
    }

}
