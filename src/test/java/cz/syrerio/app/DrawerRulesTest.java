/*
 * Builds the drawer from the stub seed data for app 589, with menuType overridden, and checks
 * which sections appear and how the drawer looks. The presenter reports through a stub IMainView
 * whose callbacks keep the last menu colour and item list in fields. Preferences from the test
 * application decide login-dependent entries.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import cz.syrerio.app.presenter.MainPresenter;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasData;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.IMainView;
import cz.syrerio.app.view.drawer.CustomDividerDrawerItem;
import cz.syrerio.app.view.drawer.CustomTileDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerRulesTest {
    private final SharedPreferencesManager mPreferences = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    private List<IDrawerItem> mItems;
    private Integer mMenuColor;

    private List<IDrawerItem> menu(int menuType) throws Exception {
        // Reads the stub manager file relative to the working directory.
        JsonObject app = new JsonParser().parse(Files.readString(Paths.get("stubs/manager/seed.json")))
                .getAsJsonObject().getAsJsonObject("apps").getAsJsonObject("589");
        // Overrides the seed's menu type so one seed covers every layout.
        app.addProperty("menuType", menuType);
        AppData appData = new Gson().fromJson(app, AppData.class);
        // Captures only what the presenter reports; the theme itself is ignored.
        IMainView view = new IMainView() {
            @Override public void setTheme(Theme theme) { }
            @Override public void setMenuColor(int color) { mMenuColor = color; }
            @Override public void setMenuItems(List<IDrawerItem> menuItems) { mItems = menuItems; }
        };
        new MainPresenter(view, mPreferences, RuntimeEnvironment.getApplication().getAssets(), appData).setTheme();
        return mItems;
    }

    private static List<String> names(List<IDrawerItem> items) {
        List<String> names = new ArrayList<>();
        for (IDrawerItem item : items) {
            // Dividers and null entries are not Nameable and drop out, so only section names are
            // compared.
            if (item instanceof Nameable) names.add(((Nameable) item).getName().getText().toString());
        }
        return names;
    }

    @Test
    public void visibilityRegionAndLoginDecideTheSections() throws Exception {
        assertEquals(List.of("News", "About us", "Web", "Partner", "Programme", "Favourites", "Map", "Members",
                "Join us", "Links", "Vouchers", "About"), names(menu(0)));

        // Stored senior-pas data plus a login add the account, region and settings entries and
        // remove "Join us".
        mPreferences.setSeniorPasData(new SeniorPasData("1", 2, null));
        mPreferences.setLoggedIn("jana@example.com", "secret1", 7, "Jana", null, null);
        assertEquals(List.of("News", "About us", "Web", "Partner", "Programme", "Favourites", "Map", "Members",
                "My account", "South Bohemia", "Links", "Vouchers", "Settings", "About"), names(menu(0)));
    }

    @Test
    public void menuTypesAndTheirDividers() throws Exception {
        List<IDrawerItem> list = menu(0);
        assertEquals(0xFF263238, (int) mMenuColor);
        assertTrue(list.get(1) instanceof CustomDividerDrawerItem);
        assertEquals(0x33ECEFF1, ((CustomDividerDrawerItem) list.get(1)).getColor());
        assertEquals(24, list.size());

        // mMenuColor keeps the previous call's value, so it is cleared to prove that menu type 1
        // never calls setMenuColor.
        mMenuColor = null;
        list = menu(1);
        assertNull(mMenuColor);
        // Menu type 1 leaves a null where the divider was, so the list still has 24 entries.
        assertNull(list.get(1));
        assertEquals(24, list.size());

        // Menu type 2 gives ten entries, all tiles, with no dividers.
        list = menu(2);
        assertEquals(10, list.size());
        for (IDrawerItem item : list) assertTrue(item instanceof CustomTileDrawerItem);
    }
}
