/*
 * Holds one profile row as six strings, with age kept as text rather than a number. image is the
 * photo URL that FeedListAdapter passes to NetworkImageView, and it stays null where a screen sets
 * no photo.
 */
package com.fennevik.mats.data;

public class FeedItem {
    private String name, age, education, district, state, image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
