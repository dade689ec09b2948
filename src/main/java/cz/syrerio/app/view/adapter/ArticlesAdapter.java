/*
 * Builds one li_article row per article. The name is coloured with the theme's content text
 * colour. The image file is found by matching the article id in the shared image list, else the
 * default file name is used, and it is decoded from the files dir. The image view is hidden
 * whenever no drawable results.
 */
package cz.syrerio.app.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Image;
import cz.syrerio.app.service.model.appdata.Text;
import cz.syrerio.app.utils.ColorUtils;

import java.util.ArrayList;

/**
 * A row per article: its name and its image from the files dir, else the default image; no image
 * when hideImages is set.
 */
public class ArticlesAdapter extends ArrayAdapter<Article> {
    private final ArrayList<Image> mImages;
    private final boolean mHideImages;
    private final String mDefaultImage;
    private final Theme mTheme;

    public ArticlesAdapter(Context context, ArrayList<Article> articles, ArrayList<Text> texts,
                           ArrayList<Image> images, int hideImages, String defaultImage, Theme theme) {
        super(context, 0, articles);
        mImages = images;
        // Any non-zero value hides images for every row.
        mHideImages = hideImages != 0;
        // May be null, and articles without their own image then show none.
        mDefaultImage = defaultImage;
        mTheme = theme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field is set again below, so no old values leak
        // through.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.li_article, parent, false);
        }
        Article article = getItem(position);

        TextView name = convertView.findViewById(R.id.article_name);
        name.setText(article.getName());
        name.setTextColor(ColorUtils.parseColor(mTheme.getContentTextColor()));

        ImageView imageView = convertView.findViewById(R.id.article_image);
        Drawable image = mHideImages ? null : getImage(article);
        imageView.setImageDrawable(image);
        // GONE rather than INVISIBLE, so a row without an image takes no space for it.
        imageView.setVisibility(image == null ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private Drawable getImage(Article article) {
        String content = mDefaultImage;
        // The whole list is scanned and the last match wins, and images without content are
        // skipped. With images for articles 3 and 5, article 5 gets its own file and article 4
        // gets the default.
        for (Image image : mImages) {
            if (image.getArticleId() == article.getId() && image.getContent() != null) {
                content = image.getContent();
            }
        }
        // A file that is missing or cannot be decoded gives null, so the row hides its image.
        return content == null ? null
                : Drawable.createFromPath(getContext().getFilesDir() + "/" + content);
    }
}
