/*
 * Computes the day offset since first install that the retention report uses.
 */
package we.studio.embed;

import android.text.format.DateUtils;

public class EmbedHelper {

    /**
     * @return whole days from the first install (EmbedConstant.FIRST_INSTALL_TIMESTAMP) to now.
     */
    public static int getOffsetAcquire() {
        long offset = System.currentTimeMillis() - EmbedConstant.FIRST_INSTALL_TIMESTAMP;
        // For example, 36 hours gives 1; a negative offset from a clock set back is clamped to 0.
        return (int) Math.max(0, offset / DateUtils.DAY_IN_MILLIS);
    }
}
