/*
 * Holds one banner record of four values and converts it to and from the JCE tagged binary form.
 * writeTo and readFrom walk the fields in the same tag order, url at 0, actionUrl at 1, title at 2
 * and appId at 3, so a Banner written by one side is rebuilt field for field by the other.
 * display, displaySimple and equals visit the fields in that same order, and the getters and
 * setters read and replace single fields with no checks.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

public final class Banner extends JceStruct implements Cloneable {
    public String actionUrl;
    /**
     * Starts at -1 in both constructors, while the three strings start as empty strings.
     */
    public long appId;
    public String title;
    public String url;

    public Banner() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.url = "";
        this.actionUrl = "";
        this.title = "";
        this.appId = -1;
    }

    public final String className() {
        return "SuperAppSDK.Banner";
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.Banner";
    }

    public final java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public final void display(StringBuilder sb, int incrtabs) {
        JceDisplayer jd = new JceDisplayer(sb, incrtabs);
        jd.display(this.url, "url");
        jd.display(this.actionUrl, "actionUrl");
        jd.display(this.title, "title");
        jd.display(this.appId, "appId");
    }

    public final void displaySimple(StringBuilder sb, int incrtabs) {
        JceDisplayer jd = new JceDisplayer(sb, incrtabs);
        jd.displaySimple(this.url, true);
        jd.displaySimple(this.actionUrl, true);
        jd.displaySimple(this.title, true);
        // Every field but the last passes true and appId passes false; a field added after appId
        // must take over false and switch appId to true.
        jd.displaySimple(this.appId, false);
    }

    public final boolean equals(java.lang.Object o) {
        // A null argument returns false before the cast; otherwise the four fields are compared in
        // tag order and the first mismatch ends the check.
        if (o == null) {
            return false;
        }
        Banner t = (Banner) o;
        if (!JceUtil.equals(this.url, t.url) || !JceUtil.equals(this.actionUrl, t.actionUrl) || !JceUtil.equals(this.title, t.title) || !JceUtil.equals(this.appId, t.appId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Banner(String url, String actionUrl, String title, long appId) {
        // The defaults are set first and then overwritten, so the arguments always win; a null
        // argument is stored as null, not as an empty string.
        this.url = "";
        this.actionUrl = "";
        this.title = "";
        this.appId = -1;
        this.url = url;
        this.actionUrl = actionUrl;
        this.title = title;
        this.appId = appId;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.url, 0);
        _os.write(this.actionUrl, 1);
        _os.write(this.title, 2);
        _os.write(this.appId, 3);
    }

    public final void readFrom(JceInputStream _is) {
        // Each field is read from the tag writeTo used for it, with the required flag set; a tag
        // renumbered on only one side no longer lines up with data from the other.
        this.url = _is.readString(0, true);
        this.actionUrl = _is.readString(1, true);
        this.title = _is.readString(2, true);
        // The current appId is passed so that the long overload of read is picked.
        this.appId = _is.read(this.appId, 3, true);
    }

    public final String getActionUrl() {
        return this.actionUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final long getAppId() {
        return this.appId;
    }

    public final void setAppId(long appId) {
        this.appId = appId;
    }
}
