/*
 * Stand-in for the head unit's video parameters, the parcelable that the video manager reads.
 */
package app.videomanager;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoParams implements Parcelable {
    public boolean enabled;
    public boolean visible;
    public int level;
    public int width;
    public int height;
    public int x;
    public int y;

    public static final Creator<VideoParams> CREATOR = new Creator<VideoParams>() {
        @Override
        public VideoParams createFromParcel(Parcel in) {
            VideoParams params = new VideoParams();
            params.enabled = in.readInt() != 0;
            params.visible = in.readInt() != 0;
            params.level = in.readInt();
            params.setIndex(in.readInt(), in.readInt());
            params.setOffset(in.readInt(), in.readInt());
            return params;
        }

        @Override
        public VideoParams[] newArray(int size) {
            return new VideoParams[size];
        }
    };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIndex(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(level);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(x);
        dest.writeInt(y);
    }
}
