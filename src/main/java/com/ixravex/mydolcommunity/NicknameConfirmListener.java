/*
 * Reads the edit field's text only when the dialog's confirm button is pressed and hands it to
 * MyPageActivity.updateNickname. That method then applies the empty and unchanged checks.
 */
package com.ixravex.mydolcommunity;

import android.content.DialogInterface;

import com.rengwuxian.materialedittext.MaterialEditText;

class NicknameConfirmListener implements DialogInterface.OnClickListener {

    final MyPageHeaderClickListener owner;
    final MaterialEditText editText;

    NicknameConfirmListener(MyPageHeaderClickListener owner, MaterialEditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.updateNickname(editText.getText().toString());
    }
}
