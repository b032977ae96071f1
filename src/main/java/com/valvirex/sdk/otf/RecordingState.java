/*
 * Carries no fields: writeToParcel writes nothing and CREATOR always builds a new empty instance,
 * so a state put into message 3108's bundle comes back as a bare object.
 */
package com.valvirex.sdk.otf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recording's state, sent in message 3108's data bundle.
 */
public class RecordingState implements Parcelable {

    public RecordingState() {
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RecordingState> CREATOR = new Creator<RecordingState>() {
        @Override
        public RecordingState createFromParcel(Parcel in) {
            return new RecordingState();
        }

        @Override
        public RecordingState[] newArray(int size) {
            return new RecordingState[size];
        }
    };
}
