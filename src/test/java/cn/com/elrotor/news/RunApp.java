package cn.com.elrotor.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run, not a test: the app started as a phone's launcher starts it (the MAIN/LAUNCHER activity
 * of the manifest, on a device whose id NewsTestBase sets), against the news server of stubs/,
 * followed through the screens it opens to the main screen's first tab. Each screen's shown texts
 * are printed and its picture saved as target/run-NN-Name.png. Run by mvn test -Dtest=RunApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends NewsTestBase {

	@Test
	public void run() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.com.elrotor.news");
		for (int n = 1;; n++) {
			Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			boolean main = activity instanceof MainActivity;
			if (main) {
				waitFor(() -> newsShown(activity.getWindow().getDecorView()));
			}
			layOut(activity);
			for (int i = 0; i < 50; i++) {
				passTime(20);
				Thread.sleep(30);
			}
			show(activity, n);
			if (main) {
				return;
			}
			Intent[] next = new Intent[1];
			waitFor(() -> {
				passTime(500);
				return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
			});
			intent = next[0];
		}
	}

	private static boolean newsShown(View view) {
		if (view instanceof ListView && view.isShown()) {
			return ((ListView) view).getAdapter() != null && ((ListView) view).getCount() > 0;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (newsShown(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static void walk(View view, Consumer<View> visit) {
		visit.accept(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			walk(((ViewGroup) view).getChildAt(i), visit);
		}
	}

	/** Lays the screen out at the device's size, which also starts its pictures' loads. */
	private static View layOut(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		decor.measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.EXACTLY));
		decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		return decor;
	}

	private static void show(Activity activity, int n) throws Exception {
		View decor = layOut(activity);
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + n + " " + name);
		walk(decor, view -> {
			if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
					&& ((TextView) view).getText().length() > 0) {
				System.out.println("   " + ((TextView) view).getText());
			}
		});
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File target = new File(ClassLoader.getSystemResource("robolectric.properties").toURI()).getParentFile().getParentFile();
		File png = new File(target, String.format("run-%02d-%s.png", n, name));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + png);
	}
}
