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
    public static CarData carData = new CarData();
    public MainService callback;
    public IAvApService carService;
    public boolean enabled;
    public final RemoteCallbackList<ServiceCallback> callbacks;
    public Context context;
    public CameraApService hvacService;
    public IVideoManagerService displayService;
    public GearListener sensorService;
    public boolean needsRefresh;
    public int bindRetries;
    public HookModule host;
    public VehicleInfoManager bodyService;
    public BatteryListener cardService;
    public int carBindAttempts;
    public int hvacBindAttempts;
    public int displayBindAttempts;
    public int bodyBindAttempts;

    public CarDataService(Context context, HookModule hook) {
        enabled = false;
        needsRefresh = false;
        bindRetries = 0;
        callbacks = new RemoteCallbackList<>();
        carBindAttempts = 0;
        hvacBindAttempts = 0;
        displayBindAttempts = 0;
        bodyBindAttempts = 0;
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
        return needsRefresh;
    }

    @Override
    public boolean isBusy() {
        return enabled;
    }

    @Override
    public int readStatus() {
        try {
            return carService.getState();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void setLocked(boolean z) {
        needsRefresh = z;
    }

    @Override
    public void setEnabled(boolean z) {
        enabled = z;
        if (!z) {
            needsRefresh = true;
        }
    }

    @Override
    public boolean toggle(boolean z) {
        return false;
    }

    @Override
    public String translate(String str) {
        try {
            return new String(Base64.encode(NativeCipher.encrypt0(str.getBytes()), Base64.URL_SAFE), CipherStrings.decrypt("")).trim();
        } catch (Throwable e) {
            HookUtils.logError(e);
            return "";
        }
    }

    @Override
    public String queryValue(String str) {
        try {
            return new String(Base64.encode(NativeCipher.encrypt1(str.getBytes()), Base64.URL_SAFE), CipherStrings.decrypt("")).trim();
        } catch (Throwable e) {
            HookUtils.logError(e);
            return "";
        }
    }

    @Override
    public void updateSlot(int i, boolean z) throws RemoteException {
        if (callback != null) {
            callback.setEnabled(i, z);
        }
    }

    @Override
    public int countItems() {
        try {
            return carService.getLevel();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void setVolume(float f) {
        carData.setVoltage(f);
    }

    @Override
    public boolean isSlotActive(int i) {
        try {
            return carService.applyConfig(i, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void reset() throws RemoteException {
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
    public void setLevels(int i, int i2) {
        switch (i) {
            case 0:
                carData.setSpeed(i2);
                return;
            case 1:
                carData.setCoolantTemp(i2);
                return;
            case 2:
                carData.setDistanceToEmpty(i2);
                return;
            case 3:
                carData.setTripADistance(i2);
                return;
            case 4:
                carData.setAvgFuelEff(i2);
                return;
            case 5:
                carData.setAvgFuelEffA(i2);
                return;
            case 6:
                carData.setCurrentDistance(i2);
                return;
            case 7:
                carData.setLastADistance(i2);
                return;
            case 8:
                carData.setRpm(i2);
                return;
            case 9:
                carData.setThrottle(i2);
                return;
            default:
                return;
        }
    }

    @Override
    public void refresh() {
        int beginBroadcast = callbacks.beginBroadcast();
        for (int i = 0; i < beginBroadcast; i++) {
            try {
                callbacks.getBroadcastItem(i).onReady();
            } catch (RemoteException e) {
                HookUtils.logInfo(e.toString());
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public boolean isSupported(int i) {
        try {
            return carService.checkFlag(i);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void connect() {
        try {
            bindCallback();
            bindCarService();
            bindHvacService();
            bindDisplayService();
            bindBodyService();
        } catch (Throwable e) {
            HookUtils.logError(e);
        }
    }

    @Override
    public void selectItem(int i) {
        int beginBroadcast = callbacks.beginBroadcast();
        for (int i2 = 0; i2 < beginBroadcast; i2++) {
            try {
                callbacks.getBroadcastItem(i2).onEvent(i);
            } catch (RemoteException e) {
                HookUtils.logInfo(e.toString());
            }
        }
        callbacks.finishBroadcast();
    }

    @Override
    public void sendCommand(String str) throws RemoteException {
        if (callback != null) {
            callback.sendCommand(str);
        }
    }

    @Override
    public void registerCallback(ServiceCallback callback2) {
        callbacks.register(callback2);
    }

    @Override
    public void unregisterCallback(ServiceCallback callback2) {
        callbacks.unregister(callback2);
    }

    public final void bindCarService() {
        try {
            carBindAttempts++;
            if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                public void onServiceDisconnected(ComponentName componentName) {
                    carService = null;
                }

                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    carService = IAvApService.Stub.asInterface(iBinder);
                }
            }, Context.BIND_AUTO_CREATE) && carBindAttempts < 5) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        bindCarService();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindHvacService() {
        try {
            hvacBindAttempts++;
            if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                public void onServiceDisconnected(ComponentName componentName) {
                    hvacService = null;
                }

                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    hvacService = CameraApService.CameraApStub.asInterface(iBinder);
                }
            }, Context.BIND_AUTO_CREATE) && hvacBindAttempts < 5) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        bindHvacService();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindBodyService() {
        try {
            bodyBindAttempts++;
            if (!context.bindService(new Intent(CipherStrings.decrypt("")), new ServiceConnection() {
                public void onServiceDisconnected(ComponentName componentName) {
                    try {
                        bodyService.unregisterBatteryListener(cardService);
                        bodyService.unregisterGearListener(sensorService);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    bodyService = null;
                }

                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    bodyService = VehicleInfoManager.VehicleInfoManagerStub.asInterface(iBinder);
                    try {
                        if (cardService == null) {
                            cardService = new ChargeMonitor(context, host);
                        }
                        bodyService.registerBatteryListener(cardService);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (sensorService == null) {
                            sensorService = new StateBroadcaster(context);
                        }
                        bodyService.registerGearListener(sensorService);
                    } catch (RemoteException e2) {
                        e2.printStackTrace();
                    }
                }
            }, Context.BIND_AUTO_CREATE) && bodyBindAttempts < 5) {
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        bindBodyService();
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
        if (callback == null) {
            try {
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
            if (!(StateBroadcaster.lastState == 2 || displayService == null || hvacService == null)) {
                hvacService.isFeatureActive(0);
                hvacService.isFeatureSupported(1);
                hvacService.configure(new CameraConfig(0), new CameraOption(0));
                VideoParams videoParams = new VideoParams();
                videoParams.setEnabled(true);
                videoParams.setVisible(false);
                videoParams.setLevel(6);
                videoParams.setIndex(800, 480);
                videoParams.setOffset(0, 0);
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
