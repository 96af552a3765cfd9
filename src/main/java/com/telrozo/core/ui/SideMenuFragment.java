package com.telrozo.core.ui;

/**
 * A screen that HomeActivity shows in its content container. It sets up the action bar (title,
 * navigation mode) for itself.
 */
public interface SideMenuFragment {
    void setupActionBarMode();
}
