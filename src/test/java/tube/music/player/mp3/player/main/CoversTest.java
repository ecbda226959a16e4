/*
 * Runs album and artist cover changes end to end against images served from a temporary folder.
 * setUp writes one song by Blue Band on album Blue Sky, starts a local server on the served
 * folder, points the JVM's HTTP proxy properties at it and reports a connected Wi-Fi network.
 * Tests pick web search or gallery and crop from a tab's change-cover menu, hand each result back
 * to the main activity and read the saved path from a reloaded DAO entity. waitFor bridges
 * background work by alternating looper time with short real sleeps; further cases cover
 * SearchPhotoActivity's paging, refresh, replaced search and missing keyword.
 */
package tube.music.player.mp3.player.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import phone.WebStandIn;
import tube.music.player.mp3.player.Phone;
import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.greendao.DaoSession;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoversTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private DaoSession session;
    private File served;
    private WebStandIn web;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File music = folder.newFolder("music");
        Phone.writeMp3(music, "a.mp3", "Alpha", "Blue Band", "Blue Sky", 40);
        session = Phone.library(app, music);
        served = folder.newFolder("web");
        web = new WebStandIn(served);
        web.start();
        // The proxy properties are JVM-wide, so HTTP clients that honour them send every request
        // to the local server whatever host it names; tearDown clears them so no later test
        // inherits them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
        // A connected Wi-Fi NetworkInfo is set as the active network so connectivity checks see a
        // working link.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        web.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private File image(String dir, String name) throws IOException {
        File file = new File(new File(served, dir), name);
        file.getParentFile().mkdirs();
        // A blank 40 by 30 PNG is enough: the tests only match file names and compare the bytes of
        // served and saved copies.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper by 100 ms and sleeping 20 ms so
        // background threads can deliver; after about 10 s of looper time it returns quietly and
        // the following assertion reports what is missing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (done.getAsBoolean())
                return;
        }
    }

    /** The file names of the listed image URLs. */
    private static List<String> names(List<String> urls) {
        List<String> names = new ArrayList<>();
        for (String url : urls)
            names.add(Uri.parse(url).getLastPathSegment());
        return names;
    }

    /**
     * A tap on a view whose listener ButterKnife bound: its debouncing drops every click until
     * the main looper runs again, and a dismissed dialog can leave it dropping them.
     */
    private static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, int position) {
        // findViewByPosition finds only rows that are laid out, so the position must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A DOWN and an UP 10 ms apart at the row's centre, sent to the list rather than the row,
        // so touch listeners on the list see a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private MainActivity main() throws Exception {
        MainActivity main = (MainActivity) Phone.launch(MainActivity.class.getName(), new Intent());
        Phone.follow(main, 1);
        return main;
    }

    /**
     * On the main screen's tab, the first row's menu, "change cover" and the given source: what
     * the tab then asks for.
     */
    private static ShadowActivity.IntentForResult pickCover(MainActivity main, int tab, int more, int source)
            throws Exception {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The tab's page may be built after the switch, so the wait lasts until that page's view
        // holds the more button.
        pager.setCurrentItem(tab);
        waitFor(() -> ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView().findViewById(more) != null);
        ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView().findViewById(more).performClick();
        // The first dialog is the row menu; its change-cover entry opens a second dialog that
        // offers the sources.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.menu_edit_pic));
        click(ShadowDialog.getLatestDialog().findViewById(source));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private SearchPhotoActivity search(Intent intent) throws InterruptedException {
        SearchPhotoActivity search = Robolectric.buildActivity(SearchPhotoActivity.class, intent).setup().get();
        // Returns once the first results are in; if none come, the list is still empty when
        // waitFor runs out.
        waitFor(() -> !search.photoList.isEmpty());
        return search;
    }

    @Test
    public void aWebSearchForTheAlbumListsItsImagesAndATapMakesOneItsCover() throws Exception {
        File one = image("albums", "Blue Sky One.png");
        image("albums", "Blue Sky Two.png");
        image("albums", "Red Moon.png");
        MainActivity main = main();
        // Tab 1 is the album list; only the two Blue Sky images are expected, not Red Moon.
        ShadowActivity.IntentForResult asked = pickCover(main, 1, R.id.album_item_more, R.id.tv_pick_from_net);
        SearchPhotoActivity search = search(asked.intent);
        assertEquals(Arrays.asList("Blue Sky One.png", "Blue Sky Two.png"), names(search.photoList));

        tap(search.recyclerView, 0);
        waitFor(search::isFinishing);
        Intent result = shadowOf(search).getResultIntent();
        // The search's result is handed to the main activity as the answer to the request it made.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);

        // detachAll drops cached entities so loadAll reads the image path the result handling
        // stored.
        session.getAlbumInfoDao().detachAll();
        String cover = session.getAlbumInfoDao().loadAll().get(0).getImagePath();
        assertEquals(result.getStringExtra("image_path"), cover);
        // The saved file must hold the same bytes as the first served image, the one tapped.
        assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(new File(cover).toPath()));
    }

    @Test
    public void aWebSearchForTheArtistAsksForArtists() throws Exception {
        // The album image carrying the artist's name must not be listed; only the image under
        // artists is expected.
        image("albums", "Blue Band Live.png");
        image("artists", "Blue Band.png");
        ShadowActivity.IntentForResult asked = pickCover(main(), 2, R.id.artist_item_more, R.id.tv_pick_from_net);
        assertEquals(Arrays.asList("Blue Band.png"), names(search(asked.intent).photoList));
    }

    @Test
    public void aGalleryPickThroughTheCropMakesTheArtistsCover() throws Exception {
        File photo = image("gallery", "photo.png");
        MainActivity main = main();
        ShadowActivity.IntentForResult pick = pickCover(main, 2, R.id.artist_item_more, R.id.tv_pick_from_gallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answers with a file URI to the served image; the main activity then asks for
        // the crop.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // cropView is set once the crop screen has loaded the image, and done is pressed only
        // after that.
        waitFor(() -> ReflectionHelpers.getField(cropper, "cropView") != null);
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        waitFor(cropper::isFinishing);
        Intent result = shadowOf(cropper).getResultIntent();
        // The crop's own result code and intent go back to the main activity, whose stored artist
        // path must equal the crop output's path and name a non-empty file.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);

        session.getArtistInfoDao().detachAll();
        String cover = session.getArtistInfoDao().loadAll().get(0).getImagePath();
        assertEquals(Crop.getOutput(result).getPath(), cover);
        assertTrue(new File(cover).length() > 0);
    }

    @Test
    public void theNextPageLoadsOnScrollingToTheEnd() throws Exception {
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Two-digit numbers keep the names in the order they are written, 01 to 12.
            all.add(String.format("Blue Sky %02d.png", i));
            image("albums", all.get(i - 1));
        }
        SearchPhotoActivity search = albumSearch("Blue Sky");
        // Each waitFor with an always-true check runs exactly one round, so ten of them give 1 s
        // of looper time in which a premature second page could arrive.
        for (int i = 0; i < 10; i++) // no second page before the end is shown
            waitFor(() -> true);
        // The first page holds ten images.
        assertEquals(all.subList(0, 10), names(search.photoList));

        // Scrolling to the last item triggers the load of the next page, which adds the remaining
        // two.
        search.recyclerView.scrollToPosition(search.recyclerView.getAdapter().getItemCount() - 1);
        waitFor(() -> search.photoList.size() > 10);
        assertEquals(all, names(search.photoList));
    }

    /**
     * The extras an album search needs: the keyword and type_edit_album.
     */
    private SearchPhotoActivity albumSearch(String keyword) throws InterruptedException {
        return search(new Intent(app, SearchPhotoActivity.class)
                .putExtra("search_photo_keyword", keyword).putExtra("search_photo_type", "type_edit_album"));
    }

    @Test
    public void aTapAfterAPullToRefreshTakesTheImageShown() throws Exception {
        File one = image("albums", "Blue Sky 1.png");
        image("albums", "Blue Sky 2.png");
        SearchPhotoActivity search = albumSearch("Blue Sky");
        // The empty second page ends the list (its footer goes) and lets the list be pulled again.
        waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 2);
        // Once the list has ended, pull-to-refresh is enabled again, and onRefresh reloads the
        // results from the start.
        assertTrue(search.swipeRefreshLayout.isEnabled());
        search.onRefresh();
        waitFor(() -> !search.photoList.isEmpty());

        // Row 0 after the refresh must still map to Blue Sky 1, the image whose bytes the saved
        // path is compared with.
        tap(search.recyclerView, 0);
        waitFor(search::isFinishing);
        String path = shadowOf(search).getResultIntent().getStringExtra("image_path");
        assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aNewSearchWhileTheFirstRunsListsOnlyTheNewImages() throws Exception {
        image("albums", "Blue Sky 1.png");
        image("albums", "Red Moon 1.png");
        // Only create() runs, so the activity goes no further in its lifecycle; the Blue Sky
        // keyword is then replaced by Red Moon from the search box before any looper time passes.
        SearchPhotoActivity search = Robolectric.buildActivity(SearchPhotoActivity.class, new Intent(app, SearchPhotoActivity.class)
                .putExtra("search_photo_keyword", "Blue Sky").putExtra("search_photo_type", "type_edit_album")).create().get();
        search.editText.setText("Red Moon");
        click(search.findViewById(R.id.ivSearch));
        waitFor(() -> !search.photoList.isEmpty());
        // Only the Red Moon image may be listed, none from Blue Sky.
        assertEquals(Arrays.asList("Red Moon 1.png"), names(search.photoList));
    }

    @Test
    public void withoutANameNothingIsSearchedUntilOneIsTyped() throws Exception {
        image("albums", "Blue Sky 1.png");
        SearchPhotoActivity search = Robolectric.buildActivity(SearchPhotoActivity.class,
                new Intent(app, SearchPhotoActivity.class).putExtra("search_photo_type", "type_edit_album")).setup().get();
        // Without a search_photo_keyword extra, five rounds of looper time must leave the list
        // empty.
        for (int i = 0; i < 5; i++)
            waitFor(() -> true);
        assertTrue(search.photoList.isEmpty());

        // Typing in the box and tapping the search button starts a search for that name.
        search.editText.setText("Blue Sky");
        click(search.findViewById(R.id.ivSearch));
        waitFor(() -> !search.photoList.isEmpty());
        assertEquals(Arrays.asList("Blue Sky 1.png"), names(search.photoList));
    }
}
