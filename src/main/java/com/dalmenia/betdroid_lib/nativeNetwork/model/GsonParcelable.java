/*
 * Lets Gson models travel in a Parcel as one JSON string: writeToParcel serializes the runtime
 * subclass, and each subclass's CREATOR, made by creator, parses that string back into its own
 * class.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Parcelable for the service's Gson models: the model travels as its own JSON.
 */
public abstract class GsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // toJson on this uses the runtime class, so subclass fields are written; the CREATOR must
        // name the same class for reading to match.
        dest.writeString(new Gson().toJson(this));
    }

    protected static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // The array is built by reflection because a generic T[] cannot be created
                // directly.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
