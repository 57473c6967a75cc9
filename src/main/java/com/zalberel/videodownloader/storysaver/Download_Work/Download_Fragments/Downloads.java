/*
 * Hosts the downloads screen: a two-page pager whose page 0 lists completed downloads and page 1
 * the queue in progress, with two tab labels that mirror the selected page. Child pages are linked
 * back to this fragment as they attach, so they can refresh the tab titles. The titles show the
 * size of the completed store and of the download queue. The static selectedTab picks the opening
 * page and is reset after each use.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zalberel.videodownloader.storysaver.R;

import app.listeners.ActionClickListener;
import app.listeners.ExternalClickListener;
import app.listeners.HomeClickListener;
import sc.DownloadStore;

/**
 * The downloads screen: two tabs over a pager, completed downloads (0) and downloads in progress (1).
 */
public class Downloads extends Fragment implements DownloadListFragment.DownloadsHost {
    /** The tab to open with, set before the screen opens (1 after a download starts); used once. */
    public static int selectedTab;

    public TextView completedTab;
    public TextView inProgressTab;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages report back to this screen, also when they are restored.
        getChildFragmentManager().addFragmentOnAttachListener((fragmentManager, child) -> {
            // Each page type has its own host field, and a child of any other type is left without
            // a host.
            if (child instanceof DownloadListFragment) {
                ((DownloadListFragment) child).downloadsHost = this;
            } else if (child instanceof InProgressListFragment) {
                ((InProgressListFragment) child).downloadsFragment = this;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        completedTab = view.findViewById(R.id.tab_completed);
        inProgressTab = view.findViewById(R.id.tab_in_progress);
        viewPager = view.findViewById(R.id.downloads_pager);
        view.findViewById(R.id.downloads_back).setOnClickListener(new ExternalClickListener(this, 3));
        completedTab.setOnClickListener(new HomeClickListener(this, 2));
        inProgressTab.setOnClickListener(new ActionClickListener(this, 5));
        // FragmentStateAdapter builds pages on demand and keeps their state across recreation.
        // Page types are fixed by position.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 2;
            }

            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new DownloadListFragment() : new DownloadingFragment();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // selectTab only sets the flag, so both tabs are cleared first to leave exactly
                // one marked.
                deselectTabs();
                selectTab(position == 0 ? completedTab : inProgressTab);
            }
        });
        // Jumps to the requested page without animation, then marks its tab directly. If
        // onPageSelected marks the same tab again, it simply stays marked.
        viewPager.setCurrentItem(selectedTab, false);
        selectTab(selectedTab == 0 ? completedTab : inProgressTab);
        // Reset so that a later opening with no new request starts on the completed tab.
        selectedTab = 0;
        updateDownloadCounts();
        return view;
    }

    /** Shows both tabs as not chosen. */
    public void deselectTabs() {
        completedTab.setSelected(false);
        inProgressTab.setSelected(false);
    }

    public void selectTab(TextView tab) {
        tab.setSelected(true);
    }

    /** Writes the number of completed and running downloads into the tab titles. */
    public void updateDownloadCounts() {
        // requireContext throws if this fragment is not attached, so callers such as the
        // in-progress ticker must run while it is.
        completedTab.setText(getString(R.string.tab_completed, DownloadStore.getInstance(requireContext()).completedDownloads.size()));
        inProgressTab.setText(getString(R.string.tab_in_progress, InProgressListFragment.runningDownloads(requireContext()).size()));
    }
}
