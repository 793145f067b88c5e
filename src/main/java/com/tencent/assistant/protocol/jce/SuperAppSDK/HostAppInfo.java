/*
 * Describes a host application by package name, version name, version number, an app key and an
 * optional user id, and encodes it with JCE tags 0 to 4. readFrom, writeTo, display and equals all
 * handle the fields in that tag order; versionCode is the one int, at tag 2. The strings are read
 * with readString, so no static templates are needed. Only userId at tag 4 is optional on read and
 * skipped on write when null.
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

public final class HostAppInfo extends JceStruct implements Cloneable {
    /**
     * The string fields start as empty strings, not null. A default-constructed instance therefore
     * writes empty strings for tags 0, 1 and 3, and also for tag 4, because the null check in
     * writeTo only skips null.
     */
    public String appKey = "";
    public String pkgName = "";
    public String userId = "";
    public int versionCode = 0;
    public String versionName = "";

    /**
     * Keeps the empty-string and zero defaults. The body prints the AntiLazyLoad class object only
     * when both flags are true.
     */
    public HostAppInfo() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The arguments follow tag order 0 to 4. The reset to defaults is overwritten at once, so a
     * null argument replaces the empty-string default with null.
     */
    public HostAppInfo(String pkgName, String versionName, int versionCode, String appKey, String userId) {
        this.pkgName = "";
        this.versionName = "";
        this.versionCode = 0;
        this.appKey = "";
        this.userId = "";
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appKey = appKey;
        this.userId = userId;
    }

    public final String className() {
        return "SuperAppSDK.HostAppInfo";
    }

    @Override
    public final Object clone() {
        // Superclass clone. It returns null only if CloneNotSupportedException is caught.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.pkgName, "pkgName");
        jceDisplayer.display(this.versionName, "versionName");
        jceDisplayer.display(this.versionCode, "versionCode");
        jceDisplayer.display(this.appKey, "appKey");
        jceDisplayer.display(this.userId, "userId");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        // Every field except userId, the last, is followed by a separator.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.pkgName, true);
        jceDisplayer.displaySimple(this.versionName, true);
        jceDisplayer.displaySimple(this.versionCode, true);
        jceDisplayer.displaySimple(this.appKey, true);
        jceDisplayer.displaySimple(this.userId, false);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        // Null gives false. Otherwise all five fields are compared with JceUtil.equals in tag
        // order, stopping at the first mismatch.
        if (obj != null) {
            HostAppInfo hostAppInfo = (HostAppInfo) obj;
            if (JceUtil.equals(this.pkgName, hostAppInfo.pkgName) && JceUtil.equals(this.versionName, hostAppInfo.versionName) && JceUtil.equals(this.versionCode, hostAppInfo.versionCode) && JceUtil.equals(this.appKey, hostAppInfo.appKey) && JceUtil.equals(this.userId, hostAppInfo.userId)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.HostAppInfo";
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    @Override
    public final int hashCode() {
        // Every call prints a stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Tags 0 to 3 are required. userId at tag 4 is optional, so a message written while userId
        // was null can still be read.
        this.pkgName = jceInputStream.readString(0, true);
        this.versionName = jceInputStream.readString(1, true);
        // The current versionCode is passed as the int default, which also selects the int
        // overload.
        this.versionCode = jceInputStream.read(this.versionCode, 2, true);
        this.appKey = jceInputStream.readString(3, true);
        this.userId = jceInputStream.readString(4, false);
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Fields are written in tag order 0 to 4, the same tags readFrom reads.
        jceOutputStream.write(this.pkgName, 0);
        jceOutputStream.write(this.versionName, 1);
        jceOutputStream.write(this.versionCode, 2);
        jceOutputStream.write(this.appKey, 3);
        // userId is the only field guarded by a null check, matching its optional read. The other
        // strings are written unconditionally.
        if (this.userId != null) {
            jceOutputStream.write(this.userId, 4);
        }
    }
}
