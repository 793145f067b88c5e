/*
 * Wraps a single int, type, and converts it to and from JCE tagged form at tag 0, which writeTo
 * and readFrom must keep in step. display labels the value with its name while displaySimple
 * writes it alone.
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

public final class GetAppListReq extends JceStruct implements Cloneable {
    /**
     * Defaults to 0; no range is enforced, so any int is written as given.
     */
    public int type;

    public GetAppListReq() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.type = 0;
    }

    public final String className() {
        return "SuperAppSDK.GetAppListReq";
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetAppListReq";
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
        new JceDisplayer(sb, incrtabs).display(this.type, "type");
    }

    public final void displaySimple(StringBuilder sb, int incrtabs) {
        // With only one field, its single call passes false, as the last field does in the other
        // structs here.
        new JceDisplayer(sb, incrtabs).displaySimple(this.type, false);
    }

    public final boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        // True only when both type values match under JceUtil.equals; a null argument returned
        // false before the cast.
        if (JceUtil.equals(this.type, ((GetAppListReq) o).type)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public GetAppListReq(int type) {
        this.type = 0;
        // The zero default is replaced at once by the argument.
        this.type = type;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
    }

    public final void readFrom(JceInputStream _is) {
        // The current type is passed to pick the int overload of read; tag 0 is read with the
        // required flag set, matching writeTo.
        this.type = _is.read(this.type, 0, true);
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
