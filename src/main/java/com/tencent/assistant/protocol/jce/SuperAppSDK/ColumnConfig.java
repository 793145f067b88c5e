/*
 * Holds an int type, a title, two nested Button structs and a content string, and converts them to
 * and from JCE tagged form with tags 0 through 4 in that order. The class-wide cache_ Buttons are
 * created once in the static block and handed to the input stream during readFrom to name the
 * nested struct type; class loading runs that block before any instance can call readFrom.
 * writeTo, readFrom, display, displaySimple and equals all visit the fields in the same order, so
 * a new field has to be added to each of them and to both constructors.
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

public final class ColumnConfig extends JceStruct implements Cloneable {
    /**
     * Shared by all instances; readFrom passes them to the input stream as the type template for
     * tags 2 and 3.
     */
    static Button cache_buttonOfCancel = null;
    static Button cache_buttonOfOperator = null;
    public Button buttonOfCancel;
    public Button buttonOfOperator;
    public String content;
    public String title;
    public int type;

    public ColumnConfig() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.type = 0;
        this.title = "";
        // Unlike the strings, both buttons default to null, so a default ColumnConfig holds no
        // Button objects until one is set, passed in or decoded.
        this.buttonOfOperator = null;
        this.buttonOfCancel = null;
        this.content = "";
    }

    public final String className() {
        return "SuperAppSDK.ColumnConfig";
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.ColumnConfig";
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
        JceDisplayer jd = new JceDisplayer(sb, incrtabs);
        jd.display(this.type, "type");
        jd.display(this.title, "title");
        jd.display(this.buttonOfOperator, "buttonOfOperator");
        jd.display(this.buttonOfCancel, "buttonOfCancel");
        jd.display(this.content, "content");
    }

    public final void displaySimple(StringBuilder sb, int incrtabs) {
        JceDisplayer jd = new JceDisplayer(sb, incrtabs);
        jd.displaySimple(this.type, true);
        jd.displaySimple(this.title, true);
        jd.displaySimple(this.buttonOfOperator, true);
        jd.displaySimple(this.buttonOfCancel, true);
        jd.displaySimple(this.content, false);
    }

    public final boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        ColumnConfig t = (ColumnConfig) o;
        // All five fields must match in tag order; the first mismatch returns false, and a null
        // argument returned false before the cast.
        if (!JceUtil.equals(this.type, t.type) || !JceUtil.equals(this.title, t.title) || !JceUtil.equals(this.buttonOfOperator, t.buttonOfOperator) || !JceUtil.equals(this.buttonOfCancel, t.buttonOfCancel) || !JceUtil.equals(this.content, t.content)) {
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

    static {
        // Runs once at class load, so both templates exist before the first readFrom.
        cache_buttonOfOperator = new Button();
        cache_buttonOfCancel = new Button();
    }

    public ColumnConfig(int type, String title, Button buttonOfOperator, Button buttonOfCancel, String content) {
        // Defaults are set and then replaced by the arguments; the Buttons passed in are stored by
        // reference, so later changes made through those references show up in this object.
        this.type = 0;
        this.title = "";
        this.buttonOfOperator = null;
        this.buttonOfCancel = null;
        this.content = "";
        this.type = type;
        this.title = title;
        this.buttonOfOperator = buttonOfOperator;
        this.buttonOfCancel = buttonOfCancel;
        this.content = content;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.title, 1);
        // Each Button is written as a nested struct under tag 2 or 3, between the title at tag 1
        // and the content at tag 4.
        _os.write(this.buttonOfOperator, 2);
        _os.write(this.buttonOfCancel, 3);
        _os.write(this.content, 4);
    }

    public final void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.title = _is.readString(1, true);
        // The cache_ instance tells read which struct type to decode; whatever read returns is
        // cast to Button and replaces the field, with the required flag set for tag 2 and likewise
        // tag 3 below.
        this.buttonOfOperator = (Button) _is.read(cache_buttonOfOperator, 2, true);
        this.buttonOfCancel = (Button) _is.read(cache_buttonOfCancel, 3, true);
        this.content = _is.readString(4, true);
    }

    public final Button getButtonOfCancel() {
        return this.buttonOfCancel;
    }

    public final Button getButtonOfOperator() {
        return this.buttonOfOperator;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setButtonOfCancel(Button buttonOfCancel) {
        this.buttonOfCancel = buttonOfCancel;
    }

    public final void setButtonOfOperator(Button buttonOfOperator) {
        this.buttonOfOperator = buttonOfOperator;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
