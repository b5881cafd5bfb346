package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Waits for work that background threads hand to the main thread, which under Robolectric runs
 * only when the test idles the main looper.
 */
public final class Await {

    private Await() {
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Observes the LiveData until it holds a value that is ready, and returns that value. */
    public static <T> T value(LiveData<T> data, Predicate<T> ready) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        data.observeForever(observer);
        until(() -> value.get() != null && ready.test(value.get()));
        data.removeObserver(observer);
        return value.get();
    }
}
