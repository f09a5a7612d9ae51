/*
 * Hosts the share panel by reading ShareParams from the "bean" extra, marking the panel to finish
 * this activity when it closes, and showing it; a missing bean finishes at once.
 */
package com.velreren.share.helper;

import android.app.Activity;
import android.os.Bundle;

import org.velreren.share.bean.ShareParams;

public class SharePanelActivity extends Activity
{
  public SharePanelActivity() {}
  
  @Override
  public void finish()
  {
    super.finish();
    // Zero for both animation resources turns off the closing transition.
    overridePendingTransition(0, 0);
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    try
    {
      ShareParams localShareParams = (ShareParams)getIntent().getParcelableExtra("bean");
      if (localShareParams == null)
      {
        finish();
        return;
      }
      // Set before showing, so closePanel finishes this activity when the panel goes away.
      SharePanelHelper.setAutoFinish(true);
      SharePanelHelper.startShare(this, localShareParams);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
