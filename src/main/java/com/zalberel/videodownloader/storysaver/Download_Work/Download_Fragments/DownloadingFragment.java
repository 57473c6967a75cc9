/*
 * Adds pause and resume to the in-progress list it extends. Pausing stops the download service and
 * rebinds the rows. Resuming fills the app's shared service intent from the queue's first entry,
 * clears the service's stop flag and starts the service again.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;

import app.listeners.ClickDispatcher;
import model.QueuedDownload;

/**
 * The in-progress tab of the downloads screen: the queue's list with "pause all", which stops the
 * download service, or starts it again on the first queued video when it is not running.
 */
public class DownloadingFragment extends InProgressListFragment {

    /** A list that the downloads screen shows beside this one. */
    public interface CompletedListPage {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.pauseAll).setOnClickListener(new ClickDispatcher(this, 2));
    }

    public void pauseDownloads() {
        // Stopping the service makes the worker quit at its next chunk. The entry stays queued,
        // and its row shows no progress once the service clears its current video.
        cleanUp();
        getItemAdapter().notifyDataSetChanged();
    }

    /** The queue holds downloads but nothing runs them: the first one starts again. */
    public void onServiceNotRunning() {
        // The queue must hold at least one entry here, because get(0) on an empty list throws.
        QueuedDownload next = downloadingList.get(0);
        // The app's one service intent, as the download buttons start it.
        Intent intent = VideoDownloaderApp.instance.downloadServiceIntent;
        // These keys match the ones onStartCommand reads to rebuild the QueuedDownload.
        intent.putExtra("link", next.link);
        intent.putExtra("name", next.name);
        intent.putExtra("type", next.type);
        intent.putExtra("size", next.size);
        intent.putExtra("page", next.page);
        intent.putExtra("chunked", next.chunked);
        intent.putExtra("website", next.website);
        // Clears the stop flag that an earlier stop left set. Without this, the new download would
        // end at its first chunk.
        DownloadManager.prepare();
        // onStartCommand ignores this start while the service already has a current video.
        context.startService(intent);
        Toast.makeText(context, R.string.download_resume, Toast.LENGTH_SHORT).show();
    }
}
