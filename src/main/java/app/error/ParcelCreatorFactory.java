package app.error;

import android.os.Parcel;
import android.os.Parcelable;

import gms.Feature;

/**
 * Parcelable.Creator for the numbered-block parcelables; kind picks the class read back.
 * Reads what the matching writeToParcel writes through a_2.R0/T0/S0: an object header (id 20293
 * and the block length), then one header per field (field id in the low 16 bits, length in the
 * high 16 bits, or 0xffff and the length in the next int).
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    private final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xffff0000) != 0xffff0000 ? (header >> 16) & 0xffff : parcel.readInt();
    }

    /** Reads the object header and returns the position just past the block. */
    private static int readObjectEnd(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xffff) != 20293 || size < 0 || start + size > parcel.dataSize()) {
            throw new IllegalArgumentException("Bad parcelable header: " + Integer.toHexString(header));
        }
        return start + size;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = readObjectEnd(parcel);
        String name = null;
        int legacyVersion = 0;
        long version = -1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = readSize(parcel, header);
            int fieldEnd = parcel.dataPosition() + size;
            int field = header & 0xffff;
            switch (this.kind * 100 + field) {
                case 601:
                    name = parcel.readString();
                    break;
                case 602:
                    legacyVersion = parcel.readInt();
                    break;
                case 603:
                    version = parcel.readLong();
                    break;
                default:
                    // Unknown fields are skipped.
                    break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        parcel.setDataPosition(end);
        switch (this.kind) {
            case 6:
                return new Feature(legacyVersion, name, version);
            default:
                throw new IllegalArgumentException("No parcelable of kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 6:
                return new Feature[size];
            default:
                return new Object[size];
        }
    }
}
