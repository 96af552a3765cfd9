package com.telrozo.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.news.NewsProviderDialogActivity;

import butterknife.ButterKnife;
import rugby.worldcup.live.R;

/**
 * The main screen: the toolbar, the tab strip that the screens drive, and a content container that
 * shows one screen at a time, named by its fragment class.
 */
public class HomeActivity extends BaseActivity {

    private TabLayout tabLayout;
    private boolean newsListMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupActionBarToolbar();
        tabLayout = ButterKnife.findById(this, R.id.tabs);

        if (savedInstanceState == null && !TextUtils.isEmpty(SMApplicationCore.getHomeActivityId())) {
            showFragment(SMApplicationCore.getHomeActivityId());
        }
    }

    /**
     * Replaces the content with the screen whose fragment class is named.
     */
    public void showFragment(String fragmentName) {
        hideTabLayout();
        Fragment fragment = Fragment.instantiate(this, fragmentName);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Shows the tabs of the given pager (or hides the strip). Fixed mode spreads a few tabs over
     * the width; otherwise the strip scrolls.
     */
    public void setupTabLayout(ViewPager pager, boolean visible, boolean fixedMode) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (pager != null) {
            tabLayout.setTabMode(fixedMode ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(pager);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * The news screen shows its menu (the news provider filter) while it is in front.
     */
    public void enableNewsListMenu() {
        newsListMenu = true;
        supportInvalidateOptionsMenu();
    }

    public void disableNewsListMenu() {
        newsListMenu = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (newsListMenu) {
            getMenuInflater().inflate(R.menu.news_list, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_news_providers) {
            startActivity(new Intent(this, NewsProviderDialogActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
