/*
 * Carries one named configuration file (name, numeric version, md5 text and raw byte content) and
 * encodes it as a JCE struct with tags 0 to 3. All four tags are required on read and all are
 * written without null checks, so every field is set before writeTo is called. The static one-byte
 * cache_content array is only the template that tells the stream to decode tag 3 as bytes.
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

public final class PhotonConfigFile extends JceStruct
    implements Cloneable
{
    /**
     * Shared by every instance. readFrom passes it so the stream decodes tag 3 as a byte array;
     * its single zero byte only marks the expected type.
     */
    static byte[] cache_content;
    public byte[] content;
    public String md5;
    public String name;
    public long version;

    static
    {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        cache_content = bytes;
    }

    /**
     * content starts null while writeTo writes tag 3 without a null check, so callers set content
     * before encoding.
     */
    public PhotonConfigFile()
    {
        if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled))
            System.out.print(AntiLazyLoad.class);
        this.name = "";
        this.version = 0L;
        this.md5 = "";
        this.content = null;
    }

    /**
     * Stores the given array reference as content without copying it, so later changes to the
     * caller's array show up in this object.
     */
    public PhotonConfigFile(String name, long version, String md5, byte[] content)
    {
        this.name = "";
        this.version = 0L;
        this.md5 = "";
        this.content = null;
        this.name = name;
        this.version = version;
        this.md5 = md5;
        this.content = content;
    }

    public String className()
    {
        return "SuperAppSDK.PhotonConfigFile";
    }

    /**
     * Shallow copy: the clone shares the content byte array with the original.
     */
    public Object clone()
    {
        try
        {
            PhotonConfigFile copy = (PhotonConfigFile)super.clone();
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
        displayer.display(this.md5, "md5");
        displayer.display(this.content, "content");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.name, true);
        displayer.displaySimple(this.version, true);
        displayer.displaySimple(this.md5, true);
        displayer.displaySimple(this.content, false);
    }

    /**
     * Compares field by field in tag order through JceUtil.equals. A null argument gives false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        PhotonConfigFile file = (PhotonConfigFile)o;
        return (JceUtil.equals(this.name, file.name)) && (JceUtil.equals(this.version, file.version)) && (JceUtil.equals(this.md5, file.md5)) && (JceUtil.equals(this.content, file.content));
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonConfigFile";
    }

    public byte[] getContent()
    {
        return this.content;
    }

    public String getMd5()
    {
        return this.md5;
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
     * Every tag is required, so a stream missing any of tags 0 to 3 fails to decode. For that
     * reason the current version passed in never acts as a fallback.
     */
    public void readFrom(JceInputStream stream)
    {
        this.name = stream.readString(0, true);
        this.version = stream.read(this.version, 1, true);
        this.md5 = stream.readString(2, true);
        this.content = ((byte[])stream.read(cache_content, 3, true));
    }

    public void setContent(byte[] content)
    {
        this.content = content;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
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
     * Mirrors readFrom's tags one to one. Changing a tag number here needs the same change in
     * readFrom and in any peer that decodes this struct.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.name, 0);
        stream.write(this.version, 1);
        stream.write(this.md5, 2);
        stream.write(this.content, 3);
    }
}
