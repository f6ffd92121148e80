/*
 * Handles taps on the profile header. Icon and background views open the gallery picker with
 * request code 1 for the icon and 2 for the background. Nickname views open a dialog whose edit
 * field is read by NicknameConfirmListener, which then calls MyPageActivity.updateNickname.
 */
package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import com.melvora.internal.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixravex.mydolcommunity.pojo.User;

class MyPageHeaderClickListener implements View.OnClickListener {

    final MyPageActivity activity;

    MyPageHeaderClickListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.profileImage:
            case R.id.profileImageEdit:
            case R.id.profileBg:
            case R.id.profileBgEdit:
                // Both the image and its edit badge count as the icon, and only this flag picks
                // the request code.
                boolean isIcon = id == R.id.profileImageEdit || id == R.id.profileImage;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent,
                        isIcon ? 1 : 2);
                break;

            case R.id.nickname:
            case R.id.nicknameEdit:
                // The field is prefilled with User.getDefault().getNickname(), the same value
                // updateNickname compares against. Confirming with an unchanged value therefore
                // sends nothing.
                MaterialEditText editNickname = new MaterialEditText(activity.getApplicationContext());
                // MATCH_PARENT width lets the edit field fill the dialog's custom view area.
                editNickname.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                editNickname.setHint(R.string.nickname_hint);
                editNickname.setBaseColor(activity.getResources().getColor(R.color.black_alpha_26));
                editNickname.setPrimaryColor(activity.getResources().getColor(R.color.edittext_focused));
                editNickname.setText(User.getDefault().getNickname());
                editNickname.setFocusable(true);
                editNickname.setFocusableInTouchMode(true);
                new MaterialDialog(activity)
                        .withTitle(R.string.nickname_is_null)
                        .withCustomView(editNickname)
                        .withPositiveButton(activity.getString(R.string.confirm), new NicknameConfirmListener(this, editNickname))
                        .show();
                break;
        }
    }
}
