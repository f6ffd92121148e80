package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ArrayAdapter;

import com.ixravex.mydolcommunity.fragment.ActionCallback;
import com.ixravex.mydolcommunity.fragment.ExitHandler;
import com.ixravex.mydolcommunity.fragment.SendMessageFragment;

public class MessageActivity extends BaseActivity implements ActionCallback {

  ExitHandler exitHandler;
  private ArrayAdapter<String> dropdownAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_activity_basic_layout);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setIcon(R.drawable.ic_message);
    getSupportActionBar().setTitle("");
    // list navigation mode
    getSupportActionBar().setNavigationMode(1);

    dropdownAdapter =
        new ArrayAdapter<String>(getApplicationContext(), R.layout.actionbar_dropdown_title,
            getResources().getStringArray(R.array.message_inbox_dropdown));
    dropdownAdapter.setDropDownViewResource(R.layout.actionbar_dropdown_item);
    getSupportActionBar().setListNavigationCallbacks(dropdownAdapter,
        new MessageNavigationListener(this));
  }

  @Override
  public void onFragmentAction(String tag, String act, Bundle data) {
    if ("MessageFragment".equals(tag)) {
      if ("MessageFragment_ACTION_SEND_MESSAGE".equals(act)) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SendMessageFragment commentsFragment = new SendMessageFragment();
        commentsFragment.setArguments(data);
        ft.setCustomAnimations(R.anim.fragment_enter_in, R.anim.fragment_enter_out,
            R.anim.fragment_exit_in, R.anim.fragment_exit_out);
        ft.replace(R.id.container, commentsFragment, "SendMessageFragment");
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
      } else if ("MessageFragment_ACTION_SHOW_PROFILE".equals(act)) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtras(data);
        startActivity(intent);
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      super.onBackPressed();
    } else {
      if (exitHandler != null && exitHandler.canExit()) {
        finish();
      }
    }
  }
}
