/*
 * Checks that app data stored through Room comes back equal, along with the ColorUtils rules and
 * the internal-link parsing rules. The JSON uses single quotes, which Gson's default lenient
 * parsing accepts.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import androidx.room.Room;

import com.google.gson.Gson;

import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.repository.local.DBConstant;
import cz.syrerio.app.service.repository.local.LocalDB;
import cz.syrerio.app.service.repository.local.appdata.AppDataLocalRepo;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.utils.page.PageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class LocalDBTest {

    /**
     * All eight %d take the same n. For n = 1 this is section 1 with article 11 and nested page
     * 12, a text tied to article 11 and an image for section 1.
     */
    private static final String SECTION = "{'id':%d,'name':'S%d','type':'articles','visibility':true,'order':%d,"
            + "'articles':[{'id':%d1,'name':'A','type':'articles','visibility':true,'order':1,'customId':0,"
            + "'articles':[{'id':%d2,'name':'B','type':'page','visibility':true,'order':1,'articles':[]}]}],"
            + "'texts':[{'articleId':%d1,'sectionId':%d,'content':'<p>t</p>'}],"
            + "'images':[{'articleId':0,'sectionId':%d,'content':'i.png'}],"
            + "'videos':[],'fields':[],'fieldItems':[],'programs':[]}";

    @Test
    public void appDataComesBackAsStored() throws Exception {
        String json = "{'name':'App','menuType':1,'menuColumns':2,'headerColor':'#112233','onlyLogo':true,"
                + "'loginMethods':['name'],'appUser':{'id':7,'email':'a@b.cz','name':'Jana','active':true},'sections':["
                + String.format(SECTION, 1, 1, 1, 1, 1, 1, 1, 1) + "," + String.format(SECTION, 2, 2, 2, 2, 2, 2, 2, 2) + "]}";
        AppData appData = new Gson().fromJson(json, AppData.class);
        // The id is set by hand, not read from the JSON.
        appData.setId(589);

        LocalDB db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), LocalDB.class,
                DBConstant.DB_NAME).build();
        AppDataLocalRepo repo = new AppDataLocalRepo(db.appDataDao());
        // Room rejects queries on the main thread by default, so the work runs on another thread.
        // get() waits for it and rethrows a failed assertion, wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> {
            repo.addAppData(appData);
            assertEquals(appData, repo.getAppData(589).blockingFirst());
            assertTrue(repo.appDataExist(589));
            // An id never stored must report false.
            assertFalse(repo.appDataExist(590));
            return null;
        }).get();
        db.close();
    }

    @Test
    public void colorRules() {
        // A colour with no '#' is accepted and made opaque.
        assertEquals(0xFF00FF00, ColorUtils.parseColor("00FF00"));
        assertEquals(0xFF123456, ColorUtils.parseColorDefault(null, 0xFF123456));
        // Null and unparseable input both return the given default.
        assertEquals(0xFF123456, ColorUtils.parseColorDefault("#nope", 0xFF123456));
        // 0.8 × 255 = 204, which is 0xCC in the alpha byte.
        assertEquals(0xCCFF0000, ColorUtils.getColorWithAlpha("#FF0000", 0.8f));
        assertTrue(ColorUtils.isColorDark(0xFFFF0000));
        assertFalse(ColorUtils.isColorDark(0xFFFFFFFF));
        // The expected value equals half-transparent red laid over opaque blue: 0x80 of red and
        // the remaining 0x7F of blue.
        assertEquals(0xFF80007F, ColorUtils.mergeColors(0xFF0000FF, 0x80FF0000));
    }

    @Test
    public void internalLinkRules() {
        assertNull(PageHelper.getInternalLink(null));
        // The bracketed last segment turns into a query string.
        assertEquals("a/b/?section_id=5", PageHelper.getInternalLink("a/b/[section_id=5]"));
        assertNull(PageHelper.getInternalLink("a/b/c"));
        assertNull(PageHelper.getInternalLink("a/b/"));
        Pair<Integer, Integer> redirect = PageHelper.getRedirectFromInternalLink("app://x/?section_id=10&article_id=101");
        assertEquals(Integer.valueOf(10), redirect.first);
        assertEquals(Integer.valueOf(101), redirect.second);
        // One non-numeric id makes both results null, not just that one.
        Pair<Integer, Integer> broken = PageHelper.getRedirectFromInternalLink("app://x/?section_id=a");
        assertNull(broken.first);
        assertNull(broken.second);
    }
}
