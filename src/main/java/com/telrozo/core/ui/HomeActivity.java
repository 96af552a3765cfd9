package com.telrozo.core.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.news.NewsProviderDialogActivity;

import butterknife.ButterKnife;
import rugby.worldcup.live.R;

/**
 * The main screen: the toolbar, the tab strip that the screens drive, a content container that
 * shows one screen at a time, named by its fragment class, and the drawer that lists the screens.
 */
public class HomeActivity extends BaseActivity {

    private TabLayout tabLayout;
    private boolean newsListMenu;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerListAdapter drawerAdapter;
    private SideNavigationConfig.Option[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupActionBarToolbar();
        tabLayout = ButterKnife.findById(this, R.id.tabs);

        options = SideNavigationConfig.getOptions(this);
        drawerAdapter = new DrawerListAdapter(this, options);
        ListView drawerList = ButterKnife.findById(this, R.id.drawer_list);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectOption(position);
            }
        });
        drawerLayout = ButterKnife.findById(this, R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, abToolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        if (savedInstanceState == null) {
            selectOption(getStartOption());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The screen chosen in settings, else the first one with a screen.
     */
    private int getStartOption() {
        int first = -1;
        for (int i = 0; i < options.length; i++) {
            if (options[i].getFragmentName() == null) {
                continue;
            }
            if (options[i].getFragmentName().equals(SMApplicationCore.getHomeActivityId())) {
                return i;
            }
            if (first == -1) {
                first = i;
            }
        }
        return first;
    }

    /**
     * Opens a drawer entry: a remote one opens its URL, a local one shows its screen.
     */
    public void selectOption(int position) {
        SideNavigationConfig.Option option = options[position];
        if (option.isRemote()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(option.getUrl())));
        } else if (option.getFragmentName() != null) {
            drawerAdapter.setSelectedPosition(position);
            drawerAdapter.notifyDataSetChanged();
            showFragment(option.getFragmentName());
        }
        drawerLayout.closeDrawers();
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
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_news_providers) {
            startActivity(new Intent(this, NewsProviderDialogActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
