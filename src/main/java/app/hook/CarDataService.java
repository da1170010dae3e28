/*
 * Implements the car service binder stub that other components call. It keeps one static CarData
 * snapshot that setLevels and setVoltage fill in, and it forwards status queries to a bound AV
 * service. Key and command calls go to a bound MainService, and onReady and onEvent go out to
 * every registered ServiceCallback. connect binds five services, and each bind method retries once
 * a second while bindService returns false, up to a fixed limit. The enabled and needsRefresh
 * flags are only stored here and reported through isBusy and isReady. reset picks a short display
 * setup or a full camera-and-display setup, depending on whether the display service reports
 * ready.
 */
package app.hook;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Base64;

import app.camera.api.CameraApService;
import app.camera.api.CameraConfig;
import app.camera.api.CameraOption;
import app.service.IAvApService;
import app.service.aidl.MainService;
import app.vehicle.info.BatteryListener;
import app.vehicle.info.GearListener;
import app.vehicle.info.VehicleInfoManager;
import app.videomanager.IVideoManagerService;
import app.videomanager.VideoParams;
import cn.norlelin.android.x.NativeCipher;
import cn.norlelin.hondamaster.bean.CarData;

import java.util.Timer;
import java.util.TimerTask;

public class CarDataService extends CarService.CarServiceStub {
    /**
     * Static, so every instance and every caller of getCarData shares and sees the same object,
     * including updates made through another instance.
     */
    public static CarData carData = new CarData();
    public MainService callback;
    public IAvApService avService;
    /**
     * Set through setEnabled and reported by isBusy; nothing in this class acts on it.
     */
    public boolean enabled;
    public final RemoteCallbackList<ServiceCallback> callbacks;
    public Context context;
    public CameraApService cameraService;
    public IVideoManagerService displayService;
    public GearListener gearListener;
    /**
     * Reported by isReady. setEnabled(false) raises it and setLocked writes it directly, so a
     * caller can poll isReady, do its work and clear it with setLocked(false).
     */
    public boolean needsRefresh;
    /**
     * Counts only retries that were scheduled, and it is never reset, so bindCallback makes at
     * most one first try plus five retries over the object's life.
     */
    public int bindRetries;
    public HookModule host;
    public VehicleInfoManager vehicleInfoService;
    public BatteryListener batteryListener;
    /**
     * These four counters go up on every attempt and are never reset. A retry is scheduled only
     * while the count is below 5, so each service gets at most five attempts in total, and a later
     * connect call adds one attempt with no retry.
     */
    public int avBindAttempts;
    public int cameraBindAttempts;
    public int displayBindAttempts;
    public int vehicleInfoBindAttempts;

    public CarDataService(Context context, HookModule hook) {
        enabled = false;
        needsRefresh = false;
        bindRetries = 0;
        callbacks = new RemoteCallbackList<>();
        avBindAttempts = 0;
        cameraBindAttempts = 0;
        displayBindAttempts = 0;
        vehicleInfoBindAttempts = 0;
        this.context = context;
        this.host = hook;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public CarData getCarData() {
        return carData;
    }

    @Override
    public boolean isReady() {
        // Returns the refresh flag, not any connection state.
        return needsRefresh;
    }

    @Override
    public boolean isBusy() {
        return enabled;
    }

    @Override
    public int readStatus() {
        try {
            // avService is null until onServiceConnected runs, so an early call throws
            // NullPointerException, which the catch turns into -1 like any remote failure.
            return avService.getState();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void setLocked(boolean locked) {
        needsRefresh = locked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling also requests a refresh, but enabling leaves needsRefresh as it was.
        this.enabled = enabled;
        if (!enabled) {
            needsRefresh = true;
        }
    }

    @Override
    public boolean toggle(boolean enabled) {
        return false;
    }

    @Override
    public String translate(String origin) {
        try {
            // Encrypts the platform-default bytes of origin natively, then Base64-encodes them
            // URL-safe. Without NO_WRAP, Android's Base64 ends the output with a newline, which
            // trim removes. The charset name comes from CipherStrings, and any failure is logged
            // and yields an empty result.
            return new String(Base64.encode(NativeCipher.encrypt0(origin.getBytes()), Base64.URL_SAFE), CipherStrings.decrypt("")).trim();
        } catch (Throwable e) {
            HookUtils.logError(e);
            return "";
        }
    }

    @Override
    public String queryValue(String keyword) {
        try {
            // Same pipeline as translate but through encrypt1, so the two methods give different
            // outputs for the same input.
            return new String(Base64.encode(NativeCipher.encrypt1(keyword.getBytes()), Base64.URL_SAFE), CipherStrings.decrypt("")).trim();
        } catch (Throwable e) {
            HookUtils.logError(e);
            return "";
        }
    }

    @Override
    public void updateSlot(int keyCode, boolean longPress) throws RemoteException {
        // Passes the key code and long-press flag to MainService.setEnabled; the call is dropped
        // without notice while the callback service is unbound.
        if (callback != null) {
            callback.setEnabled(keyCode, longPress);
        }
    }

    @Override
    public int countItems() {
        try {
            // Same null-and-failure handling as readStatus: -1 stands for both an unbound service
            // and a remote error.
            return avService.getLevel();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void setVoltage(float voltage) {
        carData.setVoltage(voltage);
    }

    @Override
    public boolean isSlotActive(int required) {
        try {
            // Passes a null second argument; any exception, including an unbound service, is
            // reported as false.
            return avService.applyConfig(required, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void reset() throws RemoteException {
        // A null display service also takes the else branch, where initDisplayLayout checks it
        // again and does nothing.
        if (displayService != null && displayService.isReady()) {
            configureDisplay();
        } else {
            initDisplayLayout();
        }
    }

    @Override
    public int readLevel() {
        return 2;
    }

    @Override
    public void setLevels(int index, int value) {
        // Maps a numeric index to one CarData field, for example setLevels(8, 3000) stores an rpm
        // of 3000; indexes outside 0 to 9 are ignored.
        switch (index) {
            case 0:
                carData.setSpeed(value);
                return;
            case 1:
                carData.setCoolantTemp(value);
                return;
            case 2:
                carData.setDistanceToEmpty(value);
                return;
            case 3:
                carData.setTripADistance(value);
                return;
            case 4:
                carData.setAvgFuelEff(value);
                return;
            case 5:
                carData.setAvgFuelEffA(value);
                return;
            case 6:
                carData.setCurrentDistance(value);
                return;
            case 7:
                carData.setLastADistance(value);
                return;
            case 8:
                carData.setRpm(value);
                return;
            case 9:
                carData.setThrottle(value);
                return;
            default:
                return;
        }
    }

    @Override
    public void refresh() {
        // beginBroadcast and finishBroadcast must be paired and cannot be nested. A
        // RemoteException from one callback is only logged, so the rest still get onReady.
        int count = callbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onReady();
            } catch (RemoteException e) {
                HookUtils.logInfo(e.toString());
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public boolean isSupported(int required) {
        try {
            return avService.checkFlag(required);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void connect() {
        try {
            // Each bind method catches its own exceptions, so one failing binding does not stop
            // the later ones; the outer catch only sees what escapes them.
            bindCallback();
            bindAvService();
            bindCameraService();
            bindDisplayService();
            bindVehicleInfoService();
        } catch (Throwable e) {
            HookUtils.logError(e);
        }
    }

    @Override
    public void selectItem(int itemId) {
        int count = callbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onEvent(itemId);
            } catch (RemoteException e) {
                HookUtils.logInfo(e.toString());
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public void sendCommand(String key) throws RemoteException {
        if (callback != null) {
            callback.sendCommand(key);
        }
    }

    @Override
    public void registerCallback(ServiceCallback callback) {
        callbacks.register(callback);
    }

    @Override
    public void unregisterCallback(ServiceCallback callback) {
        callbacks.unregister(callback);
    }

    public final void bindAvService() {
        try {
            avBindAttempts++;
            // bindService returning false means the bind was not started. In that case a new Timer
            // retries after 1000 ms while the attempt count allows it. On success the connection
            // callbacks set and clear avService as the service comes and goes.
            if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                public void onServiceDisconnected(ComponentName componentName) {
                    avService = null;
                }

                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    avService = IAvApService.Stub.asInterface(iBinder);
                }
            }, Context.BIND_AUTO_CREATE) && avBindAttempts < 5) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        bindAvService();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindCameraService() {
        try {
            cameraBindAttempts++;
            // Same retry pattern as bindAvService, storing the camera interface in cameraService.
            if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                public void onServiceDisconnected(ComponentName componentName) {
                    cameraService = null;
                }

                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    cameraService = CameraApService.CameraApStub.asInterface(iBinder);
                }
            }, Context.BIND_AUTO_CREATE) && cameraBindAttempts < 5) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        bindCameraService();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindVehicleInfoService() {
        try {
            vehicleInfoBindAttempts++;
            // Same retry pattern. On connect, the shared battery and gear listeners are registered
            // on the new interface, and on disconnect they are unregistered before the field is
            // cleared.
            if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                public void onServiceDisconnected(ComponentName componentName) {
                    try {
                        // The binder may already be dead here, so a RemoteException is expected
                        // and only logged.
                        vehicleInfoService.unregisterBatteryListener(batteryListener);
                        vehicleInfoService.unregisterGearListener(gearListener);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    vehicleInfoService = null;
                }

                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    vehicleInfoService = VehicleInfoManager.VehicleInfoManagerStub.asInterface(iBinder);
                    try {
                        // Listeners are created once and reused on every reconnect, so
                        // registration always uses the same objects that onServiceDisconnected
                        // unregisters.
                        if (batteryListener == null) {
                            batteryListener = new ChargeMonitor(context, host);
                        }
                        vehicleInfoService.registerBatteryListener(batteryListener);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Separate try blocks so a failure registering the battery listener still lets
                    // the gear listener register.
                    try {
                        if (gearListener == null) {
                            gearListener = new StateBroadcaster(context);
                        }
                        vehicleInfoService.registerGearListener(gearListener);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }, Context.BIND_AUTO_CREATE) && vehicleInfoBindAttempts < 5) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        bindVehicleInfoService();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindDisplayService() {
        try {
            displayBindAttempts++;
            // Same retry pattern as bindAvService, storing the video manager interface in
            // displayService.
            if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                public void onServiceDisconnected(ComponentName componentName) {
                    displayService = null;
                }

                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    displayService = IVideoManagerService.Stub.asInterface(iBinder);
                }
            }, Context.BIND_AUTO_CREATE) && displayBindAttempts < 5) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        bindDisplayService();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindCallback() {
        // Skips binding while a callback is already held. It does not guard against a bind that
        // was started but has not connected yet.
        if (callback == null) {
            try {
                // After a disconnect the service is started again. The binding made with
                // BIND_AUTO_CREATE stays registered, so onServiceConnected fires again once the
                // service is back.
                if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                    public void onServiceDisconnected(ComponentName componentName) {
                        callback = null;
                        // 断开后重新启动服务
                        context.startService(new Intent(CipherStrings.decrypt("")));
                    }

                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        callback = MainService.MainStub.asInterface(iBinder);
                    }
                }, Context.BIND_AUTO_CREATE) && bindRetries < 5) {
                    bindRetries++;
                    new Timer().schedule(new TimerTask() {
                        public void run() {
                            bindCallback();
                        }
                    }, 1000);
                }
            } catch (Throwable e) {
                HookUtils.logError(e);
            }
        }
    }

    public void configureDisplay() {
        try {
            // Does nothing while StateBroadcaster.lastState is 2 or the display service is
            // unbound; otherwise it pushes one VideoParams set through configure.
            if (!(StateBroadcaster.lastState == 2 || displayService == null)) {
                VideoParams videoParams = new VideoParams();
                videoParams.setEnabled(true);
                videoParams.setVisible(false);
                videoParams.setLevel(6);
                videoParams.setIndex(800, 480);
                displayService.configure(videoParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDisplayLayout() {
        try {
            // Needs both the display and camera services, and also skips while
            // StateBroadcaster.lastState is 2.
            if (!(StateBroadcaster.lastState == 2 || displayService == null || cameraService == null)) {
                // The results of these two feature queries are discarded; only the calls are made
                // before the camera is configured.
                cameraService.isFeatureActive(0);
                cameraService.isFeatureSupported(1);
                cameraService.configure(new CameraConfig(0), new CameraOption(0));
                VideoParams videoParams = new VideoParams();
                videoParams.setEnabled(true);
                videoParams.setVisible(false);
                videoParams.setLevel(6);
                videoParams.setIndex(800, 480);
                videoParams.setOffset(0, 0);
                // The display calls run in this order: mode, start, release, then apply the same
                // params, which here also carry a zero offset.
                displayService.setMode(2);
                displayService.startVideo(videoParams);
                displayService.release();
                displayService.applySettings(videoParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
