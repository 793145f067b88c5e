/*
 * Carries a result code and a list of SettingItem entries, and encodes and decodes them with JCE
 * tags 0 and 1. Both tags are read as required, and writeTo writes both without null checks, so
 * each message carries both fields. cache_settingList holds one SettingItem that tells the input
 * stream the list's element type.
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

public final class GetSettingRsp extends JceStruct implements Cloneable {
    /**
     * Shared template for tag 1, passed to JceInputStream.read in readFrom.
     */
    static ArrayList<SettingItem> cache_settingList = new ArrayList<>();
    public int ret = 0;
    public ArrayList<SettingItem> settingList = null;

    static {
        // Runs once at class load. The single element is only a type prototype.
        SettingItem settingItem = new SettingItem();
        cache_settingList.add(settingItem);
    }

    /**
     * ret stays 0 and settingList stays null. The body prints the AntiLazyLoad class object only
     * when both flags are true.
     */
    public GetSettingRsp() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Keeps the caller's list reference instead of a copy.
     */
    public GetSettingRsp(int ret, ArrayList<SettingItem> settingList) {
        this.ret = 0;
        this.settingList = null;
        this.ret = ret;
        this.settingList = settingList;
    }

    public final String className() {
        return "SuperAppSDK.GetSettingRsp";
    }

    @Override
    public final Object clone() {
        // Superclass clone. null comes back only if CloneNotSupportedException is caught.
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
        jceDisplayer.display(this.settingList, "settingList");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // A separator is appended after ret. None is appended after settingList, the last field.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.settingList, false);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        // Null gives false. Otherwise ret and settingList must both match under JceUtil.equals.
        if (obj != null) {
            GetSettingRsp getSettingRsp = (GetSettingRsp) obj;
            if (JceUtil.equals(this.ret, getSettingRsp.ret) && JceUtil.equals(this.settingList, getSettingRsp.settingList)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp";
    }

    public final int getRet() {
        return this.ret;
    }

    public final ArrayList<SettingItem> getSettingList() {
        return this.settingList;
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
        // Both tags are required. The current ret is passed as the int default, and the list type
        // comes from cache_settingList.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.settingList = (ArrayList) jceInputStream.read(cache_settingList, 1, true);
    }

    public final void setRet(int ret) {
        this.ret = ret;
    }

    public final void setSettingList(ArrayList<SettingItem> settingList) {
        this.settingList = settingList;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Both fields are written with no null check, under the tags readFrom requires.
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.settingList, 1);
    }
}
