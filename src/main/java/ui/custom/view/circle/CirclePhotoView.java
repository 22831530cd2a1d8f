/*
 * Draws the view's drawable as a centred circular image, optionally inside one or two coloured
 * rings and with a camera icon on top. The inflating constructors read the border width and ring
 * colours from styled attributes. onDraw turns the drawable into a bitmap, crops it to a square,
 * scales it to the inner diameter and masks it to a circle, then paints the rings, the image and
 * the icon in that order. The size cached in viewWidth and viewHeight is shared with drawRing.
 */
package ui.custom.view.circle;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarano.c.DlinkStyles;
import com.drarano.dlinkwifi.R;
import com.drarano.framework.c.g.a.DeviceInfo;
import com.solsalix.unify.c.a.DeviceTypeMapper;

public class CirclePhotoView extends ImageView {
	
	final String TAG = "CirclePhotoView";
	
	private Context context;
	
	Bitmap roundedBitmap;
	
	Bitmap cameraIcon;
	
	private int borderWidth = 3;
	
	private int unsetColor = -1;
	
	/**
	 * Both colours start at 0, which differs from unsetColor, so a view built with the
	 * one-argument constructor takes the two-ring branch with transparent rings and a border of 3.
	 */
	private int secondColor 	= 0;
	private int firstColor 	= 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int type;
	
	private boolean showCamera = false;

	public CirclePhotoView(Context context) {
		super(context);
		this.context = context;
	}
	public CirclePhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setCustomAttributes(attrs);
	}
	public CirclePhotoView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle );
		this.context = context;
		setCustomAttributes(attrs);
	}
	
	public void setType(DeviceInfo deviceInfo){
		type = DeviceTypeMapper.getType(deviceInfo.deviceType);
	}
	
	public void setCamera(boolean isShow){
		showCamera = isShow;
	}
	
	private void setCustomAttributes(AttributeSet attrs) {
        // A missing border attribute gives 0, replacing the field's initial 3, and a missing
        // colour gives unsetColor, which turns that ring off.
        TypedArray a = context.obtainStyledAttributes(attrs, DlinkStyles.Styleable.roundedimageview);

        // attribute indices: 0 = border width, 1 = first color, 2 = second color
        borderWidth		= a.getDimensionPixelSize(0, 	0);
        secondColor		= a.getColor(2, 			unsetColor);
        firstColor		= a.getColor(1, 			unsetColor);
        
    }

	@Override
	protected void onDraw(Canvas canvas) {
			Drawable drawable = getDrawable();
			if (drawable == null) {
				return;
			}
			if (getWidth() == 0 || getHeight() == 0) {
				return;
			}
			this.measure(0, 0);
			// Only the exact NinePatchDrawable class is excluded, and such a drawable leaves the
			// view blank.
			if (drawable.getClass() == NinePatchDrawable.class) {
				return;
			}
			
			// Drawables other than BitmapDrawable are rendered into a bitmap first.
			Bitmap b;
			if (drawable instanceof BitmapDrawable) {
				b = ((BitmapDrawable)drawable).getBitmap();
			} else {
				// A drawable that reports no intrinsic size (zero or less) is rendered at the
				// view's size, and its old bounds are restored so its own placement is unchanged.
				int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
				int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
				b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Rect oldBounds = drawable.copyBounds();
				drawable.setBounds(0, 0, w, h);
				drawable.draw(new Canvas(b));
				drawable.setBounds(oldBounds);
			}
			// The later steps crop, scale and recycle this ARGB_4444 copy, not the drawable's
			// bitmap.
			Bitmap bitmap = b.copy(Bitmap.Config.ARGB_4444, true);

			int radius = 0;
			// The size is captured on the first draw and kept afterwards.
			if (viewWidth == 0) {
				viewWidth = getWidth();
			}
			if (viewHeight == 0) {
				viewHeight = getHeight();
			}
			// Example: a 100x80 view with border 3 and both colours set gives radius 40-6=34, with
			// rings stroked at 35 and 38; the outer stroke's edge reaches 39.5, inside the 40
			// available.
			if (firstColor!=unsetColor && secondColor!=unsetColor) {
				radius = (viewWidth<viewHeight ? viewWidth:viewHeight) / 2;
				radius = radius - borderWidth*2; // leave room for both rings
				drawRing(canvas, radius + borderWidth/2, firstColor);
				drawRing(canvas, radius + borderWidth + borderWidth/2, secondColor);
			}else if(firstColor!=unsetColor){
				radius = (viewWidth<viewHeight ? viewWidth:viewHeight) / 2;
				radius = radius - borderWidth; // leave room for the ring
				drawRing(canvas, radius + borderWidth/2, firstColor);
			}else if(secondColor!=unsetColor){
				radius = (viewWidth<viewHeight ? viewWidth:viewHeight) / 2;
				radius = radius - borderWidth; // leave room for the ring
				drawRing(canvas, radius + borderWidth/2, secondColor);
			}else{
				radius = (viewWidth<viewHeight ? viewWidth:viewHeight) / 2;
			}
			
			Resources res = getResources();
			Bitmap circleBitmap;
			if (bitmap == null) {
				circleBitmap = null;
			} else {
				int diameter = radius * 2;
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// crop to a centered square
				if (height > width) {
					// Example: a 200x300 bitmap keeps the 200x200 square that starts (300-200)/2 =
					// 50 pixels down.
					bitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
				} else if (height < width) {
					bitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
				}
				Bitmap scaledBitmap;
				// Scaling is skipped when the square already matches the diameter, 68 in the
				// 100x80 example.
				if (bitmap.getWidth() == diameter && bitmap.getHeight() == diameter) {
					scaledBitmap = bitmap;
				} else {
					scaledBitmap = Bitmap.createScaledBitmap(bitmap, diameter, diameter, true);
				}
				circleBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_4444);
				Canvas circleCanvas = new Canvas(circleBitmap);
				Paint paint = new Paint();
				Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				paint.setDither(true);
				circleCanvas.drawARGB(0, 0, 0, 0);
				// With SRC_IN, the bitmap drawn next survives only where this opaque circle has
				// alpha, so the corners stay transparent.
				circleCanvas.drawCircle(scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2, scaledBitmap.getWidth() / 2, paint);
				// keep only the part of the image inside the circle
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				circleCanvas.drawBitmap(scaledBitmap, rect, rect, paint);
				bitmap.recycle();
				scaledBitmap.recycle();
				System.gc();
			}
			roundedBitmap = circleBitmap;
			// The offset puts the circle's centre on the view's centre, (50-34, 40-34) = (16, 6)
			// in the example.
			canvas.drawBitmap(roundedBitmap, viewWidth/2-radius, viewHeight/2-radius, null);
			if (showCamera){
				cameraIcon = BitmapFactory.decodeResource(res, R.drawable.setting_camera);
				// The icon's top-left corner sits at 11/20 of the view's size, (55, 44) for a
				// 100x80 view.
				canvas.drawBitmap(cameraIcon, viewWidth*11/20, viewHeight*11/20, null);
			}
	}
	/**
	 * The stroke is borderWidth thick and centred on the radius, so it covers radius ±
	 * borderWidth/2 around the view's centre.
	 */
	private void drawRing(Canvas canvas, int radius, int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		canvas.drawCircle(viewWidth/2, viewHeight/2, radius, paint);
	}

}
