/*
 * Wraps one optional list of PhotonFileCheck entries as a JCE struct at tag 0. readFrom decodes
 * the list using a static one-element prototype to learn the element type. writeTo omits the tag
 * entirely when the list is null. Display, equality and cloning treat the list as a single value.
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

public final class PhotonFileCheckList extends JceStruct implements Cloneable {
    /**
     * This is a decoding prototype. The single default PhotonFileCheck added in the static block
     * tells JceInputStream which struct to build for each element. It is shared by all instances
     * and is not the decoded data.
     */
    static ArrayList<PhotonFileCheck> cache_fileCheckList = new ArrayList();
    /**
     * Stays null until it is set or read. A null list is left out of the encoded form.
     */
    public ArrayList<PhotonFileCheck> fileCheckList = null;

    static {
        cache_fileCheckList.add(new PhotonFileCheck());
    }

    public PhotonFileCheckList() {
        // Loads AntiLazyLoad when class verification is switched on
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public PhotonFileCheckList(ArrayList<PhotonFileCheck> fileCheckList) {
        this.fileCheckList = fileCheckList;
    }

    public final String className() {
        return "SuperAppSDK.PhotonFileCheckList";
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
        new JceDisplayer(sb, level).display(this.fileCheckList, "fileCheckList");
    }

    public final void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.fileCheckList, false);
    }

    /**
     * Delegates to JceUtil.equals on the two lists. A null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.fileCheckList, ((PhotonFileCheckList) obj).fileCheckList);
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileCheckList";
    }

    public final ArrayList<PhotonFileCheck> getFileCheckList() {
        return this.fileCheckList;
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
     * Tag 0 is optional here. The cast is unchecked because the stream returns Object.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.fileCheckList = (ArrayList) jceInputStream.read(cache_fileCheckList, 0, false);
    }

    public final void setFileCheckList(ArrayList<PhotonFileCheck> fileCheckList) {
        this.fileCheckList = fileCheckList;
    }

    /**
     * The null check drops tag 0, so an unset list encodes as an empty struct.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.fileCheckList != null) {
            jceOutputStream.write(this.fileCheckList, 0);
        }
    }
}
