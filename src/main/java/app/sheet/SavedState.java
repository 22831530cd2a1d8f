/*
 * A Parcelable saved state that carries one int on top of the base saved state.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import model.state.BaseSavedState;
import model.state.StateCreator;

public final class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(2);
    public final int stateValue;

    public SavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // The int is read after the base fields, matching the order in which writeToParcel writes
        // them.
        stateValue = parcel.readInt();
    }

    public SavedState(int stateValue) {
        // EMPTY_STATE is the superstate here, so only the int is carried.
        super(AbsSavedState.EMPTY_STATE);
        this.stateValue = stateValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(stateValue);
    }
}
