package app.download.dialogs;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

/**
 * Base for fragments that getMainActivity treats as hosted by MainActivity.
 */
public class MainActivityFragment extends androidx.fragment.app.Fragment {
    /**
     * The cast throws if getActivity() returns anything but a MainActivity.
     */
    public final MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
