/*
 * Hosts the message screens. An action-bar drop-down picks which inbox view the navigation
 * listener shows. Fragment requests and event-bus user actions both pass through onFragmentAction,
 * which either pushes a send-message form onto the back stack or opens the user profile screen.
 * setupMessageView needs the navigation listener that onCreate builds, so it must run after
 * onCreate. Back pops the form first; with an empty back stack the activity closes only when the
 * exit handler allows it.
 */
package com.ixravex.mydolcommunity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;

import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.fragment.ActionCallback;
import com.ixravex.mydolcommunity.fragment.ExitHandler;
import com.ixravex.mydolcommunity.fragment.MessageSendFragment;
import com.ixravex.mydolcommunity.fragment.SendMessageFragment;
import com.ixravex.mydolcommunity.pojo.User;

public class MessageActivity extends BaseActivity implements ActionCallback {

  /**
   * When this is null, back on an empty back stack does nothing at all.
   */
  ExitHandler exitHandler;
  /**
   * When set, setupMessageView opens the send form addressed to this user.
   */
  User user;
  Toolbar toolbar;
  private ArrayAdapter<String> dropdownAdapter;
  private MessageNavigationListener navigationListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // super. keeps MessageActivity2_'s view binding for its own layout only.
    super.setContentView(R.layout.fragment_activity_basic_layout);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setIcon(R.drawable.ic_message);
    getSupportActionBar().setTitle("");
    getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

    // Each drop-down entry comes from the string array, and its position is what the navigation
    // listener receives.
    dropdownAdapter =
        new ArrayAdapter<String>(getApplicationContext(), R.layout.actionbar_dropdown_title,
            getResources().getStringArray(R.array.message_inbox_dropdown));
    dropdownAdapter.setDropDownViewResource(R.layout.actionbar_dropdown_item);
    navigationListener = new MessageNavigationListener(this);
    getSupportActionBar().setListNavigationCallbacks(dropdownAdapter, navigationListener);
  }

  @Override
  public void onFragmentAction(String tag, String action, Bundle data) {
    // Only the MessageFragment tag with one of these two action strings has any effect; anything
    // else is ignored silently.
    if ("MessageFragment".equals(tag)) {
      if ("MessageFragment_ACTION_SEND_MESSAGE".equals(action)) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SendMessageFragment sendFragment = new MessageSendFragment();
        sendFragment.setArguments(data);
        ft.setCustomAnimations(R.anim.fragment_enter_in, R.anim.fragment_enter_out,
            R.anim.fragment_exit_in, R.anim.fragment_exit_out);
        // Replacing the container and adding to the back stack lets back return to the list.
        // commitAllowingStateLoss commits even after state is saved, but the change may be lost if
        // the activity is restored.
        ft.replace(R.id.container, sendFragment, "SendMessageFragment");
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
      } else if ("MessageFragment_ACTION_SHOW_PROFILE".equals(action)) {
        // The bundle is passed on as extras unchanged, so it must already hold whatever the
        // profile screen reads.
        Intent intent = new Intent(this, UserInfoActivity2_.class);
        intent.putExtras(data);
        startActivity(intent);
      }
    }
  }

  /* With a "user" extra (MessageActivity2_) the form for a message to that user opens first. */
  void setupMessageView() {
    // The bar is the theme's (onCreate); the list goes under the form before the drop-down's first pick.
    toolbar.setVisibility(View.GONE);
    // Position 0 and id 0 select the first drop-down entry by hand.
    navigationListener.onNavigationItemSelected(0, 0);
    if (user != null) {
      Bundle data = new Bundle();
      data.putParcelable("receiveUser", user);
      onFragmentAction("MessageFragment", "MessageFragment_ACTION_SEND_MESSAGE", data);
    }
  }

  /* Message rows post their actions on the EventBus; they take the same routing. */
  public void onEvent(UserActionBuilder builder) {
    Bundle data = new Bundle();
    // The same user goes under both keys so either routed action finds it: the send form reads
    // receiveUser, and the profile intent gets the whole bundle.
    data.putParcelable("user", builder.getUser());
    data.putParcelable("receiveUser", builder.getUser());
    // The builder's key is used as the action, so it only does something if it equals one of the
    // two action strings.
    onFragmentAction("MessageFragment", builder.getKey(), data);
  }

  @Override
  public void onBackPressed() {
    // Popping the back stack comes first, so from the send form back returns to the list.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      super.onBackPressed();
    } else {
      if (exitHandler != null && exitHandler.canExit()) {
        finish();
      }
    }
  }
}
