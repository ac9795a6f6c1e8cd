/*
 * Plain payload of three boolean flags and one string, each with a getter and setter. Until set,
 * the flags read false and kaiping reads null.
 */
package com.talrito.aianswer.bean;

public class VideoTipsToast {

    private boolean isShowCSJAdClose;
    private boolean isShowYLBAdClose;
    private boolean is;

    private String kaiping;

    public String getKaiping() {
        return kaiping;
    }

    public void setKaiping(String kaiping) {
        this.kaiping = kaiping;
    }

    /**
     * The field named is is read through isIs, following the boolean getter prefix.
     */
    public boolean isIs() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    public boolean isShowCSJAdClose() {
        return isShowCSJAdClose;
    }

    public void setShowCSJAdClose(boolean showCSJAdClose) {
        isShowCSJAdClose = showCSJAdClose;
    }

    public boolean isShowYLBAdClose() {
        return isShowYLBAdClose;
    }

    public void setShowYLBAdClose(boolean showYLBAdClose) {
        isShowYLBAdClose = showYLBAdClose;
    }
}
