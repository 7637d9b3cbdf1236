/*
 * Holds one shop as fifteen strings plus a string array of images, and moves it across processes
 * as a Parcelable. writeToParcel writes the fields in a fixed order and createFromParcel reads
 * them back in that same order, so matching lines in the two methods must change together.
 * Coordinates, rating and price are kept as text and are not parsed here.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shop of a restaurant search. Filled by XmlResultParser.
 */
public class Shop implements Parcelable {
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            // A fresh Shop with all fields null is filled in write order. No default is applied to
            // fields the parcel leaves null.
            Shop o = new Shop();
            // Same order as writeToParcel.
            o.name = in.readString();
            o.branch = in.readString();
            o.category = in.readString();
            o.website = in.readString();
            o.address = in.readString();
            o.phone = in.readString();
            o.email = in.readString();
            o.rating = in.readString();
            o.region = in.readString();
            o.district = in.readString();
            // longitude and latitude sit apart in the order, at positions 11 and 15 among the
            // string fields. A field inserted anywhere must go at the same offset in both methods.
            o.longitude = in.readString();
            o.remark = in.readString();
            o.price = in.readString();
            o.hours = in.readString();
            o.latitude = in.readString();
            // createStringArray reads the length that writeStringArray put first and builds a new
            // array. A null images array is written as length -1 and comes back null, and an empty
            // one comes back as an empty array.
            o.images = in.createStringArray();
            return o;
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    String name;
    String branch;
    String category;
    String website;
    String address;
    String phone;
    String email;
    String rating;
    String region;
    String district;
    /**
     * These are kept as strings, so no number format or range is checked when they are set or
     * parcelled.
     */
    String longitude;
    String remark;
    String price;
    String hours;
    String latitude;
    String[] images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the stored array itself, so writing into it changes this shop.
     */
    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(branch);
        dest.writeString(category);
        dest.writeString(website);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(rating);
        dest.writeString(region);
        dest.writeString(district);
        dest.writeString(longitude);
        dest.writeString(remark);
        dest.writeString(price);
        dest.writeString(hours);
        dest.writeString(latitude);
        // The array goes last, after the fifteen strings, and createFromParcel reads it last too,
        // so moving it means moving it in both methods.
        dest.writeStringArray(images);
    }
}
