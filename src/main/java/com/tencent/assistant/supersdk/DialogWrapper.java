/*
 * Dialog base whose show and dismiss do nothing; it only keeps a ShowListener in a protected field
 * for subclasses.
 */
package com.tencent.assistant.supersdk;

import android.app.Activity;

import com.tencent.assistant.component.invalidater.ShowListener;

public class DialogWrapper
{
  protected ShowListener mOnShowListener = null;
  
  public void dismiss() {}
  
  public void setOnShowListener(ShowListener listener)
  {
    this.mOnShowListener = listener;
  }
  
  public void show(Activity activity) {}
}
