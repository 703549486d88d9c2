/*
 * A floating-search-view suggestion for a parking place. It carries display text, a location, a
 * city name and a Place. getBody builds the shown text and prefixes the city name unless the
 * suggestion is marked as being in the current city. Only the text and the location go through a
 * Parcel.
 */
package com.talnetix.amparcat.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class ParkingSuggestion implements SearchSuggestion {

    private String mText;
    private Location mParkingLocation;
    private String cityName;
    private Place place;

    /**
     * Left null until setInCurrentCity is called; getBody treats null the same as false.
     */
    private Boolean isInCurrentCity;

    public ParkingSuggestion(String suggestion, Location parkingLocation, String cityName, Place place) {
        this.mText = suggestion;
        this.mParkingLocation = parkingLocation;
        this.cityName = cityName;
        this.place = place;
    }

    public ParkingSuggestion() {
    }

    public Location getParkingLocation() {
        return mParkingLocation;
    }

    public Boolean getInCurrentCity() {
        return isInCurrentCity;
    }

    public Place getPlace() {
        return place;
    }

    public void setInCurrentCity(Boolean inCurrentCity) {
        isInCurrentCity = inCurrentCity;
    }

    @Override
    public String getBody() {
        // The city prefix is added when the flag is null or false and a city name exists. For
        // example, city "A" and text "North" give "A: North", but with the flag true the result is
        // just "North". String.valueOf turns a null text into "null".
        return (isInCurrentCity == null || !isInCurrentCity) && cityName != null ? cityName + ": " + mText : String.valueOf(mText);
    }

    public Creator getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only mText and mParkingLocation are written, so an instance rebuilt by the Parcel
     * constructor has a null city name, place and flag, and its getBody returns the plain text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mText);
        dest.writeParcelable(this.mParkingLocation, flags);
    }

    protected ParkingSuggestion(Parcel in) {
        this.mText = in.readString();
        this.mParkingLocation = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<ParkingSuggestion> CREATOR = new Parcelable.Creator<ParkingSuggestion>() {
        public ParkingSuggestion createFromParcel(Parcel in) {
            return new ParkingSuggestion(in);
        }

        public ParkingSuggestion[] newArray(int size) {
            return new ParkingSuggestion[size];
        }
    };
}
