/*
 * Immutable pair of an image url and the package it promotes, set once in the constructor; it has
 * no behaviour of its own.
 */
package com.dorvivio.bean;

/**
 * The exit recommendation from the online config: an image to download and the package it
 * advertises.
 */
public class FinishRecommendModle {
	private String imageUrl;
	private String packageName;

	public FinishRecommendModle(String imageUrl, String packageName) {
		this.imageUrl = imageUrl;
		this.packageName = packageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPackageName() {
		return packageName;
	}
}
