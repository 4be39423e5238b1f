/*
 * Checks that getCurrentTime returns whole seconds, allowing one second for the clock to tick
 * between the two reads.
 */
package in.wellatra.tamilutils.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CustomBuilderTest {
    @Test
    public void currentTimeIsInSeconds() {
        long seconds = System.currentTimeMillis() / 1000;
        long time = new CustomBuilder().getCurrentTime();
        assertTrue(time >= seconds && time <= seconds + 1);
    }
}
