/*
 * Keeps a map from pager position to fragment tag so the tags can survive through a Parcel. put
 * and get pass straight to the map. The public constructor starts the map empty. writeToParcel
 * stores the whole HashMap as one Serializable, and the Parcel constructor reads it back in the
 * same form.
 */
package com.talnetix.amparcat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PagerAdapterTagsHolder implements Parcelable {

    /**
     * Returns the tag previously stored for this position, or null if there was none.
     */
    public String put(Integer position, String tag) {
        return mFragmentTags.put(position, tag);
    }

    public String get(Integer position) {
        return mFragmentTags.get(position);
    }

    private HashMap<Integer, String> mFragmentTags;

    public static final Parcelable.Creator<PagerAdapterTagsHolder> CREATOR = new Parcelable.Creator<PagerAdapterTagsHolder>() {
        public PagerAdapterTagsHolder createFromParcel(Parcel in) {
            return new PagerAdapterTagsHolder(in);
        }

        public PagerAdapterTagsHolder[] newArray(int size) {
            return new PagerAdapterTagsHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mFragmentTags);
    }

    public PagerAdapterTagsHolder() {
        mFragmentTags = new HashMap<Integer, String>();
    }

    /**
     * Reads back exactly what writeToParcel wrote. The cast is unchecked, so the map's contents
     * are trusted to be Integer keys and String values.
     */
    protected PagerAdapterTagsHolder(Parcel in) {
        this.mFragmentTags = (HashMap<Integer, String>) in.readSerializable();
    }

}
