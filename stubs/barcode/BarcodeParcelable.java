package barcode;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services Vision's Barcode (com.google.android.gms:play-services-vision, not on
 * this build's class path): a detected barcode, its raw text (value) and where it lies in the
 * camera frame. It travels in an Intent extra, so it is Parcelable.
 */
public final class BarcodeParcelable implements Parcelable {
    public static final Creator<BarcodeParcelable> CREATOR = new Creator<BarcodeParcelable>() {
        @Override
        public BarcodeParcelable createFromParcel(Parcel in) {
            String value = in.readString();
            Rect box = in.readParcelable(Rect.class.getClassLoader());
            return new BarcodeParcelable(value, box);
        }

        @Override
        public BarcodeParcelable[] newArray(int size) {
            return new BarcodeParcelable[size];
        }
    };

    public final String value;
    private final Rect boundingBox;

    public BarcodeParcelable(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return this.boundingBox;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.value);
        out.writeParcelable(this.boundingBox, flags);
    }
}
