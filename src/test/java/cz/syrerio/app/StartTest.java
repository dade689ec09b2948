/*
 * Tests of app start against the manager server, plus helpers that the other test classes call.
 * start() builds MainActivity and pumps the main looper until the drawer has items or a dialog
 * appears, so callers get either the loaded app or its error dialog. dialogMessage and drawerNames
 * read the latest dialog's text and the names of the drawer items. The tests cover a normal start,
 * a start from the stored copy after the server is stopped, and the dialog shown when neither the
 * server nor a stored copy is available.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import cz.syrerio.smartnetwork.MainActivity;

import android.widget.TextView;

import cz.syrerio.app.presenter.MainPresenter;
import cz.syrerio.app.view.activity.base.BaseActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestSupport.Manager mManager = new TestSupport.Manager();

    static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either condition ends the wait, so a failed load does not run to the 15-second timeout.
        // With neither, waitFor throws an AssertionError.
        TestSupport.waitFor(() -> !activity.getDrawer().getDrawerItems().isEmpty()
                || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    static String dialogMessage() {
        // Throws NullPointerException if no dialog has been shown since the last ShadowDialog
        // reset.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static List<String> drawerNames(BaseActivity activity) {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : activity.getDrawer().getDrawerItems()) {
            // Only named items are collected, so the list holds just the visible titles in drawer
            // order.
            if (item instanceof Nameable) {
                names.add(((Nameable) item).getName().getText().toString());
            }
        }
        return names;
    }

    @Test
    public void startShowsTheAppFromTheManager() throws Exception {
        MainActivity activity = start();

        assertEquals("Smart Network", activity.getToolbar().getTitle().toString());
        assertEquals(0xFF1565C0, ((ColorDrawable) activity.getToolbar().getBackground()).getColor());
        assertEquals(List.of("News", "About us", "Web", "Partner", "Programme", "Favourites", "Map", "Members",
                "Join us", "Links", "Vouchers", "About"), drawerNames(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_container));
        // Starting the app leaves a non-empty copy of the article image in the app's files
        // directory.
        assertTrue(new File(activity.getFilesDir(), "krumlov.png").length() > 0);

        // The About item answers with a dialog that shows the version.
        activity.getDrawer().setSelection(MainPresenter.ABOUT_SECTION_ID, true);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Version 3.41.0", dialogMessage());
    }

    @Test
    public void storedCopyWhenTheManagerIsDown() throws Exception {
        // The first start saves the app data. After the server stops, a second start still builds
        // the drawer from that saved copy.
        start();
        mManager.stop();
        assertEquals(List.of("News", "About us"), drawerNames(start()).subList(0, 2));
    }

    @Test
    public void dialogWithNeitherManagerNorStoredCopy() throws Exception {
        // Stopping the server before any start leaves no saved copy, so the unavailable message is
        // shown.
        mManager.stop();
        start();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_data_unavailable), dialogMessage());
    }
}
