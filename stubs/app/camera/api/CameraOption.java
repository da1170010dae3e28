/*
 * Stand-in for the head unit's camera parcelable CameraOption, one int that the camera service reads.
 */
package app.camera.api;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraOption implements Parcelable {
    public final int value;

    public CameraOption(int value) {
        this.value = value;
    }

    public static final Creator<CameraOption> CREATOR = new Creator<CameraOption>() {
        @Override
        public CameraOption createFromParcel(Parcel in) {
            return new CameraOption(in.readInt());
        }

        @Override
        public CameraOption[] newArray(int size) {
            return new CameraOption[size];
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
