/*
 * Runs the module end to end under Robolectric and prints what comes back. First it plays the hook
 * framework: it instantiates the class named on the first line of the assets file and hands it the
 * test application's package. Then it plays the companion app and talks to the binder of the
 * returned service. Figures come from system properties: a comma list of index:value pairs for
 * levels, a voltage and an event status. The run prints the car data read back and the callbacks
 * that fire.
 */
package app.hook;

import android.app.Application;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.hook.event.PackageHook;
import cn.norlelin.hondamaster.bean.CarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: does the host's part and no more. As the hook framework, it loads the entry class
 * named in src/main/assets/xposed_init; as the companion app, it talks to the module's binder.
 * mvn -q test -Dtest=ModuleExample -Dlevels=0:88,8:2100,12:5 -Dvoltage=12.6 -Devent=3
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleExample {

    @Test
    public void run() throws Exception {
        // the hook framework: load the module's entry and hand it the app's package
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Only the first line, trimmed, is taken as the class name; a missing or empty file makes
        // the run fail here.
        String entry = Files.readAllLines(Paths.get("src/main/assets/xposed_init")).get(0).trim();
        PackageHook module = (PackageHook) Class.forName(entry).getDeclaredConstructor().newInstance();
        PackageHook.PackageEvent event = new PackageHook.PackageEvent();
        event.packageName = app.getPackageName();
        event.classLoader = app.getClassLoader();
        module.handleLoadPackage(event);

        // the companion app: over the module's binder
        IBinder binder = ((CarHost) module).fetchService().asBinder();
        CarService car = new CarService.CarServiceStub.CarServiceProxy(binder);
        // With levels unset, the empty default splits to one empty entry, which the isEmpty check
        // skips. For 0:88,8:2100,12:5, index 0 gets 88, index 8 gets 2100, and 12 lies outside 0
        // to 9, so it changes nothing.
        for (String level : System.getProperty("levels", "").split(",")) {
            if (!level.isEmpty()) {
                String[] pair = level.split(":");
                // A pair without a colon makes pair[1] throw ArrayIndexOutOfBoundsException.
                car.setLevels(Integer.parseInt(pair[0]), Integer.parseInt(pair[1]));
            }
        }
        car.setVoltage(Float.parseFloat(System.getProperty("voltage", "0")));
        // Code 22 returns the car data: a presence int, then the fields in CarData's order.
        Parcel reply = call(binder, 22, null);
        CarData data = reply.readInt() != 0 ? CarData.CREATOR.createFromParcel(reply) : null;
        reply.recycle();
        System.out.println("speed=" + data.getSpeed());
        System.out.println("coolantTemp=" + data.getCoolantTemp());
        System.out.println("distanceToEmpty=" + data.getDistanceToEmpty());
        System.out.println("tripADistance=" + data.getTripADistance());
        System.out.println("avgFuelEff=" + data.getAvgFuelEff());
        System.out.println("avgFuelEffA=" + data.getAvgFuelEffA());
        System.out.println("currentDistance=" + data.getCurrentDistance());
        System.out.println("lastADistance=" + data.getLastADistance());
        System.out.println("rpm=" + data.getRpm());
        System.out.println("throttle=" + data.getThrottle());
        System.out.println("voltage=" + data.getVoltage());

        // Registered through the proxy, so the callbacks below arrive over the binder.
        car.registerCallback(new ServiceCallback.ServiceCallbackStub() {
            @Override
            public void onReady() {
                System.out.println("callback onReady");
            }

            @Override
            public void onEvent(int status) {
                System.out.println("callback onEvent " + status);
            }
        });
        // Code 18 takes no argument; code 19 takes one int, the event property, which defaults to
        // 0.
        call(binder, 18, null).recycle();
        call(binder, 19, Integer.parseInt(System.getProperty("event", "0"))).recycle();
    }

    // a call that CarServiceProxy leaves empty, transacted as the companion app's own proxy does
    private static Parcel call(IBinder binder, int code, Integer arg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the descriptor that CarServiceStub checks, or the call is refused.
        data.writeInterfaceToken(CarService.CarServiceStub.DESCRIPTOR);
        if (arg != null) {
            // A null arg means the call takes no argument; at most one int can be sent.
            data.writeInt(arg);
        }
        binder.transact(code, data, reply, 0);
        // The request parcel is recycled at once. The reply stays open, and after readException
        // has passed, the caller must recycle it.
        data.recycle();
        reply.readException();
        return reply;
    }
}
