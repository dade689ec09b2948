package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.ColorDrawable;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import cz.syrerio.smartnetwork.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.manager.ManagerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static ManagerStandIn sManager;

    @BeforeClass
    public static void startManager() throws Exception {
        sManager = TestSupport.startManager();
    }

    @AfterClass
    public static void stopManager() {
        sManager.stop();
    }

    static List<String> drawerNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : activity.getDrawer().getDrawerItems()) {
            if (item instanceof Nameable) {
                names.add(((Nameable) item).getName().getText().toString());
            }
        }
        return names;
    }

    @Test
    public void startShowsTheAppFromTheManager() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestSupport.waitFor(() -> !activity.getDrawer().getDrawerItems().isEmpty());

        assertEquals("Smart Network", activity.getToolbar().getTitle().toString());
        assertEquals(0xFF1565C0, ((ColorDrawable) activity.getToolbar().getBackground()).getColor());
        assertEquals(List.of("News", "About us", "Web", "Partner", "Programme", "Favourites", "Map", "Members",
                "Join us", "Links", "Vouchers", "About"), drawerNames(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_container));
    }
}
