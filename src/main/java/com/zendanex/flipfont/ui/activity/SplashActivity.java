/*
 * Plays an animated splash on a DrawView and then moves on to MainActivity. setupViews adds up to
 * five layers: a stroked path traced from the raw splash resource, the app icon, a hat image, a
 * full-screen background and a scatter of snow bitmaps. Each bitmap layer is added only if its
 * drawable decodes. The path trace is given this activity as its completion listener, so the move
 * to MainActivity waits for the trace to finish, not for the other layers.
 */
package com.zendanex.flipfont.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zendanex.flipfont.constant.ResType;
import com.zendanex.flipfont.engine.effect.BitmapEffect;
import com.zendanex.flipfont.engine.effect.OnCompleteListener;
import com.zendanex.flipfont.engine.effect.PathTraceEffect;
import com.zendanex.flipfont.engine.effect.ScatterConfig;
import com.zendanex.flipfont.engine.effect.ScatterEffect;
import com.zendanex.flipfont.engine.view.DrawView;
import com.zendanex.flipfont.path.PathSet;
import com.zendanex.flipfont.path.PathSetLoader;
import com.zendanex.flipfont.util.Anchor;
import com.zendanex.flipfont.util.AnalyticsTracker;
import com.zendanex.flipfont.util.AppInitializer;
import com.zendanex.flipfont.util.MatrixUtils;
import com.zendanex.flipfont.util.ResourceUtils;
import com.zendanex.flipfont.util.ScaleType;
import com.zendanex.flipfont.util.ScreenUtils;

public class SplashActivity extends BaseActivity implements OnCompleteListener {

    private DrawView drawView;

    /**
     * Stops the DrawView first, then starts MainActivity and finishes this activity, which also
     * plays the slide animation set in finish.
     */
    @Override public final void onComplete() {
        drawView.stop();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override protected final void setupViews() {
        PathSet circles = PathSetLoader.load(getResources(), ResourceUtils.getIdentifier(context, ResType.RAW, "splash"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        // The path is centred horizontally and placed one third of the way down. On a 1080×1920
        // screen with a 400-wide path set, x is (1080 − 400) / 2 = 340 and y is 640.
        PathTraceEffect traceEffect = new PathTraceEffect((ScreenUtils.getScreenWidth(context) - circles.getWidth()) / 2,
                (int) (ScreenUtils.getScreenHeight(context) * 1.0f / 3), circles, paint, this);

        drawView.addLayer(traceEffect);

        Bitmap bmp = AppInitializer.decodeBitmap(context, ResourceUtils.getIdentifier(context, ResType.DRAWABLE, "icon"));
        if (bmp != null) {
            // The icon is center-cropped into a square one third of the screen width, 360×360 on a
            // 1080-wide screen, and positioned with the CENTER_TOP_6 anchor.
            Matrix matrix = MatrixUtils.computeAlignedMatrix(bmp,
                            ScaleType.CENTER_CROP, Anchor.CENTER_TOP_6, ScreenUtils.getScreenWidth(context),
                                                             ScreenUtils.getScreenHeight(context),
                                                            ScreenUtils.getScreenWidth(context) / 3,
                                                            ScreenUtils.getScreenWidth(context) / 3);
            BitmapEffect iconEffect = new BitmapEffect(2000, bmp, matrix);
            drawView.addLayer(iconEffect);
        }
        Bitmap hatBmp = AppInitializer.decodeBitmap(context, ResourceUtils.getIdentifier(context, ResType.DRAWABLE, "icon_hat"));
        if (hatBmp != null) {
            // The hat is passed a quarter of the width and an eighth of the height instead of a
            // matrix, giving 270 and 240 on a 1080×1920 screen.
            BitmapEffect hatBitmapEffect = new BitmapEffect(ScreenUtils.getScreenWidth(context) / 4,
                    ScreenUtils.getScreenHeight(context) / 8, hatBmp);
            drawView.addLayer(hatBitmapEffect);
        }
        Bitmap splashBackground = AppInitializer.decodeBitmap(context, ResourceUtils.getIdentifier(context, ResType.DRAWABLE, "bg_splash"));
        if (splashBackground != null) {
            // The background is center-cropped around the centre to cover the full screen size.
            Matrix matrix = MatrixUtils.computeAlignedMatrix(splashBackground,
                            ScaleType.CENTER_CROP, Anchor.CENTER, ScreenUtils.getScreenWidth(context),
                                                             ScreenUtils.getScreenHeight(context),
                                                            ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
            BitmapEffect backgroundEffect = new BitmapEffect(-1, splashBackground, matrix);
            drawView.addLayer(backgroundEffect);
        }
        // The snow drawable is decoded once only to check that it exists, and again for the
        // config.
        if (AppInitializer.decodeBitmap(context, ResourceUtils.getIdentifier(context, ResType.DRAWABLE, "icon_snow")) != null) {
            ScatterConfig scatterConfig = new ScatterConfig();
            scatterConfig.bitmap = AppInitializer.decodeBitmap(context,
                    ResourceUtils.getIdentifier(context, ResType.DRAWABLE, "icon_snow"));
            // Between 5 and 10 flakes are configured, with scales from 0.5 to 1, speeds from 1 to
            // 3, and a radius of up to half the screen width from the origin.
            scatterConfig.maxCount = 10;
            scatterConfig.minCount = 5;
            scatterConfig.maxScale = 1f;
            scatterConfig.minScale = 0.5f;
            scatterConfig.maxSpeed = 3;
            scatterConfig.minSpeed = 1;
            scatterConfig.originX = ScreenUtils.getScreenWidth(context) / 2;
            // originY is also derived from the screen width, so the origin sits half a width down
            // from the top, 540 on a 1080-wide screen.
            scatterConfig.originY = ScreenUtils.getScreenWidth(context) / 2;
            scatterConfig.minRadius = 0;
            scatterConfig.maxRadius = ScreenUtils.getScreenWidth(context) / 2;
            scatterConfig.duration = 1000;
            ScatterEffect effect = new ScatterEffect(scatterConfig);
            drawView.addLayer(effect);
        }
    }

    @Override protected final void initListeners() {

    }

    @Override protected final void initData() {
        hasNavBar = false;
    }

    @Override protected final int getLayoutId() {
        return ResourceUtils.getIdentifier(this, ResType.LAYOUT, "activity_splash");
    }

    @Override protected final void initTitleBar() {

    }

    @Override public void finish() {
        super.finish();
        // The transition is overridden after super.finish so that this activity's exit uses the
        // from_right and from_current animations.
        overridePendingTransition(ResourceUtils.getIdentifier(this, ResType.ANIM, "from_right_to_current"),
                ResourceUtils.getIdentifier(this, ResType.ANIM, "from_current_to_left"));
    }

    @Override protected final void findViews() {
        drawView = (DrawView) findViewById(ResourceUtils.getIdentifier(this, ResType.ID, "dv"));
    }

    @Override public void onPause() {
        // Lifecycle callbacks forward to the analytics tracker after the superclass runs.
        super.onPause();
        AnalyticsTracker.onPause(context);
    }

    @Override public void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(context);
    }

    @Override protected void onStart() {
        super.onStart();
        AnalyticsTracker.onStart(context);
    }

    @Override protected void onStop() {
        super.onStop();
        AnalyticsTracker.onStop(context);
    }

}
