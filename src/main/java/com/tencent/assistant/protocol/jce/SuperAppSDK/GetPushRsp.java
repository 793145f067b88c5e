/*
 * Carries a result code and an optional list of OperatePushItem entries, with JCE tagged encoding
 * and decoding. ret is tag 0 and is required on read. pushList is tag 1, is optional on read, and
 * is omitted on write when it is null. cache_pushList holds one OperatePushItem so the stream
 * knows the list's element type.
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

import java.util.ArrayList;

public final class GetPushRsp extends JceStruct implements Cloneable {
    /**
     * Shared, one-element prototype passed to the input stream for tag 1.
     */
    static ArrayList<OperatePushItem> cache_pushList = new ArrayList<>();
    public int ret = 0;
    public ArrayList<OperatePushItem> pushList = null;

    static {
        // Runs once at class load. The element serves only as a type prototype.
        OperatePushItem operatePushItem = new OperatePushItem();
        cache_pushList.add(operatePushItem);
    }

    /**
     * ret stays 0 and pushList stays null. The body prints the AntiLazyLoad class object only when
     * both flags are true.
     */
    public GetPushRsp() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Stores the list reference directly, so the caller and this object share one list.
     */
    public GetPushRsp(int ret, ArrayList<OperatePushItem> pushList) {
        this.ret = 0;
        this.pushList = null;
        this.ret = ret;
        this.pushList = pushList;
    }

    public final String className() {
        return "SuperAppSDK.GetPushRsp";
    }

    @Override
    public final Object clone() {
        // Superclass clone. null is returned only if CloneNotSupportedException is caught.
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
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.pushList, "pushList");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The separator follows ret but not pushList, the last field.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.pushList, false);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        // Null gives false. Otherwise ret and pushList must both match under JceUtil.equals.
        if (obj != null) {
            GetPushRsp getPushRsp = (GetPushRsp) obj;
            if (JceUtil.equals(this.ret, getPushRsp.ret) && JceUtil.equals(this.pushList, getPushRsp.pushList)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetPushRsp";
    }

    public final ArrayList<OperatePushItem> getPushList() {
        return this.pushList;
    }

    public final int getRet() {
        return this.ret;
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
        // ret is required at tag 0. pushList at tag 1 is optional, so a response with only a
        // result code still decodes.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.pushList = (ArrayList) jceInputStream.read(cache_pushList, 1, false);
    }

    public final void setPushList(ArrayList<OperatePushItem> pushList) {
        this.pushList = pushList;
    }

    public final void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // The null check pairs with the optional read: a null list is not written, and the reader
        // sees tag 1 as absent.
        if (this.pushList != null) {
            jceOutputStream.write(this.pushList, 1);
        }
    }
}
