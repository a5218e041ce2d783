/*
 * Provides a two-level bitmap cache behind Volley's ImageLoader. Lookups try an in-memory LRU map
 * first, then a DiskBasedCache; bytes read from disk are decoded and promoted into memory, and
 * stores go to both levels. init must run once before any other call, since it sets every field.
 * HuaSheng3G.getInstance must have run before init, because the loader takes its request queue.
 */
package cn.com.elrotor.news.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import cn.com.elrotor.news.core.HuaSheng3G;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

/**
 * 图片缓存：内存中保留最近的图片，磁盘上按给定大小、格式和质量保存，供 Volley 的 ImageLoader 使用
 */
public class ImageCacheManager implements ImageLoader.ImageCache {

	private static ImageCacheManager sInstance;

	private LruCache<String, Bitmap> mMemoryCache;
	private DiskBasedCache mDiskCache;
	private Bitmap.CompressFormat mCompressFormat;
	private int mQuality;
	private ImageLoader mImageLoader;

	public static synchronized ImageCacheManager getInstance() {
		if (sInstance == null) {
			sInstance = new ImageCacheManager();
		}
		return sInstance;
	}

	/**
	 * @param uniqueName 缓存目录名（在应用缓存目录下）
	 * @param size 磁盘缓存的字节数
	 */
	public void init(Context context, String uniqueName, int size, Bitmap.CompressFormat compressFormat, int quality) {
		mCompressFormat = compressFormat;
		mQuality = quality;
		// Capacity and sizeOf are both in bytes, so the map holds at most an eighth of the heap
		// limit; a 64 MB limit gives 8 MB of bitmaps.
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		mDiskCache = new DiskBasedCache(new File(context.getCacheDir(), uniqueName), size);
		// Scans the cache directory so entries written in earlier runs can be found.
		mDiskCache.initialize();
		mImageLoader = new ImageLoader(HuaSheng3G.getRequestQueue(), this);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap == null) {
			Cache.Entry entry = mDiskCache.get(url);
			if (entry != null) {
				// A failed decode leaves bitmap null, which is returned as a miss, so ImageLoader
				// fetches the image again.
				bitmap = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
				if (bitmap != null) {
					mMemoryCache.put(url, bitmap);
				}
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mMemoryCache.put(url, bitmap);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// If compression fails, the bitmap stays in memory only.
		if (bitmap.compress(mCompressFormat, mQuality, out)) {
			Cache.Entry entry = new Cache.Entry();
			entry.data = out.toByteArray();
			entry.responseHeaders = Collections.emptyMap();
			mDiskCache.put(url, entry);
		}
	}

}
