/*
 * A SurfaceView that holds an ordered list of effect layers, draws them on a background RenderLoop
 * thread, and sends each touch to the topmost gesture layer under the pointer. The layer list,
 * buffer bitmap and buffer canvas are shared with the render thread and guarded by lock. Surface
 * callbacks drive the lifecycle: surfaceCreated resets fps, the pointer map and the stopped flag;
 * surfaceChanged sizes the buffer and starts the render thread; surfaceDestroyed sets stopped so
 * the loop ends. pointerTargets is created in surfaceCreated, so touch handling relies on that
 * callback having run.
 */
package com.zendanex.flipfont.engine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendanex.flipfont.engine.effect.BaseEffect;
import com.zendanex.flipfont.engine.effect.GestureEffect;
import com.zendanex.flipfont.util.AppInitializer;
import com.zendanex.flipfont.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String logTag = DrawView.class.getSimpleName();

	public DrawView(Context context) {
		super(context);

		init();
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * Layers
	 */
	List<BaseEffect> layers;

	/**
	 * find the target under specified point in reverse order of added layer
	 */
	private GestureEffect findTargetAt(PointF point) {
		GestureEffect target = null;
		// Walks from the end of the list. Layers are kept sorted by ascending duration, so later
		// entries sit on top and the topmost hit wins. A point counts as a hit if it is in either
		// the hit area or the transformed area.
		for (int i = layers.size() - 1; i >= 0; i--) {
			if (layers.get(i) instanceof GestureEffect) {
				GestureEffect effect = (GestureEffect) layers.get(i);
				if (effect.isInHitArea(point)||effect.isInTransformedArea(point)) {
					target = effect;
					break;
				}
			}
		}

		return target;
	}

	/**
	 * Touch event target 
	 */
	private SparseArray<GestureEffect> pointerTargets;

	private void init() {
		Log.d(logTag,"initView");		
		
		holder = getHolder();
		holder.addCallback(this);
		this.setFocusableInTouchMode(true);

		layers = new ArrayList<BaseEffect>();
	}

	/**
	 * Volatile so the render thread sees a change made on the UI thread.
	 */
	volatile boolean stopped;
	public final void stop(){
		stopped = true;
	}
	
	/**
	 * Layer operations
	 */
	public final void addLayer(BaseEffect layer) {
		synchronized (lock) {
			layers.add(layer);
			// Re-sorting after each add keeps the draw order by ascending duration.
			// Collections.sort is stable, so layers with equal durations keep their insertion
			// order.
			Collections.sort(layers,new LayerOrderComparator());
		}
	}
	public final Bitmap snapshot(){
		// If createBitmap returns null, nothing is rendered and null is returned. Otherwise each
		// layer renders into the bitmap under the lock at the current time.
		Bitmap bitmap = AppInitializer.createBitmap(getWidth(),getHeight());
		if(bitmap!=null){
			Canvas canvas = new Canvas(bitmap);
			synchronized (lock) {
				for (BaseEffect effect : layers) {
					canvas = effect.renderSnapshot(canvas, System.currentTimeMillis());
				}
			}
		}
		return bitmap;
	}
	public final void removeLayer(BaseEffect layer) {
		synchronized (lock) {
			layers.remove(layer);
		}
	}

	/**
	 * Paint
	 */
	SurfaceHolder holder;
	/**
	 * The render loop divides 1000 by this value to get its frame interval in milliseconds; 30
	 * gives 33.
	 */
	long fps;

	/**
	 * On Touch
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {

		case MotionEvent.ACTION_DOWN: {
			// Keyed by the action index, which is the new pointer's index in the event.
			pointerTargets.put(event.getActionIndex(),findTargetAt(new PointF(event.getX(), event.getY())));

			if (pointerTargets.get(event.getActionIndex()) != null) {
				pointerTargets.get(event.getActionIndex()).onTouchEvent(event);
			}

			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			pointerTargets.put(event.getActionIndex(),findTargetAt(new PointF(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()))));

			// A second finger's down event is also forwarded to the first pointer's target, so
			// that effect sees the multi-touch gesture.
			if (pointerTargets.get(0) != null) {
				pointerTargets.get(0).onTouchEvent(event);
			}
			if (pointerTargets.get(event.getActionIndex()) != null) {
				pointerTargets.get(event.getActionIndex()).onTouchEvent(event);
			}

			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (pointerTargets.get(event.getActionIndex()) != null)
				pointerTargets.get(event.getActionIndex()).onTouchEvent(event);
			// Move events also reach the first pointer's target when the action index is not 0.
			if (event.getActionIndex() != 0 && pointerTargets.get(0)!=null) {
				pointerTargets.get(0).onTouchEvent(event);
			}

			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			pointerTargets.remove(event.getActionIndex());
			// Clears every target, so after any finger lifts, the remaining pointers drive no
			// effect until a new down event.
			pointerTargets.clear();

			break;
		}

		case MotionEvent.ACTION_UP: {
			if (pointerTargets.get(event.getActionIndex()) != null)
				pointerTargets.get(event.getActionIndex()).onTouchEvent(event);
			pointerTargets.remove(event.getActionIndex());

			break;
		}
		default: {
			break;
		}
		}

		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Surface Callbacks
	 */
	private Thread renderThread;
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		LogUtil.verbose(logTag,"surfaceChanged,width:", width, " height:",height);

		synchronized (lock) {
			// The buffer is replaced under the lock, so the render thread never draws a frame
			// halfway through the swap.
			buffer = AppInitializer.createBitmap(width,height);
			bufferCanvas = new Canvas(buffer);
		}
		// One render thread runs at a time. Later size changes reuse it, and a new one starts
		// when the surface comes back after the last one ended.
		if (renderThread == null || !renderThread.isAlive()) {
			renderThread = new Thread(new RenderLoop(this));
			renderThread.start();
		}

	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtil.debug(logTag,"surfaceCreated");
		
		fps = 30;

		// A fresh map each time the surface is created drops targets left over from an earlier
		// surface.
		pointerTargets = new SparseArray<GestureEffect>();

		stopped = false;
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.debug(logTag,"surfaceDestroyed");
		
		// The render loop checks this flag on each pass and exits.
		stopped = true;
	}

	/**
	 * Buffer and thread lock
	 */
	Bitmap buffer;
	Canvas bufferCanvas;
	final Object lock = new Object();
}
