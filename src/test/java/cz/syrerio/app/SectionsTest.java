/*
 * Robolectric tests of how MainActivity's sections render: an article list, article pages, nested
 * lists, favourites, a web link page and a programme list. open() selects a section by drawer id,
 * drains the main looper and returns the root view of the fragment now in the content container.
 * Clicking a row is read back as the intent mActivity started, and that intent is used to build
 * the target activity directly, because Robolectric only records starts. Favourites set in one
 * built activity show up in MainActivity within the same test, which the like test depends on.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.view.activity.ArticlePageActivity;
import cz.syrerio.app.view.activity.ArticlesActivity;
import cz.syrerio.app.view.activity.ImageDetailActivity;
import cz.syrerio.smartnetwork.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    @Rule
    public final TestSupport.Manager mManager = new TestSupport.Manager();
    private MainActivity mActivity;

    @Before
    public void start() throws Exception {
        mActivity = StartTest.start();
    }

    /**
     * Draining first lets pending fragment changes run. A missing fragment gives
     * NullPointerException, and a fragment without a view makes requireView throw.
     */
    private static View content(FragmentActivity activity, int containerId) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(containerId).requireView();
    }

    /**
     * Reads every adapter row as an Article, so an adapter holding other item types throws
     * ClassCastException.
     */
    private static List<String> articleNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((Article) list.getAdapter().getItem(i)).getName());
        return names;
    }

    private View open(int sectionId) {
        mActivity.getDrawer().setSelection(sectionId, true);
        return content(mActivity, R.id.content_container);
    }

    /**
     * Returns mActivity's next started intent, so this works only for lists inside mActivity's own
     * content.
     */
    private Intent clickArticle(View content, int position) {
        ListView list = content.findViewById(R.id.articles_pages);
        list.performItemClick(null, position, 0);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void articlesListVisibleArticlesByOrderUnderImageAndText() {
        // Section 10 lists its visible articles in order, with the section image and text shown
        // above the list.
        View content = open(10);
        assertEquals(List.of("Český Krumlov trip", "Events", "My day"), articleNames(content.findViewById(R.id.articles_pages)));
        assertEquals(View.VISIBLE, content.findViewById(R.id.articles_image).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.articles_text).getVisibility());
        assertEquals("News", ((TextView) content.findViewById(R.id.header)).getText().toString());

        // Clicking the section image starts the detail screen with the image path as an extra.
        // When built, that screen shows the image as the first child of its content view, with a
        // drawable set.
        content.findViewById(R.id.articles_image).performClick();
        Intent image = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("image").endsWith("/news.png"));
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, image).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void pageArticleOpensWithItsOwnTextsAndImages() {
        Intent intent = clickArticle(open(10), 0);
        assertEquals(ArticlePageActivity.class.getName(), intent.getComponent().getClassName());
        Section page = (Section) intent.getSerializableExtra("section");
        // The page carries only its own single text and its own image, not those of section 10.
        assertEquals(1, page.getTexts().size());
        assertTrue(page.getTexts().get(0).getContent().contains("Český Krumlov"));
        assertEquals("krumlov.png", page.getImages().get(0).getContent());

        ArticlePageActivity activity = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, content(activity, R.id.article_page_container).findViewById(R.id.page_image).getVisibility());
    }

    @Test
    public void nestedArticlesOpenWithTheirOwnArticles() {
        // The second row is a nested list, and its activity shows only that entry's own child
        // article.
        Intent intent = clickArticle(open(10), 1);
        assertEquals(ArticlesActivity.class.getName(), intent.getComponent().getClassName());
        ArticlesActivity activity = Robolectric.buildActivity(ArticlesActivity.class, intent).setup().get();
        assertEquals(List.of("Summer fair"), articleNames(content(activity, R.id.articles_container).findViewById(R.id.articles_pages)));
    }

    @Test
    public void likeAddsAndRemovesFavourites() {
        Intent intent = clickArticle(open(10), 0);
        ArticlePageActivity page = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        View like = page.findViewById(R.id.favorites);
        assertEquals(View.VISIBLE, page.findViewById(R.id.favorites_holder).getVisibility());

        // Liking shows a toast and puts the article into the favourites section, opened here by
        // its drawer id.
        like.performClick();
        assertEquals("Added to favourites: Český Krumlov trip", ShadowToast.getTextOfLatestToast());
        View favourites = open(15);
        assertEquals(List.of("Český Krumlov trip"), articleNames(favourites.findViewById(R.id.articles_pages)));

        // Unliking happens on a page opened from favourites. The favourites list empties only
        // after MainActivity receives the page's result, which is handed to it here because the
        // page was built on its own.
        Intent fromFavourites = clickArticle(favourites, 0);
        page = Robolectric.buildActivity(ArticlePageActivity.class, fromFavourites).setup().get();
        page.findViewById(R.id.favorites).performClick();
        assertEquals("Removed from favourites: Český Krumlov trip", ShadowToast.getTextOfLatestToast());
        shadowOf(mActivity).receiveResult(fromFavourites, Activity.RESULT_OK, null);
        favourites = content(mActivity, R.id.content_container);
        assertTrue(articleNames(favourites.findViewById(R.id.articles_pages)).isEmpty());
        // An empty favourites list shows its own message in place of rows.
        assertEquals("You have no favourites yet.", ((TextView) favourites.findViewById(R.id.articles_no_items)).getText().toString());
    }

    @Test
    public void linkLoadsItsPageAndBackStepsThroughItsHistory() {
        // Opening section 12 loads the section's URL into the web view.
        WebView web = open(12).findViewById(R.id.link_web_view);
        assertEquals("https://www.example.com/web/", shadowOf(web).getLastLoadedUrl());

        // Reuses the link fragment's section and theme arguments as the extras of a page activity,
        // so the same link shows inside ArticlePageActivity.
        Section link = mActivity.getSupportFragmentManager().findFragmentById(R.id.content_container)
                .requireArguments().getSerializable("section", Section.class);
        Intent intent = new Intent(mActivity, ArticlePageActivity.class).putExtra("section", link)
                .putExtra("theme", (java.io.Serializable) mActivity.getSupportFragmentManager()
                        .findFragmentById(R.id.content_container).requireArguments().getSerializable("theme"));
        ArticlePageActivity page = Robolectric.buildActivity(ArticlePageActivity.class, intent).setup().get();
        WebView pageWeb = content(page, R.id.article_page_container).findViewById(R.id.link_web_view);
        // With two history entries, back first steps the web view back to the earlier URL. On the
        // first entry, back finishes the activity.
        shadowOf(pageWeb).pushEntryToHistory("https://www.example.com/web/");
        shadowOf(pageWeb).pushEntryToHistory("https://www.example.com/web/next");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals("https://www.example.com/web/", pageWeb.getUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void programListsItsEntries() {
        // The programme section fills its list with two entries.
        ListView list = open(14).findViewById(R.id.program_list);
        assertEquals(2, list.getAdapter().getCount());
    }
}
