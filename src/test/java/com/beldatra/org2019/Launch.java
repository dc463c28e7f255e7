/*
 * Runs as one Robolectric test that renders every launcher activity of the app to a PNG. Optional
 * track files are copied in first, so any activity that lists the files folder sees them when it
 * is created. Each activity is then built through setup(), and its decor view is drawn into a
 * bitmap of the view's own size. The PNG's path is printed next to the activity's label.
 */
package com.beldatra.org2019;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start (README): does the launcher's part under Robolectric, the host here. Copies the files of
 * the folder named by -Dtracks into the app's files folder, asks the PackageManager which
 * activities the manifest offers to the launcher, starts each and saves what it shows as
 * target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	@Test
	@SuppressWarnings("unchecked")
	public void Start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Without -Dtracks, the files folder is left as it is.
		String tracks = System.getProperty("tracks");
		if (tracks != null)
			for (File f:new File(tracks).listFiles(File::isFile))
				Files.copy(f.toPath(), new File(context.getFilesDir(), f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The query is limited to this package, so only the app's own launcher entries are
		// rendered.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		for (ResolveInfo info:context.getPackageManager().queryIntentActivities(main, 0))
		{
			// Copying main keeps its action, category and package, and the class name then picks
			// the single activity to start.
			Intent start = new Intent(main).setClassName(context, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The class name comes from the manifest entry; this unchecked cast is why the method
			// suppresses the warning.
			Class<? extends Activity> c = (Class<? extends Activity>)Class.forName(info.activityInfo.name);
			// setup() takes the activity through create, start and resume, so the decor view is
			// laid out and has a width and height to size the bitmap.
			View root = Robolectric.buildActivity(c, start).setup().get().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target folder has to exist
			// for the stream to open.
			File png = new File("target", c.getSimpleName()+".png");
			try (FileOutputStream out = new FileOutputStream(png))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(info.loadLabel(context.getPackageManager())+": "+png.getAbsolutePath());
		}
	}
}
