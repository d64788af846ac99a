/*
 * Animates tracing a PathSet: each path is drawn progressively, one after another, with the total
 * trace time split by path length. The OnCompleteListener is called once after the last one.
 * Progress comes from the elapsedTime passed to draw. Each frame redraws every segment through the
 * matrix: finished ones in full, the current one partly, later ones hidden by their zero-length
 * dash.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.zendanex.flipfont.path.PathSet;

import java.util.ArrayList;
import java.util.List;

public final class PathTraceEffect extends BaseEffect {
    private PathSet pathSource;
    private List<PathSegment> segments;
    private int traceDuration;
    private int segmentIndex;
    private long startTime;
    private Paint paint;
    private boolean finished;
    private OnCompleteListener listener;

    public PathTraceEffect(int x, int y, PathSet pathSource, Paint paint, OnCompleteListener listener) {
        // The 100 passed to super is only what getDuration reports; pacing uses traceDuration.
        super(100);
        this.pathSource = pathSource;
        traceDuration = 3000;
        this.paint = paint;
        this.listener = listener;
        segments = new ArrayList<PathSegment>();

        buildSegments(this.pathSource, traceDuration);
        // initPoints reads the PathSet size and must run before transform maps the corners.
        initPoints();
        transform(x, y, 1.0F, 0.0F, pivot);
    }

    // splits the total duration among the paths by their length
    private void buildSegments(PathSet pathSet, int traceDuration) {
        float totalLength = 0.0F;
        for (Path p : pathSet.getPaths()) {
            PathMeasure measure = new PathMeasure(p, false);
            float pathLength = measure.getLength();
            totalLength += pathLength;
            // Each segment gets its own paint copy because its dash effect is replaced per frame;
            // one shared paint would give every path the same dash.
            segments.add(new PathSegment(this, p, new Paint(paint), pathLength));
        }

        for (PathSegment s : segments)
            s.duration = (int) (traceDuration * s.length / totalLength);

    }

    @Override
    public final Canvas draw(Canvas canvas, long elapsedTime) {
        float animateFactor = 0.0F;
        // A startTime of zero means the current segment's clock has not started; the first frame
        // records it.
        if (startTime == 0L)
            startTime = elapsedTime;
        if (segmentIndex < segments.size()) {
            PathSegment segment = segments.get(segmentIndex);
            // For example, 375 into a 750 segment gives 0.5, so a path of length 100 shows 50
            // drawn and 50 gap.
            animateFactor = (float) (elapsedTime - startTime) / (float) segment.duration;
            if (animateFactor > 1.0F)
                animateFactor = 1.0F;
            else if (animateFactor < 0.0F)
                animateFactor = 0.0F;
            float intervals[] = { segment.length * animateFactor, (1.0F - animateFactor) * segment.length };
            DashPathEffect dashPath = new DashPathEffect(intervals, 0.0F);
            segment.paint.setPathEffect(dashPath);
        } else if (listener != null && !finished) {
            finished = true;
            listener.onComplete();
        }
        // The finished segment keeps its full dash. The clock resets, so the next segment starts
        // timing on the next frame.
        if (animateFactor >= 1.0F) {
            startTime = 0L;
            segmentIndex++;
        }
        for (PathSegment s : segments) {
            Path q = new Path();
            // The path is mapped into a new Path each frame, so the source paths keep their
            // original coordinates.
            s.path.transform(matrix, q);
            canvas.drawPath(q, s.paint);
        }

        return canvas;
    }

    @Override
    protected final void initPoints() {
        int w = pathSource.getWidth();
        int h = pathSource.getHeight();
        float[] origin = { 0.0F, 0.0F, w, 0.0F, w, h, 0.0F, h };
        points = new float[8];
        transformedPoints = new float[8];
        System.arraycopy(origin, 0, points, 0, origin.length);
        System.arraycopy(origin, 0, transformedPoints, 0, origin.length);
    }

}
