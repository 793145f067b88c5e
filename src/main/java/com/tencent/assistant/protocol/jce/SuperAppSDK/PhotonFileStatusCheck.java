/*
 * Pairs a file name with an md5 string and serializes both as required JCE strings, fileName at
 * tag 0 and md5 at tag 1. readFrom and writeTo use the same tags in the same ascending order.
 * equals compares both strings, and the display methods print them in that order.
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

public final class PhotonFileStatusCheck extends JceStruct implements Cloneable {
    /**
     * Both strings default to empty, so a fresh instance can be encoded before readFrom fills it.
     */
    public String fileName = "";
    public String md5 = "";

    public PhotonFileStatusCheck() {
        // Loads AntiLazyLoad when class verification is switched on
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Sets both fields directly and skips the class-verification print done by the no-argument
     * constructor.
     */
    public PhotonFileStatusCheck(String fileName, String md5) {
        this.fileName = fileName;
        this.md5 = md5;
    }

    public final String className() {
        return "SuperAppSDK.PhotonFileStatusCheck";
    }

    /**
     * Object.clone copies both String references, and String is immutable, so the copy cannot
     * change the original through these fields.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.fileName, "fileName");
        displayer.display(this.md5, "md5");
    }

    /**
     * fileName gets a separator after it. md5 is the last field, so it gets none.
     */
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.fileName, true);
        displayer.displaySimple(this.md5, false);
    }

    /**
     * True only when fileName and md5 both match under JceUtil.equals. A null argument gives
     * false.
     */
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            PhotonFileStatusCheck photonFileStatusCheck = (PhotonFileStatusCheck) obj;
            if (JceUtil.equals(this.fileName, photonFileStatusCheck.fileName) && JceUtil.equals(this.md5, photonFileStatusCheck.md5)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileStatusCheck";
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getMd5() {
        return this.md5;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both tags are required, so input missing either string is rejected.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.fileName = jceInputStream.readString(0, true);
        this.md5 = jceInputStream.readString(1, true);
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Tags 0 and 1 here must match readFrom. Swapping them would read each string into the other
     * field.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fileName, 0);
        jceOutputStream.write(this.md5, 1);
    }
}
