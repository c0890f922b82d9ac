/*
 * Draws the image clipped to an oval. onDraw paints the drawable into an offscreen layer the size
 * of the view, then draws a filled-oval mask over it with DST_IN so that only pixels under the
 * oval stay visible, and restores the layer onto the canvas. The mask bitmap and its paint are
 * built lazily on the first draw and kept in fields for later draws. The three-argument
 * constructor reads the border width and color from styled attributes, and
 * setUseDefaultStyle(true) switches back to ImageView's own drawing.
 */
package com.cydaro.frame;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydaro.R;
import com.cydaro.ResourceIds;

public class CircularImageView extends ImageView {
	
	/**
	 * Pixel width used to inset the mask oval (inset = borderWidth - 3); the attribute-reading
	 * constructor replaces this default of 10.
	 */
	private int borderWidth = 10;
	
	private int borderColor = Color.parseColor("#f2f2f2");
	
	private boolean useDefaultStyle = false;
	
	/**
	 * Built at the view's size on the first draw and reused until recycled.
	 */
	private Bitmap maskBitmap;

	private Paint maskPaint;
	
	/**
	 * DST_IN keeps the destination pixels (the drawable) scaled by the mask's alpha, so everything
	 * outside the oval becomes transparent.
	 */
	private static final Xfermode DST_IN_XFERMODE = 
	        new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	/**
	 * @param context
	 */
	public CircularImageView(Context context) {
		// Reads no attributes, so borderWidth stays at 10.
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public CircularImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CircularImage);
		this.borderColor = array.getColor(R.styleable.CircularImage_border_color, this.borderColor);
		// Fallback is 2dp rounded to the nearest pixel, e.g. density 1.5 gives (int)(3 + 0.5) = 3.
		this.borderWidth = array.getDimensionPixelOffset(R.styleable.CircularImage_border_width, 
				(int) (2 * context.getResources().getDisplayMetrics().density + 0.5f));
		array.recycle();
	}
	
	public void setUseDefaultStyle(boolean use) {
		this.useDefaultStyle = use;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (useDefaultStyle) {
			super.onDraw(canvas);
			return ;
		}
		
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return ;
		}
		// Nine-patch drawables draw nothing in the masked mode.
		if (drawable instanceof NinePatchDrawable) {
			return ;
		}
		
		if (this.maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setFilterBitmap(false);
			// Anti-aliasing smooths the oval's edge in the mask.
			maskPaint.setAntiAlias(true);
			maskPaint.setXfermode(DST_IN_XFERMODE);
		}
		
        int width = getWidth();
        int height = getHeight();
        // The separate layer makes DST_IN composite against the drawable alone, not against
        // whatever was drawn beneath this view.
        int sc = canvas.saveLayer(0, 0, width, height, null,
                          Canvas.MATRIX_SAVE_FLAG |
                          Canvas.CLIP_SAVE_FLAG |
                          Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                          Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                          Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // Stretches the drawable to the full view bounds, so the scale type has no effect here.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        
        if (maskBitmap == null || maskBitmap.isRecycled()) {
        	maskBitmap = createCircleMask(width, height);
        }
	    canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(sc);
	}
	
	/**
	 * 创建一个和背景图大小一致的位图，
	 * 图片上有一个填充的圆。
	 * 这个图片以后都会用到
	 */
	public Bitmap createCircleMask(int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// Example: borderWidth 10 gives an inset of 7, so a 100x100 view gets an oval spanning
		// 7..93 on both axes.
		int border = this.borderWidth - 3;
		RectF rect = new RectF(border, border, width - border, height - border);
		// A default Paint is opaque, and only the alpha matters for DST_IN.
		canvas.drawOval(rect, paint);
		return result;
	}
}
