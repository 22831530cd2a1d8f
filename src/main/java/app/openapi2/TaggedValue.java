/*
 * Holds a value tagged with an int kind, which decides its starting value and how it prints.
 */
package app.openapi2;

import holder.ValueHolder;

import java.io.Serializable;

public final class TaggedValue implements Serializable, ValueHolder {
    public final int kind;
    public Object value;

    public TaggedValue(int kind) {
        this.kind = kind;
        // kind 1 starts with an empty string, other kinds with null
        if (kind == 1) {
            value = "";
        }
    }

    public TaggedValue(Object value) {
        kind = 2;
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Only kind 2 prints its value, so a value of 5 prints "5"; other kinds print the default
        // Object form.
        switch (kind) {
            case 2:
                return String.valueOf(value);
            default:
                return super.toString();
        }
    }
}
