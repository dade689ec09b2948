/*
 * Shows a section, or one article's child list, as a screen with a header image, an HTML intro in
 * a WebView and a list of child articles, all taken from the section that BaseFragment holds in
 * the arguments. When an article is passed in, its child articles and its hide-images setting
 * replace the section's. Tapping a row opens an external link, starts another articles screen for
 * "articles" entries, or builds a Section from the texts, images, videos and programs matching the
 * article and opens it as a page. A redirect id given at creation opens that article right away in
 * onCreate, before any view exists.
 */
package cz.syrerio.app.view.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cz.syrerio.app.R;
import cz.syrerio.app.parser.ArticlesTextParser;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Image;
import cz.syrerio.app.service.model.appdata.Program;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.service.model.appdata.Text;
import cz.syrerio.app.service.model.appdata.Video;
import cz.syrerio.app.utils.AppConst;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.utils.DimensionsUtils;
import cz.syrerio.app.utils.ExtendedDataHolder;
import cz.syrerio.app.utils.ObjectHelper;
import cz.syrerio.app.utils.page.ArticlesHelper;
import cz.syrerio.app.view.activity.ArticlePageActivity;
import cz.syrerio.app.view.activity.ArticlesActivity;
import cz.syrerio.app.view.activity.ImageDetailActivity;
import cz.syrerio.app.view.activity.base.BaseActivity;
import cz.syrerio.app.view.adapter.ArticlesAdapter;
import cz.syrerio.app.view.fragment.base.BaseFragment;
import cz.syrerio.app.view.view.NonScrollListView;

import java.util.ArrayList;
import java.util.Collections;

public class ArticlesFragment extends BaseFragment {
    private static final String ARG_ARTICLE = "article";
    private static final String ARG_REDIRECT_ARTICLE_ID = "redirect_article_id";

    private Article mArticle = null;
    /**
     * Read only when the list adapter is built in onCreateView, so setDefaultArticleImage must be
     * called before the view is created to have any effect.
     */
    private String mDefaultArticleImage;

    /**
     * Pass -1 as redirectArticleId for no redirect; any other value is looked up among the visible
     * articles when the fragment is created.
     */
    public static ArticlesFragment newInstance(Section section, Article article, Theme theme,
                                               int redirectArticleId) {
        ArticlesFragment fragment = new ArticlesFragment();

        Bundle args = getArguments(section, theme);
        args.putSerializable(ARG_ARTICLE, article);
        args.putInt(ARG_REDIRECT_ARTICLE_ID, redirectArticleId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mArticle = (Article) getArguments().getSerializable(ARG_ARTICLE);
            int redirectArticleId = getArguments().getInt(ARG_REDIRECT_ARTICLE_ID);

            if (redirectArticleId != -1) {
                // The lookup runs over getArticles(), so a hidden article cannot be a redirect
                // target.
                Article redirectArticle = ArticlesHelper.getArticle(getArticles(), redirectArticleId);
                if (redirectArticle != null) {
                    showArticle(redirectArticle);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_articles, container, false);

        setHeader(rootView);

        ImageView image = rootView.findViewById(R.id.articles_image);
        WebView text = rootView.findViewById(R.id.articles_text);
        NonScrollListView pages = rootView.findViewById(R.id.articles_pages);
        TextView noItems = rootView.findViewById(R.id.articles_no_items);

        // File access lets the loaded HTML load resources from the app's files directory, which
        // setText uses as the base URL.
        text.getSettings().setAllowFileAccess(true);
        text.getSettings().setJavaScriptEnabled(true);

        setImage(image);
        setText(text);
        setPages(pages, noItems);

        return rootView;
    }

    @Override
    protected int getContentResId() {
        return R.id.articles_content;
    }

    public void setDefaultArticleImage(String defaultArticleImage) {
        mDefaultArticleImage = defaultArticleImage;
    }

    private void setImage(ImageView imageView) {
        int sectionId = getSection().getId();
        String content = null;

        // An image matches when it is not tied to an article and belongs to this section, or when
        // its article id equals the section id; the loop keeps going, so the last match wins.
        for (Image image : getSection().getImages()) {
            if ((image.getArticleId() == 0 && image.getSectionId() == sectionId)
                    || image.getArticleId() == sectionId) {
                content = image.getContent();
            }
        }

        // With no matching image the header image is hidden.
        if (content == null) {
            imageView.setVisibility(View.GONE);
        }

        if (getContext() != null) {
            String path = getContext().getFilesDir() + "/" + content;
            imageView.setImageDrawable(Drawable.createFromPath(path));
            imageView.setOnClickListener(v -> startImageDetailActivity("file://" + path));
        }
    }

    private void setText(WebView webView) {
        int sectionId = getSection().getId();
        Text matchingText = null;

        for (Text text : getSection().getTexts()) {
            // Same matching rule as setImage: the last matching text wins, and null entries are
            // skipped.
            if (text != null && ((text.getArticleId() == 0 && text.getSectionId() == sectionId)
                    || text.getArticleId() == sectionId)) {
                matchingText = text;
            }
        }

        if (matchingText != null && matchingText.getContent() != null) {
            // The parser takes a list, so the single matching text is wrapped in one.
            ArrayList<Text> texts = new ArrayList<>(Collections.singletonList(matchingText));

            ArticlesTextParser textParser = new ArticlesTextParser(getTheme(), texts);
            String parsedText = textParser.parse();

            if (getContext() != null) {
                // The base URL ends with a slash, so relative references in the parsed HTML
                // resolve to files in the app's files directory.
                webView.loadDataWithBaseURL("file://" + getContext().getFilesDir()
                                .getAbsolutePath() + "/", parsedText, "text/html", "utf-8", "");
            } else {
                webView.loadDataWithBaseURL(null, parsedText, "text/html", "utf-8", "");
            }

        } else {
            webView.setVisibility(View.GONE);
        }
    }

    private void setPages(NonScrollListView listView, TextView noItems) {
        listView.setDivider(new ColorDrawable(ColorUtils.parseColor(
                getTheme().getContentTextColor())));
        // The divider is a 0.5dp line drawn in the theme's content text color.
        listView.setDividerHeight(DimensionsUtils.pxFromDp(getContext(), 0.5f));

        if (getContext() != null) {
            // An article's own hide-images setting overrides the section's when this fragment
            // shows that article's children.
            int hideImages = (mArticle == null) ? getSection().getHideImages()
                    : mArticle.getHideImages();

            ArticlesAdapter adapter = new ArticlesAdapter(getContext(), getArticles(),
                    getSection().getTexts(), getSection().getImages(), hideImages,
                    mDefaultArticleImage, getTheme());
            listView.setAdapter(adapter);

            // Only "favorites" sections change the empty-list message; for other types the message
            // keeps its layout visibility.
            if (getSection().getType().equals("favorites")) {
                if (getArticles().isEmpty()) {
                    String favoritesTypesText = ArticlesHelper.getFavoritesTypeText(getContext(),
                            getTheme().getFavoritesType(), true);
                    String noItemsString = getContext().getString(R.string.articles_fav_no_items,
                            favoritesTypesText);

                    noItems.setText(noItemsString);
                    noItems.setVisibility(View.VISIBLE);
                } else {
                    noItems.setVisibility(View.GONE);
                }
            }

            // Only link entries flagged as external go to openLink; internal links and every other
            // type go through showArticle.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Article article = adapter.getItem(position);

                if (article != null) {
                    if (article.getType().equals("link")) {
                        if (article.getExternalLink()) {
                            openLink(article.getLink());
                        } else {
                            showArticle(article);
                        }
                    } else {
                        showArticle(article);
                    }
                }
            });
        }
    }

    private void showArticle(Article article) {
        // Collects the texts, images and videos keyed to this article's id from the section's full
        // lists.
        ArrayList<Text> texts = ArticlesHelper.getArticleContents(getSection().getTexts(), article.getId());
        ArrayList<Image> images = ArticlesHelper.getArticleContents(getSection().getImages(), article.getId());
        ArrayList<Video> videos = ArticlesHelper.getArticleContents(getSection().getVideos(), article.getId());

        // Programs for a "myProgram" article are keyed by its custom id instead of its id, for
        // example an article with id 12 and custom id 40 gets the programs stored under 40.
        int programId = (article.getType().equals("myProgram")) ? article.getCustomId() : article.getId();
        ArrayList<Program> programs = ArticlesHelper.getArticleContents(getSection().getPrograms(), programId);

        // The page section keeps the parent's header, favorites, scroll-lock and advertisement
        // settings but takes its link, CSS and content from the article.
        Section section = new Section(article, getSection().getShowHeader(), article.getLink(),
                article.getExternalLink(), article.getCss(), texts, images, videos, programs,
                getSection().getFavorites(), getSection().getLockScroll(), getSection().getAdvertisement());

        // The Section built above is used only for page types; "articles" entries open a new list
        // screen with the current section.
        if (article.getType().equals("articles")) {
            startArticlesActivity(article);
        } else {
            startArticlePageActivity(section);
        }
    }

    private void startImageDetailActivity(String path) {
        Intent intent = new Intent(getContext(), ImageDetailActivity.class);
        intent.putExtra("theme", getTheme());
        intent.putExtra("image", path);
        startActivity(intent);

        if (getActivity() != null) {
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void startArticlePageActivity(Section section) {
        Intent intent = new Intent(getContext(), ArticlePageActivity.class);
        intent.putExtra("theme", getTheme());
        intent.putExtra("section", section);

        // Favorite pages are started for a result with FAVORITES_REQUEST so the caller can react to
        // favorite changes; the others start normally.
        if (!section.getFavorites()) {
            startActivity(intent);
        }

        if (getActivity() != null) {
            if (section.getFavorites()) {
                // Started through the host activity, so the FAVORITES_REQUEST result is delivered
                // to that activity rather than to this fragment.
                getActivity().startActivityForResult(intent, BaseActivity.FAVORITES_REQUEST);
            }

            // The fade is applied after the start call so it affects the transition into the new
            // screen.
            getActivity().overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
        }
    }

    private void startArticlesActivity(Article article) {
        Intent intent = new Intent(getContext(), ArticlesActivity.class);
        intent.putExtra("theme", getTheme());
        intent.putExtra("article", article);
        // The section may be too large for an intent, so putSection chooses how it is passed.
        putSection(intent, getSection());
        startActivity(intent);

        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
        }
    }

    @NonNull
    private ArrayList<Article> getArticles() {
        ArrayList<Article> articles = (mArticle == null) ? getSection().getArticles()
                : mArticle.getArticles();

        // Sorts the section's or article's own list in place by order value, so the source list
        // stays sorted afterwards; entries with equal order keep their relative position.
        Collections.sort(articles, (article1, article2) -> Integer.compare(article1.getOrder(), article2.getOrder()));

        ArrayList<Article> visibleArticles = new ArrayList<>();
        for (Article article : articles) {
            // Hidden articles are left out, so the list, the redirect lookup and the favorites
            // empty check all see only visible ones.
            if (article.getVisibility()) {
                visibleArticles.add(article);
            }
        }

        return visibleArticles;
    }

    private void putSection(Intent intent, Section section) {
        // If ObjectHelper.getObjectSize reports more than AppConst.MAX_BUNDLE_OBJECT_SIZE, the
        // section goes into the ExtendedDataHolder singleton under "section" instead of the
        // intent, so it travels by exactly one of the two routes.
        if (ObjectHelper.getObjectSize(section) > AppConst.MAX_BUNDLE_OBJECT_SIZE) {
            ExtendedDataHolder.getInstance().putExtra("section", section);
        } else {
            intent.putExtra("section", section);
        }
    }
}
