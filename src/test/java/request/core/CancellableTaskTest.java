package request.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import request.impl.RequestHub;

/** Cancelling a bound hub and its parent task at the same time completes both cancellations. */
public class CancellableTaskTest {

    @Test(timeout = 20000)
    public void aHubAndItsParentCancelledAtOnceBothFinish() throws Exception {
        final CountDownLatch parentInCancel = new CountDownLatch(1);
        final CountDownLatch hubInCancel = new CountDownLatch(1);
        // Each onCancel waits until the other task's cancel has begun, so both threads take their
        // own task's lock first.
        final CancellableTask parent = new CancellableTask() {
            @Override
            public void onCancel() {
                parentInCancel.countDown();
                await(hubInCancel);
            }
        };
        final RequestHub hub = new RequestHub() {
            @Override
            public void onCancel() {
                hubInCancel.countDown();
                await(parentInCancel);
                super.onCancel();
            }
        };
        // Bound as ApiService.execute binds a hub to its parent task.
        parent.children.add(hub);
        hub.parent = parent;

        Thread cancelParent = cancelIn(parent);
        Thread cancelHub = cancelIn(hub);
        cancelParent.join(5000);
        cancelHub.join(5000);

        assertFalse("the parent's cancel never finished", cancelParent.isAlive());
        assertFalse("the hub's cancel never finished", cancelHub.isAlive());
        assertTrue(parent.isCancelled());
        assertTrue(hub.isCancelled());
        assertTrue(parent.children.isEmpty());
    }

    private static Thread cancelIn(final CancellableTask task) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                task.cancel();
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
