/*
 * Holds the car's figures, ten ints and a float voltage, as a Parcelable so the car service can
 * return them over a binder. The wire format is the fields in declaration order with the voltage
 * last, and it carries no version or length. createFromParcel must read exactly what writeToParcel
 * writes, in the same order, or every later field shifts. The getters and setters are plain field
 * access with no range checks.
 */
package cn.norlelin.hondamaster.bean;

import android.os.Parcel;
import android.os.Parcelable;

// the car's figures, handed to the companion app over the binder
public class CarData implements Parcelable {
    /**
     * The service's setLevels fills these ten ints by index 0 to 9 in this order, as the tests
     * show, and ignores any index outside that range.
     */
    private int speed;
    private int coolantTemp;
    private int distanceToEmpty;
    private int tripADistance;
    private int avgFuelEff;
    private int avgFuelEffA;
    private int currentDistance;
    private int lastADistance;
    private int rpm;
    private int throttle;
    /**
     * Not set by setLevels: ChargeMonitor sets it through the service's setVoltage.
     */
    private float voltage;

    /**
     * Builds a fresh object and fills the private fields directly, which the nested class is
     * allowed to do.
     */
    public static final Creator<CarData> CREATOR = new Creator<CarData>() {
        @Override
        public CarData createFromParcel(Parcel in) {
            CarData data = new CarData();
            data.speed = in.readInt();
            data.coolantTemp = in.readInt();
            data.distanceToEmpty = in.readInt();
            data.tripADistance = in.readInt();
            data.avgFuelEff = in.readInt();
            data.avgFuelEffA = in.readInt();
            data.currentDistance = in.readInt();
            data.lastADistance = in.readInt();
            data.rpm = in.readInt();
            data.throttle = in.readInt();
            // Voltage is read last to match writeToParcel. A reply that holds a CarData puts a
            // presence int ahead of these fields, and callers read that int first, as the tests
            // do.
            data.voltage = in.readFloat();
            return data;
        }

        @Override
        public CarData[] newArray(int size) {
            return new CarData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with createFromParcel, so a new field must be added at the
        // same position in both methods.
        dest.writeInt(speed);
        dest.writeInt(coolantTemp);
        dest.writeInt(distanceToEmpty);
        dest.writeInt(tripADistance);
        dest.writeInt(avgFuelEff);
        dest.writeInt(avgFuelEffA);
        dest.writeInt(currentDistance);
        dest.writeInt(lastADistance);
        dest.writeInt(rpm);
        dest.writeInt(throttle);
        dest.writeFloat(voltage);
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getCoolantTemp() {
        return coolantTemp;
    }

    public void setCoolantTemp(int coolantTemp) {
        this.coolantTemp = coolantTemp;
    }

    public int getDistanceToEmpty() {
        return distanceToEmpty;
    }

    public void setDistanceToEmpty(int distanceToEmpty) {
        this.distanceToEmpty = distanceToEmpty;
    }

    public int getTripADistance() {
        return tripADistance;
    }

    public void setTripADistance(int tripADistance) {
        this.tripADistance = tripADistance;
    }

    public int getAvgFuelEff() {
        return avgFuelEff;
    }

    public void setAvgFuelEff(int avgFuelEff) {
        this.avgFuelEff = avgFuelEff;
    }

    public int getAvgFuelEffA() {
        return avgFuelEffA;
    }

    public void setAvgFuelEffA(int avgFuelEffA) {
        this.avgFuelEffA = avgFuelEffA;
    }

    public int getCurrentDistance() {
        return currentDistance;
    }

    public void setCurrentDistance(int currentDistance) {
        this.currentDistance = currentDistance;
    }

    public int getLastADistance() {
        return lastADistance;
    }

    public void setLastADistance(int lastADistance) {
        this.lastADistance = lastADistance;
    }

    public int getRpm() {
        return rpm;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
    }

    public int getThrottle() {
        return throttle;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }
}
