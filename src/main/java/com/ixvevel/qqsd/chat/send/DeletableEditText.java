/*
 * Wraps the soft keyboard's input connection so that a one-character backward delete arrives as a
 * DEL key press instead of as a text edit. Key listeners on the field that watch for KEYCODE_DEL
 * then also see backspaces from keyboards that delete through deleteSurroundingText rather than
 * through key events.
 */
package com.ixvevel.qqsd.chat.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeletableEditText extends EditText {
    public DeletableEditText(Context context, AttributeSet attrs, int defSyle) {
        super(context, attrs, defSyle);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is built around the connection EditText would normally create; passing true
        // lets its target be swapped later with setTarget.
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteInputConnection extends InputConnectionWrapper {
        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the plain backspace case, with one character before the cursor and none after,
            // is rewritten. Because && stops on false, the UP event is sent only if the DOWN event
            // was accepted. Other lengths go to the target unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }
    }
}
