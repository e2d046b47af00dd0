// Stand-in for JEI's IModPlugin: what JEI calls on a plug-in.
package mezz.jei.api;

import mezz.jei.api.registration.IVanillaCategoryExtensionRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.Identifier;

public interface IModPlugin {
    Identifier getPluginUid();

    default void registerVanillaCategoryExtensions(IVanillaCategoryExtensionRegistration registration) {}

    default void onRuntimeAvailable(IJeiRuntime jeiRuntime) {}

    default void onRuntimeUnavailable() {}
}
