/*
 * Tests whether the view's text, drawn at a trial size, fits a given rectangle. It returns -1 when
 * the text fits and 1 when it does not. It writes into the view's shared paint and textRect, so
 * after each call the paint is left at the size just tried.
 */
package com.ixravex.mydolcommunity.view;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

class AutoResizeTextViewChecker implements TextSizeChecker {
    final AutoResizeTextView view;


    AutoResizeTextViewChecker(AutoResizeTextView view) {
        this.view = view;
    }


    @Override
    public int checkSize(int textSize, RectF availableSpace) {
        int result;
        view.paint.setTextSize(textSize);
        String text = view.getText().toString();
        // A maxLines of 1 measures a single line directly. Any other value wraps the text with
        // StaticLayout at widthLimit, where -1 means there is no line cap.
        boolean singleLine = view.maxLines == 1;

        if (singleLine) {
            view.textRect.bottom = view.paint.getFontSpacing();
            view.textRect.right = view.paint.measureText(text);

        } else {
            StaticLayout layout = new StaticLayout(
                    text, view.paint, view.widthLimit, Layout.Alignment.ALIGN_NORMAL, view.spacingMult, view.spacingAdd, true);

            if (view.maxLines != -1 && layout.getLineCount() > view.maxLines) {
                return 1;
            }

            int maxLineWidth = -1;
            int textHeight = layout.getHeight();
            view.textRect.bottom = textHeight;

            for (int i = 0; i < layout.getLineCount(); i++) {
                if (maxLineWidth < layout.getLineWidth(i)) {
                    maxLineWidth = (int) layout.getLineWidth(i);
                }
            }

            view.textRect.right = maxLineWidth;
        }

        // The measured box is moved to the origin, so availableSpace is expected to start at 0,0
        // as well. An empty availableSpace contains nothing, so the result is 1.
        view.textRect.offsetTo(0, 0);

        if (availableSpace.contains(view.textRect)) {
            result = -1;

        } else {
            result = 1;
        }

        return result;
    }
}
