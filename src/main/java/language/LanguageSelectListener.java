/*
 * Turns a radio-group check into the selected language of a LanguageDialog. On each change it
 * matches the checked button id against a fixed chain of ids. It then writes a short language code
 * and a display name into the dialog's languageCode and languageName. The display names are the
 * same strings showLanguageDialog compares with the saved "Language" value, so a stored name
 * pre-selects the button that produced it. Nothing is saved or applied here; the listener only
 * updates those two fields.
 */
package language;

import android.widget.RadioGroup;

import com.zalberel.videodownloader.storysaver.R;

public final class LanguageSelectListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * This is the dialog whose two selection fields this listener overwrites on each change.
     */
    public final LanguageDialog dialog;

    public LanguageSelectListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The name is collected in a local and written after the chain, so languageName changes
        // only on the same paths that set languageCode.
        String name;
        if (checkedId == R.id.english) {
            dialog.languageCode = "en";
            name = "English (US)";
        } else if (checkedId == R.id.urdu) {
            dialog.languageCode = "ur";
            name = "Urdu-اردو";
        } else if (checkedId == R.id.portuguese) {
            dialog.languageCode = "pt";
            name = "Portuguese – Português";
        } else if (checkedId == R.id.greek) {
            dialog.languageCode = "el";
            name = "Greek – Ελληνικά";
        } else if (checkedId == R.id.persian) {
            dialog.languageCode = "fa";
            name = "Persian – فارسی";
        } else if (checkedId == R.id.arabic) {
            dialog.languageCode = "ar";
            name = "Arabic – عربي";
        } else if (checkedId == R.id.italian) {
            dialog.languageCode = "it";
            name = "Italian –Italiano";
        } else if (checkedId == R.id.german) {
            dialog.languageCode = "de";
            name = "German – Deutsch";
        } else if (checkedId == R.id.french) {
            dialog.languageCode = "fr";
            name = "French – Français";
        } else if (checkedId == R.id.russian) {
            dialog.languageCode = "ru";
            name = "Russian – Русский";
        } else if (checkedId == R.id.indonesian) {
            // The codes follow java.util.Locale's long-standing forms, "in" for Indonesian and
            // "iw" for Hebrew, rather than "id" and "he".
            dialog.languageCode = "in";
            name = "Indonesian – bahasa Indonesia";
        } else if (checkedId == R.id.turkish) {
            dialog.languageCode = "tr";
            name = "Turkish-Türk";
        } else if (checkedId == R.id.bulgarian) {
            dialog.languageCode = "bg";
            name = "Bulgarian – български";
        } else if (checkedId == R.id.dutch) {
            dialog.languageCode = "nl";
            name = "Dutch –Nederlands";
        } else if (checkedId == R.id.roman) {
            dialog.languageCode = "ro";
            name = "Romanian – Romena";
        } else if (checkedId == R.id.malay) {
            dialog.languageCode = "ms";
            name = "Malay -Melayu";
        } else if (checkedId == R.id.hindi) {
            dialog.languageCode = "hi";
            name = "Hindi – हिन्दी";
        } else if (checkedId == R.id.bengali) {
            dialog.languageCode = "bn";
            name = "Bengali - বাংলা";
        } else if (checkedId == R.id.afrikan) {
            dialog.languageCode = "af";
            name = "Afrikaans – Afrikaans";
        } else if (checkedId == R.id.catalan) {
            dialog.languageCode = "ca";
            name = "Catalan –català";
        } else if (checkedId == R.id.chinese) {
            dialog.languageCode = "zh";
            name = "Chinese (Simplified) – 中国人";
        } else if (checkedId == R.id.croatian) {
            dialog.languageCode = "hr";
            name = "Croatian – Cruatu";
        } else if (checkedId == R.id.czech) {
            dialog.languageCode = "cs";
            name = "Czech – čeština";
        } else if (checkedId == R.id.danish) {
            dialog.languageCode = "da";
            name = "Danish –dansk";
        } else if (checkedId == R.id.estonian) {
            dialog.languageCode = "et";
            name = "Estonian – eesti keel";
        } else if (checkedId == R.id.filipino) {
            // "fil" is the one three-letter code here, so code that reads languageCode must not
            // assume two letters.
            dialog.languageCode = "fil";
            name = "Filipino – Filipino";
        } else if (checkedId == R.id.finnish) {
            dialog.languageCode = "fi";
            name = "Finnish – Suomalainen";
        } else if (checkedId == R.id.hebrew) {
            dialog.languageCode = "iw";
            name = "Hebrew – עִברִית";
        } else if (checkedId == R.id.hungarian) {
            dialog.languageCode = "hu";
            name = "Hungarian – Magyar";
        } else if (checkedId == R.id.icelandic) {
            dialog.languageCode = "is";
            name = "Icelandic – íslenskur";
        } else if (checkedId == R.id.japanese) {
            dialog.languageCode = "ja";
            name = "Japanese –日本";
        } else if (checkedId == R.id.korean) {
            dialog.languageCode = "ko";
            name = "Korean – 한국인";
        } else if (checkedId == R.id.latvian) {
            dialog.languageCode = "lv";
            name = "Latvian – latviski";
        } else if (checkedId == R.id.lithuanian) {
            dialog.languageCode = "lt";
            name = "Lithuanian – lietuvių";
        } else if (checkedId == R.id.norwegian) {
            dialog.languageCode = "no";
            name = "Norwegian – norsk";
        } else if (checkedId == R.id.polish) {
            dialog.languageCode = "pl";
            name = "Polish – Polski";
        } else if (checkedId == R.id.slovenian) {
            dialog.languageCode = "sl";
            name = "Slovenian – Slovenščina";
        } else if (checkedId == R.id.spanish) {
            dialog.languageCode = "es";
            name = "Spanish -Español";
        } else if (checkedId == R.id.swedish) {
            dialog.languageCode = "sv";
            name = "Swedish – svenska";
        } else if (checkedId == R.id.thai) {
            dialog.languageCode = "th";
            name = "Thai – ไทย";
        } else if (checkedId == R.id.ukrainian) {
            dialog.languageCode = "uk";
            name = "Ukrainian – українська";
        } else if (checkedId == R.id.hebrew) {
            dialog.languageCode = "iw";
            name = "Hebrew – עִברִית";
        } else if (checkedId == R.id.indonesian) {
            dialog.languageCode = "in";
            name = "Indonesian – bahasa Indonesia";
        } else if (checkedId == R.id.filipino) {
            dialog.languageCode = "fil";
            name = "Filipino – Filipino";
        } else {
            // Vietnamese ends the chain, so any other id, including -1 from a cleared group,
            // returns here with both fields unchanged.
            if (checkedId != R.id.vietnamese) {
                return;
            }
            dialog.languageCode = "vi";
            name = "Vietnamese – Tiếng Việt";
        }
        // Completes the pair. For R.id.spanish, for example, the dialog ends with languageCode
        // "es" and languageName "Spanish -Español".
        dialog.languageName = name;
    }
}
