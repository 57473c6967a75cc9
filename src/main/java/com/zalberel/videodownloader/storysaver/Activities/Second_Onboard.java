/*
 * Shows activity_second_onboard and hands its start button to a NavClickListener of kind 4;
 * nothing else runs on this screen.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import android.os.Bundle;

import com.zalberel.videodownloader.storysaver.R;

import app.listeners.NavClickListener;
import base.BaseActivity;

/**
 * A closing onboarding page: its start button opens the main screen.
 */
public class Second_Onboard extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_onboard);
        findViewById(R.id.btn_get_started).setOnClickListener(new NavClickListener(this, 4));
    }
}
