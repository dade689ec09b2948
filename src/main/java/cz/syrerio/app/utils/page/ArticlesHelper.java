package cz.syrerio.app.utils.page;

import android.content.Context;

import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.ArticleContent;

import java.util.ArrayList;

public final class ArticlesHelper {

    /**
     * The article of that id in the list, or null.
     */
    public static Article getArticle(ArrayList<Article> articles, int articleId) {
        // Searches only this list, not the articles nested in articles-type entries.
        for (Article article : articles) {
            if (article.getId() == articleId) {
                return article;
            }
        }
        return null;
    }

    /**
     * The texts, images, videos or programs that belong to the article.
     */
    public static <T extends ArticleContent> ArrayList<T> getArticleContents(ArrayList<T> contents, int articleId) {
        // Keeps list order and skips null entries; empty when nothing matches.
        ArrayList<T> articleContents = new ArrayList<>();
        for (T content : contents) {
            if (content != null && content.getArticleId() == articleId) {
                articleContents.add(content);
            }
        }
        return articleContents;
    }

    /**
     * What a favourite is called in this app ("event", "events", ...); an unknown type is named
     * as it is.
     */
    public static String getFavoritesTypeText(Context context, String favoritesType, boolean plural) {
        // Looks up a string resource by name: "event" in plural gives favorites_type_event_plural.
        // getIdentifier returns 0 when there is none.
        int resId = context.getResources().getIdentifier("favorites_type_" + favoritesType
                + (plural ? "_plural" : ""), "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : favoritesType;
    }
}
