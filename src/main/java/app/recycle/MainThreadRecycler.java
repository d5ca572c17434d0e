/*
 * Runs Recyclable.recycle calls, and hands any call that starts while another is still running to
 * the main thread's message queue.
 */
package app.recycle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadRecycler
{
    private final Handler handler = new Handler(Looper.getMainLooper(), new RecycleCallback());
    private boolean busy;

    // A recycle that starts while another one is running is posted to the main looper instead
    synchronized void recycle(Recyclable recyclable)
    {
        // The method is synchronized, so busy can be true only on a reentrant call made from
        // inside recyclable.recycle on the same thread. That call is queued as message 1 for
        // RecycleCallback.
        if(busy)
        {
            handler.obtainMessage(1, recyclable).sendToTarget();
            return;
        }
        busy = true;
        recyclable.recycle();
        busy = false;
    }

    private static final class RecycleCallback implements android.os.Handler.Callback
    {

        public final boolean handleMessage(Message message)
        {
            if(message.what == 1)
            {
                Recyclable recyclable = (Recyclable)message.obj;
                recyclable.recycle();
                return true;
            } else
            {
                return false;
            }
        }

        RecycleCallback()
        {
        }
    }

    MainThreadRecycler()
    {
    }
}
