/*
 * Parcelable creator whose type picks the saved-state class to build and to allocate arrays of: 0
 * for BaseSavedState, 1 to 6 for the bundle, sheet, list, spinner, tab and switch states, and any
 * other value for RadioState. The same type mapping is repeated in all three methods, so adding a
 * state class means adding a case to each.
 */
package model.state;

import widget.bundle.BundleState;

import android.os.Parcel;
import android.os.Parcelable;

import app.sheet.SavedState;

import widget.list.ListState;

import widget.compat.SpinnerState;
import widget.compat.TabState;

import widget.toggle.SwitchState;

import widget.radio.RadioState;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed at construction; BaseSavedState.CREATOR uses 0.
     */
    public final int type;

    public StateCreator(int i) {
        this.type = i;
    }

    /**
     * Without a class loader, the same cases run with null passed as the loader to each
     * constructor.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Type 0 carries no data of its own: an empty parcelable yields the shared
                // EMPTY_STATE, and any real one is rejected with IllegalStateException.
                if (parcel.readParcelable(null) == null) {
                    return BaseSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new BundleState(parcel, null);
            case 2:
                return new SavedState(parcel, null);
            case 3:
                return new ListState(parcel, null);
            case 4:
                return new SpinnerState(parcel, null);
            case 5:
                return new TabState(parcel, null);
            case 6:
                return new SwitchState(parcel, null);
            // Every type not listed, including negative ones, builds a RadioState.
            default:
                return new RadioState(parcel, null);
        }
    }


    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                if (parcel.readParcelable(classLoader) == null) {
                    return BaseSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new BundleState(parcel, classLoader);
            case 2:
                return new SavedState(parcel, classLoader);
            case 3:
                return new ListState(parcel, classLoader);
            case 4:
                return new SpinnerState(parcel, classLoader);
            case 5:
                return new TabState(parcel, classLoader);
            case 6:
                return new SwitchState(parcel, classLoader);
            default:
                return new RadioState(parcel, classLoader);
        }
    }

    /**
     * Returns an array of length i of the class matching type, as Parcelable.Creator requires for
     * unparceling arrays.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new BaseSavedState[i];
            case 1:
                return new BundleState[i];
            case 2:
                return new SavedState[i];
            case 3:
                return new ListState[i];
            case 4:
                return new SpinnerState[i];
            case 5:
                return new TabState[i];
            case 6:
                return new SwitchState[i];
            default:
                return new RadioState[i];
        }
    }
}
