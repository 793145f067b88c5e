/*
 * Holds a request with a list of integer show-case values and an optional map from integer keys to
 * integer lists, and encodes and decodes it in JCE tagged format. showCaseList travels under tag 0
 * and is required on read. existsIdMap travels under tag 1, is optional on read, and is left out
 * of the output when it is null. The static templates give the input stream the element types for
 * both collections.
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
import java.util.HashMap;
import java.util.Map;

public final class GetPushReq extends JceStruct implements Cloneable {
    /**
     * Shared template for tag 0. Its one Integer element tells the stream to decode a list of
     * Integer.
     */
    static ArrayList<Integer> cache_showCaseList = new ArrayList<>();
    static Map<Integer, ArrayList<Integer>> cache_existsIdMap;
    public ArrayList<Integer> showCaseList = null;
    public Map<Integer, ArrayList<Integer>> existsIdMap = null;

    static {
        // Builds the templates once. The list holds a single 0, and the map holds one entry, key 0
        // mapping to the list [0]. That single entry gives the stream both the key type and the
        // nested list's element type.
        Integer num = 0;
        cache_showCaseList.add(num);
        cache_existsIdMap = new HashMap<>();
        num = 0;
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(0));
        cache_existsIdMap.put(num, arrayList);
    }

    /**
     * Fields stay null. The body only prints the AntiLazyLoad class object when both flags are
     * true.
     */
    public GetPushReq() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Keeps the caller's list and map references without copying them.
     */
    public GetPushReq(ArrayList<Integer> showCaseList, Map<Integer, ArrayList<Integer>> existsIdMap) {
        this.showCaseList = null;
        this.existsIdMap = null;
        this.showCaseList = showCaseList;
        this.existsIdMap = existsIdMap;
    }

    public final String className() {
        return "SuperAppSDK.GetPushReq";
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // Shallow superclass clone. It returns null only if CloneNotSupportedException is
            // caught.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.showCaseList, "showCaseList");
        jceDisplayer.display(this.existsIdMap, "existsIdMap");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // true after showCaseList adds a separator. false after the last field leaves none.
        jceDisplayer.displaySimple(this.showCaseList, true);
        jceDisplayer.displaySimple(this.existsIdMap, false);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        // Null gives false. Otherwise both collections must match under JceUtil.equals.
        if (obj != null) {
            GetPushReq getPushReq = (GetPushReq) obj;
            if (JceUtil.equals(this.showCaseList, getPushReq.showCaseList) && JceUtil.equals(this.existsIdMap, getPushReq.existsIdMap)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetPushReq";
    }

    public final Map<Integer, ArrayList<Integer>> getExistsIdMap() {
        return this.existsIdMap;
    }

    public final ArrayList<Integer> getShowCaseList() {
        return this.showCaseList;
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
        // Tag 0 is required and tag 1 is optional. The map cast is unchecked and relies on the
        // template's key and value types.
        this.showCaseList = (ArrayList) jceInputStream.read(cache_showCaseList, 0, true);
        this.existsIdMap = (Map) jceInputStream.read(cache_existsIdMap, 1, false);
    }

    public final void setExistsIdMap(Map<Integer, ArrayList<Integer>> existsIdMap) {
        this.existsIdMap = existsIdMap;
    }

    public final void setShowCaseList(ArrayList<Integer> showCaseList) {
        this.showCaseList = showCaseList;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.showCaseList, 0);
        // A null map leaves tag 1 out entirely, which readFrom accepts because it reads that tag
        // as optional. An empty but non-null map is still written.
        if (this.existsIdMap != null) {
            jceOutputStream.write(this.existsIdMap, 1);
        }
    }
}
