/*
 * Base for saved view state that keeps a parent superState and writes it to a parcel. EMPTY_STATE
 * stands for no parent state: constructing from it stores null, reading null from a parcel stores
 * EMPTY_STATE, and StateCreator type 0 returns it for an empty parcel.
 */
package model.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new StateCreator(0);
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public final Parcelable superState;

    /**
     * Leaves superState null without any check.
     */
    public BaseSavedState() {
        this.superState = null;
    }

    /**
     * Null is rejected; passing EMPTY_STATE stores null, so it is written out as a null
     * parcelable.
     */
    public BaseSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    /**
     * A null parcelable read back becomes EMPTY_STATE, so superState is never null after reading.
     */
    public BaseSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null superState is written as a null parcelable, which the reading constructor turns
        // back into EMPTY_STATE.
        parcel.writeParcelable(this.superState, i);
    }
}
