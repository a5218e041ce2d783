/*
 * Static helpers for a photo before upload, with no shared state. readPictureDegree gives the EXIF
 * angle that rotaingImageView turns an image back by. imageZoom shrinks a bitmap whose
 * full-quality JPEG is over 100 KB. saveUserPhoto writes a bitmap to a file as JPEG.
 */
package cn.com.elrotor.news.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for the user's photo: saving, EXIF rotation and shrinking before upload.
 */
public class ImageTools {

	/** 上传图片的最大大小(KB) */
	private static final double MAX_SIZE_KB = 100;

	/**
	 * 保存图片为JPEG文件
	 */
	public static void saveUserPhoto(Bitmap bitmap, File file) {
		// Returns without creating or touching any file.
		if (bitmap == null || file == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			// Errors are only printed, and the method returns normally either way.
			e.printStackTrace();
		} finally {
			// Closing in finally closes the file even when compress or flush throws.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取图片的旋转角度
	 *
	 * @return 0, 90, 180 or 270
	 */
	public static int readPictureDegree(String path) {
		// Stays 0 when the file can't be read, has no orientation tag, or holds any value other
		// than the three rotations below, flips included.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// The rotation matrix is applied while copying, with filtering; for 90 or 270 the new
		// bitmap's width and height are swapped.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 压缩图片：JPEG大于MAX_SIZE_KB时按面积比例缩小
	 */
	public static Bitmap imageZoom(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Size is judged from an in-memory JPEG at full quality, the same encoding saveUserPhoto
		// uses.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		double sizeKb = baos.toByteArray().length / 1024.0;
		if (sizeKb <= MAX_SIZE_KB) {
			return bitmap;
		}
		// Area grows with the square of the side, so each side is divided by the square root of
		// the size ratio: 400 KB gives ratio 4 and scale 2, and 1000x800 becomes 500x400.
		double scale = Math.sqrt(sizeKb / MAX_SIZE_KB);
		// The floor of 1 keeps a very large scale from producing a zero dimension, which
		// createScaledBitmap rejects.
		int width = Math.max(1, (int) (bitmap.getWidth() / scale));
		int height = Math.max(1, (int) (bitmap.getHeight() / scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
