/*
 * Builds one HTML page from the texts. The head holds a style rule that sets the body's background
 * and text colours from the theme, falling back to white and black when the theme gives none. Next
 * comes the theme's own css, then the content of each text in list order.
 */
package cz.syrerio.app.parser;

import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Text;

import java.util.ArrayList;

/**
 * Makes one HTML page of texts, in the theme's content colours and with its css.
 */
public class ArticlesTextParser {
    private final Theme mTheme;
    private final ArrayList<Text> mTexts;

    public ArticlesTextParser(Theme theme, ArrayList<Text> texts) {
        mTheme = theme;
        mTexts = texts;
    }

    public String parse() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>body{")
                .append("background-color:").append(cssColor(mTheme.getContentColor(), "#FFFFFF")).append(';')
                .append("color:").append(cssColor(mTheme.getContentTextColor(), "#000000")).append(";}");
        // The theme css comes after the body rule, so it can override those colours.
        if (mTheme.getCss() != null) {
            html.append(mTheme.getCss());
        }
        html.append("</style></head><body>");
        for (Text text : mTexts) {
            // Null texts and texts with no content add nothing to the page.
            if (text != null && text.getContent() != null) {
                html.append(text.getContent());
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String cssColor(String color, String defaultColor) {
        if (color == null) {
            return defaultColor;
        }
        // A colour such as "FF0000" gains a "#", while "#FF0000" is kept as it is.
        return color.startsWith("#") ? color : "#" + color;
    }
}
