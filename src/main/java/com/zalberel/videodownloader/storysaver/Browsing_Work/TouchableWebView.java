/*
 * A WebView whose touches are first passed to an optional gesture detector. The detector's answer
 * is ignored and the page always gets the same event, so gestures are seen without stopping
 * scrolls or taps.
 */
package com.zalberel.videodownloader.storysaver.Browsing_Work;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The in-app browser's page. A gesture detector set on it sees every touch before the page does.
 */
public class TouchableWebView extends WebView {
    public GestureDetector gestureDetector;

    public TouchableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Null until a detector is assigned; until then, touches go to the page only.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
