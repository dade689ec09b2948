/*
 * Finds the launcher activity the way Android does, by resolving an ACTION_MAIN and
 * CATEGORY_LAUNCHER intent against the app's manifest, so the test follows whichever activity the
 * manifest marks rather than a named class. The NATIVE graphics mode makes drawing the decor view
 * into a Bitmap produce real pixels.
 */
package cz.syrerio.smartnetwork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import cz.syrerio.app.StartTest;
import cz.syrerio.app.TestSupport;
import cz.syrerio.app.view.activity.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.manager.ManagerStandIn;

/**
 * The README's start command: starts the manager stand-in, launches the app's launcher activity
 * as Android does, prints the main screen and writes target/start-screen.png with the drawer open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ManagerStandIn manager = TestSupport.startManager();
        System.out.println("Manager stand-in: " + manager.getUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Gives null when no activity of the package handles the intent, and the next line then
        // fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        BaseActivity activity = (BaseActivity) Robolectric.buildActivity(activityClass, launcher).setup().get();
        // The drawer is filled after setup returns, so the names are read only once it has items.
        TestSupport.waitFor(() -> !activity.getDrawer().getDrawerItems().isEmpty());

        System.out.println("Title: " + activity.getToolbar().getTitle());
        System.out.println("Menu: " + String.join(" | ", StartTest.drawerNames(activity)));

        activity.getDrawer().openDrawer();
        // Advances the main looper's clock by two seconds so the drawer's opening animation can
        // end before the screen is drawn.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View screen = activity.getWindow().getDecorView();
        // The decor view must be laid out by now; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start-screen.png");
        manager.stop();
    }
}
