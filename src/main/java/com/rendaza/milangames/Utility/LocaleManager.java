/*
 * Reads the current locale from a Resources configuration: on Android N (API 24) and later, the
 * first entry of its locale list; before that, the older single locale field.
 */
package com.rendaza.milangames.Utility;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleManager {
    /**
     * The app's current locale, the first of the resources' configuration.
     */
    public static Locale getLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
