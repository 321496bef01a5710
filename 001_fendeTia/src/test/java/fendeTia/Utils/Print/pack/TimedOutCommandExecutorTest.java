package fendeTia.Utils.Print.pack;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** A stuck print command neither blocks the caller nor runs on past its timeout. */
class TimedOutCommandExecutorTest {

    @Test
    void stuckCommandIsAbandonedAfterTimeout() throws Exception {
        CountDownLatch interrupted = new CountDownLatch(1);
        long t0 = System.nanoTime();
        new TimedOutCommandExecutor(300, () -> {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException ex) {
                interrupted.countDown();
            }
        }).start();
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t0) < 200, "start() must not wait for the command");
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t0) >= 300);
    }
}
