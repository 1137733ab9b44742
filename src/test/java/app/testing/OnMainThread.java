package app.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs a test, with its @Before and @After, on the main Looper's thread. The tests use Robolectric's
 * INSTRUMENTATION_TEST looper mode (robolectric.properties): there the main Looper loops on its own thread, as on a
 * device, so the Application's LooperGuard can re-enter Looper.loop() and the main thread still runs every message.
 */
public class OnMainThread implements TestRule {
  @Override
  public Statement apply(Statement base, Description description) {
    return new Statement() {
      @Override
      public void evaluate() throws Throwable {
        Throwable[] error = {null};
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
          try {
            base.evaluate();
          } catch (Throwable e) {
            error[0] = e;
          }
        });
        if (error[0] != null) {
          throw error[0];
        }
      }
    };
  }

  /**
   * Work done on other threads: checks done up to tries times, 20 ms apart, while the main Looper runs what is due
   * (its clock moved on by step each time); fails if done never holds.
   */
  public static void waitFor(BooleanSupplier done, int tries, Duration step) throws InterruptedException {
    boolean held = done.getAsBoolean();
    for (int i = 0; i < tries && !held; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(step);
      Thread.sleep(20);
      held = done.getAsBoolean();
    }
    // what is due now still runs, but done is judged when it first held (a later step may undo it)
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", held);
  }
}
