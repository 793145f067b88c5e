/*
 * Holds a name, a version and a type and moves them through the JCE tagged binary format. writeTo
 * puts name at tag 0, version at tag 1 and type at tag 2, and readFrom reads the same tags back as
 * required fields. The display methods render the three fields for debugging, and equals compares
 * all of them.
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

public final class PhotonFileCheck extends JceStruct implements Cloneable {
    /**
     * The defaults of empty string and zero give the no-argument constructor a complete instance,
     * which readFrom can then overwrite field by field.
     */
    public String name = "";
    public long version = 0;
    public int type = 0;

    public PhotonFileCheck() {
        // Loads AntiLazyLoad when class verification is switched on
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Sets the fields directly and skips the class-verification print done by the no-argument
     * constructor.
     */
    public PhotonFileCheck(String name, long version, int type) {
        this.name = name;
        this.version = version;
        this.type = type;
    }

    /**
     * Returns the short name under the SuperAppSDK module, while fullClassName returns the Java
     * qualified name.
     */
    public final String className() {
        return "SuperAppSDK.PhotonFileCheck";
    }

    /**
     * Object.clone makes a field-by-field copy. The class implements Cloneable, so the catch
     * branch is not expected to run and o comes back non-null.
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
     * Each value is written with its field name as a label, in tag order.
     */
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.name, "name");
        displayer.display(this.version, "version");
        displayer.display(this.type, "type");
    }

    /**
     * Writes values only. The boolean asks for a separator after each field except type, which is
     * last.
     */
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.name, true);
        displayer.displaySimple(this.version, true);
        displayer.displaySimple(this.type, false);
    }

    /**
     * True only when name, version and type all match under JceUtil.equals. A null argument gives
     * false.
     */
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            PhotonFileCheck photonFileCheck = (PhotonFileCheck) obj;
            if (JceUtil.equals(this.name, photonFileCheck.name) && JceUtil.equals(this.version, photonFileCheck.version) && JceUtil.equals(this.type, photonFileCheck.type)) {
                z = true;
            }
        }
        return z;
    }

    public final String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFileCheck";
    }

    public final String getName() {
        return this.name;
    }

    public final int getType() {
        return this.type;
    }

    public final long getVersion() {
        return this.version;
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so equal objects still share a
     * hash code.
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
     * All three tags are required, so the stream rejects input that lacks any of them. The current
     * version and type are passed as type hints for the long and int reads. Tags are read in
     * ascending order, matching writeTo.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, true);
        this.version = jceInputStream.read(this.version, 1, true);
        this.type = jceInputStream.read(this.type, 2, true);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    /**
     * The tag numbers here must stay in step with readFrom. Changing one side alone breaks
     * decoding of the other side's output.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.name, 0);
        jceOutputStream.write(this.version, 1);
        jceOutputStream.write(this.type, 2);
    }
}
