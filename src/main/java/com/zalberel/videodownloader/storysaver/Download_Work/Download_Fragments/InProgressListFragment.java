/*
 * Shows the download queue as a list with a progress bar per row, and keeps it current by
 * rebinding every row once a second while the fragment is resumed. Progress comes from the
 * download service's static fields. Only the row whose link and name match the running video gets
 * a percentage: bytes written over the size stored in the queue entry. Each refresh also toggles
 * the empty-state view and asks the hosting Downloads screen to update its tab counts. Users who
 * are not premium get an adaptive banner sized to the screen width.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;

import java.util.List;

import app.download.dialogs.BannerAdListener;
import app.listeners.NavigationClickListener;
import config.AppConfig;
import model.QueuedDownload;
import queue.DownloadQueue;

/**
 * The list of downloads in progress: the queue the download service works through, the running
 * one first with its progress. A row's delete button removes a queued entry once the service is
 * stopped.
 */
public class InProgressListFragment extends Fragment {
    public Context context;
    public Activity ownerActivity;
    /** The queue's own list: removing a row removes the entry from the queue. */
    public List<QueuedDownload> downloadingList;
    /**
     * Set by the Downloads screen when this page attaches. refreshProgress casts it to Downloads,
     * so it must be that screen and must be set before the first tick.
     */
    public Fragment downloadsFragment;
    public View adContainer;
    public View emptyLayout;
    public RecyclerView recyclerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms. onResume starts it and onPause removes it, so refreshes run
     * only while the page is resumed.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            handler.postDelayed(this, 1000L);
        }
    };

    /** The queued downloads, the running one first. */
    public static List<QueuedDownload> runningDownloads(Context context) {
        return DownloadQueue.getInstance(context).downloads;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.ownerActivity = requireActivity();
        // Captured once at attach; every refresh and bind reads this same list.
        this.downloadingList = runningDownloads(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.downloads_in_progress, container, false);
        emptyLayout = view.findViewById(R.id.imgemptydownloading);
        adContainer = view.findViewById(R.id.llinprogress_ad);
        recyclerView = view.findViewById(R.id.downloadingList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemAdapter());
        // Runs before the first tick, so an empty queue shows the placeholder at once.
        updateEmptyState();
        // Premium users see no ad; the whole ad container is hidden rather than left empty.
        if (AppConfig.isPremium) {
            adContainer.setVisibility(View.GONE);
        } else {
            loadBanner(view.findViewById(R.id.native_in_progress));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(ticker);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(ticker);
    }

    private void loadBanner(FrameLayout frame) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        // Adaptive banners take their width in dp: widthPixels divided by density, then truncated.
        // For example, 1080 px at density 2.75 gives 392.
        int widthDp = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp));
        adView.setAdListener(new BannerAdListener(this));
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Rebinds the rows with the service's progress; finished downloads have left the queue. */
    public void refreshProgress() {
        // Rebinding every row recomputes each percentage from the service's current byte count.
        getItemAdapter().notifyDataSetChanged();
        updateEmptyState();
        ((Downloads) downloadsFragment).updateDownloadCounts();
    }

    /** Keeps the queue as the list now stands. */
    public void saveQueue() {
        DownloadQueue.getInstance(context).save(context);
    }

    public RecyclerView.Adapter getItemAdapter() {
        // Returns the ItemAdapter set in onCreateView. Before the view exists recyclerView is
        // null, and this throws.
        return recyclerView.getAdapter();
    }

    public void updateEmptyState() {
        // Exactly one of the placeholder and the list is visible.
        boolean empty = downloadingList.isEmpty();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Stops the download service before the app quits; the unfinished downloads stay queued. */
    public void cleanUp() {
        // Uses the application context, so the stop does not depend on this fragment's activity.
        // The service's onDestroy raises its stop flag, so the worker quits at its next chunk and
        // deletes the partial file.
        Context app = VideoDownloaderApp.instance;
        app.stopService(new Intent(app, DownloadManager.class));
    }

    public class ItemAdapter extends RecyclerView.Adapter<DownloadItemHolder> {
        @Override
        public int getItemCount() {
            return downloadingList.size();
        }

        @Override
        public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloads_in_progress_item, parent, false);
            return new DownloadItemHolder(view, InProgressListFragment.this);
        }

        @Override
        public void onBindViewHolder(DownloadItemHolder holder, int position) {
            QueuedDownload video = downloadingList.get(position);
            // Shows the stored name with its type as extension; for example, clip and mp4 give
            // clip.mp4.
            holder.nameText.setText(video.name + "." + video.type);
            int percent = 0;
            // Read once, so the null check and the comparisons use the same value.
            QueuedDownload running = DownloadManager.current;
            // A row matches the running video by both link and name, and every other row stays at
            // 0.
            if (running != null && running.link.equals(video.link) && running.name.equals(video.name)) {
                try {
                    long size = Long.parseLong(video.size);
                    // The byte count is multiplied before dividing so the long arithmetic keeps
                    // the percentage, e.g. 500000 of 2000000 bytes gives 25. The cap holds it at
                    // 100 if more bytes arrive than the stored size. A size that is zero or
                    // negative gives 0, and one that is not a number falls to the catch and gives
                    // 0.
                    percent = size > 0 ? (int) Math.min(100, DownloadManager.downloadedBytes * 100 / size) : 0;
                } catch (NumberFormatException e) {
                    percent = 0;
                }
            }
            holder.progressBar.setProgress(percent);
            holder.percentText.setText(getString(R.string.downloading_progress, percent));
        }
    }

    public static class DownloadItemHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so the row's delete listener can reach the fragment and its list.
         */
        public final InProgressListFragment fragment;
        public final TextView nameText;
        public final ProgressBar progressBar;
        public final TextView percentText;

        public DownloadItemHolder(View view, InProgressListFragment fragment) {
            super(view);
            this.fragment = fragment;
            nameText = view.findViewById(R.id.downloadingName);
            progressBar = view.findViewById(R.id.downloadingProgress);
            percentText = view.findViewById(R.id.downloadingPercent);
            view.findViewById(R.id.downloadingDelete).setOnClickListener(new NavigationClickListener(this, 1));
        }
    }
}
