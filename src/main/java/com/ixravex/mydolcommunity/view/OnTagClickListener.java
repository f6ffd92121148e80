/*
 * Callback for a tapped tag. TagTextView passes the tapped view and the tag name without its "#".
 */
package com.ixravex.mydolcommunity.view;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(View view, String tag);
}
