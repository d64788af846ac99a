/*
 * Holds one path's tracing state: the path, its own paint, its measured length and its share of
 * the trace time.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

final class PathSegment {
    final PathTraceEffect effect;
    int duration;
    Path path;
    Paint paint;
    float length;

    public PathSegment(PathTraceEffect effect, Path path, Paint paint, float length) {
        this.effect = effect;
        // 1000 is only a default; buildSegments replaces it with a share based on length.
        duration = 1000;
        this.path = path;
        this.paint = paint;
        this.length = length;
        // A dash of zero drawn then a gap of the full length hides the path until draw makes the
        // drawn part grow.
        float intervals[] = new float[] { 0.0F, length };
        DashPathEffect dashPath = new DashPathEffect(intervals, 0.0F);
        this.paint.setPathEffect(dashPath);
    }
}
