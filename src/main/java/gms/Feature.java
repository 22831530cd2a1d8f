/*
 * A named feature with a version that can be written to a Parcel and is compared by name and
 * effective version. getVersion prefers version and falls back to legacyVersion when version is
 * -1, and equals, hashCode and toString all use that effective value, so two features with
 * different raw fields can be equal.
 */
package gms;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.media.session.a_2;

import androidx.fragment.app.x_2;

import app.error.ParcelCreatorFactory;

import parcel.ParcelableBase;

import java.util.Arrays;

public final class Feature extends ParcelableBase {
    public static final Parcelable.Creator<Feature> CREATOR = new ParcelCreatorFactory(6);
    public final String name;
    public final int legacyVersion;
    public final long version;



    /**
     * legacyVersion is set to -1 here, so getVersion returns version.
     */
    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
        this.legacyVersion = -1;
    }


    public Feature(int legacyVersion, String name, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    /**
     * E.g. version -1 with legacyVersion 3 gives 3; any other version is returned unchanged.
     */
    public final long getVersion() {
        long v = this.version;
        if(v == -1)
            return this.legacyVersion;
        else
            return v;
    }

    @Override
    public final boolean equals(Object other) {
        if((other instanceof Feature)) {
            Feature feature = (Feature)other;
            return ((this.name != null && this.name.equals(feature.name)) || (this.name == null && feature.name == null)) && this.getVersion() == feature.getVersion();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, this.getVersion()});
    }

    @Override
    public final String toString() {
        x_2 helper = new x_2(this);
        helper.f(this.name, "name");
        helper.f(Long.valueOf(this.getVersion()), "version");
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int i = a_2.R0(dest, 20293);
        a_2.L0(dest, 1, this.name);
        a_2.T0(dest, 2, 4);
        dest.writeInt(this.legacyVersion);
        // The long written is getVersion(), not the raw field, so a feature with version -1 and
        // legacyVersion 3 writes 3 as both the int and the long.
        long version = this.getVersion();
        a_2.T0(dest, 3, 8);
        dest.writeLong(version);
        a_2.S0(dest, i);
    }
}
