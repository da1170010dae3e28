/*
 * Stand-in for the hook framework's entry interface: the framework calls handleLoadPackage
 * of the module's entry class when the hooked app's package is loaded.
 */
package app.hook.event;

public interface PackageHook {

    void handleLoadPackage(PackageEvent event);

    class PackageEvent {
        public String packageName;
        public ClassLoader classLoader;
    }
}
