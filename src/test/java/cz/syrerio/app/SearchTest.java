/*
 * Robolectric tests of search suggestions, a PIN-protected section, in-app links and a map item.
 * All are driven through MainActivity's search field and drawer against the server the rule
 * starts. Before each test, start() builds MainActivity and throws away the activity it launched
 * at startup, so later getNextStartedActivity calls see only what the test caused. current()
 * drains the main looper before reading the fragment in the content container, so work posted by a
 * drawer selection has run. Opened articles are read back from the "section" extra of the intent
 * that was started.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cz.syrerio.app.service.model.SearchSuggestionItem;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.utils.StringHelper;
import cz.syrerio.app.view.adapter.SearchSuggestionAdapter;
import cz.syrerio.app.view.fragment.ArticlesFragment;
import cz.syrerio.app.view.fragment.PageFragment;
import cz.syrerio.smartnetwork.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final TestSupport.Manager mManager = new TestSupport.Manager();
    private MainActivity mActivity;

    @Before
    public void start() throws Exception {
        mActivity = StartTest.start();
        // Without this, the startup launch would be the first intent a test reads instead of the
        // one it triggered.
        shadowOf(mActivity).getNextStartedActivity();
    }

    private Fragment current() {
        ShadowLooper.idleMainLooper();
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    /**
     * Returns null if the intent has no "section" extra, and throws ClassCastException if the
     * extra is not a Section.
     */
    private static Section openedArticle(Intent intent) {
        return (Section) intent.getSerializableExtra("section");
    }

    @Test
    public void searchFindsArticlesWithoutAccentsAndOpensThem() throws Exception {
        // normalize strips diacritics. That is why "cesky" matches the accented title and, as
        // "KRUM" shows below, letter case does not matter.
        assertEquals("Cesky Krumlov", StringHelper.normalize("Český Krumlov"));
        AutoCompleteTextView search = mActivity.findViewById(R.id.search);
        ListAdapter adapter = search.getAdapter();
        ((SearchSuggestionAdapter<?>) adapter).getFilter().filter("cesky");
        TestSupport.waitFor(() -> adapter.getCount() > 0);
        assertEquals(1, adapter.getCount());
        // A suggestion's text is the article name followed by its section name in brackets.
        assertEquals("Český Krumlov trip (News)", ((SearchSuggestionItem) adapter.getItem(0)).getText());

        ((SearchSuggestionAdapter<?>) adapter).getFilter().filter("draft");
        // A query with no listed match empties the adapter, which also clears the previous result.
        TestSupport.waitFor(() -> adapter.getCount() == 0);

        ((SearchSuggestionAdapter<?>) adapter).getFilter().filter("KRUM");
        TestSupport.waitFor(() -> adapter.getCount() == 1);
        // Picking the suggestion switches the container to the articles list of the article's
        // section, and also starts the article itself.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertTrue(current() instanceof ArticlesFragment);
        assertEquals(101, openedArticle(shadowOf(mActivity).getNextStartedActivity()).getId());
    }

    @Test
    public void pinSectionOpensWithTheRightPinOnly() throws Exception {
        // Selecting section 17 opens a PIN dialog, whose positive button stays disabled until the
        // input has text.
        mActivity.getDrawer().setSelection(17, true);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.input)).setText("9999");
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A wrong PIN shows an error dialog and leaves the articles fragment in the container.
        assertEquals("Wrong PIN.", StartTest.dialogMessage());
        assertTrue(current() instanceof ArticlesFragment);

        mActivity.getDrawer().setSelection(17, true);
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the right PIN, current() finds the page fragment of section 17.
        assertEquals(17, ((PageFragment) current()).getSection().getId());

        // A new MainActivity opens section 17 without any dialog, so an accepted PIN is remembered
        // beyond one activity. The reset makes sure any dialog seen next is new.
        ShadowDialog.reset();
        MainActivity again = StartTest.start();
        again.getDrawer().setSelection(17, true);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof PageFragment);
    }

    @Test
    public void inAppLinkOpensItsSectionAndArticle() throws Exception {
        // Section 22 shows a web view. Its client leaves ordinary URLs to the web view (false) and
        // takes over links that carry a section id and an article id (true).
        mActivity.getDrawer().setSelection(22, true);
        WebView web = current().requireView().findViewById(R.id.link_web_view);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/other"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://www.example.com/links/[section_id=10&article_id=101]"));

        // The captured link starts a new MainActivity carrying the target. Built from that intent,
        // it opens section 10 and then starts the article. peekNextStartedActivity waits without
        // consuming the intent, so the next line can still read it.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null);
        assertEquals(10, ((ArticlesFragment) opened.getSupportFragmentManager().findFragmentById(R.id.content_container)).getSection().getId());
        assertEquals(101, openedArticle(shadowOf(opened).getNextStartedActivity()).getId());
    }

    @Test
    public void gpsItemStartsAMapOfItsCoordinates() {
        // Section 16 starts a view intent with a geo URI that repeats the coordinates as its
        // query.
        mActivity.getDrawer().setSelection(16, true);
        Intent map = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:48.8127,14.3175?q=48.8127,14.3175", map.getDataString());
    }
}
