/*
 * Tests the module under Robolectric, starting from the entry class the hook framework would load.
 * Each test covers one path the module serves: car data over its binder, slot learning and
 * commands sent to the companion app, callbacks until unregistered, media key dispatch and the key
 * press condition, the vehicle listeners, and queries to the head unit's services. The shared
 * setup clears static state left by earlier tests and runs handleLoadPackage. Fake companion,
 * camera and video manager services add one line per call to a shared list, so a test can assert
 * the exact order of outgoing calls.
 */
package app.hook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import app.camera.api.CameraApService;
import app.camera.api.CameraConfig;
import app.camera.api.CameraOption;
import app.hook.event.PackageHook;
import app.service.IAvApService;
import app.service.aidl.MainService;
import app.videomanager.IVideoManagerService;
import app.videomanager.VideoParams;
import cn.norlelin.hondamaster.bean.CarData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {
    /**
     * The fakes record their calls here, in order; JUnit builds a new test instance per method, so
     * each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private HookModule module;
    private CarDataService service;

    // started as the hook framework starts it
    @Before
    public void start() throws Exception {
        // Static state survives between tests in one JVM, so it is cleared before the module is
        // built again; starting the module sets SlotManager.instance again, which the slot test
        // relies on.
        SlotManager.instance = null;
        StateBroadcaster.lastState = 0;
        // A fresh CarData, so figures from an earlier test cannot leak in.
        CarDataService.carData = new CarData();
        app = RuntimeEnvironment.getApplication();
        String entry = Files.readAllLines(Paths.get("src/main/assets/xposed_init")).get(0).trim();
        module = (HookModule) Class.forName(entry).getDeclaredConstructor().newInstance();
        PackageHook.PackageEvent event = new PackageHook.PackageEvent();
        event.packageName = app.getPackageName();
        event.classLoader = app.getClassLoader();
        module.handleLoadPackage(event);
        // The cast holds because fetchService returns the CarDataService built in
        // handleLoadPackage.
        service = (CarDataService) module.fetchService();
    }

    @Test
    public void startServesCarDataAndLogsHookFailure() {
        assertSame(app, service.context);
        assertSame(module, service.host);
        // The head unit's classes cannot load here, so start must log a NoClassDefFoundError and
        // carry on instead of failing.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                log -> log.type == Log.ERROR && log.msg.contains("NoClassDefFoundError")));
    }

    @Test
    public void carDataOverBinder() throws Exception {
        IBinder binder = module.fetchService().asBinder();
        CarService proxy = new CarService.CarServiceStub.CarServiceProxy(binder);
        // Index i gets 100 + i, so all ten figures differ and a swapped field shows up as a
        // mismatch.
        for (int i = 0; i < 10; i++) {
            proxy.setLevels(i, 100 + i);
        }
        proxy.setVoltage(12.5f);
        int[] expected = {100, 101, 102, 103, 104, 105, 106, 107, 108, 109};
        // Reading through the raw transaction also checks CarData's parcel order.
        assertArrayEquals(expected, figures(readCarData(binder)));
        assertEquals(12.5f, readCarData(binder).getVoltage(), 0f);

        // Indices 10 and -1 lie outside 0 to 9 and must leave every figure unchanged.
        proxy.setLevels(10, 5);
        proxy.setLevels(-1, 5);
        assertArrayEquals(expected, figures(readCarData(binder)));
    }

    @Test
    public void slotLearningReachesCompanion() throws Exception {
        // No companion is set yet, so this update reaches no one; only the updateSlot call made
        // after the companion is set gets recorded.
        service.updateSlot(5, true);
        // Enabling marks the service busy and not ready. Disabling reverses both, and unlocking
        // then drops ready while busy stays false.
        service.setEnabled(true);
        assertTrue(service.isBusy());
        assertFalse(service.isReady());
        service.setEnabled(false);
        assertFalse(service.isBusy());
        assertTrue(service.isReady());
        service.setLocked(false);
        assertFalse(service.isReady());

        service.callback = companion();
        service.updateSlot(5, true);
        // Only the call made after the companion was set reaches it, carrying the key code and the
        // press length as given.
        assertEquals(List.of("setEnabled 5 true"), calls);
    }

    @Test
    public void callbacksUntilUnregistered() throws Exception {
        ServiceCallback callback = new ServiceCallback.ServiceCallbackStub() {
            @Override
            public void onReady() {
                calls.add("onReady");
            }

            @Override
            public void onEvent(int status) {
                calls.add("onEvent " + status);
            }
        };
        // Registered directly on the service rather than over the binder, so the list can be
        // checked right after each call.
        service.registerCallback(callback);
        service.refresh();
        service.selectItem(4);
        // refresh fires onReady, and selectItem fires onEvent with the item, 4 here.
        assertEquals(List.of("onReady", "onEvent 4"), calls);

        service.unregisterCallback(callback);
        service.refresh();
        service.selectItem(4);
        // Still 2: after unregistering, neither call reaches the callback.
        assertEquals(2, calls.size());
    }

    @Test
    public void slotsMatchKeyAndPressLengthAndSendCommands() {
        SlotManager slots = SlotManager.instance;
        assertSame(module, slots.host);
        // Slot 2 holds key 5 with a command and a false press flag. hasSlot returns 1 only when
        // both the key and the press length match, and 0 otherwise.
        slots.slots[2] = slots.new Slot(5, "open navigation", "", false);
        assertEquals(1, slots.hasSlot(5, false));
        assertEquals(0, slots.hasSlot(5, true));
        assertEquals(0, slots.hasSlot(6, false));

        service.callback = companion();
        // A wrong key or press length returns 0 and sends nothing to the companion.
        assertEquals(0, slots.triggerSlot(6, false));
        assertEquals(0, slots.triggerSlot(5, true));
        assertTrue(calls.isEmpty());
        // A match returns 1 and sends the slot's command text to the companion.
        assertEquals(1, slots.triggerSlot(5, false));
        assertEquals(List.of("sendCommand open navigation"), calls);

        // A replaced slot takes effect on the next trigger, with nothing kept from the previous
        // match.
        slots.slots[2] = slots.new Slot(5, "go", "", false);
        assertEquals(1, slots.triggerSlot(5, false));
        assertEquals("sendCommand go", calls.get(1));
    }

    @Test
    public void mediaKeysAndKeyCondition() {
        // One call dispatches two events, down then up, for the same key code.
        module.sendKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
        List<KeyEvent> events = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getDispatchedMediaKeyEvents();
        assertEquals(2, events.size());
        assertEquals(KeyEvent.ACTION_DOWN, events.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, events.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, events.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, events.get(1).getKeyCode());

        KeySoundHook hook = new KeySoundHook(module);
        assertFalse(hook.matchesKeyCondition(5, false, 43));
        // Sets the module's boolean setting in the same default preferences that HookUtils reads;
        // until then the condition is false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(CipherStrings.decrypt(""), true).commit();
        // With the setting on, keys 5 and 6 match as short presses with third argument 43. Key 7,
        // a long press, or 42 in place of 43 does not match.
        assertTrue(hook.matchesKeyCondition(5, false, 43));
        assertTrue(hook.matchesKeyCondition(6, false, 43));
        assertFalse(hook.matchesKeyCondition(7, false, 43));
        assertFalse(hook.matchesKeyCondition(5, true, 43));
        assertFalse(hook.matchesKeyCondition(5, false, 42));
    }

    @Test
    public void vehicleListenersFeedCarDataAndCompanion() throws Exception {
        // The monitor goes through module.fetchService, so the voltage lands in the service's car
        // data.
        new ChargeMonitor(app, module).onVoltageChanged(13.2f);
        assertEquals(13.2f, service.getCarData().getVoltage(), 0f);

        new StateBroadcaster(app).onGearChanged(2);
        assertEquals(2, StateBroadcaster.lastState);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        // The default of -1 tells a missing extra apart from a real state.
        assertEquals(2, broadcasts.get(0).getIntExtra(CipherStrings.decrypt(""), -1));

        service.displayService = videoManager(true);
        service.cameraService = camera();
        service.reset();
        service.displayService = videoManager(false);
        service.reset();
        // Without avService, reset stops after asking isReady, whether or not the video manager is
        // ready; compare headUnitQueries, where it goes on.
        assertEquals(List.of("isReady", "isReady"), calls);
    }

    @Test
    public void headUnitQueries() throws Exception {
        // With no head unit service bound, these queries return -1 or false instead of throwing.
        assertEquals(-1, service.readStatus());
        assertEquals(-1, service.countItems());
        service.reset();
        assertFalse(service.isSlotActive(1));
        assertFalse(service.isSupported(2));

        // readStatus returns getState and countItems returns getLevel. isSlotActive(n) follows
        // applyConfig(n, null) and isSupported(n) follows checkFlag(n), as the asserts below show.
        service.avService = new IAvApService.Stub() {
            @Override
            public int getState() {
                return 43;
            }

            @Override
            public int getLevel() {
                return 3;
            }

            @Override
            public boolean applyConfig(int id, String config) {
                return id == 1 && config == null;
            }

            @Override
            public boolean checkFlag(int flag) {
                return flag == 2;
            }
        };
        assertEquals(43, service.readStatus());
        assertEquals(3, service.countItems());
        assertTrue(service.isSlotActive(1));
        assertFalse(service.isSlotActive(2));
        assertTrue(service.isSupported(2));
        assertFalse(service.isSupported(1));

        service.displayService = videoManager(true);
        service.cameraService = camera();
        service.reset();
        // With a ready video manager, reset only configures it with enabled true, visible false,
        // level 6 and 800x480, and never touches the camera.
        assertEquals(List.of("isReady", "configure true false 6 800x480"), calls);

        calls.clear();
        service.displayService = videoManager(false);
        service.reset();
        // With a video manager that is not ready, reset first checks camera feature 0 is active
        // and feature 1 is supported, then configures the camera with 0 and 0. After that it sets
        // mode 2, starts the video, releases, and applies the same parameters, in exactly this
        // order.
        assertEquals(List.of("isReady", "isFeatureActive 0", "isFeatureSupported 1", "camera 0 0",
                "setMode 2", "startVideo true false 6 800x480", "release",
                "applySettings true false 6 800x480"), calls);
    }

    private static CarData readCarData(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(CarService.CarServiceStub.DESCRIPTOR);
        // Code 22 is the car data call, as in ModuleExample.
        binder.transact(22, data, reply, 0);
        reply.readException();
        // A zero presence int means the service returned null.
        CarData carData = reply.readInt() != 0 ? CarData.CREATOR.createFromParcel(reply) : null;
        data.recycle();
        reply.recycle();
        return carData;
    }

    private static int[] figures(CarData d) {
        // Follows CarData's field order, which is also the setLevels index order.
        return new int[]{d.getSpeed(), d.getCoolantTemp(), d.getDistanceToEmpty(), d.getTripADistance(),
                d.getAvgFuelEff(), d.getAvgFuelEffA(), d.getCurrentDistance(), d.getLastADistance(),
                d.getRpm(), d.getThrottle()};
    }

    // the companion app's service, as bindCallback would set it
    private MainService companion() {
        return new MainService.MainStub() {
            @Override
            public void setEnabled(int keyCode, boolean longPress) {
                calls.add("setEnabled " + keyCode + " " + longPress);
            }

            @Override
            public void sendCommand(String command) {
                calls.add("sendCommand " + command);
            }
        };
    }

    // the head unit's camera service, as bindCameraService would set it
    private CameraApService camera() {
        // Both feature checks return true, so reset takes its full path.
        return new CameraApService.CameraApStub() {
            @Override
            public boolean isFeatureActive(int feature) {
                calls.add("isFeatureActive " + feature);
                return true;
            }

            @Override
            public boolean isFeatureSupported(int feature) {
                calls.add("isFeatureSupported " + feature);
                return true;
            }

            @Override
            public void configure(CameraConfig config, CameraOption option) {
                calls.add("camera " + config.value + " " + option.value);
            }
        };
    }

    // the head unit's video manager, as bindDisplayService would set it
    private IVideoManagerService videoManager(boolean ready) {
        // ready decides which branch reset takes.
        return new IVideoManagerService.Stub() {
            @Override
            public boolean isReady() {
                calls.add("isReady");
                return ready;
            }

            @Override
            public void configure(VideoParams params) {
                calls.add("configure " + describe(params));
            }

            @Override
            public void setMode(int mode) {
                calls.add("setMode " + mode);
            }

            @Override
            public void startVideo(VideoParams params) {
                calls.add("startVideo " + describe(params));
            }

            @Override
            public void release() {
                calls.add("release");
            }

            @Override
            public void applySettings(VideoParams params) {
                calls.add("applySettings " + describe(params));
            }
        };
    }

    private static String describe(VideoParams p) {
        // One line per parameter set, for example "true false 6 800x480".
        return p.enabled + " " + p.visible + " " + p.level + " " + p.width + "x" + p.height;
    }
}
