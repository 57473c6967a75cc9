/*
 * Loops the fragment's video. When the media player reports completion, playback is started again
 * on the binding's video view, not on the MediaPlayer passed in.
 */
package app.download.dialogs;

import android.media.MediaPlayer;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoDownloaderFragment fragment;
    
    public PlaybackCompletionListener(VideoDownloaderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restart video when completed
        fragment.binding.videoView.start();
    }
}
