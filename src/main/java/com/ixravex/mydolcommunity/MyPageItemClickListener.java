/*
 * Every row click opens UserInfoActivity2_ with the current user parcelled under "user". The
 * position and id are ignored, so each row leads to the same screen.
 */
package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixravex.mydolcommunity.pojo.User;

class MyPageItemClickListener implements AdapterView.OnItemClickListener {

    final MyPageActivity activity;

    MyPageItemClickListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", User.getDefault());

        Intent intent = UserInfoActivity2_.intentFor(activity).get();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
