/*
 * Carries four optional lists of PhotonFile entries in one JCE struct: allFileConfigList at tag 0,
 * appendFileConfigList at tag 1, allFileUrlList at tag 2 and appendFileUrlList at tag 3. readFrom
 * decodes each list with its own static one-element prototype. writeTo writes only the non-null
 * lists, so any subset may be present. display, displaySimple, equals, readFrom and writeTo all
 * walk the lists in tag order, not in the alphabetical order of the field declarations.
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

public final class PhotonFileList extends JceStruct implements Cloneable {
    /**
     * Each prototype holds one default PhotonFile, added in the static block, so JceInputStream
     * knows to decode each element as that struct. There are four separate lists, but all hold the
     * same element type.
     */
    static ArrayList<PhotonFile> cache_allFileConfigList = new ArrayList();
    static ArrayList<PhotonFile> cache_allFileUrlList = new ArrayList();
    static ArrayList<PhotonFile> cache_appendFileConfigList = new ArrayList();
    static ArrayList<PhotonFile> cache_appendFileUrlList = new ArrayList();
    /**
     * All four lists start null, and a null list is left out of the encoding.
     */
    public ArrayList<PhotonFile> allFileConfigList = null;
    public ArrayList<PhotonFile> allFileUrlList = null;
    public ArrayList<PhotonFile> appendFileConfigList = null;
    public ArrayList<PhotonFile> appendFileUrlList = null;

    static {
        cache_allFileConfigList.add(new PhotonFile());
        cache_appendFileConfigList.add(new PhotonFile());
        cache_allFileUrlList.add(new PhotonFile());
        cache_appendFileUrlList.add(new PhotonFile());
    }

    public PhotonFileList() {
        // Loads AntiLazyLoad when class verification is switched on
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * The argument order follows the tag order, not the field declaration order, so the third
     * argument is allFileUrlList.
     */
    public PhotonFileList(ArrayList<PhotonFile> allFileConfigList, ArrayList<PhotonFile> appendFileConfigList, ArrayList<PhotonFile> allFileUrlList, ArrayList<PhotonFile> appendFileUrlList) {
        this.allFileConfigList = allFileConfigList;
        this.appendFileConfigList = appendFileConfigList;
        this.allFileUrlList = allFileUrlList;
        this.appendFileUrlList = appendFileUrlList;
    }

    public final String className() {
        return "SuperAppSDK.PhotonFileList";
    }

    /**
     * Object.clone copies only the four references, so the clone shares every list with the
     * original.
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

    /**
     * Labels each list with its field name, in tag order 0 to 3.
     */
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.allFileConfigList, "allFileConfigList");
        displayer.display(this.appendFileConfigList, "appendFileConfigList");
        displayer.display(this.allFileUrlList, "allFileUrlList");
        displayer.display(this.appendFileUrlList, "appendFileUrlList");
    }

    /**
     * Only the last list, appendFileUrlList, is passed false, so no separator follows it.
     */
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.allFileConfigList, true);
        displayer.displaySimple(this.appendFileConfigList, true);
        displayer.displaySimple(this.allFileUrlList, true);
        displayer.displaySimple(this.appendFileUrlList, false);
    }

    /**
     * All four lists must match under JceUtil.equals, compared in tag order. A null argument gives
     * false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PhotonFileList photonFileList = (PhotonFileList) obj;
        return JceUtil.equals(this.allFileConfigList, photonFileList.allFileConfigList) && JceUtil.equals(this.appendFileConfigList, photonFileList.appendFileConfigList) && JceUtil.equals(this.allFileUrlList, photonFileList.allFileUrlList) && JceUtil.equals(this.appendFileUrlList, photonFileList.appendFileUrlList);
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileList";
    }

    public final ArrayList<PhotonFile> getAllFileConfigList() {
        return this.allFileConfigList;
    }

    public final ArrayList<PhotonFile> getAllFileUrlList() {
        return this.allFileUrlList;
    }

    public final ArrayList<PhotonFile> getAppendFileConfigList() {
        return this.appendFileConfigList;
    }

    public final ArrayList<PhotonFile> getAppendFileUrlList() {
        return this.appendFileUrlList;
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
     * Each tag is optional, and reading runs from tag 0 to tag 3 in ascending order, which must
     * match the order writeTo emits. For example, a stream holding only tags 1 and 3 fills
     * appendFileConfigList and appendFileUrlList from its data.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.allFileConfigList = (ArrayList) jceInputStream.read(cache_allFileConfigList, 0, false);
        this.appendFileConfigList = (ArrayList) jceInputStream.read(cache_appendFileConfigList, 1, false);
        this.allFileUrlList = (ArrayList) jceInputStream.read(cache_allFileUrlList, 2, false);
        this.appendFileUrlList = (ArrayList) jceInputStream.read(cache_appendFileUrlList, 3, false);
    }

    public final void setAllFileConfigList(ArrayList<PhotonFile> allFileConfigList) {
        this.allFileConfigList = allFileConfigList;
    }

    public final void setAllFileUrlList(ArrayList<PhotonFile> allFileUrlList) {
        this.allFileUrlList = allFileUrlList;
    }

    public final void setAppendFileConfigList(ArrayList<PhotonFile> appendFileConfigList) {
        this.appendFileConfigList = appendFileConfigList;
    }

    public final void setAppendFileUrlList(ArrayList<PhotonFile> appendFileUrlList) {
        this.appendFileUrlList = appendFileUrlList;
    }

    /**
     * Each null check drops its own tag. For example, a struct with only allFileUrlList set
     * encodes just tag 2.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.allFileConfigList != null) {
            jceOutputStream.write(this.allFileConfigList, 0);
        }
        if (this.appendFileConfigList != null) {
            jceOutputStream.write(this.appendFileConfigList, 1);
        }
        if (this.allFileUrlList != null) {
            jceOutputStream.write(this.allFileUrlList, 2);
        }
        if (this.appendFileUrlList != null) {
            jceOutputStream.write(this.appendFileUrlList, 3);
        }
    }
}
