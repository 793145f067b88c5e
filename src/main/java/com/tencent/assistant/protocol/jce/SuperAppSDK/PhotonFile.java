/*
 * Describes one file with name, version, md5, optional raw content, optional url and an int type,
 * encoded as a JCE struct under tags 0 to 5. Tags 0, 1, 2 and 5 are required when reading, while
 * content at tag 3 and url at tag 4 may be missing, so a record can carry inline bytes, a url,
 * both or neither. writeTo follows the same split: the required fields are always written, and the
 * two optional ones only when non-null.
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

public final class PhotonFile extends JceStruct
    implements Cloneable
{
    /**
     * Shared one-byte template passed to the stream so that tag 3 is decoded as a byte array.
     */
    static byte[] cache_content;
    public byte[] content;
    public String md5;
    public String name;
    public int type;
    public String url;
    public long version;

    static
    {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        cache_content = bytes;
    }

    /**
     * Sets empty strings, version 0, type 0 and null content as defaults. Until content is
     * assigned, writeTo leaves tag 3 out.
     */
    public PhotonFile()
    {
        if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled))
            System.out.print(AntiLazyLoad.class);
        this.name = "";
        this.version = 0L;
        this.md5 = "";
        this.content = null;
        this.url = "";
        this.type = 0;
    }

    /**
     * Applies the defaults, then stores each argument as given, including the caller's content
     * array reference.
     */
    public PhotonFile(String name, long version, String md5, byte[] content, String url, int type)
    {
        this.name = "";
        this.version = 0L;
        this.md5 = "";
        this.content = null;
        this.url = "";
        this.type = 0;
        this.name = name;
        this.version = version;
        this.md5 = md5;
        this.content = content;
        this.url = url;
        this.type = type;
    }

    public String className()
    {
        return "SuperAppSDK.PhotonFile";
    }

    /**
     * Shallow copy: the clone shares the content byte array with the original.
     */
    public Object clone()
    {
        try
        {
            PhotonFile copy = (PhotonFile)super.clone();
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
        displayer.display(this.url, "url");
        displayer.display(this.type, "type");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.name, true);
        displayer.displaySimple(this.version, true);
        displayer.displaySimple(this.md5, true);
        displayer.displaySimple(this.content, true);
        displayer.displaySimple(this.url, true);
        displayer.displaySimple(this.type, false);
    }

    /**
     * Compares all six fields in tag order and stops at the first difference. A null argument
     * gives false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        PhotonFile file = (PhotonFile)o;
        return (JceUtil.equals(this.name, file.name)) && (JceUtil.equals(this.version, file.version)) && (JceUtil.equals(this.md5, file.md5)) && (JceUtil.equals(this.content, file.content)) && (JceUtil.equals(this.url, file.url)) && (JceUtil.equals(this.type, file.type));
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonFile";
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

    public int getType()
    {
        return this.type;
    }

    public String getUrl()
    {
        return this.url;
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
     * Tags 0, 1, 2 and 5 are required, so a stream lacking any of them fails to decode, and the
     * current version and type passed in never act as fallbacks. Tags 3 and 4 are optional and are
     * read with the cache template and without a default.
     */
    public void readFrom(JceInputStream stream)
    {
        this.name = stream.readString(0, true);
        this.version = stream.read(this.version, 1, true);
        this.md5 = stream.readString(2, true);
        this.content = ((byte[])stream.read(cache_content, 3, false));
        this.url = stream.readString(4, false);
        this.type = stream.read(this.type, 5, true);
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

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setVersion(long version)
    {
        this.version = version;
    }

    /**
     * Example: name "a", version 2, md5 "m", content null, url "u" and type 1 emit tags 0, 1, 2, 4
     * and 5. readFrom accepts that stream because the only missing tag, 3, is optional.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.name, 0);
        stream.write(this.version, 1);
        stream.write(this.md5, 2);
        if (this.content != null)
            stream.write(this.content, 3);
        if (this.url != null)
            stream.write(this.url, 4);
        stream.write(this.type, 5);
    }
}
