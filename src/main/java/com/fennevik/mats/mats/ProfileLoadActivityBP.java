/*
 * Uses the GetAllDemoShort3 feed; the photos and non-clickable rows are inherited.
 */
package com.fennevik.mats.mats;

public class ProfileLoadActivityBP extends ProfileLoadActivityEP {

    @Override
    protected String feedUrl() {
        return HOST + "GetAllDemoShort3";
    }
}
