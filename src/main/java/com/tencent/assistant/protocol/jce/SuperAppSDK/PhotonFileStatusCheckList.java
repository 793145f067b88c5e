/*
 * Wraps one optional list of PhotonFileStatusCheck entries at JCE tag 0. A static prototype list
 * with one default element tells the input stream how to decode each entry. readFrom reads the tag
 * as optional, and writeTo leaves the tag out when the list is null. Equality, display and cloning
 * treat the list as a single value.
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

public final class PhotonFileStatusCheckList extends JceStruct implements Cloneable {
    /**
     * The one default PhotonFileStatusCheck added in the static block acts as the element type
     * template for decoding. This list is shared by all instances and is not the decoded data.
     */
    static ArrayList<PhotonFileStatusCheck> cache_statusCheckList = new ArrayList();
    /**
     * Null by default, and a null list is omitted from the encoding.
     */
    public ArrayList<PhotonFileStatusCheck> statusCheckList = null;

    static {
        cache_statusCheckList.add(new PhotonFileStatusCheck());
    }

    public PhotonFileStatusCheckList() {
        // Loads AntiLazyLoad when class verification is switched on
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public PhotonFileStatusCheckList(ArrayList<PhotonFileStatusCheck> statusCheckList) {
        this.statusCheckList = statusCheckList;
    }

    public final String className() {
        return "SuperAppSDK.PhotonFileStatusCheckList";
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
        new JceDisplayer(sb, level).display(this.statusCheckList, "statusCheckList");
    }

    public final void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.statusCheckList, false);
    }

    /**
     * Delegates to JceUtil.equals on the two lists. A null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.statusCheckList, ((PhotonFileStatusCheckList) obj).statusCheckList);
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileStatusCheckList";
    }

    public final ArrayList<PhotonFileStatusCheck> getStatusCheckList() {
        return this.statusCheckList;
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
        this.statusCheckList = (ArrayList) jceInputStream.read(cache_statusCheckList, 0, false);
    }

    public final void setStatusCheckList(ArrayList<PhotonFileStatusCheck> statusCheckList) {
        this.statusCheckList = statusCheckList;
    }

    /**
     * The null check drops tag 0, so an unset list encodes as an empty struct.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.statusCheckList != null) {
            jceOutputStream.write(this.statusCheckList, 0);
        }
    }
}
