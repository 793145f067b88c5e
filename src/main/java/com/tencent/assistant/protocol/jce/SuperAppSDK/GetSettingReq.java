/*
 * Carries a list of integer type values and an optional raw byte payload, encoded and decoded with
 * JCE tags 0 and 1. typeList must be present when reading. data may be absent and is not written
 * when it is null. The two static templates tell the input stream to decode tag 0 as a list of
 * Integer and tag 1 as a byte array.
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

public final class GetSettingReq extends JceStruct implements Cloneable {
    static ArrayList<Integer> cache_typeList = new ArrayList<>();
    /**
     * Single-byte array used as the type template for tag 1. Its content is never read by this
     * class.
     */
    static byte[] cache_data;
    public ArrayList<Integer> typeList = null;
    public byte[] data = null;

    static {
        // Runs once at class load. It puts one Integer 0 in the list template and one zero byte in
        // the array template.
        Integer num = 0;
        cache_typeList.add(num);
        cache_data = new byte[1];
        cache_data[0] = (byte) 0;
    }

    /**
     * Both fields stay null. The body prints the AntiLazyLoad class object only when both flags
     * are true.
     */
    public GetSettingReq() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Stores both references without copying, so later writes into the caller's byte array show up
     * here.
     */
    public GetSettingReq(ArrayList<Integer> typeList, byte[] data) {
        this.typeList = null;
        this.data = null;
        this.typeList = typeList;
        this.data = data;
    }

    public final String className() {
        return "SuperAppSDK.GetSettingReq";
    }

    @Override
    public final Object clone() {
        // Superclass clone. It falls back to returning null only if CloneNotSupportedException is
        // caught.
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
        jceDisplayer.display(this.typeList, "typeList");
        jceDisplayer.display(this.data, "data");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        // typeList is followed by a separator. data, the last field, is not.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.typeList, true);
        jceDisplayer.displaySimple(this.data, false);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        // Null gives false. Otherwise typeList and data are compared with JceUtil.equals.
        if (obj != null) {
            GetSettingReq getSettingReq = (GetSettingReq) obj;
            if (JceUtil.equals(this.typeList, getSettingReq.typeList) && JceUtil.equals(this.data, getSettingReq.data)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq";
    }

    public final byte[] getData() {
        return this.data;
    }

    public final ArrayList<Integer> getTypeList() {
        return this.typeList;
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
        // Tag 0 is required and tag 1 optional. The byte[] cast relies on cache_data being a byte
        // array.
        this.typeList = (ArrayList) jceInputStream.read(cache_typeList, 0, true);
        this.data = (byte[]) jceInputStream.read(cache_data, 1, false);
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setTypeList(ArrayList<Integer> typeList) {
        this.typeList = typeList;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.typeList, 0);
        // data is only written when non-null, matching its optional read. typeList is written
        // unconditionally.
        if (this.data != null) {
            jceOutputStream.write(this.data, 1);
        }
    }
}
