/*
 * Shows the songs in the MusicInfo table grouped into folders, one row per folder, and opens a
 * folder's detail screen on tap. initData rebuilds the list from the database on every resume,
 * after an activity result with request code 0, and after a delete finishes in the folder dialog.
 * folderList is the one list shared with the inner CommonAdapter, so each reload clears and
 * refills it in place and then notifies the EmptyWrapper. The EmptyWrapper shows the empty view
 * while there are no folders. Views are bound in onCreateView, which must happen before initViews
 * runs in onActivityCreated.
 */
package tube.music.player.mp3.player.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseFragment;
import tube.music.player.mp3.player.util.FolderUtils;
import tube.music.player.mp3.player.dialog.MusicFolderListDialogAdapter;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.model.FolderInfo;

public class FolderListFragment extends BaseFragment implements View.OnClickListener, MusicFolderListDialogAdapter.DeleteFinishListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    private MainActivity mActivity;
    /**
     * Outer adapter given to the RecyclerView; it shows emptyView instead of rows when the folder
     * list is empty.
     */
    private EmptyWrapper<MusicInfo> mAdapter;
    /**
     * Inflated apart from the fragment layout; its result_button sends clicks to this fragment's
     * onClick.
     */
    private View emptyView;

    private App app;
    private MusicInfoDao musicInfoDao;
    /**
     * The same list object is handed to the CommonAdapter, so it must be changed in place and
     * never reassigned, or the adapter keeps showing the old list.
     */
    private List<FolderInfo> folderList = new ArrayList<>();
    private LoadFoldersTask genFolderListTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        // attachToRoot is false because the view is only handed to the EmptyWrapper later, which
        // places it in the list.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.music_list_empty, container, false);
        emptyView.findViewById(R.id.result_button).setOnClickListener(this);
        ButterKnife.bind(this, view);

        // The host must be a MainActivity, or the cast fails. The DAO is fetched once here and
        // reused by every reload.
        mActivity = (MainActivity)getActivity();
        app = (App) mActivity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        musicInfoDao = daoSession.getMusicInfoDao();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onResume, so mAdapter already exists when the first initData call notifies
        // it.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request code 0 reloads the folders on return; any other code is ignored.
            case 0:
                initData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Queries all songs sorted by title on the calling thread, which is the main thread here, and
     * groups them with FolderUtils.groupByFolder.
     */
    private void initData() {

        List<MusicInfo> musics = musicInfoDao.queryBuilder()
                .orderAsc(MusicInfoDao.Properties.Title)
                .list();
        folderList.clear();
        folderList.addAll(FolderUtils.groupByFolder(musics));

        // Covers a reload that runs before initViews has built the adapter; the list is still
        // filled and is shown once the adapter is attached.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    private void initViews() {

        CommonAdapter<FolderInfo> folderAdapter = new CommonAdapter<FolderInfo>(mActivity, R.layout.music_list_folder_item, folderList) {

            @Override
            protected void convert(ViewHolder holder, final FolderInfo item, int position) {
                holder.setText(R.id.folder_item_name, item.getName());
                holder.setText(R.id.folder_item_desc, item.getPath());
                // The count appears as "(n)", for example "(3)" for three songs; for a folder with
                // no songs the count view is left unchanged.
                if (!item.getMusicInfoList().isEmpty()) {
                    holder.setText(R.id.folder_item_count, "(" + item.getMusicInfoList().size() + ")");
                }
                // The "more" button opens the dialog for this row's folder instead of the detail
                // screen.
                holder.setOnClickListener(R.id.folder_item_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreDialog(item);
                    }
                });
            }

        };

        folderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rejects positions outside the list, such as a negative one, before indexing
                // folderList.
                if (position < 0 || position >= folderList.size()) {
                    return;
                }
                FolderInfo folder = folderList.get(position);
                openFolderDetail(folder);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mAdapter = new EmptyWrapper<>(folderAdapter);
        mAdapter.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * The detail screen receives only the folder's path and name, not its song list.
     */
    private void openFolderDetail(FolderInfo folder) {
        Intent intent = new Intent(getActivity(), FolderDetailActivity.class);
        intent.putExtra("folder_path", folder.getPath());
        intent.putExtra("folder_name", folder.getName());
        startActivity(intent);
    }

    /**
     * Registers this fragment as the delete listener, so removing songs in the dialog triggers
     * onDeleteFinish and a reload.
     */
    private void openMoreDialog(FolderInfo item) {
        MusicFolderListDialogAdapter adapter = new MusicFolderListDialogAdapter(this, item);
        adapter.setDeleteFinishListener(this);
    }

    @Override
    public void onDeleteFinish() {
        // Reloads from the database so the list reflects the songs left after the delete.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only button handled is the empty view's, which leads to the scan page.
            case R.id.result_button:
                openScanPage();
                break;

            default:
                break;
        }
    }

    /**
     * Does the same query and grouping as initData, but off the main thread, with the progress bar
     * shown while it runs.
     */
    private class LoadFoldersTask extends AsyncTask<Void, Void, List<FolderInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.d("initData...");
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<FolderInfo> doInBackground(Void... params) {
            // Runs on a background thread, so only the DAO and FolderUtils are used here, not
            // views.
            List<MusicInfo> musics = musicInfoDao.queryBuilder()
                    .orderAsc(MusicInfoDao.Properties.Title)
                    .list();
            return FolderUtils.groupByFolder(musics);
        }

        @Override
        protected void onPostExecute(List<FolderInfo> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // Back on the main thread, the shared list is refilled in place and the adapter is
            // notified, as in initData.
            folderList.clear();
            folderList.addAll(result);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

}
