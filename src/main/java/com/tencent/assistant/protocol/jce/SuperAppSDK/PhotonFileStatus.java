/*
 * Wraps a single int status as a JCE struct at tag 0. readFrom treats that tag as required, and
 * writeTo always writes it. The remaining methods display, compare and copy that one value.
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

public final class PhotonFileStatus extends JceStruct implements Cloneable {
    public int status = 0;

    public PhotonFileStatus() {
        // Loads AntiLazyLoad when class verification is switched on
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Sets status directly and skips the class-verification print done by the no-argument
     * constructor.
     */
    public PhotonFileStatus(int status) {
        this.status = status;
    }

    public final String className() {
        return "SuperAppSDK.PhotonFileStatus";
    }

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
        // Writes status with its field name as the label.
        new JceDisplayer(sb, level).display(this.status, "status");
    }

    public final void displaySimple(StringBuilder sb, int level) {
        // Passes false because status is the only field, so no separator follows it.
        new JceDisplayer(sb, level).displaySimple(this.status, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares only status. A null argument gives false.
        return JceUtil.equals(this.status, ((PhotonFileStatus) obj).status);
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileStatus";
    }

    public final int getStatus() {
        return this.status;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This is a required read, so input without tag 0 is rejected. The current status is passed as
     * the int type hint.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.status = jceInputStream.read(this.status, 0, true);
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Always written, even at the default of 0, because readFrom requires the tag.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.status, 0);
    }
}
