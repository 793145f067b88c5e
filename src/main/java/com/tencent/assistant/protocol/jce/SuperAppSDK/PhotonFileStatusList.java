/*
 * Holds an optional list of int status codes at JCE tag 0. Unlike the struct lists beside it, the
 * elements here are boxed Integers. The static prototype therefore holds an Integer to tell the
 * input stream to decode each element as an int. writeTo omits the tag when the list is null.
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

public final class PhotonFileStatusList extends JceStruct implements Cloneable {
    /**
     * Serves only as a decoding prototype: its single Integer element fixes the element type that
     * readFrom passes to the stream.
     */
    static ArrayList<Integer> cache_statusList = new ArrayList();
    /**
     * Null by default, and a null list is omitted from the encoding.
     */
    public ArrayList<Integer> statusList = null;

    static {
        cache_statusList.add(Integer.valueOf(0));
    }

    public PhotonFileStatusList() {
        // Loads AntiLazyLoad when class verification is switched on
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * For example, passing a list of [2, 0] encodes both values under tag 0 as one list field.
     */
    public PhotonFileStatusList(ArrayList<Integer> statusList) {
        this.statusList = statusList;
    }

    public final String className() {
        return "SuperAppSDK.PhotonFileStatusList";
    }

    /**
     * Object.clone copies the list reference, so the clone and the original share one ArrayList.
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
        new JceDisplayer(sb, level).display(this.statusList, "statusList");
    }

    public final void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.statusList, false);
    }

    /**
     * Delegates to JceUtil.equals on the two lists. A null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.statusList, ((PhotonFileStatusList) obj).statusList);
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileStatusList";
    }

    public final ArrayList<Integer> getStatusList() {
        return this.statusList;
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
     * Tag 0 is optional. The cast is unchecked because the stream returns Object.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.statusList = (ArrayList) jceInputStream.read(cache_statusList, 0, false);
    }

    public final void setStatusList(ArrayList<Integer> statusList) {
        this.statusList = statusList;
    }

    /**
     * The null check drops tag 0, so an unset list encodes as an empty struct.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.statusList != null) {
            jceOutputStream.write(this.statusList, 0);
        }
    }
}
