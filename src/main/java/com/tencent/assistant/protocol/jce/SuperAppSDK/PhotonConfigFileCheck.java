/*
 * Encodes a name and version pair as a JCE struct, with name at tag 0 and version at tag 1. Both
 * tags are required on read and both are always written. They use the same numbers and types as
 * name and version in PhotonConfigFile, so the two structs agree on the layout of those fields. No
 * static template is needed because both fields are plain string and long values.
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

public final class PhotonConfigFileCheck extends JceStruct
    implements Cloneable
{
    public String name;
    public long version;

    /**
     * Sets an empty name and version 0 as defaults. The AntiLazyLoad print runs only when both
     * flags are true.
     */
    public PhotonConfigFileCheck()
    {
        if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled))
            System.out.print(AntiLazyLoad.class);
        this.name = "";
        this.version = 0L;
    }

    /**
     * Overwrites the defaults with the arguments as given; no AntiLazyLoad check happens on this
     * path.
     */
    public PhotonConfigFileCheck(String name, long version)
    {
        this.name = "";
        this.version = 0L;
        this.name = name;
        this.version = version;
    }

    public String className()
    {
        return "SuperAppSDK.PhotonConfigFileCheck";
    }

    /**
     * Both fields are a String and a long, and Strings are immutable, so this shallow copy behaves
     * as an independent one.
     */
    public Object clone()
    {
        try
        {
            PhotonConfigFileCheck copy = (PhotonConfigFileCheck)super.clone();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
        }
        assert false;
        return null;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.name, "name");
        displayer.display(this.version, "version");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.name, true);
        displayer.displaySimple(this.version, false);
    }

    /**
     * Equal when both name and version match through JceUtil.equals. A null argument gives false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        PhotonConfigFileCheck check = (PhotonConfigFileCheck)o;
        return (JceUtil.equals(this.name, check.name)) && (JceUtil.equals(this.version, check.version));
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonConfigFileCheck";
    }

    public String getName()
    {
        return this.name;
    }

    public long getVersion()
    {
        return this.version;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Both tags are required, so decoding a stream without tag 0 or tag 1 fails.
     */
    public void readFrom(JceInputStream stream)
    {
        this.name = stream.readString(0, true);
        this.version = stream.read(this.version, 1, true);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setVersion(long version)
    {
        this.version = version;
    }

    /**
     * Tag numbers match readFrom and must change together with it.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.name, 0);
        stream.write(this.version, 1);
    }
}
