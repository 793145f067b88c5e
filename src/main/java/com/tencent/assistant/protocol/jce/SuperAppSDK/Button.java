/*
 * Holds a button's display text and action URL and converts them to and from JCE tagged form,
 * displayText at tag 0 and actionUrl at tag 1. writeTo and readFrom must keep these tags paired,
 * and display, displaySimple and equals follow the same field order. ColumnConfig embeds two of
 * these as nested structs.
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

public final class Button extends JceStruct implements Cloneable {
    public String actionUrl;
    public String displayText;

    public Button() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        // Both fields start empty, so two Buttons built this way compare equal.
        this.displayText = "";
        this.actionUrl = "";
    }

    public final String className() {
        return "SuperAppSDK.Button";
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.Button";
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
        jd.display(this.displayText, "displayText");
        jd.display(this.actionUrl, "actionUrl");
    }

    public final void displaySimple(StringBuilder sb, int incrtabs) {
        JceDisplayer jd = new JceDisplayer(sb, incrtabs);
        jd.displaySimple(this.displayText, true);
        // actionUrl, the last field, passes false and displayText passes true, the same last-field
        // rule the other structs here follow.
        jd.displaySimple(this.actionUrl, false);
    }

    public final boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        Button t = (Button) o;
        // A null argument returns false first; otherwise both strings must match under
        // JceUtil.equals.
        if (!JceUtil.equals(this.displayText, t.displayText) || !JceUtil.equals(this.actionUrl, t.actionUrl)) {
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

    public Button(String displayText, String actionUrl) {
        // The empty defaults are replaced at once, so a null argument is stored as null.
        this.displayText = "";
        this.actionUrl = "";
        this.displayText = displayText;
        this.actionUrl = actionUrl;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.displayText, 0);
        _os.write(this.actionUrl, 1);
    }

    /**
     * Reads tags 0 and 1 with the required flag set, the pair writeTo produces; the decoded
     * strings replace whatever the fields held.
     */
    public final void readFrom(JceInputStream _is) {
        this.displayText = _is.readString(0, true);
        this.actionUrl = _is.readString(1, true);
    }

    public final String getActionUrl() {
        return this.actionUrl;
    }

    public final String getDisplayText() {
        return this.displayText;
    }

    public final void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public final void setDisplayText(String displayText) {
        this.displayText = displayText;
    }
}
