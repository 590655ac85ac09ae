package com.td.muticalendar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (README: mvn -B test -Dtest=AppStart): starts the server replacement, launches the
 * manifest's launcher activity and follows the activities the app starts. For each one it prints the
 * class and the visible texts and saves a PNG of the window under target/start/. The guide waits for
 * its start button, which is tapped, so a new install goes on to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first so the launched app's requests have a server to reach.
        System.out.println("server replacement: " + AppServer.start().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolved through the package manager, so whichever activity the manifest marks as
        // launcher is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        File dir = new File("target/start");
        dir.mkdirs();
        Activity activity = Drive.launch(launcher);
        // Follows at most 10 activities and stops as soon as one starts nothing.
        for (int n = 1; activity != null && n <= 10; n++) {
            // Runs the main looper, waits for Glide's background loads, then runs it again so
            // their results are drawn before the capture.
            Drive.idle(500);
            Thread.sleep(1500); // server pictures load on Glide's threads
            Drive.idle(100);
            show(activity, new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName())));
            if (activity instanceof GuideActivity) {
                // Without this tap the guide starts nothing and the walk ends here.
                activity.findViewById(R.id.start_btn).performClick();
            }
            Intent next = Drive.nextStarted(activity);
            activity = next == null ? null : Drive.launch(next);
        }
    }

    private static void show(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   texts: " + Drive.texts(root));
        // A window that was never laid out has zero size and createBitmap would throw, so it is
        // laid out at full display size first.
        if (root.getWidth() == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   window: " + png.getPath());
    }
}
