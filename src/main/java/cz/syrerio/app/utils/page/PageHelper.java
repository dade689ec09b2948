/*
 * Converts links whose last path segment is wrapped in square brackets into query-string form, and
 * reads integer section and article ids back out of such links. Malformed input yields null, or a
 * null member of the returned pair, rather than an exception.
 */
package cz.syrerio.app.utils.page;

import android.net.Uri;
import android.util.Pair;

public final class PageHelper {

    /**
     * Turns a link whose last path segment is wrapped in square brackets into a link with a query string.
     */
    public static String getInternalLink(String link) {
        if (link == null) {
            return null;
        }
        try {
            String lastPathSegment = link.substring(link.lastIndexOf('/') + 1);
            // For example, "a/b/[x=1]" has last segment "[x=1]" and becomes "a/b/?x=1"; the
            // replacement applies to every bracket in the whole link, not only the last segment. A
            // link ending in '/' gives an empty segment, so charAt(0) throws and the method
            // returns null.
            if (lastPathSegment.charAt(0) == '[' && lastPathSegment.charAt(lastPathSegment.length() - 1) == ']') {
                return link.replace("[", "?").replace("]", "");
            }
        } catch (IndexOutOfBoundsException ioobe) {
            return null;
        }
        return null;
    }

    public static Pair<Integer, Integer> getRedirectFromInternalLink(String fullLink) {
        Uri link = Uri.parse(fullLink);
        String sectionIdStr = link.getQueryParameter("section_id");
        String articleIdStr = link.getQueryParameter("article_id");
        Integer sectionId = null;
        Integer articleId = null;

        if (sectionIdStr != null) {
            // An id that is missing or not a valid integer stays null, and the other id is still
            // parsed.
            try {
                sectionId = Integer.parseInt(sectionIdStr);
            } catch (NumberFormatException nfe) {
            }
        }

        if (articleIdStr != null) {
            try {
                articleId = Integer.parseInt(articleIdStr);
            } catch (NumberFormatException nfe) {
            }
        }

        return new Pair<>(sectionId, articleId);
    }
}
