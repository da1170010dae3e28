/*
 * Forwards each battery voltage reading from the vehicle's listener binder into the host's car
 * service, where it lands in the car data that the companion app reads.
 */
package app.hook;

import android.content.Context;
import android.os.RemoteException;

import app.vehicle.info.BatteryListener;

// told the battery voltage by the vehicle service; hands it on to the car data
public class ChargeMonitor extends BatteryListener.Stub {
    public HookModule host;

    public ChargeMonitor(Context context, HookModule host) {
        this.host = host;
    }

    @Override
    public void onVoltageChanged(float voltage) throws RemoteException {
        // fetchService returns null until handleLoadPackage has run, so a reading that arrives
        // before that throws NullPointerException here.
        host.fetchService().setVoltage(voltage);
    }
}
