// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api;

/** Who the user is, for ad targeting; the stand-in targets no one. */
public class UserInfoForSegment {
    public void setUserId(String userId) { }
    public void setGender(String gender) { }
    public void setChannel(String channel) { }
    public void setSubChannel(String subChannel) { }
    public void setAge(int age) { }
    public void setUserValueGroup(String userValueGroup) { }
}
