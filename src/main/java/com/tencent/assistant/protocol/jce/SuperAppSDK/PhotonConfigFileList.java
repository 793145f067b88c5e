/*
 * Wraps two lists of PhotonConfigFile under JCE tags 0 and 1, named as the full set and an
 * appended set. Both tags are optional: writeTo emits a list only when it is non-null, and
 * readFrom tolerates either tag being absent. Each element is encoded through PhotonConfigFile's
 * own writeTo and readFrom, so that struct's required tags apply to every element. The two static
 * lists are shared templates that tell the stream the element type.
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

public final class PhotonConfigFileList extends JceStruct
    implements Cloneable
{
    /**
     * Each cache list holds one default PhotonConfigFile built in the static block. readFrom
     * passes the list so the stream knows to decode a list of that struct type.
     */
    static ArrayList<PhotonConfigFile> cache_allFileConfigList;
    static ArrayList<PhotonConfigFile> cache_appendFileConfigList = new ArrayList();
    public ArrayList<PhotonConfigFile> allFileConfigList;
    public ArrayList<PhotonConfigFile> appendFileConfigList;

    static
    {
        cache_allFileConfigList = new ArrayList();
        cache_allFileConfigList.add(new PhotonConfigFile());
        cache_appendFileConfigList.add(new PhotonConfigFile());
    }

    /**
     * Both lists start null, so a fresh object encodes to a struct with no tags at all.
     */
    public PhotonConfigFileList()
    {
        if ((NotDoVerifyClasses.DO_VERIFY_CLASSES) && (PatchSwitch.enabled))
            System.out.print(AntiLazyLoad.class);
        this.allFileConfigList = null;
        this.appendFileConfigList = null;
    }

    /**
     * Keeps the caller's list references rather than copies, so edits to those lists show through
     * this object.
     */
    public PhotonConfigFileList(ArrayList<PhotonConfigFile> allFileConfigList, ArrayList<PhotonConfigFile> appendFileConfigList)
    {
        this.allFileConfigList = null;
        this.appendFileConfigList = null;
        this.allFileConfigList = allFileConfigList;
        this.appendFileConfigList = appendFileConfigList;
    }

    public String className()
    {
        return "SuperAppSDK.PhotonConfigFileList";
    }

    /**
     * Shallow copy: the clone refers to the same two ArrayList objects and therefore the same
     * elements.
     */
    public Object clone()
    {
        try
        {
            PhotonConfigFileList copy = (PhotonConfigFileList)super.clone();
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
        displayer.display(this.allFileConfigList, "allFileConfigList");
        displayer.display(this.appendFileConfigList, "appendFileConfigList");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.allFileConfigList, true);
        displayer.displaySimple(this.appendFileConfigList, false);
    }

    /**
     * Compares both lists with JceUtil.equals in tag order. A null argument gives false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        PhotonConfigFileList list = (PhotonConfigFileList)o;
        return (JceUtil.equals(this.allFileConfigList, list.allFileConfigList)) && (JceUtil.equals(this.appendFileConfigList, list.appendFileConfigList));
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.PhotonConfigFileList";
    }

    public ArrayList<PhotonConfigFile> getAllFileConfigList()
    {
        return this.allFileConfigList;
    }

    public ArrayList<PhotonConfigFile> getAppendFileConfigList()
    {
        return this.appendFileConfigList;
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
     * Neither tag is required. The static cache lists act only as templates; each field receives
     * whatever list the stream returns for its tag.
     */
    public void readFrom(JceInputStream stream)
    {
        this.allFileConfigList = ((ArrayList)stream.read(cache_allFileConfigList, 0, false));
        this.appendFileConfigList = ((ArrayList)stream.read(cache_appendFileConfigList, 1, false));
    }

    public void setAllFileConfigList(ArrayList<PhotonConfigFile> allFileConfigList)
    {
        this.allFileConfigList = allFileConfigList;
    }

    public void setAppendFileConfigList(ArrayList<PhotonConfigFile> appendFileConfigList)
    {
        this.appendFileConfigList = appendFileConfigList;
    }

    /**
     * A null list is skipped rather than written, so an object with only appendFileConfigList set
     * emits just tag 1. Each element must have name, md5 and content set, because
     * PhotonConfigFile.writeTo writes them without null checks.
     */
    public void writeTo(JceOutputStream stream)
    {
        if (this.allFileConfigList != null)
            stream.write(this.allFileConfigList, 0);
        if (this.appendFileConfigList != null)
            stream.write(this.appendFileConfigList, 1);
    }
}
