/*
 * Stand-in for the head unit's camera parcelable CameraConfig, one int that the camera service reads.
 */
package app.camera.api;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraConfig implements Parcelable {
    public final int value;

    public CameraConfig(int value) {
        this.value = value;
    }

    public static final Creator<CameraConfig> CREATOR = new Creator<CameraConfig>() {
        @Override
        public CameraConfig createFromParcel(Parcel in) {
            return new CameraConfig(in.readInt());
        }

        @Override
        public CameraConfig[] newArray(int size) {
            return new CameraConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
