package com.draranor.customscoreboard.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.draranor.customscoreboard.gui.CustomScoreboardScreen;

/**
 * Entry point for Mod Menu: opens the scoreboard settings screen.
 */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor must accept the parent screen that Mod Menu passes in, so the method
        // reference matches the factory.
        return CustomScoreboardScreen::new;
    }
}
