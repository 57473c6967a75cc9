package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common superclass of the app's screens (splash, tutorial, subscription and main). Each
 * subclass applies its own locale in attachBaseContext.
 */
public class BaseActivity extends AppCompatActivity {
}
