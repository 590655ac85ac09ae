/*
 * Callback for countdown progress ticks and the final finish.
 */
package com.td.muticalendar.seal.util.downtime;

public interface DownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

}
