package dev.veldenix.smallerhandheldmaps;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu integration that exposes {@link SmallerMapsConfigScreen} as the
 * mod's config screen.
 */
public final class SmallerMapsModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor takes the parent screen, matching the factory's single argument.
        return SmallerMapsConfigScreen::new;
    }
}
