/*
 * Lets the user search Last.fm for artist or album images by keyword and shows the image URLs in a
 * paged two-column grid. Tapping an image downloads it and returns its local path to the caller.
 * Fetches run in PhotoFetchTask off the main thread, and the UI callbacks share pageNum, keyword
 * and isLoading with it. photoList is the same list the adapter displays. A new search or a
 * pull-to-refresh resets to page 1 and empties the list, while load-more advances the page. The
 * chosen path goes back under "image_path" with RESULT_OK.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.orhanobut.logger.Logger;

import de.umass.lastfm.Album;
import de.umass.lastfm.Artist;
import de.umass.lastfm.Caller;
import de.umass.lastfm.ImageSize;
import de.umass.lastfm.ResponseBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.util.MusicFormatter;
import tube.music.player.mp3.player.util.StorageUtils;
import tube.music.player.mp3.player.main.photo.ImageAdapter;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.view.PhotoLoadMoreView;

public class SearchPhotoActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, View.OnKeyListener,
    BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.music_search_edittext)
  EditText editText;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.error_layout)
  ViewGroup errorLayout;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.main_layout)
  ViewGroup mainLayout;
  @BindView(R.id.progressbar)
  ProgressBar progressBar;

  private ImageAdapter imageAdapter;

  /**
   * Page sent to Last.fm, starting at 1. onLoadMoreRequested increments it before each further
   * fetch, and the fetch methods read it at call time on the background thread.
   */
  private int pageNum = 1;
  /**
   * Sent as the per-page limit of each search call.
   */
  private int pageSize = 10;

  private boolean isEnd;

  /**
   * Handed to the adapter in initViews, so the clear calls here and addData in showPhotos change
   * the very list that item taps index into.
   */
  List<String> photoList = new ArrayList<>();

  /**
   * Set in onPreExecute and cleared in showPhotos, or by a new search that cancels the fetch, so
   * only one fetch task runs at a time. Requests made while it is set are dropped, not queued.
   */
  private boolean isLoading;
  /**
   * The last started fetch, kept so that goingSearch can cancel it.
   */
  private PhotoFetchTask fetchTask;

  /**
   * Comes from the launching intent at first and is replaced by each non-empty search input.
   */
  private String keyword;
  /**
   * Taken from the intent only; fetchPhotos compares it with "type_edit_artist" to choose between
   * artist and album search.
   */
  private String type;

  /**
   * Saves the image into the image directory under a file name built from its URL. Only onSuccess
   * is handled; it ends the activity with the saved path and hides the progress bar.
   */
  private void downloadImage(String url) {
    Logger.d("s = " + url);
    progressBar.setVisibility(View.VISIBLE);
    OkGo.get(url)
        .execute(new FileCallback(StorageUtils.getImageDir(),
            MusicFormatter.fileNameOf(url)) {
          @Override
          public void onSuccess(File file, Call call, Response response) {
            Logger.d("filePath = " + file.getPath() + " exist = " + file.exists());
            selectPhotoComplete(file.getPath());
            progressBar.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Returns the local file path under the "image_path" extra and closes this screen.
   */
  private void selectPhotoComplete(String path) {
    Intent intent = new Intent();
    intent.putExtra("image_path", path);
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick({R.id.music_btn_back, R.id.ivSearch})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivSearch:
        goingSearch();
        break;
      case R.id.music_btn_back:
        finish();
        break;
    }
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Searches once per Enter press, on key release. It returns false in every case, so the edit
    // text still handles the key itself.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        goingSearch();
      }
      return false;
    }
    return false;
  }

  /**
   * Sets up a two-column grid backed by photoList, with load-more, an empty view and
   * pull-to-refresh. A tap at a position outside 0..size-1 is ignored; any other tap downloads
   * that URL.
   */
  private void initViews() {
    imageAdapter = new ImageAdapter(this, photoList);
    imageAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    imageAdapter.setOnLoadMoreListener(this);
    imageAdapter.setLoadMoreView(new PhotoLoadMoreView());
    imageAdapter.setEmptyView(getLayoutInflater()
        .inflate(R.layout.item_empty_layout, null));

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(imageAdapter);
    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(
          BaseQuickAdapter adapter, View view, int position) {
        if (position >= 0 && position < photoList.size()) {
          String url = photoList.get(position);
          downloadImage(url);
        }
      }
    });
    swipeRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_photo);
    ButterKnife.bind(this);
    keyword = getIntent().getStringExtra("search_photo_keyword");
    type = getIntent().getStringExtra("search_photo_type");
    editText.setOnKeyListener(this);
    editText.setText(keyword);
    // Puts the cursor after the prefilled keyword, or at 0 when there is none.
    editText.setSelection(TextUtils.isEmpty(keyword) ? 0 : keyword.length());
    initViews();
    // No automatic search runs when the keyword is empty or "<unknown>", or when the type is
    // empty; the user must then search by hand.
    if (TextUtils.isEmpty(keyword) || keyword.equals("<unknown>") || TextUtils.isEmpty(type)) {
    } else {
      startSearchArtistTask();
    }
  }

  /**
   * Empty or whitespace-only input keeps the current keyword and results, but the keyboard is
   * still hidden.
   */
  private void goingSearch() {
    String input = editText.getText().toString().trim();
    if (!TextUtils.isEmpty(input)) {
      keyword = input;
      pageNum = 1;
      isEnd = false;
      // Old results are dropped before the first page of the new query arrives, and the adapter
      // is told, so taps and paging start over on the emptied list.
      photoList.clear();
      imageAdapter.setNewData(photoList);
      // A fetch still running for the old keyword is cancelled, so its page is not added.
      if (isLoading) {
        // With cancel(false), a request already in flight runs to the end, but AsyncTask then
        // calls onCancelled instead of onPostExecute, so showPhotos never runs for it.
        fetchTask.cancel(false);
        isLoading = false;
      }
      startSearchArtistTask();
    }
    KeyboardUtils.hideSoftInput(this);
  }

  @Override protected void onResume() {
    super.onResume();
    setTheme();
  }

  private void setTheme() {
    ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();
    mainLayout.setBackgroundResource(themeConfig.getBackgroundRes());
  }

  private void startSearchArtistTask() {
    // Fetches only on Wi-Fi and only while no other fetch is running. Otherwise nothing happens.
    if (!isLoading && NetworkUtils.isWifiConnected()) {
      fetchTask = new PhotoFetchTask();
      // Type goes first and keyword second; fetchPhotos reads them by those positions.
      fetchTask.execute(type, keyword);
    }
  }

  @Override public void onLoadMoreRequested() {
    Logger.d("onLoadMoreRequested");
    // Without a fetch to start, the page number and pull-to-refresh stay as they are.
    if (isLoading || !NetworkUtils.isWifiConnected()) {
      return;
    }
    // Pull-to-refresh stays off while the next page loads; showPhotos turns it back on.
    swipeRefreshLayout.setEnabled(false);
    pageNum++;
    startSearchArtistTask();
  }

  /**
   * Runs on the background thread. It calls album.search with the current pageNum and pageSize,
   * builds Album objects from the albummatches element and keeps only non-empty extra-large image
   * URLs. A page of 10 albums with 3 lacking images therefore yields 7 URLs, and an empty result
   * leads showPhotos to end paging.
   */
  private List<String> fetchAlbumPhoto(String query) {
    ArrayList<String> urls = new ArrayList<>();
    // lastfm-java encodes the parameters itself, so the keyword goes in as typed.
    Collection<Album> albumsSearched =
        ResponseBuilder.buildCollection(Caller.getInstance().call("album.search", "YOUR_LASTFM_API_KEY", "album", query, "page", String.valueOf(pageNum), "limit", String.valueOf(pageSize)).getContentElement().getChild("albummatches"), Album.class);
    for (Album album : albumsSearched) {
      String url = album.getImageURL(ImageSize.EXTRALARGE);
      if (!TextUtils.isEmpty(url)) {
        urls.add(url);
      }
    }
    return urls;
  }

  /**
   * Same steps as fetchAlbumPhoto, but it uses artist.search and the artistmatches element.
   */
  private List<String> fetchArtistPhoto(String query) {
    ArrayList<String> urls = new ArrayList<>();
    Collection<Artist> artists =
        ResponseBuilder.buildCollection(Caller.getInstance().call("artist.search", "YOUR_LASTFM_API_KEY", "artist", query, "page", String.valueOf(pageNum), "limit", String.valueOf(pageSize)).getContentElement().getChild("artistmatches"), Artist.class);
    for (Artist artist : artists) {
      String url = artist.getImageURL(ImageSize.EXTRALARGE);
      if (!TextUtils.isEmpty(url)) {
        urls.add(url);
      }
    }
    return urls;
  }

  /**
   * Pull-to-refresh restarts at page 1. If a fetch is already running or Wi-Fi is off,
   * startSearchArtistTask does nothing, so the cleared list stays empty until the next search.
   */
  @Override public void onRefresh() {
    pageNum = 1;
    isEnd = false;
    // Clears the shown results before page 1 is fetched again. The adapter keeps photoList, so
    // taps index the same list that the adapter shows.
    photoList.clear();
    imageAdapter.setNewData(photoList);
    startSearchArtistTask();
  }

  /**
   * Takes the type and keyword as parameters and produces one page of image URLs. onPreExecute and
   * onPostExecute run on the main thread, so isLoading changes only there, while doInBackground
   * makes the network calls.
   */
  private class PhotoFetchTask extends AsyncTask<String, List<String>, List<String>> {

    @Override protected void onPreExecute() {
      super.onPreExecute();
      isLoading = true;
    }

    @Override protected List<String> doInBackground(String... params) {
      return fetchPhotos(params);
    }

    @Override protected void onPostExecute(List<String> strings) {
      super.onPostExecute(strings);
      showPhotos(strings);
    }

    /**
     * An empty page marks the end of loading through loadMoreEnd(true); otherwise the URLs are
     * appended to photoList through the adapter. In both cases loading ends, the progress bar
     * hides, and the refresh layout is shown, stopped and enabled again.
     */
    protected void showPhotos(List<String> photoSet) {
      Logger.d("size = " + photoSet.size());
      if (photoSet.size() == 0) {
        imageAdapter.loadMoreEnd(true);
      } else {
        imageAdapter.addData(photoSet);
      }
      imageAdapter.loadMoreComplete();
      isLoading = false;
      progressBar.setVisibility(View.GONE);
      swipeRefreshLayout.setVisibility(View.VISIBLE);
      swipeRefreshLayout.setRefreshing(false);
      swipeRefreshLayout.setEnabled(true);
    }

    protected List<String> fetchPhotos(String... params) {
      // Any type other than "type_edit_artist" (what the artist menu sends) searches albums.
      if (params[0].equals("type_edit_artist")) {
        return fetchArtistPhoto(params[1]);
      } else {
        return fetchAlbumPhoto(params[1]);
      }
    }
  }
}
