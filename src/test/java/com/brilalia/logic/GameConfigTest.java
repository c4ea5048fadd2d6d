/*
 * Shows that GameConfig's game type, language and currency name come from the flavour system
 * property, read when the class is initialised.
 */
package com.brilalia.logic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;

public class GameConfigTest {

    /** A run sets the flavour and language before the app starts; the app reads them at its start. */
    @Test
    public void theFlavourIsASettingOfTheRun() throws Exception {
        String flavour = System.getProperty("flavour");
        System.setProperty("flavour", "c3gold");
        // A loader with no parent and only the code location loads GameConfig anew. Its static
        // values are therefore worked out again under c3gold, while the app's own copy keeps
        // fun52.
        try (URLClassLoader fresh = new URLClassLoader(new URL[] {GameConfig.class.getProtectionDomain().getCodeSource().getLocation()}, null)) {
            Class<?> config = fresh.loadClass(GameConfig.class.getName());
            assertEquals("c3gold", String.valueOf(config.getField("gameType").get(null)));
            assertEquals("vi", config.getField("language").get(null));
            assertEquals("Gold", config.getMethod("getCurrencyName").invoke(null));
        } finally {
            // The property is put back, or set to fun52 when it was unset, so later tests see the
            // usual flavour.
            System.setProperty("flavour", flavour == null ? "fun52" : flavour);
        }
        assertEquals(GameType.fun52, GameConfig.gameType);
        assertEquals("Xu", GameConfig.getCurrencyName());
    }
}
