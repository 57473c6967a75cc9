/*
 * Keeps the videos detected in the browser and shows them in a RecyclerView, one row each with
 * HD/SD sizes, rename, watch, play and download controls. addItem stores items in a synchronized
 * list and posts an AdapterRefreshTask to the main looper. VideoAdapter creates VideoViewHolder
 * rows, and each row binds its item and loads a thumbnail with Glide plus, for non-premium users,
 * a native ad. A download click may first show the shared interstitial, counted through
 * AppConfig.adClickCount. startDownload then queues the item in DownloadQueue and starts the app's
 * download service.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.listeners.ActionClickListener;
import app.listeners.DialogActionListener;
import app.listeners.DownloadActionClickHandler;

import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;

import model.QueuedDownload;

import nativeads.AdManager;

import queue.DownloadQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * Abstract list of detected videos shown in a RecyclerView. Some methods cast this object to
 * BrowserVideoList, so every concrete subclass must be one.
 */
public abstract class VideoFoundList
{

	/**
	 * When non-null, startDownload casts this to BrowserFragment to switch to the downloads view.
	 */
	public Listener listener;
    public List<VideoItem> items;
	public RecyclerView recyclerView;
	public LinearLayout videosWindow;
	public Activity activity;
    /**
     * Read by position in onBindViewHolder; bind appends "SD" and "HD" each time it binds an item
     * with no size.
     */
    public ArrayList <String>qualities = new ArrayList<>();
	/**
	 * Shared by all rows: it holds whatever the latest bind set, which onBindViewHolder reads
	 * right after binding.
	 */
	public Boolean   showQualityLabels = false;
    /**
     * Used by the download click to load AdManager.mainInterstitial on even counts when none is
     * loaded.
     */
    public AdManager interstitialManager;
	
	public boolean active = true;
	
	public VideoFoundList(Activity activity, RecyclerView recyclerView, LinearLayout videosWindow)
	{
		this.activity = activity;
		this.recyclerView = recyclerView;
		this.videosWindow = videosWindow;
		VideoAdapter adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        interstitialManager = new AdManager(activity);
        // Single calls lock the list by themselves, but iteration must hold the list's lock, as
        // addItem does.
        items = Collections.synchronizedList(new ArrayList<VideoItem>()); 
	}
	
	
	
	/**
	 * Adds the item only when no stored item has the same url, or at once when ignoreDuplicates is
	 * set. The adapter refresh runs on the main thread, where views may be touched.
	 */
	public final void addItem(String size, String type, String url, String name, String page, boolean chunked, String website, boolean ignoreDuplicates) {
		final VideoFoundList.VideoItem item = new VideoItem();
		item.size = size;
		item.type = type;
		item.url = url;
		item.name = name;
		item.page = page;
		item.website = website;
		item.chunked = chunked;
		item.status = "ok";
		// The check and the add hold the list's lock, as its iteration needs.
		synchronized (items) {

			boolean found = false;
			ListIterator<VideoItem> it = items.listIterator();
			while (!ignoreDuplicates && it.hasNext())
				if (it.next().url.equals(url)) {
					found = true;
					break;
				}
			Log.d("dup", "addItem: " + found);
			if (!found) {

				items.add(item);
				Log.d("Videolink", "Video Link: " + url);

				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new AdapterRefreshTask(VideoFoundList.this));
			}

		}

	}
	
	/**
	 * Each remove takes the list lock separately, so this is not atomic against addItem; the
	 * notify touches the RecyclerView and so belongs on the main thread.
	 */
	public final void clearItems() {
		while (items.size() > 0)
			items.remove(0);
		(recyclerView.getAdapter()).notifyDataSetChanged();
	}


    /**
     * The item count reads items directly, so the rows track the list as it changes.
     */
    public final class VideoAdapter extends RecyclerView.Adapter
	{
		@Override
		public final int getItemCount() {
			return items.size();
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			VideoViewHolder holder = (VideoViewHolder) viewHolder;
			try {
				// A RuntimeException from bind, such as a size that is not a number or a
				// NO_POSITION (-1) index, is only logged and leaves the row partly filled.
				holder.bind(items.get(holder.getAdapterPosition()));
			} catch (RuntimeException e) {
				Log.d("TAG", "onBindViewHolder: "+e);
			}
			// showQualityLabels was just set by bind() for this item. qualities must have an entry at this
			// position or get() throws.
			if(showQualityLabels)
			{
				holder.dailySizeText.setText(qualities.get(position));
			}

		}

		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Inflated against the parent for layout params but not attached; RecyclerView
			// attaches it.
			return new VideoViewHolder(inflater.inflate(R.layout.videos_found_item, viewGroup, false));
		}

		/**
		 * Lets PlayerAdCallback reach the activity through a holder.
		 */
		public final VideoFoundList getOuterList() {
			return VideoFoundList.this;
		}
		
		/**
		 * One row. Watch, download, play and rename clicks come to onClick. The SD and HD options
		 * get their own listeners, with codes 3 and 2.
		 */
		public final class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
		{
			public TextView  hdSizeText;
			public TextView  sdSizeText;
			public TextView dailySizeText;
			public TextView  nameText;
			public TextView  resolutionText;
			public Button  downloadButton;
			public Button  watchButton;
			public ImageView  thumbnail;
			public ImageView  playButton;   
			public RelativeLayout   rootLayout;
			public FrameLayout nativeAdContainer;
			public LinearLayout hdOption; 
			public LinearLayout sdOption;


            @SuppressLint("ClickableViewAccessibility")
			public VideoViewHolder(View view) {
				super(view);
				hdSizeText = view.findViewById(R.id.tvHDfilesize);
				sdSizeText = view.findViewById(R.id.tvSDfilesize);
				dailySizeText = view.findViewById(R.id.videoFoundSizedaily);
				nameText = view.findViewById(R.id.videoFoundName);
				resolutionText = view.findViewById(R.id.videoFoundResolution);
				thumbnail = view.findViewById(R.id.imgthumbnail);
				playButton = view.findViewById(R.id.videoFoundPlay);
				downloadButton = view.findViewById(R.id.videoFoundDownload);
				rootLayout = view.findViewById(R.id.rr_itemView);
				nativeAdContainer = view.findViewById(R.id.native_itemView);
				watchButton = view.findViewById(R.id.videoFoundWatch);
				watchButton.setOnClickListener(this);
				sdOption =view.findViewById(R.id.sdqualityselected);
				hdOption =  view.findViewById(R.id.hdqualityselected);
				sdOption.setOnClickListener(new ActionClickListener(this, 3));
				hdOption.setOnClickListener(new DialogActionListener(this, 2));
				// A native ad is loaded into every row at creation; premium users get rootLayout
				// hidden instead.
				if(!AppConfig.isPremium)
				{
					AdManager adManager = new AdManager(activity);
					adManager.loadNativeAd(AppConfig.nativeAdUnitId, nativeAdContainer, true);
				}
				else
				{
					rootLayout.setVisibility(View.GONE);
				}


				downloadButton.setOnClickListener(this);
				playButton.setOnClickListener(this);
				ImageView renameButton = view.findViewById(R.id.videoFoundRename);
				renameButton.setOnClickListener(this);
			}

			@Override
			public final void onClick(View v) {

				// The rename view is not kept in a field, so each click looks it up again to
				// compare.
				if(v == itemView.findViewById(R.id.videoFoundRename))
				{
					new dialogs.RenameFoundVideoDialog(activity, nameText.getText().toString()) {
						@Override
						public final void onRenamed(String title) {
							// The new name is written into the item at the row's current position,
							// and that row is redrawn to show it.
							items.get(VideoViewHolder.this.getAdapterPosition()).name = title;
							VideoAdapter.this.notifyItemChanged(VideoViewHolder.this.getAdapterPosition());
						}
						@Override
						public final void onDismiss(DialogInterface dialog) {

						}
					};
				}
				else if (v == downloadButton) {
					// Every third download shows a loaded interstitial first
					if (AppConfig.adClickCount % 3 == 0) {
						// The ad branch leaves adClickCount unchanged. Starting at 1: click 1
						// becomes 2 and downloads; click 2 loads an ad if none and becomes 3;
						// click 3 shows the ad when one is loaded, and otherwise downloads with
						// the count still 3.
						if (AdManager.mainInterstitial != null) {
							final Dialog dialog = new Dialog(activity);
							dialog.setCancelable(false);
							dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
							dialog.setContentView(R.layout.loading_ad);
							dialog.show();
							dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
							Handler handler = new Handler(Looper.getMainLooper());

							// The ad is checked again after the 1000 ms loading dialog, because it
							// may have been cleared meanwhile, for example by
							// onAdShowedFullScreenContent.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (AdManager.mainInterstitial != null) {
										DownloadAdCallback fullScreenContentCallback = new DownloadAdCallback(VideoFoundList.VideoAdapter.VideoViewHolder.this);
										AdManager.mainInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
										AdManager.mainInterstitial.show(activity);
									} else {
										try {
											startDownload();
											videosWindow.setVisibility(View.GONE);
										} catch (Exception e) {
											Toast.makeText(activity, activity.getApplicationContext().getString(R.string.cant_download), Toast.LENGTH_SHORT).show();
										}
									}
									// The dialog is closed in both branches, after the ad is shown
									// or the download started.
									dialog.dismiss();
								}
							}, 1000);
						} else {
							try {
								startDownload();
								videosWindow.setVisibility(View.GONE);
							} catch (Exception e) {
								Toast.makeText(activity, activity.getApplicationContext().getString(R.string.cant_download), Toast.LENGTH_SHORT).show();
							}
						}

					} else {
						// An interstitial is requested only on even counts, so it has time to load
						// before the count reaches 3.
						if (AppConfig.adClickCount % 2 == 0) {
							if (AdManager.mainInterstitial == null) {
								interstitialManager.loadMainInterstitial();
							}
						}
						AppConfig.adClickCount++;
						try {
							startDownload();
							videosWindow.setVisibility(View.GONE);
						} catch (Exception e) {
							Toast.makeText(activity, activity.getApplicationContext().getString(R.string.cant_download), Toast.LENGTH_SHORT).show();
						}
					}

				} else if (v == playButton) {
					// Requires the concrete list to be a BrowserVideoList, otherwise this throws
					// ClassCastException.
					VideoFoundList.VideoItem item = items.get(getAdapterPosition());
					String url = item.url;
					((BrowserVideoList) VideoFoundList.this).owner.videoFoundContainer.setVisibility(View.VISIBLE);
					Uri uri = Uri.parse(url);
					Log.d("debug", url);
				}


			}


			public final void bind(VideoFoundList.VideoItem item) {
				String fileSize = "";
				if (item.size != null) {
					// size must parse as a long, or NumberFormatException escapes to
					// onBindViewHolder's catch.
					fileSize = Formatter.formatShortFileSize(activity, Long.parseLong(item.size));
					Log.d("sizechkl",  "bind: "+fileSize+" video size"+item.size);
					long sdBytes = Long.parseLong(item.size);
					// The SD size shown is estimated from the HD size
					if (sdBytes > 10000000) {
						sdBytes = sdBytes-2000000;
						sdSizeText.setText(Formatter.formatShortFileSize(activity, sdBytes));
					}
					else if (sdBytes <= 2000000) {

						sdSizeText.setText(fileSize);
					}
					else {
						sdBytes = sdBytes - 1000000;
						sdSizeText.setText(Formatter.formatShortFileSize(activity, sdBytes));
					}
					hdSizeText.setText(fileSize);
					dailySizeText.setVisibility(View.GONE);
					showQualityLabels = false;
				}
				else {
					dailySizeText.setVisibility(View.VISIBLE);
					// Items without a size show the quality label instead of byte sizes.
					showQualityLabels = true;
					qualities.add("SD");
					qualities.add("HD");
					hdSizeText.setText("");
					sdSizeText.setText("");

				}

				nameText.setText(item.name);

				RequestOptions options = (new RequestOptions())
						.placeholder(com.zalberel.videodownloader.storysaver.R.drawable.ic_videofile);

				// Throws NullPointerException with this message when activity is null, before
				// Glide is reached.
				Objects.requireNonNull(activity,
						"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
				// The thumbnail is loaded from the video url itself, with the file icon shown
				// until it loads.
				Glide.with(activity).load(item.url).apply(options).into(thumbnail);

				thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				resolutionText.setVisibility(View.VISIBLE);
				// This compares references: addItem assigns the interned literal "ok", so an
				// untouched item hides the label, and any other status object is displayed.
				if (item.status != "ok")
					resolutionText.setText(item.status);
				else
					resolutionText.setVisibility(View.GONE);
				// Items carrying a website get no play button.
				playButton.setVisibility(item.website != null ? View.GONE : View.VISIBLE);

				// Replaces the watch listener set in the constructor with a handler that carries
				// this item and code 2.
				watchButton.setOnClickListener(new DownloadActionClickHandler(this, item, 2));

			}

			public final void startDownload()
			{
				try {
					// getAdapterPosition is read again at click time, so the item is the one now
					// shown in this row.
					VideoFoundList.VideoItem item = items.get(getAdapterPosition());
					DownloadQueue queue = DownloadQueue.getInstance(activity);
					queue.add(item.size, item.type, item.url, item.name ,
							item.page, item.chunked, item.website);
					queue.save(activity);
					// The service receives the queue's next entry, which may differ from the item
					// just added if the queue already held others.
					QueuedDownload downloadData = queue.getNext();
					// The app's single service intent is reused, so these extras overwrite the
					// ones from any earlier download.
					Intent intent = VideoDownloaderApp.instance.downloadServiceIntent;
					DownloadManager.prepare();
					intent.putExtra("link", downloadData.link);
					intent.putExtra("name", downloadData.name);
					intent.putExtra("type", downloadData.type);
					intent.putExtra("size", downloadData.size);
					intent.putExtra("page", downloadData.page);
					intent.putExtra("chunked", downloadData.chunked);
					intent.putExtra("website", downloadData.website);
					VideoDownloaderApp.instance.startService(intent);
					VideoFoundList.VideoAdapter.this.notifyDataSetChanged();
					// The casts here require a BrowserVideoList and, when a listener is set, a
					// BrowserFragment; a failed cast ends in the toast below.
					BrowserFragment owner = ((BrowserVideoList) VideoFoundList.this).owner;
					owner.refreshVideosHud();
					if(listener!=null) {
						((BrowserFragment)listener).goToDownloads();

					}
				} catch (Exception e) {
					// Every failure in the steps above, including a failed cast, shows the same
					// toast.
					Toast.makeText(activity, activity.getApplicationContext().getString(R.string.cant_download), Toast.LENGTH_SHORT).show();
				}
			}

			public final VideoAdapter getOuterAdapter() {
				return VideoAdapter.this;
			}
		}
	}
	
    /**
     * size is a decimal byte count or null, and status starts as "ok".
     */
    public final class VideoItem
	{
		/**
		 * Passed unchanged to DownloadQueue.add along with the other fields.
		 */
		public String size;
		public String type;
		public String url;
		public String name;
		public String page;
		public String website;
		/**
		 * bind shows this text whenever it is not the "ok" instance set by addItem.
		 */
		public String status;
		public boolean chunked=false;
	}
	
	/**
	 * Declares no methods; startDownload casts the stored listener to BrowserFragment instead.
	 */
	public interface Listener
	{
	}
}
