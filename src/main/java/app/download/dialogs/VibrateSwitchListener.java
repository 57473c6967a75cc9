/*
 * Saves the vibrate switch state under the vibrateON key on every toggle and confirms it with a
 * short toast, "Vibrate on Download Finished" when on and "Vibration is off" when off.
 */
package app.download.dialogs;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.R;

public final class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;
    public final SharedPreferences prefs;

    public VibrateSwitchListener(SettingsFragment settingsFragment, SharedPreferences prefs) {
        this.settingsFragment = settingsFragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a toggle does not block the UI thread.
        prefs.edit().putBoolean(settingsFragment.getString(R.string.vibrateON), isChecked).apply();
        Toast.makeText(settingsFragment.getContext(), isChecked ? "Vibrate on Download Finished" : "Vibration is off", Toast.LENGTH_SHORT).show();
    }
}
