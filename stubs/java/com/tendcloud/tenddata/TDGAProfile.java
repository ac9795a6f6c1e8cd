// Stand-in for the TalkingData game analytics SDK (not served): the profile calls, logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {
    public enum ProfileType { WEIXIN }

    private final String profileId;

    private TDGAProfile(String profileId) {
        this.profileId = profileId;
    }

    public static TDGAProfile setProfile(String profileId) {
        Log.i("TalkingData", "profile " + profileId);
        return new TDGAProfile(profileId);
    }

    public void setProfileType(ProfileType type) {
        Log.i("TalkingData", "profile " + profileId + " type " + type);
    }
}
