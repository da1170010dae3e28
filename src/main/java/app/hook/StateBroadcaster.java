/*
 * Records each gear state from the vehicle's gear listener binder and broadcasts it to the
 * companion app as an int extra on an intent.
 */
package app.hook;

import android.content.Context;
import android.content.Intent;

import app.vehicle.info.GearListener;

// told the gear state by the vehicle service; keeps the last one and hands it on to the companion app
public class StateBroadcaster extends GearListener.Stub {
    /**
     * Static, so all instances share it and it outlives them; tests reset it to 0 before each run.
     */
    public static int lastState;
    public Context context;

    public StateBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    public void onGearChanged(int state) {
        lastState = state;
        Intent intent = new Intent(CipherStrings.decrypt(""));
        intent.putExtra(CipherStrings.decrypt(""), state);
        context.sendBroadcast(intent);
    }
}
