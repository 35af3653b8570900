/*
 * Holds a rectangle, a point array and a score, plus raw counterparts of the rectangle and points;
 * only the rectangles are allocated up front.
 */
package com.meldebex.jiayuntong.speech.util;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect {
	public Rect bound; 
	public Point[] point;
	public  float score;
	public Rect raw_bound;
	public Point[] raw_point;
	
	public FaceRect() {
		bound = new Rect();
		raw_bound = new Rect();
	}

	@Override
	public String toString() {
		return bound.toString();
	}
}
