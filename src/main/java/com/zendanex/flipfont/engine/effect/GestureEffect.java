/*
 * Adds touch handling to an effect. MotionEvents passed to onTouchEvent drag the content with one
 * finger and scale and rotate it around the two-finger midpoint with two. A quick touch without
 * movement is reported to the SpriteListener: as a delete inside the hit area, as a click
 * elsewhere. Every change goes through the inherited transform, so the matrix, outline and hit
 * area move together. The down and pointer-down events store a baseline (last point, finger span,
 * angle) that each move event measures against and then replaces. Subclasses supply computeScale
 * and can read the pad fields in initPoints.
 */
package com.zendanex.flipfont.engine.effect;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class GestureEffect extends BaseEffect {
    /**
     * This is the reference for the next move offset: the finger position with one finger, the
     * midpoint with two.
     */
    private PointF lastPoint = new PointF();
    private long touchDownTime;
    /**
     * This is static, so every instance shares it; it is compared with currentTimeMillis
     * differences, so it counts milliseconds.
     */
    private static int tapTimeout = 200;
    private SpriteListener listener;
    private boolean moved;
    private float lastSpanX;
    private float lastSpanY;
    private int touchSlop;
    /**
     * The angle of the line between the two fingers, in degrees, from the previous event.
     */
    private double lastAngle;
    protected int padLeft;
    protected int padRight;
    protected int padTop;
    protected int padBottom;

    public GestureEffect(int duration) {
        super(duration);
        touchSlop = 2;
    }

    protected abstract float computeScale(double lengthDiff);

    /**
     * Turns an asin result (-90 to 90) into a full-circle angle. If the second finger is left of
     * the first, the angle becomes 180 minus the angle. Otherwise, if the second finger is above
     * the first, 360 is added. Fingers at (0,0) and (10,-10) give -45, then 315; at (0,0) and
     * (-10,-10) they give -45, then 225.
     */
    private static double adjustAngle(double angle, float x1, float y1, float x2, float y2) {
        if (x2 < x1)
            angle = 180D - angle;
        else if (y2 < y1)
            angle += 360D;
        return angle;
    }

    // one finger drags, two fingers scale and rotate; a short touch without movement is a tap
    public final void onTouchEvent(MotionEvent ev) {
        // The masked action strips the pointer index, so pointer down and up reach their own
        // cases.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.x = ev.getX();
                lastPoint.y = ev.getY();
                touchDownTime = System.currentTimeMillis();
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs all three conditions. lastPoint is still the down position here
                // unless a second finger changed it.
                if (System.currentTimeMillis() - touchDownTime < tapTimeout && !moved
                        && listener != null) {
                    if (isInHitArea(lastPoint))
                        listener.onSpriteDelete(this);
                    else
                        listener.onSpriteClick(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    float offsetX = ev.getX() - lastPoint.x;
                    float offsetY = ev.getY() - lastPoint.y;
                    // steps within the slop add up, since lastPoint moves on only when the effect
                    // does; a slow drag moves it once it passes the slop, and is then no tap.
                    if (Math.sqrt(offsetX * offsetX + offsetY * offsetY) > touchSlop) {
                        // A scale of 1 and an angle of 0 make this a pure translation.
                        transform(offsetX, offsetY, 1.0F, 0.0F, pivot);
                        moved = true;
                        lastPoint.x = ev.getX();
                        lastPoint.y = ev.getY();
                    }
                } else if (ev.getPointerCount() == 2) {
                    float curSpanX = Math.abs(ev.getX(0) - ev.getX(1));
                    float curSpanY = Math.abs(ev.getY(0) - ev.getY(1));
                    float spanAvgX = (ev.getX(0) + ev.getX(1)) / 2.0F;
                    float spanAvgY = (ev.getY(0) + ev.getY(1)) / 2.0F;
                    float offsetX = spanAvgX - lastPoint.x;
                    float offsetY = spanAvgY - lastPoint.y;
                    // The sine of the finger line's angle is the vertical difference over the
                    // distance between the fingers.
                    double sinRatio = (ev.getY(1) - ev.getY(0))
                            / Math.sqrt(curSpanX * curSpanX + curSpanY * curSpanY);
                    // The clamp keeps asin in its domain when rounding pushes the ratio just past
                    // ±1.
                    if (sinRatio > 1.0D)
                        sinRatio = 1.0D;
                    else if (sinRatio < -1D)
                        sinRatio = -1D;
                    // From here on, sinRatio holds the adjusted angle in degrees, not a ratio.
                    sinRatio = adjustAngle(180D * (Math.asin(sinRatio) / Math.PI), ev.getX(0),
                            ev.getY(0), ev.getX(1), ev.getY(1));
                    double lastLength = Math.sqrt(lastSpanX * lastSpanX + lastSpanY * lastSpanY);
                    double curLength = Math.sqrt(curSpanX * curSpanX + curSpanY * curSpanY);
                    // This is the change in finger distance since the last event, so each event
                    // applies only an incremental scale.
                    double lengthDiff = curLength - lastLength;
                    float angle = (float) (sinRatio - lastAngle);
                    // The translation follows the midpoint shift. Scale and rotation use the pivot
                    // set when the second finger landed, which is not updated during the move.
                    transform(offsetX, offsetY, computeScale(lengthDiff), angle, pivot);
                    lastPoint.x = spanAvgX;
                    lastPoint.y = spanAvgY;
                    lastSpanX = curSpanX;
                    lastSpanY = curSpanY;
                    lastAngle = sinRatio;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    // Setting the pivot and lastPoint to the same midpoint means the first
                    // two-finger move starts with zero offset.
                    pivot.x = (ev.getX(0) + ev.getX(1)) / 2.0F;
                    pivot.y = (ev.getY(0) + ev.getY(1)) / 2.0F;
                    lastPoint.x = pivot.x;
                    lastPoint.y = pivot.y;
                    // The starting spans make the first move's lengthDiff relative to the finger
                    // distance at touch-down.
                    lastSpanX = Math.abs(ev.getX(0) - ev.getX(1));
                    lastSpanY = Math.abs(ev.getY(0) - ev.getY(1));
                    double sinRatio = (ev.getY(1) - ev.getY(0))
                            / Math.sqrt(lastSpanX * lastSpanX + lastSpanY * lastSpanY);
                    if (sinRatio > 1.0D)
                        sinRatio = 1.0D;
                    else if (sinRatio < -1D)
                        sinRatio = -1D;
                    lastAngle = 180D * (Math.asin(sinRatio) / Math.PI);
                    lastAngle = adjustAngle(lastAngle, ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger at this event. lastPoint jumps to
                // the finger that stays, so the next one-finger move does not leap.
                if (ev.getPointerCount() == 2) {
                    if (ev.getActionIndex() == 1) {
                        lastPoint.x = ev.getX(0);
                        lastPoint.y = ev.getY(0);
                    }
                    if (ev.getActionIndex() == 0) {
                        lastPoint.x = ev.getX(1);
                        lastPoint.y = ev.getY(1);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void setListener(SpriteListener listener) {
        this.listener = listener;
    }

    /**
     * First rejects points outside the bounding box, then runs an even-odd crossing test. For each
     * edge that straddles p.y, it finds where the edge crosses that horizontal line and toggles
     * the result if p lies left of it. For the square (60,10)-(140,90) and p = (100,50), only the
     * edges at x 60 and x 140 straddle; 140 lies right of p and 60 does not, so one toggle gives
     * true.
     */
    public final boolean isInHitArea(PointF p) {
        boolean pointInPolygon = false;
        if (hitArea == null || hitArea.length < 3)
            return false;
        float minX = hitArea[0];
        float maxX = hitArea[0];
        float minY = hitArea[1];
        float maxY = hitArea[1];
        // Only even indices act, so i + 1 is the y of the same corner; this relies on an even
        // length.
        for (int i = 0; i < hitArea.length; i++)
            if (i % 2 != 1) {
                minX = Math.min(hitArea[i], minX);
                maxX = Math.max(hitArea[i], maxX);
                minY = Math.min(hitArea[i + 1], minY);
                maxY = Math.max(hitArea[i + 1], maxY);
            }

        if (p.x < minX || p.x > maxX || p.y < minY || p.y > maxY)
            return false;
        List<PointF> polygon = new ArrayList<PointF>();
        for (int i = 0; i < hitArea.length; i += 2)
            polygon.add(new PointF(hitArea[i], hitArea[i + 1]));

        int j = polygon.size() - 1;
        for (int i = 0; i < polygon.size(); i++) {
            // With strict comparisons, a horizontal edge never straddles, so yj - yi below is
            // never zero.
            if ((polygon.get(i).y > p.y) != (polygon.get(j).y > p.y)) {
                float xj = polygon.get(j).x;
                float yj = polygon.get(j).y;
                float xi = polygon.get(i).x;
                float yi = polygon.get(i).y;
                float distanceY = p.y - yi;
                float distanceX = xj - xi;
                float x = (distanceX * distanceY) / (yj - yi);
                float crossingX = xi + x;
                if (p.x < crossingX)
                    pointInPolygon = !pointInPolygon;
            }
            j = i;
        }

        return pointInPolygon;
    }

    /**
     * This is the same test as isInHitArea, run on the mapped outline quad.
     */
    public final boolean isInTransformedArea(PointF p) {
        boolean pointInPolygon = false;
        if (transformedPoints == null || transformedPoints.length < 3)
            return false;
        float minX = transformedPoints[0];
        float maxX = transformedPoints[0];
        float minY = transformedPoints[1];
        float maxY = transformedPoints[1];
        for (int i = 0; i < transformedPoints.length; i++)
            if (i % 2 != 1) {
                minX = Math.min(transformedPoints[i], minX);
                maxX = Math.max(transformedPoints[i], maxX);
                minY = Math.min(transformedPoints[i + 1], minY);
                maxY = Math.max(transformedPoints[i + 1], maxY);
            }

        if (p.x < minX || p.x > maxX || p.y < minY || p.y > maxY)
            return false;
        List<PointF> polygon = new ArrayList<PointF>();
        for (int i = 0; i < transformedPoints.length; i += 2)
            polygon.add(new PointF(transformedPoints[i], transformedPoints[i + 1]));

        int j = polygon.size() - 1;
        for (int i = 0; i < polygon.size(); i++) {
            if ((polygon.get(i).y > p.y) != (polygon.get(j).y > p.y)) {
                float xj = polygon.get(j).x;
                float yj = polygon.get(j).y;
                float xi = polygon.get(i).x;
                float yi = polygon.get(i).y;
                float distanceY = p.y - yi;
                float distanceX = xj - xi;
                float x = (distanceX * distanceY) / (yj - yi);
                float crossingX = xi + x;
                if (p.x < crossingX)
                    pointInPolygon = !pointInPolygon;
            }
            j = i;
        }

        return pointInPolygon;
    }

    /**
     * Sets every pad to 15 and rebuilds the corners, which a subclass initPoints may read. It then
     * maps them through the current matrix without changing it.
     */
    public final void resetPadding() {
        int paddings = 15;
        padLeft = paddings;
        padRight = paddings;
        padBottom = paddings;
        padTop = paddings;
        initPoints();
        matrix.mapPoints(transformedPoints, points);
    }
}
