/*
 * Holds both members of a pair as two parallel sets of five strings, the fields ending in l and
 * those ending in lb, with no photo. FeedListAdapter6 compares getNamel() with the signed-in
 * member's stored name to choose which set to display, so that choice depends on namel holding
 * exactly the same string.
 */
package com.fennevik.mats.data;

// A like between two members: the "l" side is the liked one, the "lb" side the one who liked.
public class FeedItemPM {
    /**
     * Both sets carry the same five fields in the same order; a field added to one side needs its
     * counterpart on the other for FeedListAdapter6 to copy it.
     */
    private String namel, agel, educationl, districtl, statel;
    private String namelb, agelb, educationlb, districtlb, statelb;

    public String getNamel() {
        return namel;
    }

    public void setNamel(String namel) {
        this.namel = namel;
    }

    public String getAgel() {
        return agel;
    }

    public void setAgel(String agel) {
        this.agel = agel;
    }

    public String getEducationl() {
        return educationl;
    }

    public void setEducationl(String educationl) {
        this.educationl = educationl;
    }

    public String getDistrictl() {
        return districtl;
    }

    public void setDistrictl(String districtl) {
        this.districtl = districtl;
    }

    public String getStatel() {
        return statel;
    }

    public void setStatel(String statel) {
        this.statel = statel;
    }

    public String getNamelb() {
        return namelb;
    }

    public void setNamelb(String namelb) {
        this.namelb = namelb;
    }

    public String getAgelb() {
        return agelb;
    }

    public void setAgelb(String agelb) {
        this.agelb = agelb;
    }

    public String getEducationlb() {
        return educationlb;
    }

    public void setEducationlb(String educationlb) {
        this.educationlb = educationlb;
    }

    public String getDistrictlb() {
        return districtlb;
    }

    public void setDistrictlb(String districtlb) {
        this.districtlb = districtlb;
    }

    public String getStatelb() {
        return statelb;
    }

    public void setStatelb(String statelb) {
        this.statelb = statelb;
    }
}
