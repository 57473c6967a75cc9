/*
 * Starts the fragment's video view playing as soon as its media is prepared, so no user action is
 * needed; the prepared MediaPlayer argument itself is not used.
 */
package app.download.dialogs;

import android.media.MediaPlayer;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class PreparedPlaybackListener implements MediaPlayer.OnPreparedListener {
    public final VideoDownloaderFragment fragment;
    
    public PreparedPlaybackListener(VideoDownloaderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Start playback once prepared
        fragment.binding.videoView.start();
    }
}
