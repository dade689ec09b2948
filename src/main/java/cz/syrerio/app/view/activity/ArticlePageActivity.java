/*
 * Shows one section from the intent extras, choosing the fragment by the section's type string and
 * optionally adding a favorites toggle to the toolbar. onCreate reads the theme first because
 * every fragment factory and the favorites colors use mTheme. A "link" section marked external is
 * opened through openLink, and the activity then finishes instead of showing a fragment. Back
 * presses are offered to a LinkFragment first, so its own navigation is walked before the activity
 * closes with a fast fade. Favorite article ids live in shared preferences, and the cached set is
 * replaced with the manager's result after each toggle.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.like.LikeButton;
import com.like.OnLikeListener;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.utils.page.ArticlesHelper;
import cz.syrerio.app.view.activity.base.ThemedActivity;
import cz.syrerio.app.view.fragment.LinkFragment;
import cz.syrerio.app.view.fragment.MyProgramFragment;
import cz.syrerio.app.view.fragment.PageFragment;
import cz.syrerio.app.view.fragment.ProgramFragment;

import es.dmoral.toasty.Toasty;

import java.util.Set;

import timber.log.Timber;

public class ArticlePageActivity extends ThemedActivity {

    public static final String EXTRA_SECTION = "section";

    private Toolbar mToolbar;
    private FrameLayout mFavoritesHolder;
    private LikeButton mFavorites;
    private ImageView mFavoritesIcon;
    private Set<String> mFavoriteArticleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_page);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        // Default toolbar padding has no start padding and only the end padding used when there is
        // no menu; "program" sections override it below with equal start and end padding.
        int toolbarContainerPaddingWithoutMenuPaddingEnd = (int) getResources().getDimension(R.dimen.toolbar_container_without_menu_padding_end);
        mToolbar.findViewById(R.id.toolbar_container).setPadding(0, 0, toolbarContainerPaddingWithoutMenuPaddingEnd, 0);
        setSupportActionBar(mToolbar);

        mFavoritesHolder = findViewById(R.id.favorites_holder);
        mFavorites = findViewById(R.id.favorites);
        mFavoritesIcon = mFavorites.findViewById(R.id.icon);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The theme has to be read before showFavorites or any fragment is created, since both
            // read mTheme.
            mTheme = (Theme) extras.getSerializable("theme");
            setActivityTheme(mTheme);

            Section section = (Section) extras.getSerializable(EXTRA_SECTION);
            if (section != null) {
                if (section.getType().equals("program")) {
                    int toolbarContainerPaddingWithMenuPadding = (int) getResources().getDimension(R.dimen.toolbar_container_with_menu_padding_start);
                    mToolbar.findViewById(R.id.toolbar_container).setPadding(toolbarContainerPaddingWithMenuPadding, 0, toolbarContainerPaddingWithMenuPadding, 0);
                }

                // The favorites toggle does not depend on the section type and is set up before
                // the fragment is chosen.
                if (section.getFavorites()) {
                    showFavorites(mTheme, section);
                }

                // An unknown type is only logged, which leaves the container empty while the
                // activity stays open.
                switch (section.getType()) {
                    case "page":
                        setPageFragment(section);
                        break;
                    case "link":
                        String link = section.getLink();
                        // A null link shows no fragment and does not finish the activity.
                        if (link != null) {
                            if (section.getExternalLink()) {
                                // The link is handed off with the theme's header color, and
                                // finish() keeps an empty activity from remaining behind it.
                                openLink(link, true, mTheme.getHeaderColor());
                                finish();
                            } else {
                                setLinkFragment(section);
                            }
                        }
                        break;
                    case "program":
                        setProgramFragment(section);
                        break;
                    case "myProgram":
                        setMyProgramFragment(section);
                        break;
                    default:
                        Timber.e("Unknown Article type: %s", section.getType());
                }
            }
        } else {
            // Without extras there is no section or theme to show, so the activity closes.
            Timber.e("Null data in Intent");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.article_page_container);
        if (fragment instanceof LinkFragment) {
            // The activity closes only when goBack returns false; a true result means the
            // LinkFragment handled the press itself.
            if (!((LinkFragment) fragment).goBack()) {
                onBack();
            }
        } else {
            onBack();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same logic, so it also steps back inside a
        // LinkFragment first.
        onBackPressed();
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getContent() {
        return findViewById(R.id.article_page_container);
    }

    /**
     * Calls super directly so it does not re-enter the LinkFragment check in onBackPressed, then
     * replaces the default animation with the fast fade.
     */
    private void onBack() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
    }

    /**
     * Set fragment for page
     * @param section Section containing page information
     */
    private void setPageFragment(Section section) {
        PageFragment pageFragment = PageFragment.newInstance(section, mTheme);
        setFragment(pageFragment);
    }

    /**
     * Set fragment for link
     * @param section Section containing link information
     */
    private void setLinkFragment(Section section) {
        LinkFragment linkFragment = LinkFragment.newInstance(section, mTheme, null);
        setFragment(linkFragment);
    }

    /**
     * Set fragment for program
     * @param section Section containing information about program
     */
    private void setProgramFragment(Section section) {
        ProgramFragment programFragment = ProgramFragment.newInstance(section, mTheme);
        setFragment(programFragment);
    }

    /**
     * Set fragment for myProgram
     * @param section  Section containing information about program
     */
    private void setMyProgramFragment(Section section) {
        MyProgramFragment myProgramFragment = MyProgramFragment.newInstance(section, mTheme);
        setFragment(myProgramFragment);
    }

    /**
     * replace leaves only the new fragment in the container; commit schedules the transaction
     * rather than running it immediately.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.article_page_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Tints the heart icon with the theme's favorites color when the section is a favorite, and
     * with a light or dark toolbar icon color otherwise.
     */
    private void showFavorites(Theme theme, Section section) {
        mFavoriteArticleIds = SharedPreferencesManager.getInstance(this).getFavoriteArticleIds();
        mFavoritesHolder.setVisibility(View.VISIBLE);
        int favoritesOnColor = ColorUtils.parseColor(theme.getFavoritesColor());
        int favoritesOffColor;
        // The off color contrasts with the header: a light icon on a dark header and a dark icon
        // on a light one.
        if (ColorUtils.isColorDark(ColorUtils.parseColor(theme.getHeaderColor()))) {
            favoritesOffColor = ContextCompat.getColor(this, R.color.toolbar_icon_light);
        } else {
            favoritesOffColor = ContextCompat.getColor(this, R.color.toolbar_icon_dark);
        }
        mFavorites.setExplodingDotColorsInt(favoritesOnColor, favoritesOnColor);
        // Stored ids are strings, so a section id of 42 matches the entry "42".
        if (mFavoriteArticleIds.contains(String.valueOf(section.getId()))) {
            mFavorites.setLiked(true);
            mFavoritesIcon.setColorFilter(favoritesOnColor);
        } else {
            mFavorites.setLiked(false);
            mFavoritesIcon.setColorFilter(favoritesOffColor);
        }
        // Each toggle updates the tint, stores the change and replaces the cached id set with the
        // one the preferences manager returns.
        mFavorites.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                mFavoritesIcon.setColorFilter(favoritesOnColor);
                mFavoriteArticleIds = SharedPreferencesManager.getInstance(ArticlePageActivity.this).addFavoriteArticleId(section.getId());
                // A toast is shown only when the theme has a favorites type; its text combines
                // that type's label with the section name.
                if (theme.getFavoritesType() != null) {
                    String favoritesType = ArticlesHelper.getFavoritesTypeText(ArticlePageActivity.this, theme.getFavoritesType(), false);
                    Toasty.info(ArticlePageActivity.this, getString(R.string.article_add_to_fav, favoritesType, section.getName()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                mFavoritesIcon.setColorFilter(favoritesOffColor);
                mFavoriteArticleIds = SharedPreferencesManager.getInstance(ArticlePageActivity.this).removeFavoriteArticleId(section.getId());
                if (theme.getFavoritesType() != null) {
                    String favoritesType = ArticlesHelper.getFavoritesTypeText(ArticlePageActivity.this, theme.getFavoritesType(), false);
                    Toasty.info(ArticlePageActivity.this, getString(R.string.article_remove_from_fav, favoritesType, section.getName()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
