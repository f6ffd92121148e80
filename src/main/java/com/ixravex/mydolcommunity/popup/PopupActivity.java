/*
 * Base popup activity: it slides in with an enter animation, plays an exit animation on finish,
 * and treats Back as a cancel.
 */
package com.ixravex.mydolcommunity.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixravex.mydolcommunity.R;

public class PopupActivity
  extends AppCompatActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.select_popup_enter_anim,0);
  }

  @Override
  public void onBackPressed() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @Override
  public void finish(){
    super.finish();
    // Set after super.finish so it replaces the default close transition.
    overridePendingTransition(0,R.anim.select_popup_exit_anim);
  }
}
