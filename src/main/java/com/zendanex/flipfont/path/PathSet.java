/*
 * Holds a list of Path objects together with a bounding rectangle and an integer width and height,
 * all set once in the constructor. Getters expose the paths, width and height; the bounds are
 * stored but not read in this class.
 */
package com.zendanex.flipfont.path;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public final class PathSet {
	private List<Path> paths;
	private RectF bounds;

	public PathSet(List<Path> paths,RectF bounds, int width, int height) {
		this.paths = paths;
		this.bounds = bounds;
		this.width = width;
		this.height = height;
	}

	public final List<Path> getPaths() {
		return paths;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	private int width;

	private int height;

}
