/*
 * Holds one restaurant, two int scores, ten strings and a list of Shop entries, and parcels it
 * field by field in one fixed order: ints first, then strings, then the list. writeToParcel and
 * createFromParcel must stay in step.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Restaurant search page with its shop list. Filled by XmlResultParser.
 */
public class Restaruant implements Parcelable {
    public static final Parcelable.Creator<Restaruant> CREATOR = new Parcelable.Creator<Restaruant>() {
        @Override
        public Restaruant createFromParcel(Parcel in) {
            Restaruant o = new Restaruant();
            // Same order as writeToParcel.
            o.score = in.readInt();
            o.rank = in.readInt();
            o.name = in.readString();
            o.address = in.readString();
            o.photo = in.readString();
            o.phone = in.readString();
            o.hours = in.readString();
            o.region = in.readString();
            o.website = in.readString();
            o.email = in.readString();
            o.price = in.readString();
            o.cuisine = in.readString();
            // readArrayList rebuilds each Shop through its CREATOR, found via this class's loader,
            // which shares the package with Shop. The result is a new ArrayList, or null when a
            // null list was written.
            o.dishes = in.readArrayList(Restaruant.class.getClassLoader());
            return o;
        }

        @Override
        public Restaruant[] newArray(int size) {
            return new Restaruant[size];
        }
    };

    /**
     * These are primitive ints, so an unset score or rank parcels as 0 rather than null.
     */
    int score;
    int rank;
    String name;
    String address;
    String photo;
    String phone;
    String hours;
    String region;
    String website;
    String email;
    String price;
    String cuisine;
    List<Shop> dishes;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in later parcels.
     */
    public List<Shop> getDishes() {
        return dishes;
    }

    public void setDishes(List<Shop> dishes) {
        this.dishes = dishes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each int takes one slot before the strings. Swapping their order in only one of the two
        // methods would silently swap score and rank rather than fail.
        dest.writeInt(score);
        dest.writeInt(rank);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(photo);
        dest.writeString(phone);
        dest.writeString(hours);
        dest.writeString(region);
        dest.writeString(website);
        dest.writeString(email);
        dest.writeString(price);
        dest.writeString(cuisine);
        // writeList writes the size, then each element through writeValue with its class name, so
        // every element must be a Parcelable such as Shop. A null list is written as -1 and reads
        // back as null.
        dest.writeList(dishes);
    }
}
