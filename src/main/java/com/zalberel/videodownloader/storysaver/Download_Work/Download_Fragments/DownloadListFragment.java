/*
 * Lists finished downloads from the shared download store, showing each file's name, size,
 * modification time and thumbnail, with a row menu for delete, rename and share. The list is the
 * store's own completedDownloads list, so removals and renames made here change the store, which
 * is then saved. Files live in an Insta folder under the app's external Movies directory. onResume
 * and row binding both drop names whose file is gone and refresh the download counts on the host
 * or on MainActivity. A banner loads under a non-empty list for non-premium users, and an
 * interstitial callback opens the player once a full-screen ad closes or fails to show.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;
import app.listeners.ActionClickListener;
import app.listeners.SelectOrDeleteClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.MenuActionClickHandler;
import nativeads.AdManager;
import app.browser.ClickHandler;
import app.download.dialogs.MainActivityFragment;
import rc.ThumbnailCache;
import sc.DownloadStore;
import uc.RenameDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

public class DownloadListFragment extends MainActivityFragment implements DownloadingFragment.CompletedListPage {
    /**
     * Authority passed to FileProvider.getUriForFile for sharing and playback; it has to equal the
     * authority of a FileProvider declared for this app, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static final String AUTHORITY = "com.zalberel.videodownloader.storysaver.provider";
    public LinearLayout emptyLayout;
    /**
     * Optional parent that receives count updates; when set it must be a Downloads instance,
     * because onResume and bind cast it to Downloads.
     */
    public DownloadsHost downloadsHost;
    public Context context;
    public DownloadStore dataStore;
    public RecyclerView recyclerView;
    /**
     * After onCreateView this is the same list object as dataStore.completedDownloads, so every
     * remove or set here edits the store's data; the initial empty list is replaced.
     */
    public ArrayList fileNames = new ArrayList();
    /**
     * Holds the most recently opened delete dialog; each delete menu action replaces it.
     */
    public Dialog dialog;
    /**
     * Bitmap cache keyed by absolute file path; bind reuses a cached thumbnail and starts a
     * ThumbnailTask only on a miss.
     */
    public ThumbnailCache thumbnailCache = new ThumbnailCache();
    public View rootView;
    public LinearLayout adLayout;
    public FrameLayout nativeAdContainer;
    public AdView adView;
    public AdManager adManager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // A retained instance plus the rootView check below means the view tree is inflated once
        // and the same tree is returned on later onCreateView calls.
        setRetainInstance(true);
        // Installs a VM policy built with no detections enabled, replacing any VM policy in force
        // for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Names held by the store are bare file names inside the Insta folder, not full paths.
        this.dataStore = DownloadStore.getInstance(getActivity());
        this.fileNames = this.dataStore.completedDownloads;
        Log.d("size", "onCreateView: " + fileNames.size());

        // Uses the context stored in onAttach, which runs before onCreateView in the fragment
        // lifecycle.
        adManager = new AdManager(context);

        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.downloads_completed, viewGroup, false);
            recyclerView = rootView.findViewById(R.id.downloadsCompletedList);
            emptyLayout = rootView.findViewById(R.id.imgemptycompleted);
            Button goToFolderButton = rootView.findViewById(R.id.goToFolder);
            recyclerView.setAdapter(new CompletedListAdapter());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            adLayout = rootView.findViewById(R.id.llcompleted_ad);
            nativeAdContainer =  rootView.findViewById(R.id.native_completed);
            // Visibility is decided once, at inflation, from the list size; with zero names only
            // the empty placeholder shows and no banner request is made.
            if (fileNames.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                if (!AppConfig.isPremium) {
                    // Posted so it runs after the container has been laid out and getWidth can
                    // return its measured width.
                    nativeAdContainer.post(() -> loadBannerAd());
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
            }

            goToFolderButton.setOnClickListener(new ButtonClickListener(this, 1));
        }
        return rootView;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResume() {
        super.onResume();
        ArrayList missingNames = new ArrayList();
        // Drop entries whose files are no longer on disk
        if (!(this.fileNames == null || this.fileNames.isEmpty())) {
            // Missing names are collected first and removed after the loop, because removing from
            // the list while iterating it would throw ConcurrentModificationException.
            Iterator it = this.fileNames.iterator();
            while (it.hasNext()) {
                String fileName = (String) it.next();
                if (!new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), fileName).exists()) {
                    missingNames.add(fileName);
                    Log.d("chk_video", "onResume: " + fileName);
                }
            }
            Iterator missing = missingNames.iterator();
            while (missing.hasNext()) {
                // remove(Object) drops the first equal entry; a name stored twice is also
                // collected twice above, so both copies are removed.
                this.fileNames.remove((String) missing.next());
            }
        }
        // The whole adapter is notified because removals can come from any positions in the list.
        if (this.recyclerView.getAdapter() != null) {
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Saved even when nothing was removed, so the store's saved state matches the list after
        // every resume.
        this.dataStore.save(VideoDownloaderApp.instance.getApplicationContext());
        // Counts go to the Downloads host when a host is set, otherwise to MainActivity. The
        // host must be a Downloads instance or the cast fails.
        DownloadsHost host = this.downloadsHost;
        if (host != null) {
            ((Downloads) host).updateDownloadCounts();
        } else {
            // getActivity returns null when the fragment is detached, and then no count update
            // happens.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.updateDownloadCounts();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Declares no methods; callers cast a host to Downloads to reach updateDownloadCounts.
     */
    public interface DownloadsHost {
    }

    /**
     * Builds an anchored adaptive banner sized to the container in dp. Example: a width of 0 on a
     * 1080-pixel screen at density 2.75 uses 1080 / 2.75 = 392.7, truncated to 392, minus 2 gives
     * a 390 dp request.
     */
    public void loadBannerAd() {
        adView = new AdView(context);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        // Clears any earlier view so repeated calls leave a single AdView in the container.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = nativeAdContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density) - 2;
        // The SDK picks the banner height for the current orientation from the width in dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AdDebug", "Banner ad loaded successfully");

            }
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Log.e("AdDebug", "Banner ad failed to load: " + error.getMessage());
              // On load failure the whole ad area is hidden, so no blank strip stays under the
              // list.
              adLayout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Reads fileNames directly on each call, so list changes made anywhere in the fragment show
     * after a notify call.
     */
    public final class CompletedListAdapter extends RecyclerView.Adapter<CompletedItemHolder> {

        @Override
        public int getItemCount() {
            Log.d("size", "getItemCount: " + fileNames.size());
            return fileNames.size();
        }


        @Override
        public void onBindViewHolder(CompletedItemHolder holder, int position) {
            // Uses the holder's current adapter position rather than the position argument.
            int index = holder.getAdapterPosition();
            String fileName = (String) fileNames.get(index);
            // The split is at the last dot: "a.b.mp4" shows as "a.b" with extension "mp4", and the
            // menu actions rebuild the path from these two fields.
            holder.fileName = fileName.substring(0, fileName.lastIndexOf("."));
            holder.fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            holder.nameText.setText(holder.fileName);
            File file = new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), fileName);
            Log.d("chk_video", "bind: " + file);
            if (file.exists()) {
                // Formatted for the activity's locale; a file of 1,500,000 bytes shows as roughly
                // 1.5 MB.
                String fileSize = Formatter.formatFileSize(getActivity(), file.length());
                holder.sizeText.setText(fileSize);
            } else {
                // A file missing at bind time is dropped from the list and the store right here,
                // and counts refresh as in onResume: on the Downloads host, else on MainActivity.
                int missingIndex = holder.getAdapterPosition();
                // The row being bound is removed by adapter position; the adapter is not notified
                // in this branch, so the change appears once notifyDataSetChanged runs, as in
                // onResume.
                fileNames.remove(missingIndex);
                dataStore.save(getActivity());
                if (downloadsHost != null) {
                    ((Downloads) downloadsHost).updateDownloadCounts();
                } else if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).updateDownloadCounts();
                }
            }
            // Date text is set only for a file that exists.
            if (file.exists()) {
                String date = new Date(file.lastModified()).toString();
                // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy"; the first ten
                // characters give weekday, month and day, characters 11 to 18 give the time, and
                // eight spaces separate the parts.
                String dateText = date.substring(0, Math.min(date.length(), 10)) + "        " + date.substring(11, Math.min(date.length(), 19));
                holder.dateText.setText(dateText);
            }
            holder.thumbnailView.setTag(file.getAbsolutePath());
            // Extension "mp3" gets the ic_mp3 background; any other extension starts with the play
            // icon until a thumbnail is set.
            if (Objects.equals(holder.fileExtension, "mp3")) {
                holder.thumbnailView.setBackgroundResource(R.drawable.ic_mp3);
            } else {
                holder.thumbnailView.setImageResource(R.drawable.ic_play);
            }
            String absolutePath = file.getAbsolutePath();
            // On a miss, a ThumbnailTask is created as an inner instance of the cache and given
            // the view and path; on a hit, the cached bitmap replaces the placeholder at once.
            if (thumbnailCache.getCachedBitmap(absolutePath) == null) {
                thumbnailCache.new ThumbnailTask(holder.thumbnailView, absolutePath).execute(new String[]{absolutePath});
            } else {
                holder.thumbnailView.setImageBitmap(thumbnailCache.getCachedBitmap(absolutePath));
            }
        }

        @Override
        public CompletedItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.downloads_completed_item, parent, false);
            return new CompletedItemHolder(view);
        }
    }


    /**
     * Holds one row's views and its file name split into base name and extension; the nested
     * listeners read those two fields to rebuild the file path.
     */
    public final class CompletedItemHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {
        public final DownloadListFragment fragment = DownloadListFragment.this;

        public final TextView nameText;
        public final TextView sizeText;
        public final ImageView thumbnailView;
        public final TextView dateText;
        public String fileName;
        public String fileExtension;
        public ConstraintLayout itemLayout;

        @Override
        public void onGlobalLayout() {
            itemView.getWidth();
        }

        public class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {

            public final CompletedItemHolder holder;

            public ItemMenuListener(CompletedItemHolder holder) {
                this.holder = holder;
            }

            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                // Returns true for the three handled items and false for any other id.
                int itemId = menuItem.getItemId();
                if (itemId == R.id.download_delete) {

                    // The delete dialog gets the row's own file, then the .ts variant of the base name.
                    final File videoFile = new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), this.holder.fileName + "." + this.holder.fileExtension);
                    final File tsFile = new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), this.holder.fileName + ".ts");

                    // With cancelable off, back presses and outside taps do not close the dialog.
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.deletedilouge);
                    // Set after setContentView so the window spans the full width with height
                    // fitting the content; the transparent background lets the layout's own shape
                    // show.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    dialog.findViewById(R.id.btnno).setOnClickListener(new ClickHandler(this, 1));
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    try {
                        dialog.findViewById(R.id.btndelete).setOnClickListener(new SelectOrDeleteClickListener(this, videoFile, tsFile, 1));
                    } catch (IndexOutOfBoundsException ex) {
                    }

                    dialog.show();
                    return true;
                } else if (itemId == R.id.download_rename) {
                    final String fileName = this.holder.fileName;
                    new RenameDialog(context, fileName) {
                        @Override
                        public void onNameEntered(String name) {
                            // An empty entry only shows a toast and leaves the file untouched.
                            if (name.isEmpty()) {
                                Toast.makeText(DownloadListFragment.this.getActivity(), DownloadListFragment.this.getString(R.string.enterText), Toast.LENGTH_SHORT).show();
                            } else {
                                File sourceFile = new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta");
                                // The old extension is kept: entering "trip" for "clip.mp4"
                                // targets "trip.mp4" in the same folder.
                                File targetFile = new File(sourceFile, name + "." + holder.fileExtension);
                                // The list, store and row change only when renameTo returns true;
                                // on false the invalid-name toast shows and nothing else changes.
                                if (new File(sourceFile, holder.fileName + "." + holder.fileExtension).renameTo(targetFile)) {
                                    // The adapter position is read when the name is entered, so it
                                    // must still point at this row.
                                    fileNames.set(holder.getAdapterPosition(), name + "." + holder.fileExtension);
                                    dataStore.save(DownloadListFragment.this.getActivity());
                                    recyclerView.getAdapter().notifyItemChanged(holder.getAdapterPosition());
                                    return;
                                }
                                Toast.makeText(DownloadListFragment.this.getActivity(), DownloadListFragment.this.getString(R.string.invalid_filename), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    };
                    return true;
                } else if (itemId == R.id.download_share) {
                    File file = new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), holder.fileName + "." + holder.fileExtension);
                    // Shares a content URI built with AUTHORITY rather than a raw file path.
                    Uri uri = FileProvider.getUriForFile(getActivity(), AUTHORITY, file);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.msg_share)).append("\n").append(getString(R.string.app_link));
                    String msg = stringBuilder.toString();
                    if (uri != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        // Lets the receiving app read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The wildcard type lets the chooser offer any app that accepts a send,
                        // with the share message as text and the file as stream.
                        intent.setType("*/*");
                        intent.putExtra("android.intent.extra.SUBJECT", "Video Downloader App");
                        intent.putExtra("android.intent.extra.TEXT", msg);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        try {
                            startActivity(Intent.createChooser(intent, "Share via"));
                        } catch (ActivityNotFoundException e) {
                            // With no app able to take the chooser intent, a short toast is shown
                            // instead.
                            Toast.makeText(getActivity().getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * Builds this row's popup menu once per holder and wires the menu button and the play area
         * to listeners that receive this holder.
         */
        public CompletedItemHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.downloadCompletedName);
            this.sizeText = view.findViewById(R.id.downloadCompletedSize);
            this.thumbnailView = view.findViewById(R.id.downloadThumnail);
            this.dateText = view.findViewById(R.id.downloadCompleteddate);
            this.itemLayout = view.findViewById(R.id.constraintplay);


            // The popup is themed with AppTheme through a ContextThemeWrapper and anchored to the
            // whole row at its end edge.
            PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(context, R.style.AppTheme), view, GravityCompat.END);
            popupMenu.getMenuInflater().inflate(R.menu.download_menu, popupMenu.getMenu());
            view.findViewById(R.id.download_menu).setOnClickListener(new MenuActionClickHandler(this, popupMenu, 2));
            // Registers this holder for global layout callbacks on the row's view tree.
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);

            itemLayout.setOnClickListener(new ActionClickListener(this, 4));
        }

        /**
         * Full-screen ad callback that opens InstaPlayer for this holder's file once an
         * interstitial ends or cannot be shown.
         */
        public class AdCallback extends FullScreenContentCallback {
            final CompletedItemHolder holder;

            public AdCallback(CompletedItemHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onAdDismissedFullScreenContent() {


                // Shared ad state is reset before navigation: the showing flag is cleared and the
                // click counter is set to 1.
                AppConfig.isAdShowing = false;
                AppConfig.adClickCount = 1;
                // Any exception, such as a FileProvider path error, is swallowed, so the user
                // stays on the list instead of the app crashing.
                try {
                    File data = new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), holder.fileName + "." + holder.fileExtension);
                    Intent intent = new Intent(getActivity(), InstaPlayer.class);
                    Uri uri = FileProvider.getUriForFile(getActivity(), AUTHORITY, data);
                    // The player receives the content URI as a string under the extra key "uri".
                    intent.putExtra("uri", String.valueOf(uri));
                    startActivity(intent);
                } catch (Exception e) {

                }

                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("TAG", "The ad failed to show.");
                // A failed show is handled as a dismissal, so the player opens either way.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Clears the shared interstitial once it is on screen, since a full-screen ad
                // object can be shown only once.
                AdManager.mainInterstitial = null;
                Log.d("TAG", "The ad was shown.");
            }
        }
    }
}
