/*
 * Holds a response made of a result code, a list of Banner entries, a ColumnConfig and a list of
 * AppInfo entries, and converts it to and from the JCE tagged binary format. readFrom and writeTo
 * use the same tags, 0 to 3, in the same order, so a message written by one instance decodes into
 * another with matching fields. The static cache_ fields are one-element prototypes shared by all
 * instances, and readFrom hands them to the input stream so it knows which list element and struct
 * types to build. display, displaySimple and equals walk the fields in that same tag order.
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

public final class GetAppListRsp extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 1. Its single Banner element tells JceInputStream what type each
     * list entry has.
     */
    static ArrayList<Banner> cache_bannerList = new ArrayList<>();
    static ColumnConfig cache_columnConfig;
    static ArrayList<AppInfo> cache_appList;
    public int ret = 0;
    public ArrayList<Banner> bannerList = null;
    public ColumnConfig columnConfig = null;
    public ArrayList<AppInfo> appList = null;

    static {
        // Runs once at class load. Each list gets exactly one element, because the stream takes
        // the element type from that element.
        Banner banner = new Banner();
        cache_bannerList.add(banner);
        cache_columnConfig = new ColumnConfig();
        cache_appList = new ArrayList<>();
        AppInfo info = new AppInfo();
        cache_appList.add(info);
    }

    /**
     * Keeps the field defaults: ret 0 and all references null. The body prints the AntiLazyLoad
     * class object to standard output only when both flags are true, and otherwise does nothing.
     */
    public GetAppListRsp() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Stores the given references as they are, without copying. Later changes to the caller's
     * lists therefore show through this object.
     */
    public GetAppListRsp(int ret, ArrayList<Banner> bannerList, ColumnConfig columnConfig, ArrayList<AppInfo> appList) {
        this.ret = 0;
        this.bannerList = null;
        this.columnConfig = null;
        this.appList = null;
        this.ret = ret;
        this.bannerList = bannerList;
        this.columnConfig = columnConfig;
        this.appList = appList;
    }

    public final String className() {
        return "SuperAppSDK.GetAppListRsp";
    }

    @Override
    public final Object clone() {
        // Delegates to the superclass clone. If CloneNotSupportedException were thrown, o stays
        // null and null is returned; the assert only fires when assertions are enabled.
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
        jceDisplayer.display(this.bannerList, "bannerList");
        jceDisplayer.display(this.columnConfig, "columnConfig");
        jceDisplayer.display(this.appList, "appList");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // A true argument appends a field separator after the value. The last field passes false
        // so the output ends without one.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.bannerList, true);
        jceDisplayer.displaySimple(this.columnConfig, true);
        jceDisplayer.displaySimple(this.appList, false);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        // A null argument gives false. Otherwise the fields are compared with JceUtil.equals in
        // tag order, stopping at the first mismatch.
        if (obj != null) {
            GetAppListRsp getAppListRsp = (GetAppListRsp) obj;
            if (JceUtil.equals(this.ret, getAppListRsp.ret) && JceUtil.equals(this.bannerList, getAppListRsp.bannerList) && JceUtil.equals(this.columnConfig, getAppListRsp.columnConfig) && JceUtil.equals(this.appList, getAppListRsp.appList)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.GetAppListRsp";
    }

    public final ArrayList<AppInfo> getAppList() {
        return this.appList;
    }

    public final ArrayList<Banner> getBannerList() {
        return this.bannerList;
    }

    public final ColumnConfig getColumnConfig() {
        return this.columnConfig;
    }

    public final int getRet() {
        return this.ret;
    }

    @Override
    public final int hashCode() {
        // Every call prints a stack trace and returns 0, so all instances share one hash value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // All four tags are read as required, in order 0 to 3. The current ret is passed as the
        // int default, which selects the int overload. The casts to ArrayList are unchecked; the
        // element types come from the templates.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.bannerList = (ArrayList) jceInputStream.read(cache_bannerList, 1, true);
        this.columnConfig = (ColumnConfig) jceInputStream.read(cache_columnConfig, 2, true);
        this.appList = (ArrayList) jceInputStream.read(cache_appList, 3, true);
    }

    public final void setAppList(ArrayList<AppInfo> appList) {
        this.appList = appList;
    }

    public final void setBannerList(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public final void setColumnConfig(ColumnConfig columnConfig) {
        this.columnConfig = columnConfig;
    }

    public final void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Every field is written without a null check, under the same tags readFrom expects.
        // Keeping these tag numbers in step with readFrom is what lets an instance round-trip.
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.bannerList, 1);
        jceOutputStream.write(this.columnConfig, 2);
        jceOutputStream.write(this.appList, 3);
    }
}
