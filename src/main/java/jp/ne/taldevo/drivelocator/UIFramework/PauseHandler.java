/*
 * Handler that can be paused. While paused, each incoming message that the subclass chooses to
 * keep is copied into a buffer. resume re-sends those messages in arrival order so they are
 * processed later on the handler's thread. Subclasses supply processMessage and the storeMessage
 * filter.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

public abstract class PauseHandler extends Handler {
    private boolean paused;
    final Vector<Message> messageQueueBuffer = new Vector<Message>();
    public boolean isPause() {
        return paused;
    }

    public final void resume() {
        // paused is cleared before re-sending, so the replayed messages are processed when they
        // come back through handleMessage rather than buffered again.
        paused = false;
        while (messageQueueBuffer.size() > 0) {
            Message msg = messageQueueBuffer.elementAt(0);
            messageQueueBuffer.removeElementAt(0);
            sendMessage(msg);
        }
    }

    public final void pause() {
        paused = true;
    }


    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            if(storeMessage(msg)){
                // Looper recycles the original message after handleMessage returns, so a copy is
                // buffered instead.
                Message newMsg = Message.obtain();
                newMsg.copyFrom(msg);
                messageQueueBuffer.add(newMsg);
            }
        } else {
            processMessage(msg);
        }
    }
    protected abstract void processMessage(Message msg);
    protected abstract boolean storeMessage(Message msg);
}
