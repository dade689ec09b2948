package cz.syrerio.app.utils;

import java.text.Normalizer;

public final class StringHelper {

    /**
     * Drops diacritics, so that "Český" becomes "Cesky"; the case stays.
     */
    public static String normalize(String text) {
        // NFD splits letters into base plus combining mark, and \p{M} removes the marks. Letters
        // with no decomposition, such as "ł", stay. Null text throws.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
