package com.zendanex.flipfont.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class MatrixUtils {

	/**
	 * Compute Matrix with specified scale-type, centered in the view
	 * @param bitmap origin bitmap
	 * @return the matrix
	 */
	public final static Matrix computeScaleMatrix(Bitmap bitmap,ScaleType scaleType,float viewWidth,float viewHeight){
		Matrix matrix = new Matrix();
		float scaleX = 1,scaleY = 1;
		//region scale
		switch(scaleType){
		case FIT_XY:{
			scaleX = viewWidth/bitmap.getWidth();
			scaleY = viewHeight/bitmap.getHeight();
			break;
		}
		case CENTER_INSIDE:{
			scaleX = scaleY = Math.min(viewWidth/bitmap.getWidth(),viewHeight/bitmap.getHeight());
			break;
		}
		case CENTER_CROP:{
			scaleX = scaleY = Math.max(viewWidth/bitmap.getWidth(),viewHeight/bitmap.getHeight());
			break;
		}
		}
		matrix.postScale(scaleX, scaleY);
		//endregion
		
		//region translate
		float translateX = (viewWidth-scaleX*bitmap.getWidth())/2f;
		float translateY = (viewHeight-scaleY*bitmap.getHeight())/2f;

		matrix.postTranslate(translateX, translateY);
		
		return matrix;
	}

	/**
	 * Compute Matrix with specified scale-type, scaled to the content size and placed by the anchor
	 * @param bitmap origin bitmap
	 * @return the matrix
	 */
	public final static Matrix computeAlignedMatrix(Bitmap bitmap,ScaleType scaleType,Anchor anchor,float viewWidth,float viewHeight,float contentWidth,float contentHeight){
		Matrix matrix = new Matrix();
		float scaleX = 1,scaleY = 1;
		//region scale
		switch(scaleType){
		case FIT_XY:{
			scaleX = contentWidth/bitmap.getWidth();
			scaleY = contentHeight/bitmap.getHeight();
			break;
		}
		case CENTER_INSIDE:{
			scaleX = scaleY = Math.min(contentWidth/bitmap.getWidth(),contentHeight/bitmap.getHeight());
			break;
		}
		case CENTER_CROP:{
			scaleX = scaleY = Math.max(contentWidth/bitmap.getWidth(),contentHeight/bitmap.getHeight());
			break;
		}
		}
		matrix.postScale(scaleX, scaleY);
		//endregion
		
		//region translate
		float translateX = 0,translateY = 0;
		switch(anchor){
			case CENTER:{
				translateX = (viewWidth-contentWidth)/2f;
				translateY = (viewHeight-contentHeight)/2f;
				break;
			}
			case CENTER_TOP_6:{
				translateX = (viewWidth-contentWidth)/2f;
				// One sixth of the free vertical space goes above. For a 600 view and 300 content,
				// the gap is 50 above and 250 below.
				translateY = (viewHeight-contentHeight)/6f;
				break;
			}
		}

		matrix.postTranslate(translateX, translateY);
		
		return matrix;
	}
}
