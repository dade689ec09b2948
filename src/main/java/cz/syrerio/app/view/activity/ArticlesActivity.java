/*
 * Displays a single article in an ArticlesFragment, built from an Article and its parent Section
 * passed to the activity. The section is taken from the ExtendedDataHolder singleton when present
 * there, and the holder is then cleared; otherwise it comes from the intent extras. The article is
 * wrapped in a new Section that copies display settings from the parent, and back navigation
 * closes with a fast fade.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Program;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.utils.ExtendedDataHolder;
import cz.syrerio.app.view.activity.base.ThemedActivity;
import cz.syrerio.app.view.fragment.ArticlesFragment;

import java.util.ArrayList;

import timber.log.Timber;

public class ArticlesActivity extends ThemedActivity {

    public static final String EXTRA_ARTICLE = "article";
    public static final String EXTRA_SECTION = "section";

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        int toolbarContainerPaddingWithoutMenuPaddingEnd = (int) getResources().getDimension(R.dimen.toolbar_container_without_menu_padding_end);
        mToolbar.findViewById(R.id.toolbar_container).setPadding(0, 0, toolbarContainerPaddingWithoutMenuPaddingEnd, 0);
        setSupportActionBar(mToolbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTheme = (Theme) extras.getSerializable("theme");
            setActivityTheme(mTheme);

            Article article = (Article) extras.getSerializable(EXTRA_ARTICLE);
            ExtendedDataHolder extendedDataHolder = ExtendedDataHolder.getInstance();
            Section section;
            // The holder takes precedence over the intent extra, and it is cleared right after the
            // read so the same section is not picked up again.
            if (extendedDataHolder.hasExtra(EXTRA_SECTION)) {
                section = (Section) extendedDataHolder.getExtra(EXTRA_SECTION);
                extendedDataHolder.clear();
            } else {
                section = (Section) extras.getSerializable(EXTRA_SECTION);
            }
            // If either the section or the article is missing, no fragment is shown and the
            // activity stays open.
            if (section != null && article != null) {
                setArticlesFragment(section, article);
            }
        } else {
            Timber.e("Null data in Intent");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The fast fade is set after super.onBackPressed() so it replaces the default exit
        // animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getContent() {
        return findViewById(R.id.articles_container);
    }

    /**
     * Set fragment containing articles
     * @param section Section containing wanted Article
     * @param article Article, for which this page is opened
     */
    private void setArticlesFragment(Section section, Article article) {
        // Link, external flag and CSS come from the article. Header visibility, texts, images,
        // videos, favorites, scroll lock and advertisement come from the parent section, and the
        // program list is always empty.
        Section articleSection = new Section(article, section.getShowHeader(), article.getLink(), article.getExternalLink(), article.getCss(), section.getTexts(), section.getImages(), section.getVideos(), new ArrayList<Program>(), section.getFavorites(), section.getLockScroll(), section.getAdvertisement());
        ArticlesFragment articlesFragment = ArticlesFragment.newInstance(articleSection, article, mTheme, -1);
        // The theme logo is set as the fallback article image before the fragment is committed.
        articlesFragment.setDefaultArticleImage(mTheme.getLogo());

        setFragment(articlesFragment);
    }

    /**
     * replace leaves only the article fragment in the container.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.articles_container, fragment);
        fragmentTransaction.commit();
    }
}
