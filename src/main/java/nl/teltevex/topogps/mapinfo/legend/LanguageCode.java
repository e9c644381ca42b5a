package nl.teltevex.topogps.mapinfo.legend;

import java.util.Locale;

/**
 * The languages that the app's texts name, by their ISO 639-1 code.
 */
public enum LanguageCode {
    DANISH("da"),
    DUTCH("nl"),
    ENGLISH("en"),
    GERMAN("de"),
    JAPANESE("ja");

    private final String isoCode;

    LanguageCode(String isoCode) {
        this.isoCode = isoCode;
    }

    /**
     * The language of the device's default locale; null for a language not listed here.
     */
    public static LanguageCode deviceLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        for(LanguageCode languageCode : LanguageCode.values()) {
            if(languageCode.isoCode.equals(language)) return languageCode;
        }
        return null;
    }
}
