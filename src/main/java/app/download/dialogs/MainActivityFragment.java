package app.download.dialogs;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

/**
 * Base for fragments that getMainActivity treats as hosted by MainActivity.
 */
public class MainActivityFragment extends androidx.fragment.app.m_2 {
    /**
     * The cast throws if i() returns anything but a MainActivity.
     */
    public final MainActivity getMainActivity() {
        return (MainActivity) i();
    }
}
