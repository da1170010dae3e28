/*
 * Serves as the module's entry point. When the hook framework reports a loaded package, it builds
 * and connects the car data service, then installs the key sound hooks with itself as their host.
 * Hooks reach the service through fetchService. sendKeyEvent plays a whole key press as media key
 * events.
 */
package app.hook;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import app.hook.event.PackageHook;

import java.util.HashMap;
import java.util.Map;

public class HookModule implements PackageHook, CarHost {
    public final Map<Integer, KeySoundHook.PressState> cache = new HashMap<>();
    /**
     * Stays null until handleLoadPackage runs; fetchService returns it as is.
     */
    public CarDataService service;

    // the application of the process that the module is loaded into
    public static Context getContext() {
        // The receiver is null because ActivityThread.currentApplication is a static method looked
        // up by name.
        return (Context) ReflectUtil.invokeMethod("android.app.ActivityThread", null, "currentApplication");
    }

    @Override
    public void handleLoadPackage(PackageEvent event) {
        service = new CarDataService(getContext(), this);
        service.connect();
        // Runs after the service is connected. A hook failure is logged rather than thrown, as the
        // start test shows, so it leaves the car data service running.
        new KeySoundHook(this).hookKeySounds(event);
    }

    @Override
    public CarService fetchService() {
        return service;
    }

    @Override
    public void sendKeyEvent(int keyCode) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Down, then up, so receivers see one complete press of the same key code.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
