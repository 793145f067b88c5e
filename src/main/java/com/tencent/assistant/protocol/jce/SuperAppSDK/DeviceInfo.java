/*
 * Holds twelve values, ten strings and the two ints xResolution and yResolution, and converts them
 * to and from JCE tagged form with tags 0 through 11 in the order writeTo lists them. writeTo,
 * readFrom, display, displaySimple and equals each visit the fields in that same order, so adding
 * or moving a field means editing all five together with both constructors. Getters and setters
 * read and replace single fields with no checks, and no state is shared between instances.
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

public final class DeviceInfo extends JceStruct implements Cloneable {
    public String brand;
    public String imei1;
    public String imei2;
    public String imsi1;
    public String imsi2;
    public String macAddr;
    public String manufacture;
    public String mid;
    public String mode;
    public String product;
    /**
     * The only int fields; both default to 0 and sit at tags 6 and 7, between the macAddr string
     * and the brand string.
     */
    public int xResolution;
    public int yResolution;

    public DeviceInfo() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        // Every string starts empty and both ints at 0, so two DeviceInfo objects made this way
        // compare equal.
        this.mid = "";
        this.imei1 = "";
        this.imsi1 = "";
        this.imei2 = "";
        this.imsi2 = "";
        this.macAddr = "";
        this.xResolution = 0;
        this.yResolution = 0;
        this.brand = "";
        this.mode = "";
        this.manufacture = "";
        this.product = "";
    }

    public final String className() {
        return "SuperAppSDK.DeviceInfo";
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.DeviceInfo";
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
        // Labels each value with its field name, in tag order from mid to product.
        JceDisplayer jd = new JceDisplayer(sb, incrtabs);
        jd.display(this.mid, "mid");
        jd.display(this.imei1, "imei1");
        jd.display(this.imsi1, "imsi1");
        jd.display(this.imei2, "imei2");
        jd.display(this.imsi2, "imsi2");
        jd.display(this.macAddr, "macAddr");
        jd.display(this.xResolution, "xResolution");
        jd.display(this.yResolution, "yResolution");
        jd.display(this.brand, "brand");
        jd.display(this.mode, "mode");
        jd.display(this.manufacture, "manufacture");
        jd.display(this.product, "product");
    }

    public final void displaySimple(StringBuilder sb, int incrtabs) {
        JceDisplayer jd = new JceDisplayer(sb, incrtabs);
        jd.displaySimple(this.mid, true);
        jd.displaySimple(this.imei1, true);
        jd.displaySimple(this.imsi1, true);
        jd.displaySimple(this.imei2, true);
        jd.displaySimple(this.imsi2, true);
        jd.displaySimple(this.macAddr, true);
        jd.displaySimple(this.xResolution, true);
        jd.displaySimple(this.yResolution, true);
        jd.displaySimple(this.brand, true);
        jd.displaySimple(this.mode, true);
        jd.displaySimple(this.manufacture, true);
        // Only product, the last field, passes false; the eleven fields before it pass true.
        jd.displaySimple(this.product, false);
    }

    public final boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        DeviceInfo t = (DeviceInfo) o;
        // Twelve JceUtil.equals checks joined by ||, so evaluation stops at the first field that
        // differs; two objects alike except for yResolution 1280 against 1920 are rejected at the
        // eighth check.
        if (!JceUtil.equals(this.mid, t.mid) || !JceUtil.equals(this.imei1, t.imei1) || !JceUtil.equals(this.imsi1, t.imsi1) || !JceUtil.equals(this.imei2, t.imei2) || !JceUtil.equals(this.imsi2, t.imsi2) || !JceUtil.equals(this.macAddr, t.macAddr) || !JceUtil.equals(this.xResolution, t.xResolution) || !JceUtil.equals(this.yResolution, t.yResolution) || !JceUtil.equals(this.brand, t.brand) || !JceUtil.equals(this.mode, t.mode) || !JceUtil.equals(this.manufacture, t.manufacture) || !JceUtil.equals(this.product, t.product)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public DeviceInfo(String mid, String imei1, String imsi1, String imei2, String imsi2, String macAddr, int xResolution, int yResolution, String brand, String mode, String manufacture, String product) {
        // The twelve defaults are written and then each replaced by its argument, so the arguments
        // win; null string arguments stay null.
        this.mid = "";
        this.imei1 = "";
        this.imsi1 = "";
        this.imei2 = "";
        this.imsi2 = "";
        this.macAddr = "";
        this.xResolution = 0;
        this.yResolution = 0;
        this.brand = "";
        this.mode = "";
        this.manufacture = "";
        this.product = "";
        this.mid = mid;
        this.imei1 = imei1;
        this.imsi1 = imsi1;
        this.imei2 = imei2;
        this.imsi2 = imsi2;
        this.macAddr = macAddr;
        this.xResolution = xResolution;
        this.yResolution = yResolution;
        this.brand = brand;
        this.mode = mode;
        this.manufacture = manufacture;
        this.product = product;
    }

    /**
     * Tag numbers follow the field order from 0 to 11, and readFrom relies on the same numbers, so
     * a tag must not be reused or renumbered on one side only.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.mid, 0);
        _os.write(this.imei1, 1);
        _os.write(this.imsi1, 2);
        _os.write(this.imei2, 3);
        _os.write(this.imsi2, 4);
        _os.write(this.macAddr, 5);
        // The two ints go through the int overload of write; the other ten fields use the String
        // overload.
        _os.write(this.xResolution, 6);
        _os.write(this.yResolution, 7);
        _os.write(this.brand, 8);
        _os.write(this.mode, 9);
        _os.write(this.manufacture, 10);
        _os.write(this.product, 11);
    }

    /**
     * Every field is read with the required flag set; the strings come from readString and the two
     * ints from read, which is passed the current value to pick its int overload.
     */
    public final void readFrom(JceInputStream _is) {
        this.mid = _is.readString(0, true);
        this.imei1 = _is.readString(1, true);
        this.imsi1 = _is.readString(2, true);
        this.imei2 = _is.readString(3, true);
        this.imsi2 = _is.readString(4, true);
        this.macAddr = _is.readString(5, true);
        this.xResolution = _is.read(this.xResolution, 6, true);
        this.yResolution = _is.read(this.yResolution, 7, true);
        this.brand = _is.readString(8, true);
        this.mode = _is.readString(9, true);
        this.manufacture = _is.readString(10, true);
        this.product = _is.readString(11, true);
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getImei1() {
        return this.imei1;
    }

    public final String getImei2() {
        return this.imei2;
    }

    public final String getImsi1() {
        return this.imsi1;
    }

    public final String getImsi2() {
        return this.imsi2;
    }

    public final String getMacAddr() {
        return this.macAddr;
    }

    public final String getManufacture() {
        return this.manufacture;
    }

    public final String getMid() {
        return this.mid;
    }

    public final String getMode() {
        return this.mode;
    }

    public final String getProduct() {
        return this.product;
    }

    public final int getXResolution() {
        return this.xResolution;
    }

    public final int getYResolution() {
        return this.yResolution;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public final void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public final void setImsi1(String imsi1) {
        this.imsi1 = imsi1;
    }

    public final void setImsi2(String imsi2) {
        this.imsi2 = imsi2;
    }

    public final void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public final void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final void setMode(String mode) {
        this.mode = mode;
    }

    public final void setProduct(String product) {
        this.product = product;
    }

    public final void setXResolution(int xResolution) {
        this.xResolution = xResolution;
    }

    public final void setYResolution(int yResolution) {
        this.yResolution = yResolution;
    }
}
