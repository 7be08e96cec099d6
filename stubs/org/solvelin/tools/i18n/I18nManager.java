// Host stand-in: the plug-in's texts, from i18n/text.properties.
package org.solvelin.tools.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class I18nManager {

    private final Properties texts = new Properties();

    public I18nManager() {
        try (InputStream in = I18nManager.class.getResourceAsStream("/i18n/text.properties")) {
            texts.load(in);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public String getTranslation(String key) {
        return texts.getProperty(key, key);
    }
}
