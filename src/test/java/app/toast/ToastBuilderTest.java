package app.toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A toast shows its text, also when asked from a worker thread; an empty text shows none. */
@RunWith(RobolectricTestRunner.class)
public class ToastBuilderTest {

    @Test
    public void aToastShowsItsText() throws InterruptedException {
        ToastBuilder.make("保存成功", ToastStyle.SUCCESS).show();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Thread worker = new Thread(() -> ToastBuilder.make("网络错误", ToastStyle.FAIL).show());
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        ToastBuilder.make("", ToastStyle.ALERT).show();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
