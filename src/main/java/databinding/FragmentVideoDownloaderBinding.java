/*
 * Bundles final references to the views of one inflated layout, each set once in the constructor.
 * A binding therefore belongs to a single inflation, and inflating the layout again needs a new
 * binding.
 */
package databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View holder of layout fragment_video_downloader, as VideoDownloaderFragment binds it. */
public final class FragmentVideoDownloaderBinding {
    public final ConstraintLayout root;
    public final FrameLayout banner;
    public final ImageView btnPaste, btnSearch, btnSearchCancel, btnbacktomain;
    public final LinearLayout cvBitchute, cvDaily, cvFacebook, cvImdb, cvInstagram, cvLikee, cvTiktok, cvX;
    public final EditText etSearchBar;
    public final ImageView imgArrowNext;
    public final LinearLayout llDownloadCat;
    public final RelativeLayout rlhowto;
    public final VideoView videoView;

    /**
     * Arguments bind by position. Several share a type, such as the ImageView buttons and the
     * LinearLayout tiles, so swapping two in a call compiles but points a field at the wrong view.
     */
    public FragmentVideoDownloaderBinding(ConstraintLayout root, FrameLayout banner, ImageView btnPaste,
            ImageView btnSearch, ImageView btnSearchCancel, ImageView btnbacktomain, LinearLayout cvBitchute,
            LinearLayout cvDaily, LinearLayout cvFacebook, LinearLayout cvImdb, LinearLayout cvInstagram,
            LinearLayout cvLikee, LinearLayout cvTiktok, LinearLayout cvX, EditText etSearchBar,
            ImageView imgArrowNext, LinearLayout llDownloadCat, RelativeLayout rlhowto, VideoView videoView) {
        // Only references are stored; nothing is looked up or checked, so a null argument stays
        // null in its field.
        this.root = root;
        this.banner = banner;
        this.btnPaste = btnPaste;
        this.btnSearch = btnSearch;
        this.btnSearchCancel = btnSearchCancel;
        this.btnbacktomain = btnbacktomain;
        this.cvBitchute = cvBitchute;
        this.cvDaily = cvDaily;
        this.cvFacebook = cvFacebook;
        this.cvImdb = cvImdb;
        this.cvInstagram = cvInstagram;
        this.cvLikee = cvLikee;
        this.cvTiktok = cvTiktok;
        this.cvX = cvX;
        this.etSearchBar = etSearchBar;
        this.imgArrowNext = imgArrowNext;
        this.llDownloadCat = llDownloadCat;
        this.rlhowto = rlhowto;
        this.videoView = videoView;
    }
}
