/*
 * Contract for testing a text size against a space: -1 means the text fits and 1 means it is too
 * large, as the checker here returns.
 */
package com.ixravex.mydolcommunity.view;

import android.graphics.RectF;

interface TextSizeChecker {
    int checkSize(int textSize, RectF availableSpace);
}
