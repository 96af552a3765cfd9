package com.telrozo.core.data;

/**
 * The drawer entry the settings feed adds ("remoteTab"): a title, a 1-based position, a web
 * address and its two icon images. Stored in SettingsManager as Gson JSON.
 */
public class RemoteTabNavigationItem {

	private String title;
	private int tabIndex;
	private String url;
	private String imageNormal;
	private String imageActive;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public int getTabIndex() { return tabIndex; }
	public void setTabIndex(int tabIndex) { this.tabIndex = tabIndex; }

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }

	public String getImageNormal() { return imageNormal; }
	public void setImageNormal(String imageNormal) { this.imageNormal = imageNormal; }

	public void setImageActive(String imageActive) { this.imageActive = imageActive; }
}
