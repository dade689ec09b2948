/*
 * Shows a section page. The first image with a file name is decoded from the files dir and shown
 * at the top, or the image view is hidden. Below it, ArticlesTextParser turns the section's texts
 * into HTML with the theme, and a WebView shows the result.
 */
package cz.syrerio.app.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import cz.syrerio.app.R;
import cz.syrerio.app.parser.ArticlesTextParser;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Image;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.view.fragment.base.BaseFragment;

/**
 * A page: its image above its texts.
 */
public class PageFragment extends BaseFragment {

    public static PageFragment newInstance(Section section, Theme theme) {
        PageFragment fragment = new PageFragment();
        fragment.setArguments(getArguments(section, theme));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, container, false);
        setHeader(rootView);

        ImageView imageView = rootView.findViewById(R.id.page_image);
        Drawable image = null;
        // Only the first image with content is used. The loop keeps going, but the null check
        // makes it ignore later entries.
        for (Image pageImage : getSection().getImages()) {
            if (image == null && pageImage.getContent() != null) {
                // A file that cannot be decoded gives null, so the image view is hidden.
                image = Drawable.createFromPath(requireContext().getFilesDir() + "/" + pageImage.getContent());
            }
        }
        imageView.setImageDrawable(image);
        imageView.setVisibility(image == null ? View.GONE : View.VISIBLE);

        WebView text = rootView.findViewById(R.id.page_text);
        // File access and a files-dir base URL let relative paths in the parsed HTML reach
        // downloaded files; the trailing slash keeps them inside that directory.
        text.getSettings().setAllowFileAccess(true);
        String parsedText = new ArticlesTextParser(getTheme(), getSection().getTexts()).parse();
        text.loadDataWithBaseURL("file://" + requireContext().getFilesDir().getAbsolutePath() + "/",
                parsedText, "text/html", "utf-8", "");
        return rootView;
    }

    @Override
    protected int getContentResId() {
        return R.id.page_content;
    }
}
