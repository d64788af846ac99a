/*
 * Parses a plain-text path resource line by line into Path objects and wraps them with their
 * declared size in a PathSet. The bounds always run from the origin to that size; they are not
 * measured from the points.
 */
package com.zendanex.flipfont.path;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a path set from a raw text resource: the first line holds "width height", each further
 * line one path as "x,y" points separated by spaces (a move to the first point, lines to the
 * rest); blank lines and lines starting with '#' are skipped.
 */
public final class PathSetLoader {
	public static PathSet load(Resources resources, int rawId) {
		List<Path> paths = new ArrayList<Path>();
		RectF bounds = new RectF();
		int width = 0, height = 0;
		try {
			// If an IOException occurs, it is printed and the paths parsed so far are kept; width
			// and height stay 0 if the size line was not reached.
			BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(rawId), "UTF-8"));
			boolean sizeRead = false;
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				// Splitting on runs of whitespace lets points be separated by several spaces or by
				// tabs.
				String[] parts = line.split("\\s+");
				// The first line that is not skipped sets the size: "320 480" gives width 320 and
				// height 480.
				if (!sizeRead) {
					width = Integer.parseInt(parts[0]);
					height = Integer.parseInt(parts[1]);
					sizeRead = true;
					continue;
				}
				Path path = new Path();
				for (int i = 0; i < parts.length; i++) {
					String[] xy = parts[i].split(",");
					// A malformed number, or a point without a comma, throws a runtime exception
					// that the IOException handler does not catch.
					float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
					if (i == 0) {
						path.moveTo(x, y);
					} else {
						path.lineTo(x, y);
					}
				}
				paths.add(path);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bounds.set(0, 0, width, height);
		return new PathSet(paths, bounds, width, height);
	}
}
