/*
 * Immutable holder for one recommendation entry, filled once through the constructor and read by
 * the list adapters. The local flag tells readers how iconUrl is to be resolved.
 */
package com.dorvivio.bean;

/**
 * One entry of the recommendation list. For a local entry iconUrl is a drawable name.
 */
public class ApplyModle {
	private String name;
	private String iconUrl;
	private String message;
	private String packageName;
	/**
	 * Marks entries bundled with the app; the more-fonts grid resolves their iconUrl as a drawable
	 * resource.
	 */
	private boolean local;

	public ApplyModle(String name, String iconUrl, String message, String packageName, boolean local) {
		this.name = name;
		this.iconUrl = iconUrl;
		this.message = message;
		this.packageName = packageName;
		this.local = local;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getMessage() {
		return message;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isLocal() {
		return local;
	}
}
