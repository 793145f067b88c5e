/*
 * Holds one operational push entry (numeric id, title, description, type, target URL, nested
 * AppInfo, button text, icon and a show-case code) and moves it to and from the JCE tagged binary
 * format. writeTo emits the fields under tags 0 to 8, and readFrom reads them back from the same
 * tags, so both methods and any peer must agree on that numbering. Only id at tag 0 is required
 * when decoding; any other tag may be absent. The static cache_appInfo instance is shared by all
 * objects and serves as the decode template for tag 5.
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

public final class OperatePushItem extends JceStruct implements Cloneable
{
    /**
     * Created once in the static block and shared by every instance. readFrom hands it to the
     * stream as the type template for tag 5.
     */
    static AppInfo cache_appInfo;
    public AppInfo appInfo;
    public String buttonText;
    public int id;
    public String pushDesc;
    public String pushIcon;
    public String pushTitle;
    public int pushType;
    public int showCase;
    public String targetUrl;
    
    static 
    {
        OperatePushItem.cache_appInfo = new AppInfo();
    }
    
    /**
     * The AntiLazyLoad print runs only when both flags are true; the defaults below are applied
     * either way. Every string starts empty, the ints start at 0 and appInfo starts null, so
     * writeTo omits tag 5 until an AppInfo is set.
     */
    public OperatePushItem()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled)
        {
            System.out.print(AntiLazyLoad.class);
        }
        this.id = 0;
        this.pushTitle = "";
        this.pushDesc = "";
        this.pushType = 0;
        this.targetUrl = "";
        this.appInfo = null;
        this.buttonText = "";
        this.pushIcon = "";
        this.showCase = 0;
    }
    
    /**
     * Applies the same defaults as the no-argument constructor and then overwrites each one with
     * its argument. A null passed in stays null, and writeTo later skips that field's tag. The
     * AntiLazyLoad check of the other constructor is not done on this path.
     */
    public OperatePushItem(final int id, final String pushTitle, final String pushDesc, final int pushType, final String targetUrl, final AppInfo appInfo, final String buttonText, final String pushIcon, final int showCase)
    {
        this.id = 0;
        this.pushTitle = "";
        this.pushDesc = "";
        this.pushType = 0;
        this.targetUrl = "";
        this.appInfo = null;
        this.buttonText = "";
        this.pushIcon = "";
        this.showCase = 0;
        this.id = id;
        this.pushTitle = pushTitle;
        this.pushDesc = pushDesc;
        this.pushType = pushType;
        this.targetUrl = targetUrl;
        this.appInfo = appInfo;
        this.buttonText = buttonText;
        this.pushIcon = pushIcon;
        this.showCase = showCase;
    }
    
    public String className()
    {
        return "SuperAppSDK.OperatePushItem";
    }
    
    /**
     * Makes a shallow copy through Object.clone, so the copy shares the same AppInfo object and
     * changes to its contents through one are visible in the other. Because the class implements
     * Cloneable, the catch path is not reached in practice.
     */
    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
            return null;
        }
    }
    
    /**
     * Writes each field with its name, in tag order, at the JceDisplayer indentation level given
     * by the caller.
     */
    @Override
    public void display(final StringBuilder sb, final int level)
    {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.pushTitle, "pushTitle");
        jceDisplayer.display(this.pushDesc, "pushDesc");
        jceDisplayer.display(this.pushType, "pushType");
        jceDisplayer.display(this.targetUrl, "targetUrl");
        jceDisplayer.display(this.appInfo, "appInfo");
        jceDisplayer.display(this.buttonText, "buttonText");
        jceDisplayer.display(this.pushIcon, "pushIcon");
        jceDisplayer.display(this.showCase, "showCase");
    }
    
    /**
     * Compact form that prints values only, in tag order. The true flag on every field except
     * showCase asks the displayer for a separator after that value.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int level)
    {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.id, true);
        jceDisplayer.displaySimple(this.pushTitle, true);
        jceDisplayer.displaySimple(this.pushDesc, true);
        jceDisplayer.displaySimple(this.pushType, true);
        jceDisplayer.displaySimple(this.targetUrl, true);
        jceDisplayer.displaySimple(this.appInfo, true);
        jceDisplayer.displaySimple(this.buttonText, true);
        jceDisplayer.displaySimple(this.pushIcon, true);
        jceDisplayer.displaySimple(this.showCase, false);
    }
    
    /**
     * Compares all nine fields in tag order with JceUtil.equals and returns false at the first
     * mismatch. A null argument gives false.
     */
    @Override
    public boolean equals(final Object o)
    {
        boolean b;
        if (o == null)
        {
            b = false;
        }
        else
        {
            final OperatePushItem operatePushItem = (OperatePushItem)o;
            if (!JceUtil.equals(this.id, operatePushItem.id) || !JceUtil.equals(this.pushTitle, operatePushItem.pushTitle) || !JceUtil.equals(this.pushDesc, operatePushItem.pushDesc) || !JceUtil.equals(this.pushType, operatePushItem.pushType) || !JceUtil.equals(this.targetUrl, operatePushItem.targetUrl) || !JceUtil.equals(this.appInfo, operatePushItem.appInfo) || !JceUtil.equals(this.buttonText, operatePushItem.buttonText) || !JceUtil.equals(this.pushIcon, operatePushItem.pushIcon) || !JceUtil.equals(this.showCase, operatePushItem.showCase)) {
                return false;
            }
            b = true;
        }
        return b;
    }
    
    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.OperatePushItem";
    }
    
    public AppInfo getAppInfo()
    {
        return this.appInfo;
    }
    
    public String getButtonText()
    {
        return this.buttonText;
    }
    
    public int getId()
    {
        return this.id;
    }
    
    public String getPushDesc()
    {
        return this.pushDesc;
    }
    
    public String getPushIcon()
    {
        return this.pushIcon;
    }
    
    public String getPushTitle()
    {
        return this.pushTitle;
    }
    
    public int getPushType()
    {
        return this.pushType;
    }
    
    public int getShowCase()
    {
        return this.showCase;
    }
    
    public String getTargetUrl()
    {
        return this.targetUrl;
    }
    
    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Tag 0 is read as required, so decoding fails if id is missing. For the int tags 3 and 8 the
     * current field value is passed as the default, so an absent tag keeps what the object already
     * held (0 after the no-argument constructor). The string tags pass no default, so an absent
     * string takes whatever the stream yields for a missing optional tag rather than its old
     * value.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream)
    {
        this.id = jceInputStream.read(this.id, 0, true);
        this.pushTitle = jceInputStream.readString(1, false);
        this.pushDesc = jceInputStream.readString(2, false);
        this.pushType = jceInputStream.read(this.pushType, 3, false);
        this.targetUrl = jceInputStream.readString(4, false);
        // cache_appInfo is only the type template; the field receives the AppInfo that the stream
        // returns.
        this.appInfo = (AppInfo)jceInputStream.read(OperatePushItem.cache_appInfo, 5, false);
        this.buttonText = jceInputStream.readString(6, false);
        this.pushIcon = jceInputStream.readString(7, false);
        this.showCase = jceInputStream.read(this.showCase, 8, false);
    }
    
    public void setAppInfo(final AppInfo appInfo)
    {
        this.appInfo = appInfo;
    }
    
    public void setButtonText(final String buttonText)
    {
        this.buttonText = buttonText;
    }
    
    public void setId(final int id)
    {
        this.id = id;
    }
    
    public void setPushDesc(final String pushDesc)
    {
        this.pushDesc = pushDesc;
    }
    
    public void setPushIcon(final String pushIcon)
    {
        this.pushIcon = pushIcon;
    }
    
    public void setPushTitle(final String pushTitle)
    {
        this.pushTitle = pushTitle;
    }
    
    public void setPushType(final int pushType)
    {
        this.pushType = pushType;
    }
    
    public void setShowCase(final int showCase)
    {
        this.showCase = showCase;
    }
    
    public void setTargetUrl(final String targetUrl)
    {
        this.targetUrl = targetUrl;
    }
    
    /**
     * Tags must stay in step with readFrom. id, pushType and showCase are always written, and each
     * reference field is skipped when null. For example, with pushTitle and appInfo both null the
     * stream carries tags 0, 2, 3, 4, 6, 7 and 8, and a reader accepts this because tags 1 and 5
     * are optional.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.id, 0);
        if (this.pushTitle != null) {
            jceOutputStream.write(this.pushTitle, 1);
        }
        if (this.pushDesc != null) {
            jceOutputStream.write(this.pushDesc, 2);
        }
        jceOutputStream.write(this.pushType, 3);
        if (this.targetUrl != null) {
            jceOutputStream.write(this.targetUrl, 4);
        }
        if (this.appInfo != null) {
            jceOutputStream.write(this.appInfo, 5);
        }
        if (this.buttonText != null) {
            jceOutputStream.write(this.buttonText, 6);
        }
        if (this.pushIcon != null) {
            jceOutputStream.write(this.pushIcon, 7);
        }
        jceOutputStream.write(this.showCase, 8);
    }
}
