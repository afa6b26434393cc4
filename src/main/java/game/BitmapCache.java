package game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import carwash.engine.Dimens;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Decodes asset images scaled to the screen and keeps them behind soft references, so memory
 * pressure can drop them and loadBitmap reloads.
 */
public class BitmapCache {
	private HashMap<String, SoftReference<Bitmap>> cache;
	private AssetManager assets;
	
	public BitmapCache() {
		cache = new HashMap<String, SoftReference<Bitmap>>();
		assets = GameContext.activity.getAssets();
	}
	
	private Bitmap loadAndCache(String fileName, Bitmap.Config preferedConfig,boolean mutable) {
		Bitmap bitmap = decodeScaled(fileName, preferedConfig, mutable);
		cache.put(fileName, new SoftReference<Bitmap>(bitmap));
		return bitmap;
	}
	
	public static String frameName(int n) {
		return n + ".png";
	}
	
	/**
	 * Images are drawn for a 720-pixel-high layout and scaled by Dimens.scale; at 1080
	 * pixels high a 200x100 image becomes 300x150.
	 */
	private Bitmap decodeScaled(String fileName, Bitmap.Config preferedConfig,boolean mutable) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		o.inMutable = mutable;
		Bitmap bitmap = null;
		try {
			InputStream inStream = assets.open("shipwash/1280x720/" + fileName);
			bitmap = BitmapFactory.decodeStream(inStream, null, o);
			inStream.close();
			
		} catch (IOException e) {
			
		}
		// If the asset cannot be opened the bitmap stays null and this line throws instead of
		// returning null.
		return Bitmap.createScaledBitmap(bitmap, Dimens.scaleUniform(bitmap.getWidth()), Dimens.scaleUniform(bitmap.getHeight()), true);
	}
	
	/**
	 * Drops only the cache entries; bitmaps already handed out stay usable.
	 */
	public void clear() {
		cache.clear();
	}
	
	// Scaled bitmap, reloaded when missing from the cache or already collected
	public Bitmap loadBitmap(String fileName,boolean mutable) {
		// A missing key and a collected reference both lead to a fresh decode that replaces the
		// entry.
		if (!cache.containsKey(fileName)) {
			return loadAndCache(fileName, Bitmap.Config.ARGB_8888,mutable);
		}
		Bitmap b = cache.get(fileName).get();
		if (b == null) {
			return loadAndCache(fileName, Bitmap.Config.ARGB_8888, mutable);
		}
		return b;
	}
	
	// Unscaled bitmap that is not cached
	public Bitmap decode(String fileName,boolean mutable) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		o.inMutable = mutable;
		InputStream inStream = null;
		Bitmap bitmap = null;
		try {
			 inStream = assets.open("shipwash/1280x720/" + fileName);
			 bitmap = BitmapFactory.decodeStream(inStream, null, o);
			inStream.close();
		} catch (IOException e) {
			
		}
		return bitmap;
	}
}
